/*
 * Shows background records as rows with a title and an image, and when one is tapped hands its
 * image URL back to the calling activity as the result and closes it. The infos list is shared
 * with TemplateBgActivity, which appends pages and notifies this adapter. Each row keeps its
 * position in a view tag, read back on click. The context must be an Activity, because the click
 * handler casts it to one.
 */
package com.seldano.businesscard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.BusinessCardBgInfo;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;

import java.util.ArrayList;

public class TemplateBgAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Owned by TemplateBgActivity; this adapter only reads it.
     */
    private ArrayList<BusinessCardBgInfo> infos;

    public TemplateBgAdapter(Context context, ArrayList<BusinessCardBgInfo> infos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;

    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateBgAdapter.TemplateHolder(mLayoutInflater.inflate(R.layout.adapter_template_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateHolder templateHolder = (TemplateHolder) holder;
        BusinessCardBgInfo info = infos.get(position);
        templateHolder.templateTitle.setText(info.getTitle());
        // The use count text is set, but the next line hides the view.
        templateHolder.userNumber.setText(info.getUseNumber() + "人使用过");
        templateHolder.userNumber.setVisibility(View.GONE);
        // An empty string stands in when the record has no file, so Glide always gets a non-null
        // string.
        String tempUrl = "";
        if (info.getTempUrl() != null) {
            tempUrl = info.getTempUrl().getUrl();
        }
        Glide.with(context).load(tempUrl).into(templateHolder.templateImage);

        templateHolder.viewAll.setTag(position);
        templateHolder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                BusinessCardBgInfo info = infos.get(position);
                Intent intent = new Intent(context, TemplateDetailActivity.class);
                // The intent is only used as result data and is not started here; "bg_url" is
                // empty when the record has no file.
                intent.putExtra("bg_url", info.getTempUrl() != null ? info.getTempUrl().getUrl() : "");
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class TemplateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.template_image)
        ImageView templateImage;
        @BindView(R.id.top)
        RelativeLayout top;
        @BindView(R.id.template_title)
        TextView templateTitle;
        @BindView(R.id.template_sub_title)
        TextView userNumber;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;


        TemplateHolder(View view) {
            super(view);
            // Fills the five annotated fields through
            // TemplateBgAdapter$TemplateHolder_ViewBinding.
            ButterKnife.bind(this, view);

        }

    }
}
