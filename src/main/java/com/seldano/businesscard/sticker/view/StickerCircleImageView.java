/*
 * Image sticker whose bitmap is scaled with CENTER_CROP to cover the main view and then clipped to
 * a circle, so the round area is always filled. The constructor creates that inner view and
 * registers it through addMainView.
 */
package com.seldano.businesscard.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;

/**
 * Image sticker whose bitmap is drawn inside a circle (the largest one the main view holds).
 */
public class StickerCircleImageView extends StickerView {
    private final CircleImageView imageView;

    public StickerCircleImageView(Context context) {
        super(context);
        imageView = new CircleImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addMainView(imageView);
    }

    @Override
    public View getMainView() {
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Clips its content to the centred circle of diameter min(width, height).
     */
    private static class CircleImageView extends ImageView {
        private final Path clipPath = new Path();

        CircleImageView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is rebuilt on every draw from the current size. For a view 200 by 120
            // pixels, the circle is centred at (100, 60) with radius 60.
            clipPath.reset();
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
                    Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            // save and restore keep the clip from affecting anything drawn on this canvas after
            // the view.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
