/*
 * Wires FontActivity's title, list and two back controls to the activity. The one-argument
 * constructor searches the window's decor view. Missing ids or mismatched view types throw
 * IllegalStateException. back and back_area both call onClick, which has to compare view ids to
 * tell them apart.
 */
package com.seldano.businesscard.ui.font;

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
 * Binds the title and list of FontActivity and routes back and back_area taps to its onClick.
 */
public class FontActivity_ViewBinding implements Unbinder {
  private FontActivity target;

  /**
   * Kept only so unbind can detach the listener on back.
   */
  private View view7f090063;

  /**
   * Kept only so unbind can detach the listener on back_area.
   */
  private View viewBackArea;

  @UiThread
  public FontActivity_ViewBinding(FontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontActivity_ViewBinding(final FontActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f090063 = view;
    // Debouncing drops a second tap that comes before the listener re-enables, so one double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_area, "method 'onClick'");
    viewBackArea = view;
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
    FontActivity target = this.target;
    // Throws on a second unbind, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;

    // Detaching the listeners keeps these views from calling into the released activity.
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    viewBackArea.setOnClickListener(null);
    viewBackArea = null;
  }
}
