/*
 * Offers a choice of card make styles in a centred list dialog, both when onRealViewLoaded runs
 * and whenever the go_to_make view is tapped. Picking a row closes the dialog and opens
 * TemplateDetailActivity with a "from" extra of "from_diy" and, for the first two rows, a
 * make_style extra. The row order of the make_style string array therefore decides which style
 * each row starts.
 */
package com.seldano.businesscard.ui.diy;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.businesscard.R;
import com.seldano.businesscard.ui.base.BaseFragment;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

public class DiyFragment extends BaseFragment {



    @Override
    protected void onRealViewLoaded(View view) {
        super.onRealViewLoaded(view);
        ButterKnife.bind(this, view);
        // Binding comes first so go_to_make answers taps; the dialog then opens at once on every
        // view load, without waiting for a tap.
        showSelectDialog();
    }

    @OnClick(R.id.go_to_make)
    public void onClick() {
        showSelectDialog();
    }

    void showSelectDialog() {
        ArrayAdapter<String> adapter = getAdapter(getResources().getStringArray(R.array.make_style));
        DialogPlus dialogPlus = DialogPlus.
                newDialog(getActivity()).
                setContentHolder(new ListHolder()).
                setHeader(R.layout.dialog_title_bar).
                setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).
                setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).
                setAdapter(adapter).
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), TemplateDetailActivity.class);
                        intent.putExtra("from","from_diy");
                        // item position -> make style code
                        if (position == 0) {
                            intent.putExtra("make_style", TemplateDetailActivity.HORIZONTAL_STYLE);
                        } else if (position == 1) {
                            intent.putExtra("make_style", TemplateDetailActivity.VERTICAL_STYLE);
                        }

                        startActivity(intent);
                    }
                }).
                setGravity(Gravity.CENTER).setExpanded(false).create();
        dialogPlus.show();
    }

    ArrayAdapter<String> getAdapter(String[] array) {
        // Each string becomes one single-text row, in array order, so its index is the position
        // the click listener receives.
        return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, array);
    }


    @Override
    public int getResId() {
        return R.layout.fragment_diy;
    }
}
