/*
 * Shows business-card templates in a RecyclerView, one adapter_template row per BusinessCardInfo
 * in the list passed in, and opens TemplateDetailActivity when a row's view-all area is tapped.
 * The list is held by reference, so the owning fragment adds to it and calls notifyDataSetChanged.
 * A pro label appears only when a card is VIP and a flag read once from shared preferences is
 * true; otherwise the card's VIP mark is cleared before it can be passed on.
 */
package com.seldano.businesscard.ui.template;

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
import com.seldano.businesscard.bean.BusinessCardInfo;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.Adapter {


    private LayoutInflater mLayoutInflater;
    /**
     * The same list object as the owning fragment's; the item count and every bound row read it
     * directly.
     */
    private ArrayList<BusinessCardInfo> infos ;

    public TemplateAdapter(Context context,ArrayList<BusinessCardInfo> infos) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        // Read once, under key "adsads" with default false, so a later change to the preference
        // only affects adapters created afterwards.
        isVisible = (boolean) sharedPreferencesUtil.getSharedPreference("adsads",false);
        this.infos = infos;
    }

    private Context context;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private boolean isVisible;


    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_template, parent, false);
        return new TemplateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TemplateHolder templateHolder = (TemplateHolder) holder;

        final BusinessCardInfo info = infos.get(position);
        templateHolder.templateTitle.setText(info.getTitle());
        // The use count gets a fixed suffix; a count of 12 shows as "12人使用过".
        templateHolder.userNumber.setText(info.getUseNumber()+"人使用过");
        // A card with no template image object loads an empty URL into Glide.
        String url = "";
        if (info.getTempUrl() != null) {
            url = info.getTempUrl().getUrl();
        }

        if (info.isVip() && isVisible) {
            templateHolder.proLabelView.setVisibility(View.VISIBLE);
        }else {
            // The flag is cleared on the list's own object, not just hidden, so toTemplateDetail
            // then sends isvip false for this card.
            info.setVip(false);
            templateHolder.proLabelView.setVisibility(View.INVISIBLE);
        }

        Glide.with(context).load(url).into(templateHolder.templateImage);
        // The position is stored as the tag and read back on click, so a recycled holder always
        // opens the item it was last bound to.
        templateHolder.viewAll.setTag(position);
        templateHolder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                toTemplateDetail(position);
            }
        });
    }
    /**
     * Row views filled by ButterKnife in the constructor through the generated binding class.
     */
    public static class TemplateHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.template_image)
        ImageView templateImage;
        @BindView(R.id.pro_label)
        TextView proLabelView;
        @BindView(R.id.template_title)
        TextView templateTitle;
        @BindView(R.id.template_sub_title)
        TextView userNumber;

        @BindView(R.id.top)
        RelativeLayout top;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;

        TemplateHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * A card without a zip file is sent with an empty zip URL, whose download fails.
     */
    void toTemplateDetail(int position) {
        // The detail screen receives the source marker, title, VIP flag, zip URL and orientation
        // as extras.
        BusinessCardInfo info = infos.get(position);
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra("from", "from_template");
        intent.putExtra("title", info.getTitle());
        intent.putExtra("isvip", info.isVip());
        intent.putExtra("card_zip_url", info.getCardZipUrl() != null ? info.getCardZipUrl().getUrl() : "");
        intent.putExtra("isVertical", info.isVertical());

        context.startActivity(intent);
    }
}
