/*
 * Binds the views of one template row to a TemplateAdapter.TemplateHolder and later releases them.
 * The constructor looks up each view by id in the row and stores it in a holder field, failing if
 * a view is absent or of the wrong type. unbind nulls those fields again and may run once.
 */
package com.seldano.businesscard.ui.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.businesscard.R;

public class TemplateAdapter$TemplateHolder_ViewBinding implements Unbinder {

    private TemplateAdapter.TemplateHolder target;

    /**
     * Each lookup names its field in the error text, so a missing id in the row layout reports
     * which holder field it was meant for.
     */
    public TemplateAdapter$TemplateHolder_ViewBinding(TemplateAdapter.TemplateHolder target, View source) {
        this.target = target;
        target.templateImage = Utils.findRequiredViewAsType(source, R.id.template_image, "field 'templateImage'", ImageView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
        target.templateTitle = Utils.findRequiredViewAsType(source, R.id.template_title, "field 'templateTitle'", TextView.class);
        target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
        target.userNumber = Utils.findRequiredViewAsType(source, R.id.template_sub_title, "field 'userNumber'", TextView.class);
        target.proLabelView = Utils.findRequiredViewAsType(source, R.id.pro_label, "field 'proLabelView'", TextView.class);
    }

    @Override
    public void unbind() {
        TemplateAdapter.TemplateHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.templateImage = null;
        target.top = null;
        target.templateTitle = null;
        target.viewAll = null;
        target.userNumber = null;
        target.proLabelView = null;
    }
}
