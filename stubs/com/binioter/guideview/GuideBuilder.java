// Stand-in for the guide-overlay library's GuideBuilder: collects the target view, the mask
// settings, the components and the visibility listener, and creates the Guide.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private View targetView;
    private int alpha = 150;
    private int corner;
    private int padding;
    private OnVisibilityChangedListener listener;
    private final List<Component> components = new ArrayList<>();

    public GuideBuilder() {
    }

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /**
     * Alpha of the black mask, 0..255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int px) {
        corner = px;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int px) {
        padding = px;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(targetView, alpha, corner, padding, listener, new ArrayList<>(components));
    }
}
