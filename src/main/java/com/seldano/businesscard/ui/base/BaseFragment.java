package com.seldano.businesscard.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base: inflates getResId() and hands the new view to onRealViewLoaded.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getResId();

    /**
     * Called once per created view, before it is returned to the fragment manager.
     */
    protected void onRealViewLoaded(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResId(), container, false);
        onRealViewLoaded(view);
        return view;
    }
}
