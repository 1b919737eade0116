/*
 * Follows the first-launch guide. MainActivity starts GuideActivity while the "first_guide_page"
 * key is absent. Tapping the start view stores the key and finishes the guide, and a second
 * MainActivity then starts nothing.
 */
package com.seldano.businesscard.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldano.businesscard.*;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void closingTheGuideStoresItSoTheNextLaunchSkipsIt() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        // The SDK is given a local directory path as its base address before MainActivity is
        // built.
        cn.bmob.v3.Bmob.initialize(RuntimeEnvironment.getApplication(), new java.io.File("stubs/cloud").getAbsolutePath() + "/");
        Intent guide = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        GuideActivity shown = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertTrue(shown.findViewById(R.id.guide_title).isShown());
        // The key must still be absent while the guide is showing; only the start tap writes it.
        assertFalse(prefs.contain("first_guide_page"));
        shown.findViewById(R.id.guide_start).performClick();
        assertTrue(shown.isFinishing());
        assertTrue(prefs.contain("first_guide_page"));
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }
}
