/*
 * Shows a grid of icons and returns the tapped one to the activity that started this screen. Each
 * bind loads the icon's image with Glide and sets a new tap listener.
 */
package com.seldano.businesscard.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.IconInfo;

import java.util.ArrayList;

/**
 * Icon grid cells. Keeps the activity's list by reference (the activity appends and notifies).
 * A tap returns the icon's URL under "url" with RESULT_OK and closes the activity.
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {

    private Activity activity;
    private LayoutInflater mLayoutInflater;
    /**
     * The activity's own list, not a copy, so the adapter sees any change the activity makes to
     * it.
     */
    private ArrayList<IconInfo> infos;

    public IconAdapter(Activity activity, ArrayList<IconInfo> infos) {
        this.activity = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.infos = infos;
    }

    @Override
    public int getItemCount() {
        // Read on each call, so items appended to the shared list count once the activity
        // notifies.
        return infos.size();
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; RecyclerView attaches the row itself.
        return new IconHolder(mLayoutInflater.inflate(R.layout.adapter_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        IconInfo info = infos.get(position);
        // An icon without a file shows nothing and returns nothing.
        final String url = info.getUrl() != null ? info.getUrl().getUrl() : "";
        Glide.with(activity).load(url).into(holder.iconImage);
        // A new listener is set on every bind because holders are recycled, and each listener
        // captures the url of the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (url.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("url", url);
                // The result has to be set before finish so the caller's onActivityResult receives
                // "url".
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;

        IconHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.icon_image);
        }
    }
}
