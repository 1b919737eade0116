/*
 * Checks TemplateBgActivity, which lists backgrounds and returns the tapped one's URL in "bg_url".
 * The first test goes through the error dialog and retry, then checks that make_style 7 shows the
 * horizontal set and that no extra shows the vertical set. The second test serves a generated
 * store of twelve vertical backgrounds, paged ten at a time, and makes the second page fail twice.
 * It checks that scrolling and the retry button both ask for that page again, and that a
 * background without a file returns an empty string.
 */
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

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

import cn.bmob.v3.Bmob;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateBgActivityTest {
    /**
     * TemporaryFolder gives each test a new directory for the generated store and removes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String title(RecyclerView list) {
        // Reads the title of the first row only.
        return ((TextView) row(list, 0).findViewById(R.id.template_title)).getText().toString();
    }

    @Test
    public void errorRetryThenBackgroundsOfTheStyleAndTapReturnsBgUrl() throws Exception {
        CloudServer server = CloudServer.start(new File("stubs/cloud"));
        try {
            // make_style 7 selects the horizontal backgrounds, so the first title below must be a
            // horizontal one.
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

    @Test
    public void aFailedPageIsAskedForAgainByScrollingOrRetryAndABackgroundWithoutFileReturnsEmpty() throws Exception {
        // Twelve generated records whose title and creation time both carry the index; none has a
        // file field, which the final tap relies on.
        CloudServer server = CloudServer.start(TestSupport.store(folder.getRoot(), "BusinessCardBgInfo", 12, i -> String.format(
                "{\"title\":\"B%02d\",\"isVertical\":true,\"createdAt\":\"2024-01-%02d 00:00:00\"}", i, i)));
        try {
            // Points the SDK at this test's generated server instead of the stubs/cloud one.
            Bmob.initialize(RuntimeEnvironment.getApplication(), server.url());
            Activity activity = Robolectric.buildActivity(TemplateBgActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            // Ten rows after the first load is the page size, which leaves the other two records
            // for the second page.
            TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
            // the next page fails and its error is put away: scrolling down again asks for it
            TestSupport.failing(server, () -> list.scrollBy(0, 100000)).onBackPressed();
            // Scrolling up and then down again must ask for the same page once more, so a
            // dismissed failure must not stop further paging.
            SweetAlertDialog error = TestSupport.failing(server, () -> {
                list.scrollBy(0, -300);
                list.scrollBy(0, 100000);
            });
            // and retry asks for that page, not for the first
            error.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            // Waiting for at least 12 lets an over-fetch also end the wait; the settle and the
            // exact check for 12 then catch a page that was added twice.
            TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() >= 12);
            TestSupport.settle(100);
            assertEquals(12, list.getAdapter().getItemCount());
            // Row 10 is the first row of the second page, so its title shows which records the
            // retry returned.
            assertEquals("B02", ((TextView) row(list, 10).findViewById(R.id.template_title)).getText().toString());

            row(list, 0).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The generated background has no file, and the result carries an empty string rather
            // than leaving the extra out.
            assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("bg_url"));
        } finally {
            server.stop();
        }
    }
}
