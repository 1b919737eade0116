/*
 * Binds saved drafts to rows that show a rounded thumbnail and a creation date, opens a draft in
 * TemplateDetailActivity when its row is tapped, and deletes it after confirmation. The infos list
 * is shared with the caller; deleting removes the entry from it and deletes the draft's JSON file.
 * Each row keeps its position in view tags, which the click listeners read back when clicked.
 */
package com.seldano.businesscard.ui.adapter;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldano.businesscard.R;
import com.seldano.businesscard.sticker.bean.DraftInfo;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;
import com.seldano.businesscard.util.FileUtil;
import com.seldano.businesscard.util.GlideRoundTransform;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class DraftAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<DraftInfo> infos;
    /**
     * Built once and reused for every row: center-crop, then GlideRoundTransform with a value of
     * 10.
     */
    RequestOptions myOptions;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public DraftAdapter(Context context, ArrayList<DraftInfo> infos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;
        myOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, 10));
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so any change to it must be followed by a notify
        // call.
        return infos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DraftAdapter.DraftHolder(mLayoutInflater.inflate(R.layout.adapter_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DraftHolder draftHolder = (DraftHolder) holder;
        DraftInfo info = infos.get(position);
        // The temp path is the thumbnail source handed to Glide.
        String filePath = info.getTempPath();

        Glide.with(context).load(filePath).apply(myOptions).into(draftHolder.templateImage);
        String templateName = context.getResources().getString(R.string.create_at);
        // The create_at string is put directly before the draft's date.
        draftHolder.date.setText(templateName + info.getDate());

        // The tag holds the position at bind time; after a deletion, notifyDataSetChanged rebinds
        // every row so the tags match the shifted positions.
        draftHolder.viewAll.setTag(position);
        draftHolder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                DraftInfo info = infos.get(pos);
                Intent intent = new Intent(context, TemplateDetailActivity.class);
                // Passes the draft's JSON file path under "txt_path", marked by "from" set to
                // "from_draft".
                intent.putExtra("from", "from_draft");
                intent.putExtra("txt_path", info.getJsonFilePath());
                context.startActivity(intent);
            }
        });

        draftHolder.deleteIV.setTag(position);
        draftHolder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                showDeleteDialog(pos);
            }
        });
    }

    /**
     * The position is fixed when the dialog opens and is used again when the user confirms.
     */
    private void showDeleteDialog(int position) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.title_bar_color);
        pDialog.setTitleText(context.getResources().getString(R.string.delete_confirm));
        pDialog.setCancelable(true);
        pDialog.setCancelButton(R.string.dialog_cancel, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                pDialog.dismissWithAnimation();
            }
        });
        pDialog.setConfirmButton(R.string.dialog_confirm, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                //删除草稿文件
                FileUtil.deleteFile(infos.get(position).getJsonFilePath());
                // The path is read before the entry is removed; deleting position 2 of 5 moves
                // entries 3 and 4 to 2 and 3, and the full refresh below rebinds them.
                infos.remove(position);
                pDialog.dismissWithAnimation();
                notifyDataSetChanged();
            }
        });
        pDialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type; onBindViewHolder relies on this when it casts every holder
        // to DraftHolder.
        return 0;
    }

    /**
     * The fields are package-private so the generated DraftAdapter$DraftHolder_ViewBinding can
     * write them.
     */
    public static class DraftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.template_image)
        ImageView templateImage;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.draft_delete)
        ImageView deleteIV;

        DraftHolder(View view) {
            super(view);
            // Fills the four annotated fields through DraftAdapter$DraftHolder_ViewBinding.
            ButterKnife.bind(this, view);

        }

    }
}
