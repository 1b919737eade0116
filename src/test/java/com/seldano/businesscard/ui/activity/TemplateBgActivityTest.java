package com.seldano.businesscard.ui.activity;

import static com.seldano.businesscard.ui.activity.IconActivityTest.startThroughRetry;
import static com.seldano.businesscard.ui.template.TemplateFragmentTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TemplateBgActivityTest {

    private static String title(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.template_title)).getText().toString();
    }

    @Test
    public void errorRetryThenBackgroundsOfTheStyleAndTapReturnsBgUrl() throws Exception {
        CloudServer server = CloudServer.start(new File("stubs/cloud"));
        try {
            Activity activity = startThroughRetry(TemplateBgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TemplateBgActivity.class).putExtra("make_style", 7), server);
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            TestSupport.waitFor("backgrounds", () -> list.getAdapter().getItemCount() == 3);
            assertEquals("天蓝横版背景", title(list));
            row(list, 0).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(server.url() + "files/bg_bgH0000003.png", shadowOf(activity).getResultIntent().getStringExtra("bg_url"));

            // without make_style: the vertical ones
            Activity vertical = Robolectric.buildActivity(TemplateBgActivity.class).setup().get();
            RecyclerView verticalList = vertical.findViewById(R.id.recycler_view);
            TestSupport.waitFor("vertical", () -> verticalList.getAdapter().getItemCount() == 3);
            assertEquals("淡紫竖版背景", title(verticalList));
        } finally {
            server.stop();
        }
    }
}
