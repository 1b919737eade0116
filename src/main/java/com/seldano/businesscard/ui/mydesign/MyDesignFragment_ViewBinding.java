/*
 * Wires MyDesignFragment's draft list and empty panel to its fields, and go_to_make taps to its
 * onClick. There is no one-argument form: the fragment must pass its inflated root view. Missing
 * ids or mismatched view types throw IllegalStateException. The fragment should unbind when its
 * view is destroyed, after which a second unbind throws.
 */
package com.seldano.businesscard.ui.mydesign;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.businesscard.R;

/**
 * Binds the draft list and empty panel of MyDesignFragment and routes go_to_make taps to onClick.
 */
public class MyDesignFragment_ViewBinding implements Unbinder {
  private MyDesignFragment target;

  /**
   * go_to_make is not stored on the fragment; this field exists only so unbind can detach its
   * listener.
   */
  private View viewGoToMake;

  @UiThread
  public MyDesignFragment_ViewBinding(final MyDesignFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.gotoMakeAll = Utils.findRequiredViewAsType(source, R.id.go_to_make_all, "field 'gotoMakeAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_make, "method 'onClick'");
    viewGoToMake = view;
    // Debouncing drops a repeat tap that comes before the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDesignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.gotoMakeAll = null;

    // Stops the button from calling into the fragment after release.
    viewGoToMake.setOnClickListener(null);
    viewGoToMake = null;
  }
}
