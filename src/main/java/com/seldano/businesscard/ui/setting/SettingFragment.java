package com.seldano.businesscard.ui.setting;

import com.seldano.businesscard.R;
import com.seldano.businesscard.ui.base.BaseFragment;

/**
 * The fourth tab (person center): the app name and its version, nothing more.
 */
public class SettingFragment extends BaseFragment {

    @Override
    public int getResId() {
        return R.layout.fragment_setting;
    }
}
