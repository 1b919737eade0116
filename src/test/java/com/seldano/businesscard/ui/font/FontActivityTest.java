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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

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
            assertEquals(app.getString(R.string.font_download), text(list, R.id.font_status));

            SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
            row(list, 0).performClick();
            TestSupport.waitFor("font in use", () -> !"".equals(prefs.getSharedPreference("current_font_using", "")));
            File font = new File((String) prefs.getSharedPreference("current_font_using", ""));
            assertEquals("font_mono_bold_oblique.ttf", font.getName());
            assertEquals(new File("stubs/cloud/files/font_mono_bold_oblique.ttf").length(), font.length());
            assertEquals(app.getString(R.string.font_using), text(list, R.id.font_status));

            activity.findViewById(R.id.back).performClick();
            TestSupport.settle(0); // runs the click debouncer's re-enable, a static flag
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            server.stop();
        }
    }
}
