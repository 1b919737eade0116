/*
 * Finds four views of the advice layout under a root view and keeps them as final fields: the
 * submit button, the content field, iv_back and the rating bar. bind looks each one up in turn. If
 * any is absent, it throws rather than return a binding with a null field.
 */
package com.seldano.businesscard.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.seldano.businesscard.R;

/**
 * Binding for res/layout/activity_advice.xml, written by hand in the form of generated code.
 */
public class ActivityAdviceBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView ivBack;

    @NonNull
    public final RatingBar ratingBar;

    protected ActivityAdviceBinding(@NonNull View root, @NonNull Button btnSubmit,
            @NonNull EditText etContent, @NonNull TextView ivBack, @NonNull RatingBar ratingBar) {
        super(root);
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.ivBack = ivBack;
        this.ratingBar = ratingBar;
    }

    @NonNull
    public static ActivityAdviceBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this block leaves id
        // naming the view that was not found. The checks run in field order, so when several views
        // are missing only the first one is reported.
        missingId:
        {
            id = R.id.btn_submit;
            Button btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            TextView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            RatingBar ratingBar = rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            return new ActivityAdviceBinding(rootView, btnSubmit, etContent, ivBack, ratingBar);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
