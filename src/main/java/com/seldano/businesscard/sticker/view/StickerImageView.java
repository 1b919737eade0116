package com.seldano.businesscard.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Image sticker: the bitmap fills the main view. scaleUp never makes it wider than maxWidth or
 * taller than maxHeight; -1 means no limit.
 */
public class StickerImageView extends StickerView {
    private final ImageView imageView;
    private int maxWidth = -1;
    private int maxHeight = -1;

    public StickerImageView(Context context) {
        this(context, new ImageView(context));
    }

    /**
     * For kinds that draw the bitmap with their own ImageView.
     */
    protected StickerImageView(Context context, ImageView imageView) {
        super(context);
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addMainView(imageView);
    }

    @Override
    public View getMainView() {
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected float limitScale(float factor, int width, int height) {
        if (factor <= 1f) {
            return factor;
        }
        if (maxWidth != -1) {
            factor = Math.min(factor, maxWidth / (float) width);
        }
        if (maxHeight != -1) {
            factor = Math.min(factor, maxHeight / (float) height);
        }
        return Math.max(1f, factor);
    }
}
