package com.seldano.businesscard.sticker.container;

import android.content.Context;
import android.view.View;

/**
 * Brush layer type. PhotoEditor only tells it apart from stickers (undo/redo leave it in place).
 */
public class BrushDrawingView extends View {

    public BrushDrawingView(Context context) {
        super(context);
    }
}
