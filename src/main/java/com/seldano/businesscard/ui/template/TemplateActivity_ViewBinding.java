/*
 * Wires TemplateActivity's tab strip, pager and back control. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. Missing ids or
 * mismatched view types throw IllegalStateException. Only back gets a listener, and it calls the
 * activity's onClick. After unbind the fields are null, and a second unbind throws.
 */
package com.seldano.businesscard.ui.template;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.seldano.businesscard.R;

/**
 * Binds the tab strip and pager of TemplateActivity and routes back taps to its onClick.
 */
public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  /**
   * back is not stored on the activity; this field exists only so unbind can detach its listener.
   */
  private View view7f090063;

  @UiThread
  public TemplateActivity_ViewBinding(TemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
    this.target = target;

    View view;
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f090063 = view;
    // Debouncing drops a repeat tap that comes before the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;

    // Keeps back from calling into the released activity.
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}
