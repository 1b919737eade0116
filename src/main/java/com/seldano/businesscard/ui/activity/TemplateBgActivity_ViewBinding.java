/*
 * Wires TemplateBgActivity's views to its fields and its tap handler, and undoes that wiring on
 * unbind. The one-argument constructor searches the window's decor view, so it needs a window that
 * already has its content view. Each lookup throws IllegalStateException when the id is missing or
 * the view has another type. right_btn and back both call the same onClick, which must tell them
 * apart by view id.
 */
package com.seldano.businesscard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.businesscard.R;

/**
 * Binds the list and title of TemplateBgActivity and routes right_btn and back taps to its onClick.
 */
public class TemplateBgActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private TemplateBgActivity target;

  /**
   * Kept only so unbind can detach right_btn's listener.
   */
  private View view7f090157;

  private View view7f090063;

  @UiThread
  public TemplateBgActivity_ViewBinding(TemplateBgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateBgActivity_ViewBinding(final TemplateBgActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // right_btn is only given a listener, not stored on the activity.
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view7f090157 = view;
    // Butter Knife's debouncing listener drops taps that come before it re-enables itself after
    // the previous tap, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f090063 = view;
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
    TemplateBgActivity target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleView = null;

    // Detaching the listeners stops these views from calling into the released activity.
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}
