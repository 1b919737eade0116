/*
 * A bottom-sheet dialog that collects one non-empty piece of text and hands it to a listener.
 * Callers set the preset text, text color and listener before showing it. bindView finds the edit
 * field, fills it and raises the keyboard, then wires the two buttons. Cancel only dismisses.
 * Confirm rejects an empty field with a toast, otherwise passes the text on and dismisses. show()
 * re-applies the preset text and color when the field already exists from an earlier binding.
 */
package com.seldano.businesscard.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.seldano.businesscard.R;

public class InputTextDialog extends BaseBottomDialog {
    private View rootView;
    private EditText mEditText;
    /**
     * Receives the confirmed text; when null, confirm still dismisses but the text goes nowhere.
     */
    private onFinishListener finishListener;
    /**
     * Preset text; null or empty leaves the field to show the hint instead.
     */
    private String content;
    private boolean isMainTitle = false;
    /**
     * 0 means keep the layout's own color, so a color int of 0 (fully transparent black) can never
     * be applied through setTextColor.
     */
    private int textColor = 0;

    public void setFinishListener(onFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void bindView(View v) {
        initEditText(v);


        v.findViewById(R.id.dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        v.findViewById(R.id.dialog_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isEmpty only checks length, so text made of spaces, such as "  ", passes
                        // and is delivered as is.
                        if (mEditText == null || TextUtils.isEmpty(mEditText.getText().toString())) {
                            Toast.makeText(getActivity(), R.string.please_input_content,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String text = mEditText.getText().toString();

                        if (finishListener != null) {
                            finishListener.onFinish(text);
                        }
                        dismiss();
                    }
                });
    }


    /**
     * Fills the field at once so the text is there on first draw, then repeats the fill in a
     * posted task after showing the keyboard.
     */
    private void initEditText(View view) {
        Log.d("InputTextDialog", "initEditText content=" + content);
        mEditText = view.findViewById(R.id.edit_text);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.setSelectAllOnFocus(true);
        mEditText.requestFocus();
        // The posted task runs once the field is attached, which showSoftInput needs. It reads
        // content at that moment, so a setContent made in between still takes effect.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(mEditText, 0);
                // With content "" the field is cleared, but the selection step below is skipped;
                // with "Acme" all four characters, 0 to 4, are selected.
                if (content != null) {
                    mEditText.setText(content);
                }
                if (!TextUtils.isEmpty(content)) {
                    mEditText.setSelection(0, content.length());
                }
            }
        });
        // The same fill as in the posted task, so the field shows its text before the task runs.
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            mEditText.setSelection(0, content.length());
        } else {
            mEditText.setHint(R.string.input_hint_text);
        }

        if (textColor != 0) {
            mEditText.setTextColor(textColor);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_text;
    }

    public void setContent(String content) {
        Log.d("InputTextDialog", "setContent content=" + content);
        this.content = content;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public interface onFinishListener {
        public void onFinish(String content);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * If the field was never bound, mEditText is null and only the base show happens; bindView
     * does the fill later. The hint branch does not clear text left from an earlier use.
     */
    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
        if (mEditText == null) {
            return;
        }

        if (!TextUtils.isEmpty(content)) {
            Log.d("InputTextDialog show", content);
            mEditText.setText(content);
            mEditText.setSelection(0, content.length());
        } else {
            mEditText.setHint(R.string.input_hint_text);
        }

        if (textColor != 0) {
            mEditText.setTextColor(textColor);
        }
    }

    @Override
    public float getDimAmount() {
        return 0.9f;
    }


}
