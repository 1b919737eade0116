/*
 * Checks that CollectActivity builds its list from booleans in the SharedPreferencesUtil file.
 * Keys holding true name indexes into Constants.TEMPLATE_INFOS and false entries are skipped. With
 * no true entries, the empty view replaces the list.
 */
package com.seldano.businesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.R;
import com.seldano.businesscard.util.Constants;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    private CollectActivity start() {
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheTemplatesStoredAsCollected() {
        // The preferences are written before the activity starts, and commit makes the writes
        // synchronous, so the activity reads them when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("1", true).putBoolean("2", false).putBoolean("7", true).commit();
        CollectActivity activity = start();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_content).getVisibility());
        // Three keys are stored but only "1" and "7" are true, so the list has 2 items, expected
        // in the order 1 then 7.
        assertEquals(2, list.getAdapter().getItemCount());
        int[] collected = {1, 7};
        for (int i = 0; i < collected.length; i++) {
            TextView cell = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_template_name);
            // The stored key "7" maps to TEMPLATE_INFOS[7], so each key string is used as an array
            // index.
            assertEquals(Constants.TEMPLATE_INFOS[collected[i]].getName(), cell.getText().toString());
        }
    }

    @Test
    public void nothingCollectedShowsTheEmptyView() {
        // Nothing is written to the preferences here, so the test depends on Robolectric giving
        // each test a fresh app state.
        CollectActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
