/*
 * Supplies the guideview library with a hint bubble for one step of the editing walkthrough. The
 * constructor fixes a GuideType, and the library then calls getView for the bubble and the anchor,
 * fit and offset getters to place it beside the highlighted target. The type chooses both the hint
 * text and which side of the target the bubble sits on.
 */
package com.seldano.businesscard.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.seldano.businesscard.R;

public class GuideComponent implements Component {

    public GuideComponent(GuideType type) {
        guideType = type;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the library decides where the returned layout is attached.
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.guide_view_one, null);
        TextView toast = ll.findViewById(R.id.toast);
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
        switch (guideType) {
            case EDIT_TEXT:
                return ANCHOR_BOTTOM;
            case EDIT_IMAGE:
                return ANCHOR_BOTTOM;
            // The text-button hint sits to the right of its target, while the other two sit below
            // theirs.
            case EDIT_TEXT_BT:
                return ANCHOR_RIGHT;
            // A type added later without a case is anchored below.
            default:
                return ANCHOR_BOTTOM;
        }
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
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
