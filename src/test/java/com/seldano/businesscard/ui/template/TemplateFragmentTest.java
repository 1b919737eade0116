/*
 * Robolectric tests that start MainActivity against a local CloudServer and check the template
 * tab's paged list. They cover which templates it shows and in what order, the row labels, the
 * intent a tapped row sends, reloading when the tab comes back, and paging. startMain must run
 * first in every test: it is the only place `server` is assigned, and tearDown stops it. The
 * static helpers page, row and text locate a tab's RecyclerView and read laid-out rows.
 * SaveCardTest also uses the row helper.
 */
package com.seldano.businesscard.ui.template;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.seldano.businesscard.*;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

import cn.bmob.v3.Bmob;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Assigned only by startMain. tearDown calls stop on it, so a test that never calls startMain
     * fails in tearDown.
     */
    private CloudServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Serves the given store directory and points Bmob at the server's URL, so the app's cloud
     * queries reach it. It stores the `first_guide_page` preference before the activity is built,
     * so the value is already there when MainActivity starts.
     */
    private Activity startMain(File store) throws Exception {
        server = CloudServer.start(store);
        Bmob.initialize(RuntimeEnvironment.getApplication(), server.url());
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("first_guide_page", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list on a page of the template tabs. */
    static RecyclerView page(Activity activity, int position) {
        // `R.id.viewpager` is the pager holding the template pages. `R.id.viewPager` at the tab
        // switch below is a different view.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView().findViewById(R.id.recycler_view);
    }

    /** A row, after a layout tall enough for every row. */
    public static View row(RecyclerView list, int position) {
        // Width is exactly 1000 px. A height spec of 0 is UNSPECIFIED with size 0, so the list
        // measures to the full height of all its rows. Laying it out at that height binds every
        // row, so findViewHolderForAdapterPosition returns a holder even for rows a normal screen
        // would leave off-screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsVisibleVerticalTemplatesNewestFirstAndOpensOne() throws Exception {
        Activity activity = startMain(new File("stubs/cloud"));
        RecyclerView list = page(activity, 0);
        // Exactly three of the stub store's templates pass the visible-and-vertical filter. Row 0
        // is the newest of them.
        TestSupport.waitFor("templates", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("森林绿意", text(list, 0, R.id.template_title));
        assertEquals("21人使用过", text(list, 1, R.id.template_sub_title));
        // a VIP template without pref `adsads` shows no pro label
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.pro_label).getVisibility());

        // Row 1's tap must start TemplateDetailActivity with title, VIP flag, zip URL and
        // orientation extras. The zip URL is built from the server's own URL.
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_template", intent.getStringExtra("from"));
        assertEquals("金色尊享", intent.getStringExtra("title"));
        assertFalse(intent.getBooleanExtra("isvip", true));
        assertEquals(server.url() + "files/card_ver.zip", intent.getStringExtra("card_zip_url"));
        assertTrue(intent.getBooleanExtra("isVertical", false));

        // leaving the tab and coming back shows its pages again, each template once
        ViewPager tabs = activity.findViewById(R.id.viewPager);
        // Switches the outer tab pager away to tab 3 and back without animation. The test waits
        // until the page's loading spinner is GONE, then expects 3 rows. Rows appended on top of
        // the old ones would give 6.
        tabs.setCurrentItem(3, false);
        TestSupport.settle(100);
        tabs.setCurrentItem(0, false);
        TestSupport.waitFor("the reloaded page", () -> ((View) page(activity, 0).getParent())
                .findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        assertTrue(page(activity, 0).isShown());
        assertEquals(3, page(activity, 0).getAdapter().getItemCount());
    }

    @Test
    public void scrollingLoadsTheNextPageAFailedPageIsRetriedAndAShortPageEndsPaging() throws Exception {
        // The store holds 13 records, T01 to T13, with createdAt running from January 1 to 13.
        // Newest first with pages of 10, page one is T13 to T04 and page two is T03 to T01.
        Activity activity = startMain(TestSupport.store(folder.getRoot(), "BusinessCardInfo", 13, i -> String.format(
                "{\"title\":\"T%02d\",\"isVertical\":true,\"isVisible\":true,\"createdAt\":\"2024-01-%02d 00:00:00\"}", i, i)));
        RecyclerView list = page(activity, 0);
        // one request, from the page shown
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 10 && server.storeReads.get() == 1);

        // the next page fails; retry asks for that page again, not for the first
        TestSupport.failing(server, () -> list.scrollBy(0, 100000)).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // storeReads counts the requests. Read 1 is page one, read 2 is the failed page, and read
        // 3 is the retry. The retry returns 3 rows, and since 3 is fewer than 10, the extra scroll
        // below sends no fourth read.
        TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() >= 13);
        list.scrollBy(0, 100000);
        TestSupport.settle(300);
        // the second request skipped the ten shown; after its short page no more requests go out
        assertEquals("T03", text(list, 10, R.id.template_title));
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(3, server.storeReads.get());
        // a template without a zip file still opens the editor
        row(list, 0).performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("card_zip_url"));
        // the horizontal page asks when its tab is shown
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Showing the horizontal tab, position 1, makes the fourth read.
        TestSupport.waitFor("the horizontal page's request", () -> server.storeReads.get() == 4);
    }
}
