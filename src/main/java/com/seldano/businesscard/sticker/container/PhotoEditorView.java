/*
 * An editor canvas built as a RelativeLayout. It holds a centered source image and two 1-pixel red
 * guide lines through the center. The image can come from the first styled attribute in XML. The
 * guide lines start hidden and are switched on and off together by setCoordinateLineIsVisible.
 * getSource exposes the image so callers can change what it shows.
 */
package com.seldano.businesscard.sticker.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldano.businesscard.R;

public class PhotoEditorView extends RelativeLayout {

    /**
     * Fixed view id for the source image; brushSrcId is 1 + 1 = 2, so the two ids differ.
     */
    private static final int imgSrcId = 1;
    private static final int brushSrcId = imgSrcId + 1;
    private ImageView mImgSource;
    private TextView horizontalLine;
    private TextView verticalLine;

    public PhotoEditorView(Context context) {
        super(context);
        init(null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor calls this; the code-only constructor passes null attrs, so no drawable is
     * loaded.
     */
    private void init(AttributeSet attrs) {
        mImgSource = new ImageView(getContext());
        mImgSource.setId(imgSrcId);

        // With WRAP_CONTENT, adjusting bounds keeps the image's aspect ratio when it is scaled to
        // fit.
        mImgSource.setAdjustViewBounds(true);
        LayoutParams imgSrcParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imgSrcParam.addRule(CENTER_IN_PARENT, TRUE);

        if (attrs != null) {
            // Index 0 is the first attribute of the PhotoEditorView styleable. The drawable is
            // read before recycle, so it stays usable afterwards.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PhotoEditorView);
            Drawable drawable = a.getDrawable(0);
            a.recycle();
            if (drawable != null) mImgSource.setImageDrawable(drawable);
        }


        // The image is added first, so the guide lines added after it are drawn on top.
        addView(mImgSource, imgSrcParam);

        // 1px wide centre line
        verticalLine = new TextView(getContext());
        verticalLine.setBackgroundResource(R.color.red);
        LayoutParams verticalLineParam = new LayoutParams(
                1, LayoutParams.MATCH_PARENT);
        verticalLineParam.addRule(CENTER_IN_PARENT, TRUE);
        addView(verticalLine, verticalLineParam);

        // 1px high centre line
        horizontalLine = new TextView(getContext());
        horizontalLine.setBackgroundResource(R.color.red);
        LayoutParams horizontalLineParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        horizontalLineParam.addRule(CENTER_IN_PARENT, TRUE);
        addView(horizontalLine, horizontalLineParam);

        // The lines stay hidden until setCoordinateLineIsVisible(true); GONE also drops them from
        // layout.
        horizontalLine.setVisibility(GONE);
        verticalLine.setVisibility(GONE);
    }


    /**
     * 设置是否显示坐标
     */
    public void setCoordinateLineIsVisible(boolean isVisible) {
        horizontalLine.setVisibility(isVisible ? VISIBLE : GONE);
        verticalLine.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public ImageView getSource() {
        return mImgSource;
    }
}
