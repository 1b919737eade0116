/*
 * Shows MainActivity's fourth tab through MyDesignFragmentTest.page and checks that its app_name
 * and version texts match the string resources of the same names.
 */
package com.seldano.businesscard.ui.setting;

import static com.seldano.businesscard.ui.mydesign.MyDesignFragmentTest.page;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.seldano.businesscard.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void fourthPageShowsTheAppNameAndVersion() {
        // Index 3 is the same tab that the drafts test switches to and back from.
        View page = page(Robolectric.buildActivity(MainActivity.class), 3);
        assertEquals(page.getContext().getString(R.string.app_name), ((TextView) page.findViewById(R.id.app_name)).getText().toString());
        assertEquals(page.getContext().getString(R.string.version), ((TextView) page.findViewById(R.id.version)).getText().toString());
    }
}
