/*
 * Fills the five view fields of a TemplateBgAdapter.TemplateHolder from an inflated row and clears
 * them again on unbind. Each view is looked up by id and type with findRequiredViewAsType, which
 * fails when a view is missing or of another type and names the field in its message. unbind
 * clears target, so it works once and a second call throws.
 */
package com.seldano.businesscard.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.businesscard.R;

public class TemplateBgAdapter$TemplateHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private TemplateBgAdapter.TemplateHolder target;

  public TemplateBgAdapter$TemplateHolder_ViewBinding(TemplateBgAdapter.TemplateHolder target,
      View source) {
    this.target = target;

    target.templateImage = Utils.findRequiredViewAsType(source, R.id.template_image, "field 'templateImage'", ImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.templateTitle = Utils.findRequiredViewAsType(source, R.id.template_title, "field 'templateTitle'", TextView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
    // The userNumber field is filled from the template_sub_title view; field name and id differ.
    target.userNumber = Utils.findRequiredViewAsType(source, R.id.template_sub_title, "field 'userNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplateBgAdapter.TemplateHolder target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateImage = null;
    target.top = null;
    target.templateTitle = null;
    target.viewAll = null;
    target.userNumber = null;
  }
}
