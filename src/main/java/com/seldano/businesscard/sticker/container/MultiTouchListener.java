package com.seldano.businesscard.sticker.container;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds what PhotoEditor.getMultiTouchListener passes to it. Stickers handle their own touches,
 * so nothing attaches this to a view.
 */
public class MultiTouchListener {
    private final View deleteView;
    private final PhotoEditorView parentView;
    private final ImageView photoEditImageView;
    private final boolean isTextPinchZoomable;
    private final OnPhotoEditorListener onPhotoEditorListener;

    public MultiTouchListener(View deleteView, PhotoEditorView parentView, ImageView photoEditImageView,
                              boolean isTextPinchZoomable, OnPhotoEditorListener onPhotoEditorListener) {
        this.deleteView = deleteView;
        this.parentView = parentView;
        this.photoEditImageView = photoEditImageView;
        this.isTextPinchZoomable = isTextPinchZoomable;
        this.onPhotoEditorListener = onPhotoEditorListener;
    }
}
