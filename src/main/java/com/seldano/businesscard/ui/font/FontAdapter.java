package com.seldano.businesscard.ui.font;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.FontInfo;
import com.seldano.businesscard.util.DownloadUtil;
import com.seldano.businesscard.util.FileUtil;
import com.seldano.businesscard.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Font rows: the title and a status button that follows FontInfo.statusType (0 not downloaded,
 * 1 downloading, 2 downloaded, 3 in use). A tap downloads a font, or makes a downloaded one the
 * font in use, whose local path is stored under "current_font_using".
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    private static final String CURRENT_FONT_USING = "current_font_using";

    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<FontInfo> infos;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public FontAdapter(Context context, ArrayList<FontInfo> infos) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.infos = infos;
        this.sharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontHolder(mLayoutInflater.inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int position) {
        final FontInfo info = infos.get(position);
        holder.fontTitle.setText(info.getTitle());

        String url = getUrl(info);
        // A font whose file is already here counts as downloaded, or in use when it is the stored
        // one. A row that is downloading keeps its state (its file is still being written).
        if (url != null && info.statusType != 1) {
            String path = getLocalPath(url);
            if (new File(path).exists()) {
                String using = (String) sharedPreferencesUtil.getSharedPreference(CURRENT_FONT_USING, "");
                info.statusType = path.equals(using) ? 3 : 2;
            }
        }
        holder.fontStatus.setText(getStatusText(info.statusType));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFontClick(info);
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.fontStatus.setOnClickListener(listener);
    }

    private void onFontClick(final FontInfo info) {
        final String url = getUrl(info);
        if (url == null) {
            return;
        }
        final String path = getLocalPath(url);
        if (info.statusType == 0) {
            info.statusType = 1;
            notifyDataSetChanged();
            DownloadUtil.get().download(url, path, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            useFont(info, path);
                        }
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    // the row shows "downloading" without a percentage
                }

                @Override
                public void onDownloadFailed() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // a partial file would otherwise count as downloaded on the next bind
                            FileUtil.deleteFile(path);
                            info.statusType = 0;
                            notifyDataSetChanged();
                            Toast.makeText(context, R.string.font_set_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else if (info.statusType == 2) {
            useFont(info, path);
        }
    }

    /**
     * Makes the font the one in use: stores its local path, marks it 3 and the font that was in
     * use 2.
     */
    private void useFont(FontInfo info, String path) {
        sharedPreferencesUtil.put(CURRENT_FONT_USING, path);
        for (FontInfo other : infos) {
            if (other.statusType == 3) {
                other.statusType = 2;
            }
        }
        info.statusType = 3;
        notifyDataSetChanged();
    }

    private String getUrl(FontInfo info) {
        return info.getFontUrl() != null ? info.getFontUrl().getUrl() : null;
    }

    private String getLocalPath(String url) {
        return FileUtil.getFontPath(FileUtil.getNameFromUrl(url));
    }

    private int getStatusText(int statusType) {
        switch (statusType) {
            case 1:
                return R.string.font_downloading;
            case 2:
                return R.string.font_use;
            case 3:
                return R.string.font_using;
            default:
                return R.string.font_download;
        }
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        TextView fontTitle;
        Button fontStatus;

        FontHolder(View view) {
            super(view);
            fontTitle = (TextView) view.findViewById(R.id.font_title);
            fontStatus = (Button) view.findViewById(R.id.font_status);
        }
    }
}
