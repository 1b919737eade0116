/*
 * Wires TemplateHorizontalFragment's list and loading spinner from the fragment's root view, which
 * the caller must pass. Missing ids or mismatched view types throw IllegalStateException.
 */
package com.seldano.businesscard.ui.template;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seldano.businesscard.R;

/**
 * Binds the list and loading spinner of TemplateHorizontalFragment.
 */
public class TemplateHorizontalFragment_ViewBinding implements Unbinder {
  private TemplateHorizontalFragment target;

  @UiThread
  public TemplateHorizontalFragment_ViewBinding(TemplateHorizontalFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'loading'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateHorizontalFragment target = this.target;
    // A second unbind throws because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the fragment no longer holds these views after unbinding.
    target.recyclerView = null;
    target.loading = null;
  }
}
