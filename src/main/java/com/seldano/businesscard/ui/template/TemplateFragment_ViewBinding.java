/*
 * Wires TemplateFragment's tab strip and pager to its fields from the fragment's root view; there
 * is no click wiring. Missing ids or mismatched view types throw IllegalStateException.
 */
package com.seldano.businesscard.ui.template;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.seldano.businesscard.R;

/**
 * Binds the tab strip and pager of TemplateFragment.
 */
public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  @UiThread
  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateFragment target = this.target;
    // A second unbind throws because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the fragment drops its views after unbinding.
    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
