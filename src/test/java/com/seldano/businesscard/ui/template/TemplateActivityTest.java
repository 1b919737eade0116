/*
 * Checks TemplateActivity's two tabs loading templates from CloudServer, which setUp starts and
 * points the SDK at and tearDown stops. With "adsads" stored, the pro label shows only on the VIP
 * template, and tapping that template passes isvip. With a missing base address, each tab shows
 * its own error dialog when it is shown. Confirming both dialogs after restoring the address loads
 * three templates on each tab.
 */
package com.seldano.businesscard.ui.template;

import static com.seldano.businesscard.ui.template.TemplateFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldano.businesscard.*;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.bmob.v3.Bmob;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    /**
     * Robolectric gives each test a fresh application, so preferences written by one test do not
     * reach another.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start(new File("stubs/cloud"));
        Bmob.initialize(app, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void horizontalTabShowsProLabelOnlyOnVipWhileAdsadsAndBackCloses() {
        // adsads is stored before the activity is built, so it is already set when the list loads.
        new SharedPreferencesUtil(app).put("adsads", true);
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        RecyclerView list = page(activity, 0);
        TestSupport.waitFor("templates", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("经典黑白", text(list, 0, R.id.template_title));
        for (int i = 0; i < 3; i++) {
            // Only row 1 shows the label; the others use INVISIBLE, which keeps the label's space
            // in the row.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row(list, i).findViewById(R.id.pro_label).getVisibility());
        }
        row(list, 1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isvip", false));

        // The settle below runs the click debouncer's static re-enable after back is pressed.
        activity.findViewById(R.id.back).performClick();
        TestSupport.settle(0); // runs the click debouncer's re-enable, a static flag
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableStoreShowsErrorOnBothTabsAndRetryLoads() {
        // A base address under missing/ sends the activity down its error path.
        Bmob.initialize(app, server.url() + "missing/");
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // Only the tab on screen loads at first, so exactly one dialog is shown.
        TestSupport.waitFor("the shown tab's error dialog", () -> ShadowDialog.getShownDialogs().size() == 1);
        // the other tab asks when it is shown
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestSupport.waitFor("two error dialogs", () -> ShadowDialog.getShownDialogs().size() == 2);

        // The base address is restored before confirming, so each tab's retry can load.
        Bmob.initialize(app, server.url());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog.isShowing());
            ((SweetAlertDialog) dialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        }
        // Both tabs must reach three items after their retries.
        TestSupport.waitFor("both tabs", () -> page(activity, 0).getAdapter().getItemCount() == 3
                && page(activity, 1).getAdapter().getItemCount() == 3);
    }
}
