package com.seldano.businesscard.sticker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.seldano.businesscard.sticker.container.ViewType;

/**
 * Text sticker. Its TextView has id 512, which PhotoEditor.editText looks up; the edit icon opens
 * the text editor once PhotoEditor has set its click listener.
 */
public class StickerTextView extends StickerView {
    public static final int TEXT_ID = 512;

    private TextView textView;

    public StickerTextView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setId(TEXT_ID);
        textView.setGravity(Gravity.CENTER);
        addMainView(textView);
    }

    @Override
    public View getMainView() {
        return textView;
    }

    @Override
    protected ViewType getSelectViewType() {
        return ViewType.TEXT;
    }

    @Override
    protected boolean isFlipIconShown() {
        return true;
    }
}
