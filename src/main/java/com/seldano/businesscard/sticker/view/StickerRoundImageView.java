package com.seldano.businesscard.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.seldano.businesscard.util.CommonUtils;

/**
 * Image sticker whose bitmap is drawn with rounded corners. It is a StickerImageView, so the
 * editor saves it as an image sticker.
 */
public class StickerRoundImageView extends StickerImageView {

    public StickerRoundImageView(Context context) {
        super(context, new RoundImageView(context));
    }

    /**
     * Clips its content to a rounded rectangle of a fixed corner radius.
     */
    private static class RoundImageView extends ImageView {
        private final float radius;
        private final Path clipPath = new Path();
        private final RectF rect = new RectF();

        RoundImageView(Context context) {
            super(context);
            radius = CommonUtils.dp2px(context, 10);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
