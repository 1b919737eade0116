/*
 * Wires the go_to_make view of a DiyFragment's layout to that fragment's onClick method, and
 * undoes the wiring on unbind.
 */
package com.seldano.businesscard.ui.diy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.businesscard.R;

public class DiyFragment_ViewBinding implements Unbinder {
  private DiyFragment target;

  private View viewGoToMake;

  @UiThread
  public DiyFragment_ViewBinding(final DiyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming 'onClick' if the layout has no go_to_make view.
    view = Utils.findRequiredView(source, R.id.go_to_make, "method 'onClick'");
    viewGoToMake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; clearing the listener stops the view from keeping the fragment
    // reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewGoToMake.setOnClickListener(null);
    viewGoToMake = null;
  }
}
