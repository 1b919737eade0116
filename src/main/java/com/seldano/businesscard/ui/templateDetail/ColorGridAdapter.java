/*
 * Fills a grid with one coloured cell for each entry of the colour table. A cell's position is the
 * index a text's colour tag uses.
 */
package com.seldano.businesscard.ui.templateDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldano.businesscard.R;

/**
 * The text colour grid: one swatch per colour in colorsBG. A text's colour tag is an index into
 * colorsBG; index 0 (black) is the default tag of a new text.
 */
public class ColorGridAdapter extends BaseAdapter {

    /**
     * Holds colour resource ids, not colour values; they must be resolved through Resources before
     * use.
     */
    public static final int[] colorsBG = {
            R.color.text_black,
            R.color.text_white,
            R.color.text_gray,
            R.color.text_red,
            R.color.text_orange,
            R.color.text_yellow,
            R.color.text_green,
            R.color.text_cyan,
            R.color.text_blue,
            R.color.text_purple
    };

    private Context context;
    private LayoutInflater mLayoutInflater;

    public ColorGridAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return colorsBG.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id. For example, position 3 gives R.color.text_red, not an
        // ARGB value.
        return colorsBG[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which equals the colour tag index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid passes one, and inflates a new one only when it
        // doesn't.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_color_grid, parent, false);
        }
        // Resolves the resource id to a colour on every call, because a reused cell still shows
        // the colour of its last position.
        convertView.findViewById(R.id.color_view).setBackgroundColor(context.getResources().getColor(colorsBG[position]));
        return convertView;
    }
}
