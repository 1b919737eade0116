/*
 * Fills a grid with one text cell for each size in the table. A cell's position indexes sizes.
 */
package com.seldano.businesscard.ui.templateDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldano.businesscard.R;

/**
 * The text size grid: one cell per size in sizes (sp), eight to match the grid's eight columns.
 */
public class SizeGridAdapter extends BaseAdapter {

    /**
     * Ordered ascending; position 6 maps to 24.
     */
    public static final int[] sizes = {10, 12, 14, 16, 18, 20, 24, 28};

    private LayoutInflater mLayoutInflater;

    public SizeGridAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sizes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the size as a boxed Integer, for example 16 for position 3.
        return sizes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is passed in.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_size_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.size_text)).setText(String.valueOf(sizes[position]));
        // The text is set on every call, so a reused cell never keeps its old number.
        return convertView;
    }
}
