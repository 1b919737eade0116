package com.seldano.businesscard.sticker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.seldano.businesscard.R;
import com.seldano.businesscard.sticker.bean.ViewInfo;
import com.seldano.businesscard.sticker.container.OnPhotoEditorListener;
import com.seldano.businesscard.sticker.container.PhotoEditor;
import com.seldano.businesscard.sticker.container.ViewType;
import com.seldano.businesscard.util.CommonUtils;

/**
 * A sticker on the editor canvas: a main view (text or image) inset by 2 * margin on each side, a
 * border drawn inside that gap and an edit icon (id 20) on the top right corner of the border.
 * A tap selects the sticker, a drag moves it, and its ViewInfo follows its position and size.
 */
public abstract class StickerView extends FrameLayout {
    public static final int FLIP_ID = 20;
    private static final float SCALE_STEP = 0.1f;

    private final int margin;
    private final int moveStep;
    private final int touchSlop;
    private final View borderView;
    private final ImageView imageViewFlip;
    private ViewInfo viewInfo = new ViewInfo();
    private PhotoEditor photoEditor;
    /**
     * Selected state; a new sticker starts selected, with its controls shown.
     */
    private boolean canMove = true;

    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean isDragging;

    public StickerView(Context context) {
        super(context);
        margin = CommonUtils.dp2px(context, 3);
        moveStep = CommonUtils.dp2px(context, 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The border runs through the middle of the gap around the main view.
        borderView = new View(context);
        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.setColor(Color.TRANSPARENT);
        borderDrawable.setStroke(Math.max(1, CommonUtils.dp2px(context, 1)),
                ContextCompat.getColor(context, R.color.colorPrimary));
        borderView.setBackground(borderDrawable);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(borderView, borderParams);

        // The icon is 2 * margin wide, so its centre sits on the border's corner.
        imageViewFlip = new ImageView(context);
        imageViewFlip.setId(FLIP_ID);
        GradientDrawable flipDrawable = new GradientDrawable();
        flipDrawable.setShape(GradientDrawable.OVAL);
        flipDrawable.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        flipDrawable.setStroke(Math.max(1, CommonUtils.dp2px(context, 1)), Color.WHITE);
        imageViewFlip.setImageDrawable(flipDrawable);
        LayoutParams flipParams = new LayoutParams(margin * 2, margin * 2);
        flipParams.gravity = Gravity.TOP | Gravity.END;
        addView(imageViewFlip, flipParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        setControlsVisibility(true);
    }

    /**
     * The text or image this sticker shows.
     */
    public abstract View getMainView();

    /**
     * Called by each kind's constructor: puts the main view under the border and the icon, inset
     * by 2 * margin on each side.
     */
    protected void addMainView(View mainView) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin * 2, margin * 2, margin * 2, margin * 2);
        addView(mainView, 0, params);
    }

    /**
     * The type reported to the editor's listener when this sticker is tapped.
     */
    protected ViewType getSelectViewType() {
        return ViewType.IMAGE;
    }

    /**
     * Whether the edit icon is shown with the controls. Only text stickers have an action on it.
     */
    protected boolean isFlipIconShown() {
        return false;
    }

    public ImageView getImageViewFlip() {
        return imageViewFlip;
    }

    public int getMargin() {
        return margin;
    }

    public ViewInfo getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(ViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setPhotoEditor(PhotoEditor photoEditor) {
        this.photoEditor = photoEditor;
    }

    /**
     * Shows or hides the border and icon; a sticker with its controls shown is the selected one.
     */
    public void setControlsVisibility(boolean visible) {
        canMove = visible;
        viewInfo.setCanMove(visible);
        borderView.setVisibility(visible ? VISIBLE : GONE);
        imageViewFlip.setVisibility(visible && isFlipIconShown() ? VISIBLE : GONE);
    }

    private void select() {
        setControlsVisibility(true);
        if (photoEditor != null) {
            photoEditor.setOnlySelect(this);
            OnPhotoEditorListener listener = photoEditor.getmOnPhotoEditorListener();
            if (listener != null) {
                listener.onStickerViewSelectListener(this, getSelectViewType());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!isDragging && Math.hypot(dx, dy) > touchSlop) {
                    isDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (isDragging) {
                    moveTo(downX + dx, downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    performClick();
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewInfo.setWidth(w);
        viewInfo.setHeight(h);
    }

    private void moveTo(float x, float y) {
        setX(x);
        setY(y);
        viewInfo.setX(getX());
        viewInfo.setY(getY());
    }

    public void moveUp() {
        moveTo(getX(), getY() - moveStep);
    }

    public void moveDown() {
        moveTo(getX(), getY() + moveStep);
    }

    public void moveLeft() {
        moveTo(getX() - moveStep, getY());
    }

    public void moveRight() {
        moveTo(getX() + moveStep, getY());
    }

    public void scaleUp() {
        scaleBy(1f + SCALE_STEP);
    }

    public void scaleDown() {
        scaleBy(1f - SCALE_STEP);
    }

    /**
     * Largest factor this sticker may grow by from the given size; image stickers cap it by their
     * max width and height.
     */
    protected float limitScale(float factor, int width, int height) {
        return factor;
    }

    /**
     * Resizes the layout around the sticker's centre. The sticker is taken out of any centring
     * rule so that its position is its own translation, which keeps the centre where it is.
     */
    private void scaleBy(float factor) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        int width = params.width > 0 ? params.width : getWidth();
        int height = params.height > 0 ? params.height : getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        factor = limitScale(factor, width, height);
        int newWidth = Math.round(width * factor);
        int newHeight = Math.round(height * factor);
        int minSize = margin * 6;
        if (newWidth == width && newHeight == height) {
            return;
        }
        if (factor < 1f && (newWidth < minSize || newHeight < minSize)) {
            return;
        }
        float newX = getX() - (newWidth - width) / 2f;
        float newY = getY() - (newHeight - height) / 2f;

        int left = 0;
        int top = 0;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            left = parent.getPaddingLeft();
            top = parent.getPaddingTop();
        }
        if (params instanceof MarginLayoutParams) {
            left += ((MarginLayoutParams) params).leftMargin;
            top += ((MarginLayoutParams) params).topMargin;
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            relativeParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            relativeParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        params.width = newWidth;
        params.height = newHeight;
        setLayoutParams(params);
        // After the next layout the sticker's left/top are the parent's padding plus its margins.
        setTranslationX(newX - left);
        setTranslationY(newY - top);

        viewInfo.setWidth(newWidth);
        viewInfo.setHeight(newHeight);
        viewInfo.setX(newX);
        viewInfo.setY(newY);
    }
}
