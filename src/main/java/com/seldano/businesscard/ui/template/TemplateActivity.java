/*
 * Hosts the two template lists as pages of a ViewPager, with a SmartTabLayout strip that switches
 * between them. The base activity takes its layout and toolbar settings from the getters here. It
 * then calls initView, which relies on both bound fields already being set. On Android M and
 * later, initView also paints the status bar white with dark icons.
 */
package com.seldano.businesscard.ui.template;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldano.businesscard.R;
import com.seldano.businesscard.ui.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class TemplateActivity extends BaseActivity {
    public static final String TAG = "TemplateHorizontal";
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public boolean isRight() {
        return false;
    }
    @Override
    public boolean isback() {
        return false;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getDrawableId() {
        return 0;
    }
    @Override
    public void initView() {
            // The light status bar flag needs API 23, so the whole block is gated on M; older
            // devices keep the theme's bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(android.R.color.white));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        // Each add call supplies a tab title from a string resource and a fragment class, so page
        // 0 here is horizontal and page 1 is vertical.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.horizontal_busuness, TemplateHorizontalFragment.class)
                .add(R.string.vertical_busuness, TemplateVerticalFragment.class)
                .create());

        viewPager.setAdapter(adapter);

        // The tab strip takes its titles from the pager's adapter, so the adapter is set first.
        viewPagerTab.setViewPager(viewPager);

    }

    /**
     * The base class handles the click first; only the back id closes the activity, and other ids
     * pass through the switch untouched.
     */
    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

}
