/*
 * Checks IconActivity against CloudServer. The first load fails and shows an error dialog, and its
 * confirm button retries. The list then fills with four icons, and tapping one finishes with
 * RESULT_OK and the file URL in the "url" extra. startThroughRetry holds the fail-then-retry steps
 * and is reused by the background and font screens.
 */
package com.seldano.businesscard.ui.activity;

import static com.seldano.businesscard.ui.template.TemplateFragmentTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IconActivityTest {

    /** Starts the screen on an unreadable store, checks its error dialog, then retries on the served one. */
    public static <T extends Activity> T startThroughRetry(Class<T> type, Intent intent, CloudServer server) {
        List<T> started = new ArrayList<>();
        // The activity is built inside TestSupport.failing, which returns the dialog that was
        // shown; the list captures the activity because a lambda cannot assign a local variable.
        SweetAlertDialog dialog = TestSupport.failing(server, () -> started.add(Robolectric.buildActivity(type, intent).setup().get()));
        assertTrue(dialog.isShowing());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirm triggers the retry against the served store; callers wait for its results
        // themselves.
        return started.get(0);
    }

    @Test
    public void errorRetryThenListsIconsAndTapReturnsUrl() throws Exception {
        CloudServer server = CloudServer.start(new File("stubs/cloud"));
        try {
            Activity activity = startThroughRetry(IconActivity.class, null, server);
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            TestSupport.waitFor("icons", () -> list.getAdapter().getItemCount() == 4);
            row(list, 0).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The URL is built from server.url(), so the expected value is derived from the
            // running server rather than written as a fixed string.
            assertEquals(server.url() + "files/icon_icon000004.png", shadowOf(activity).getResultIntent().getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
