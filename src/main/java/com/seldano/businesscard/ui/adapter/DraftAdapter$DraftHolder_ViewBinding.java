/*
 * Fills the four view fields of a DraftAdapter.DraftHolder from an inflated row and clears them
 * again on unbind. The constructor looks up each view by id and type with findRequiredViewAsType,
 * which fails when a view is missing or of another type and names the field in its message. unbind
 * works once, because it sets target to null, and a second call throws.
 */
package com.seldano.businesscard.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.businesscard.R;

public class DraftAdapter$DraftHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private DraftAdapter.DraftHolder target;

  /**
   * Runs from ButterKnife.bind in the DraftHolder constructor.
   */
  public DraftAdapter$DraftHolder_ViewBinding(DraftAdapter.DraftHolder target, View source) {
    this.target = target;

    target.templateImage = Utils.findRequiredViewAsType(source, R.id.template_image, "field 'templateImage'", ImageView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.draft_delete, "field 'deleteIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    DraftAdapter.DraftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateImage = null;
    target.viewAll = null;
    target.date = null;
    target.deleteIV = null;
  }
}
