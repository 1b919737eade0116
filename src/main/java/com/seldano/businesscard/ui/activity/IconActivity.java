/*
 * Loads icon records from Bmob page by page and shows them in a grid. initView builds the grid and
 * adapter over the infos list, asks for the first page, and adds a scroll listener that asks for
 * the next page once the last cell is visible. initData runs one query. Its callback appends the
 * results to infos, refreshes the adapter and reopens the isLoadingMore gate. A failure shows an
 * error dialog whose button repeats the same query.
 */
package com.seldano.businesscard.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.IconInfo;
import com.seldano.businesscard.ui.adapter.IconAdapter;
import com.seldano.businesscard.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages IconInfo records from Bmob into a four-column grid, 10 per page, newest first. A tap on
 * an icon (IconAdapter) returns its URL under "url".
 */
public class IconActivity extends BaseActivity {

    /**
     * Paging gate: true means another page may be requested. Cleared when a scroll starts a
     * request, set again in done() when a full page came back.
     */
    private boolean isLoadingMore = true;
    /**
     * Only grows: each returned page is appended to its end.
     */
    private ArrayList<IconInfo> infos = new ArrayList<>();
    private IconAdapter adapter;

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        adapter = new IconAdapter(this, infos);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int itemTotalCount = manager.getItemCount();
                // All three must hold: the last cell is visible, the scroll went downward (dy >
                // 0), and isLoadingMore is true, meaning no request is in flight and the last page
                // was full. With 10 icons shown, a downward scroll that reveals position 9 asks
                // for skip 10, limit 10. Clearing the flag first stops the scroll events that
                // follow from sending the same request again.
                if (lastVisibleItemPosition >= itemTotalCount - 1 && dy > 0 && isLoadingMore) {
                    isLoadingMore = false;
                    // skip = the count already loaded
                    initData(itemTotalCount, 10);
                }
            }
        });
        initData(0, 10);
    }

    private void initData(final int skip, final int limit) {
        BmobQuery<IconInfo> query = new BmobQuery<>();
        query.setLimit(limit);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(new FindListener<IconInfo>() {
            @Override
            public void done(List<IconInfo> list, BmobException e) {
                if (e == null) {
                    if (list != null) {
                        // Example: asking for 10 and getting 4 back sets isLoadingMore to false,
                        // so scrolling makes no further requests.
                        infos.addAll(list);
                        adapter.notifyDataSetChanged();
                        // a short page means the end was reached
                        isLoadingMore = list.size() >= limit;
                    }
                } else {
                    // On failure the gate stays closed, so scrolling cannot start another request
                    // until the retry succeeds.
                    SweetAlertDialog dialog = new SweetAlertDialog(IconActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setContentText(e.getMessage());
                    dialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // asks again for the page that failed
                            initData(skip, limit);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_icon;
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.icon);
    }

    @Override
    public boolean isback() {
        return true;
    }

    @Override
    public boolean isRight() {
        return false;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public int getDrawableId() {
        return 0;
    }
}
