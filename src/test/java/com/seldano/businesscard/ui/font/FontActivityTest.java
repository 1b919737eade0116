/*
 * Checks FontActivity against CloudServer. Fonts load after the error-and-retry path, and tapping
 * a font downloads its file. The tap also stores the font's local path under "current_font_using"
 * and marks the row as in use, and back then finishes with RESULT_OK. A second test pages through
 * a generated store of twelve fonts and checks that the retry after a failed second page fetches
 * that same page.
 */
package com.seldano.businesscard.ui.font;

import static com.seldano.businesscard.ui.activity.IconActivityTest.startThroughRetry;
import static com.seldano.businesscard.ui.template.TemplateFragmentTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.*;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

import cn.bmob.v3.Bmob;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the text of the given view id from the first row only.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    @Test
    public void errorRetryThenTapDownloadsFontStoresPathAndBackReturnsOk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudServer server = CloudServer.start(new File("stubs/cloud"));
        try {
            Activity activity = startThroughRetry(FontActivity.class, null, server);
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            TestSupport.waitFor("fonts", () -> list.getAdapter().getItemCount() == 2);
            assertEquals("等宽粗斜体", text(list, R.id.font_title));
            // Before any tap, the first font's status shows the download string.
            assertEquals(app.getString(R.string.font_download), text(list, R.id.font_status));

            SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
            row(list, 0).performClick();
            // The download completes later; the stored path stays empty until then, so the wait
            // ends once a path is written.
            TestSupport.waitFor("font in use", () -> !"".equals(prefs.getSharedPreference("current_font_using", "")));
            File font = new File((String) prefs.getSharedPreference("current_font_using", ""));
            assertEquals("font_mono_bold_oblique.ttf", font.getName());
            // Equal lengths show that the whole served file was written, not just a file with the
            // right name.
            assertEquals(new File("stubs/cloud/files/font_mono_bold_oblique.ttf").length(), font.length());
            // The same row's status switches to the in-use string once the path is stored.
            assertEquals(app.getString(R.string.font_using), text(list, R.id.font_status));

            activity.findViewById(R.id.back).performClick();
            // Without this settle, the back click would not be followed by the debouncer's
            // re-enable, which is a static flag shared across tests.
            TestSupport.settle(0); // runs the click debouncer's re-enable, a static flag
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void retryAfterAFailedPageAsksForThatPage() throws Exception {
        // Twelve generated fonts, so a first page of ten leaves two for the second page.
        CloudServer server = CloudServer.start(TestSupport.store(folder.getRoot(), "FontInfo", 12, i -> String.format(
                "{\"title\":\"F%02d\",\"createdAt\":\"2024-01-%02d 00:00:00\"}", i, i)));
        try {
            Bmob.initialize(RuntimeEnvironment.getApplication(), server.url());
            Activity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
            // TestSupport.failing runs the far scroll while the server fails and returns the error
            // dialog; confirming that dialog retries.
            TestSupport.failing(server, () -> list.scrollBy(0, 100000)).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            // Waiting for at least 12, then settling and checking for exactly 12, makes a page
            // fetched twice fail the test.
            TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() >= 12);
            TestSupport.settle(100);
            assertEquals(12, list.getAdapter().getItemCount());
            // Row 10 starts the second page, so F02 there shows that the retry fetched that page
            // and not the first one again.
            assertEquals("F02", ((TextView) row(list, 10).findViewById(R.id.font_title)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
