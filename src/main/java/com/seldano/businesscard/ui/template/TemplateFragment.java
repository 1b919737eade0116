/*
 * Fragment form of the template screen. Once the base fragment reports its real view, this class
 * binds the views and fills a ViewPager with the vertical and horizontal template fragments,
 * linked to a SmartTabLayout. When the host activity is created, it also switches the window's
 * status bar to white with dark icons on Android M and later.
 */
package com.seldano.businesscard.ui.template;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.BusinessCardInfo;
import com.seldano.businesscard.ui.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

/**
 * Same two template tabs as TemplateActivity, but vertical is page 0 and horizontal page 1. Pages
 * are this fragment's children, so they come back with its view when the tab is shown again.
 */
public class TemplateFragment extends BaseFragment {
    public static final String TAG = "TemplateFragment";
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private TemplateAdapter adapter;
    private boolean isLoadingMore = true;
    private boolean isFinished = false;
    private ArrayList<BusinessCardInfo> infos = new ArrayList<>();


    @Override
    protected void onRealViewLoaded(View view) {
        super.onRealViewLoaded(view);
        // Binding must come before the pager setup below, because that setup uses both bound
        // fields.
        ButterKnife.bind(this,view);

            // The item builder takes the activity as its context, so this must run while the
            // fragment is attached.
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                    .add(R.string.vertical_busuness, TemplateVerticalFragment.class)
                    .add(R.string.horizontal_busuness, TemplateHorizontalFragment.class)
                    .create());

            viewPager.setAdapter(adapter);

            // Linked after setAdapter, so the strip can read the page titles from the adapter.
            viewPagerTab.setViewPager(viewPager);


    }

    @Override
    public int getResId() {
        return R.layout.fragment_template;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The change applies to the whole activity window, and nothing in this class undoes it
        // when the fragment leaves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Log.d(TAG,"onActivityCreated");

    }
}
