/*
 * Builds the app's main screen. On create it opens the guide screen when the preferences lack the
 * "first_guide_page" key, then builds a four-tab bottom bar and binds it to a ViewPager whose
 * adapter serves one fragment per tab. The tab count read from the built controller sets the
 * adapter's page count, so tabs and pages line up as long as getItem covers each index. Storage
 * permission handling is split between a request helper and the result callback, which only logs
 * success or shows a toast.
 */
package com.seldano.businesscard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldano.businesscard.ui.activity.GuideActivity;
import com.seldano.businesscard.ui.base.BaseFragment;
import com.seldano.businesscard.ui.diy.DiyFragment;
import com.seldano.businesscard.ui.mydesign.MyDesignFragment;
import com.seldano.businesscard.ui.setting.SettingFragment;
import com.seldano.businesscard.ui.template.TemplateFragment;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

public class MainActivity extends AppCompatActivity {

    private SharedPreferencesUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        spUtil = new SharedPreferencesUtil(this);
        // The guide is started without finishing this activity, so the tab setup below still runs
        // and this screen stays beneath the guide.
        if (!spUtil.contain("first_guide_page")) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }

        PageNavigationView tab = findViewById(R.id.tab);
        // The order of the items fixes tab indices 0 to 3, which getItem maps to template, my
        // design, DIY and settings; reordering one side without the other pairs labels with the
        // wrong pages.
        NavigationController navigationController = tab.custom()
                .addItem(newItem(R.mipmap.ic_tab_template, R.mipmap.ic_tab_template_select, getResources().getString(R.string.template)))
                .addItem(newItem(R.mipmap.ic_tab_mydesign, R.mipmap.ic_tab_mydesign_select, getResources().getString(R.string.my_design)))
                .addItem(newItem(R.mipmap.ic_tab_diy, R.mipmap.ic_tab_diy_select, getResources().getString(R.string.diy)))
                .addItem(newItem(R.mipmap.ic_tab_setting, R.mipmap.ic_tab_setting_select, getResources().getString(R.string.person_center)))
                .build();

        ViewPager viewPager = findViewById(R.id.viewPager);

        // The page count comes from the controller, four here, matching the four fixed cases in
        // getItem.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount()));

        navigationController.setupWithViewPager(viewPager);


    }

    /**
     * Wraps an icon pair and a label in a tab view whose text colour switches from
     * right_text_color to colorPrimary when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(getResources().getColor(R.color.right_text_color));
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.colorPrimary));
        return normalItemView;
    }

    /**
     * Creates one instance of each fragment in its constructor and hands back that same instance
     * for its position on every call.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        private int size;
        private BaseFragment templateFragment;
        private BaseFragment designFragment;
        private BaseFragment diyFragment;
        private BaseFragment settingFragment;

        public MyViewPagerAdapter(FragmentManager fm, int size) {
            super(fm);
            this.size = size;
            templateFragment=new TemplateFragment();
            designFragment=new MyDesignFragment();
            diyFragment=new DiyFragment();
            settingFragment=new SettingFragment();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return templateFragment;
                case 1:
                    return designFragment;
                case 2:
                    return diyFragment;
                case 3:
                    return settingFragment;
                default:
                    // Positions past 3 would get a fresh TemplateFragment on each call; with the
                    // count of four taken from the controller, this branch is not reached.
                    return new TemplateFragment();
            }

        }

        @Override
        public int getCount() {
            return size;
        }
    }



    /**
     * Asks for both write and read storage in one request, with request code 1, but only when
     * write storage is not yet granted.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is write storage for a request made by
        // requestPermission; an empty result array falls through to the failure toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("MainActivity", "permisson success");
        } else {
            Toast.makeText(this, R.string.permission_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
