package com.seldano.businesscard.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.seldano.businesscard.R;

public class GuideComponent implements Component {

    /**
     * guideType is not checked; a null type makes getView and getAnchor throw NullPointerException
     * in their switches.
     */
    public GuideComponent(GuideType type) {
        guideType = type;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflated with a null root, so layout_ attributes on the layout's root element are not
        // applied.
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.guide_view_one, null);
        TextView toast = (TextView) ll.findViewById(R.id.toast);
        // A new GuideType without a case here keeps the layout's default text.
        switch (guideType) {
            case EDIT_TEXT:
                toast.setText(R.string.click_add_text);
                break;
            case EDIT_IMAGE:
                toast.setText(R.string.click_modify_image);
                break;
            case EDIT_TEXT_BT:
                toast.setText(R.string.click_modify_text);
                break;
        }

        // Makes the guide view consume clicks without reacting to them
        ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
        return ll;
    }

    @Override
    public int getAnchor() {
        // Anchor values as understood by the guide library's Component
        int i;
        switch (guideType) {
            case EDIT_TEXT:
                i = 4;
                break;
            case EDIT_IMAGE:
                i = 4;
                break;
            case EDIT_TEXT_BT:
                i = 3;
                break;
            // A type added later without a case gets anchor 4.
            default:
                i = 4;
                break;
        }
        return i;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 20;
    }

    @Override
    public int getYOffset() {
        return 10;
    }

    private GuideType guideType;
    public enum GuideType {EDIT_TEXT, EDIT_IMAGE, EDIT_TEXT_BT}
}
