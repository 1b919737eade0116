package com.seldano.businesscard.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Lazy page base: inflates getResId() and hands each new view to onRealViewLoaded once the page
 * is the one shown. Pager adapters report that through setUserVisibleHint, before or after the
 * view is made; a fragment outside a pager keeps the default hint (true) and loads at once.
 */
public abstract class BaseFragment extends Fragment {
    /** The view made last, until it is handed to onRealViewLoaded. */
    private View unloadedView;

    public abstract int getResId();

    /**
     * Called once per created view, when that view exists and its page is shown.
     */
    protected void onRealViewLoaded(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResId(), container, false);
        unloadedView = view;
        loadIfShown();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unloadedView = null;
    }

    private void loadIfShown() {
        if (unloadedView != null && getUserVisibleHint()) {
            View view = unloadedView;
            unloadedView = null;
            onRealViewLoaded(view);
        }
    }
}
