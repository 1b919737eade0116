// Stand-in for the guide-overlay library's Guide: a full-screen overlay on the activity's decor
// view that darkens everything except a rounded rectangle around the target view and shows the
// components' views beside it. A tap on the overlay dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class Guide {

    private final View targetView;
    private final int alpha;
    private final int corner;
    private final int padding;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private final List<Component> components;
    private MaskView maskView;

    Guide(View targetView, int alpha, int corner, int padding,
          GuideBuilder.OnVisibilityChangedListener listener, List<Component> components) {
        this.targetView = targetView;
        this.alpha = alpha;
        this.corner = corner;
        this.padding = padding;
        this.listener = listener;
        this.components = components;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        for (Component component : components) {
            View view = component.getView(activity.getLayoutInflater());
            view.setTag(component);
            maskView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Paints the mask with a hole over the target and lays the component views out around it.
     */
    private class MaskView extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(Color.BLACK);
            paint.setAlpha(alpha);
        }

        /**
         * The target's bounds, widened by the padding, in this view's coordinates.
         */
        private void computeHole() {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            hole.set(left - padding, top - padding,
                    left + targetView.getWidth() + padding, top + targetView.getHeight() + padding);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (targetView == null) {
                return;
            }
            computeHole();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = hole.left - w;
                        y = alongVertical(component.getFitPosition(), h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = hole.right;
                        y = alongVertical(component.getFitPosition(), h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = alongHorizontal(component.getFitPosition(), w);
                        y = hole.top - h;
                        break;
                    case Component.ANCHOR_OVER:
                        x = alongHorizontal(component.getFitPosition(), w);
                        y = hole.centerY() - h / 2f;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = alongHorizontal(component.getFitPosition(), w);
                        y = hole.bottom;
                        break;
                }
                int left = Math.round(x + component.getXOffset() * density);
                int top = Math.round(y + component.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        private float alongHorizontal(int fit, int w) {
            if (fit == Component.FIT_START) {
                return hole.left;
            } else if (fit == Component.FIT_END) {
                return hole.right - w;
            }
            return hole.centerX() - w / 2f;
        }

        private float alongVertical(int fit, int h) {
            if (fit == Component.FIT_START) {
                return hole.top;
            } else if (fit == Component.FIT_END) {
                return hole.bottom - h;
            }
            return hole.centerY() - h / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (targetView != null) {
                computeHole();
                path.addRoundRect(hole, corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
