/*
 * A Robolectric test that builds MainActivity after initialising Bmob with the absolute path of
 * stubs/cloud, then checks the guide launch, the bottom tab row and the view pager together. It
 * asserts that tab titles and page fragment classes line up one to one in the same order. It then
 * performs a fixed sequence of taps, checking after each one that the pager moved to the tapped
 * tab and how many DIY pickers are attached to the content view.
 */
package com.seldano.businesscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldano.businesscard.ui.activity.GuideActivity;
import com.seldano.businesscard.ui.diy.DiyFragment;
import com.seldano.businesscard.ui.mydesign.MyDesignFragment;
import com.seldano.businesscard.ui.setting.SettingFragment;
import com.seldano.businesscard.ui.template.TemplateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.bmob.v3.Bmob;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchOpensGuideOverFourTabsInPageOrder() {
        // Bmob is initialised before the build, because setup() runs the whole create, start and
        // resume sequence at once.
        Bmob.initialize(RuntimeEnvironment.getApplication(), new File("stubs/cloud").getAbsolutePath() + "/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getNextStartedActivity takes the first intent the activity recorded with startActivity,
        // and that intent is expected to name the guide.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // The first child of the tab widget is the row that holds one BaseTabItem per tab, so
        // child i is tab i.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(0);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        String[] titles = {activity.getString(R.string.template), activity.getString(R.string.my_design),
                activity.getString(R.string.diy), activity.getString(R.string.person_center)};
        Class<?>[] pages = {TemplateFragment.class, MyDesignFragment.class, DiyFragment.class, SettingFragment.class};
        assertEquals(4, row.getChildCount());
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((BaseTabItem) row.getChildAt(i)).getTitle());
            // Title i and page i are checked together, so reordering tabs without reordering pages
            // fails here.
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }

        // a tap shows the tab's page; the DIY picker opens only when the DIY page is shown, once
        int[] taps = {1, 3, 2, 1, 2};
        // These are running counts after each tap. Taps on 1 and 3 leave none, the first tap on 2
        // adds one, and the later taps on 1 and 2 keep it at one, so a second visit to the DIY
        // page adds no second picker.
        int[] pickers = {0, 0, 1, 1, 1};
        for (int i = 0; i < taps.length; i++) {
            row.getChildAt(taps[i]).performClick();
            // idle runs the work the click posted to the main looper before the pager and views
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(taps[i], pager.getCurrentItem());
            assertEquals(pickers[i], pickers(activity));
        }
    }

    /** The DIY style pickers (DialogPlus lists) over the activity's content. */
    private static int pickers(MainActivity activity) {
        // Each direct child of the content view that contains a dialogplus_list somewhere inside
        // it counts once.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list) != null) {
                count++;
            }
        }
        return count;
    }
}
