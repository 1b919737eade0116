/*
 * Binds iv_back, logo, no_content and the RecyclerView of the collect layout from a root view. It
 * fails fast when any one of them is absent, so callers can use every field without null checks.
 */
package com.seldano.businesscard.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.R;

/**
 * Binding for res/layout/activity_collect.xml, written by hand in the form of generated code.
 */
public class ActivityCollectBinding extends ViewDataBinding {
    @NonNull
    public final TextView ivBack;

    @NonNull
    public final TextView logo;

    @NonNull
    public final View noContent;

    @NonNull
    public final RecyclerView recyclerView;

    protected ActivityCollectBinding(@NonNull View root, @NonNull TextView ivBack,
            @NonNull TextView logo, @NonNull View noContent, @NonNull RecyclerView recyclerView) {
        super(root);
        this.ivBack = ivBack;
        this.logo = logo;
        this.noContent = noContent;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityCollectBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each findViewById, so a break out of this labelled block carries the id
        // of the first missing view down to the throw. Views later in the order are not checked
        // once one is missing.
        missingId:
        {
            id = R.id.iv_back;
            TextView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.logo;
            TextView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.no_content;
            // no_content is looked up as a plain View, so a widget of any type with that id
            // satisfies it.
            View noContent = rootView.findViewById(id);
            if (noContent == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ActivityCollectBinding(rootView, ivBack, logo, noContent, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
