/*
 * Shows a paged list of card backgrounds read from a Bmob table, filtered by the orientation given
 * in the "make_style" extra, and lets the user pick one. initView reads the style, then
 * initRecyclerView chooses a two-column grid or a single-column list, attaches TemplateBgAdapter
 * over the shared infos list and asks for the first page of 10. A scroll listener asks for the
 * next page near the end of the list, and initData appends each page to infos. The flags
 * isLoadingMore and isFinished keep paging to one request at a time and stop it after a short
 * page; the pick itself is returned by the adapter.
 */
package com.seldano.businesscard.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.BusinessCardBgInfo;
import com.seldano.businesscard.ui.adapter.TemplateBgAdapter;
import com.seldano.businesscard.ui.base.BaseActivity;
import com.seldano.businesscard.ui.templateDetail.TemplateDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TemplateBgActivity extends BaseActivity {

    /**
     * Log tag for the style and paging messages below.
     */
    public static final String TAG = "TemplateHorizontal";

    /**
     * Reads infos directly, so appending to infos and then notifying is enough to show a new page.
     */
    private TemplateBgAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * Holds either a GridLayoutManager or a LinearLayoutManager; the grid type extends the linear
     * one, so the scroll listener can call findLastVisibleItemPosition on both.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Paging gate: true means a new request may start. It is cleared when a request starts and set
     * again after a non-empty page arrives or a request fails, so one scroll burst sends one request.
     */
    private boolean isLoadingMore = true;
    /**
     * Set once a page comes back with fewer than 10 rows and never cleared, so scrolling starts no
     * more requests after that.
     */
    private boolean isFinished = false;
    /**
     * Shared with the adapter and only appended to here, one page at a time in the order the
     * server returns.
     */
    private ArrayList<BusinessCardBgInfo> infos = new ArrayList<>();
    /**
     * Chooses both the grid or list layout and the value of the isVertical column the query
     * filters on.
     */
    private boolean isVertical = false;


    @Override
    public void initView() {
        requestPermission();
        // A missing extra counts as VERTICAL_STYLE; a value matching neither style leaves
        // isVertical at false.
        int makeStyle = getIntent().getIntExtra("make_style", TemplateDetailActivity.VERTICAL_STYLE);
        Log.d(TAG,"makeStyle:" + makeStyle);
        if(makeStyle == TemplateDetailActivity.VERTICAL_STYLE){
            isVertical = true;
        }else if(makeStyle == TemplateDetailActivity.HORIZONTAL_STYLE){
            isVertical = false;
        }

        // Must run after isVertical is set, because both the layout manager and the first query
        // depend on it.
        initRecyclerView();
    }

    private void initRecyclerView() {
        titleView.setText(R.string.add_bg);

        if (isVertical) {
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TemplateBgAdapter(this, infos);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleCount = layoutManager.findLastVisibleItemPosition();
                int totalItem = layoutManager.getItemCount();
                // Fires when the last visible row is within two of the end: with 10 rows loaded, a
                // last visible position of 8 gives 8 >= 8 and starts a request, while 7 does not.
                if (visibleCount >= totalItem - 2) {
                    //向下滑动
                    if (dy > 0) {
                        Log.d(TAG, "loading more...." + isLoadingMore + ",isFinished = " + isFinished);
                        if (isLoadingMore && !isFinished) {
                            // Cleared before the request starts, so the further onScrolled calls
                            // of the same fling see the gate shut and send no duplicate.
                            isLoadingMore = false;
                            //加载更多
                            Log.d(TAG, "loading more....");
                            // Skipping the loaded item count asks for the 10 rows after them.
                            initData(false, totalItem, 10);
                        }
                    }

                }
            }

        });
        // First page: skip 0, limit 10, sent once during setup.
        initData(false, 0, 10);
    }

    /**
     * Builds one page query for backgrounds of the current orientation, newest first, and handles
     * the result on the listener callback. An empty page with no error matches neither branch,
     * which leaves isLoadingMore false, so no scroll-triggered request starts after it.
     */
    private void initData(boolean refresh, int skip, int limit) {
        BmobQuery<BusinessCardBgInfo> query = new BmobQuery<>();
        query.setLimit(limit);
        query.setSkip(skip);
        if (isVertical) {
            query.addWhereEqualTo("isVertical", true);
        } else {
            query.addWhereEqualTo("isVertical", false);
        }
        // The leading minus sorts createdAt descending, so skip counts from the newest rows.
        query.order("-createdAt");
        query.findObjects(new FindListener<BusinessCardBgInfo>() {
            @Override
            public void done(List<BusinessCardBgInfo> list, BmobException e) {
                // A full page of 10 is appended and reopens the gate; a page of 7 is appended,
                // reopens the gate and also sets isFinished.
                if (e == null && list != null && list.size() > 0) {
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                    isLoadingMore = true;
                    // The 10 here matches the limit both callers pass in.
                    if (list.size() < 10) {
                        isFinished = true;
                    }
                } else if (e != null) {
                    // The failed page may be asked for again, by scrolling or by the retry below.
                    isLoadingMore = true;
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TemplateBgActivity.this, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setContentText(e.getMessage());
                    sweetAlertDialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // The retry starts a request directly, so it shuts the gate
                                    // itself; it resends the same skip and limit, asking for the
                                    // same page again.
                                    isLoadingMore = false;
                                    initData(false, skip, limit);
                                }
                            }
                    );
                    sweetAlertDialog.show();
                }
            }
        });
    }

    /**
     * Only back is handled in the switch; a click on right_btn reaches only super.onClick.
     */
    @Override
    @OnClick({R.id.right_btn, R.id.back})
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * These overrides return null, false or 0; the title is set on titleView in initRecyclerView
     * and back is handled in onClick.
     */
    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getLayout() {
        // The layout must provide recycler_view, title, right_btn and back for the bindings and
        // click handlers in this activity.
        return R.layout.activity_template_bg;
    }

    @Override
    public boolean isback() {
        return false;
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
