/*
 * Shows horizontal business-card templates in a single-column list, loaded from Bmob ten at a time
 * with the newest first. onRealViewLoaded binds the views and calls initRecyclerView. That method
 * wires the adapter to infos, adds a scroll listener and requests the first page. Each reply in
 * initData appends to infos, which the adapter shares, and updates isLoadingMore and isFinished,
 * which the scroll listener checks before asking for more. A failed request shows an error dialog
 * whose button repeats the same page.
 */
package com.seldano.businesscard.ui.template;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.BusinessCardInfo;
import com.seldano.businesscard.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TemplateHorizontalFragment extends BaseFragment {
    public static final String TAG = "TemplateHorizontal";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    
    @BindView(R.id.spin_kit)
    SpinKitView loading;

    private TemplateAdapter adapter;
    /**
     * True when another page may be requested, and false while a request is outstanding.
     */
    private boolean isLoadingMore = true;
    /**
     * Set once a reply holds fewer than ten cards; only a fresh initRecyclerView resets it.
     */
    private boolean isFinished = false;
    private ArrayList<BusinessCardInfo> infos = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.fragment_horizontal_template;

    }

    @Override
    protected void onRealViewLoaded(View view) {
        super.onRealViewLoaded(view);
        ButterKnife.bind(this,view);
        initRecyclerView();
    }


    private void initRecyclerView() {
        // LinearLayoutManager defaults to vertical scrolling, so cards stack one per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to infos, so appending to infos and notifying is enough to
        // show new pages.
        adapter = new TemplateAdapter(getActivity(),infos);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Example: with ten cards at positions 0 to 9, a load starts once position 8 is
                // the last visible one while scrolling down.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // dy > 0 keeps upward scrolls, and layout passes with dy 0, from starting a load.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    Log.d(TAG,"loading more...."+isLoadingMore+",isFinished = "+isFinished);

                    // isLoadingMore guards against a second request while one is running. It is
                    // set back after a non-empty success or a failure. isFinished stops all further
                    // requests.
                    if (isLoadingMore && !isFinished) {
                        isLoadingMore = false;
                        Log.d(TAG,"loading more....");
                        // The number of cards already held is the skip, so the next page begins
                        // right after them.
                        initData(false,totalItemCount,10);
                    }
                }
            }

        });
        // A view made again (its tab shown again) starts its list afresh instead of adding to it.
        infos.clear();
        isLoadingMore = true;
        isFinished = false;
        // First page: skip none and take ten.
        initData(false,0,10);
    }

    private void initData ( final boolean isSwipe, int skip, int num){
        BmobQuery<BusinessCardInfo> bmobQuery = new BmobQuery();
        bmobQuery.setLimit(num);
        bmobQuery.setSkip(skip);
        // Only cards with isVertical false and isVisible true are fetched, newest createdAt first.
        bmobQuery.addWhereEqualTo("isVertical",false);
        bmobQuery.addWhereEqualTo("isVisible",true);
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<BusinessCardInfo>() {
            @Override
            public void done(List<BusinessCardInfo> list, BmobException e) {
                // An empty list without an error matches neither branch, so isLoadingMore stays
                // false and the spinner stays as it was.
                if(e == null &&list!=null&&list.size()>0){
                    // Hidden after the first non-empty page; later pages hide it again to no
                    // effect.
                    loading.setVisibility(View.GONE);
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                    isLoadingMore = true;
                    // A page of 7 ends paging; a full page of 10 leaves isFinished false, so one
                    // more request is made, and it may come back empty.
                    if (list.size() < 10) {
                        isFinished = true;
                    }

                }else if(e!=null && getActivity()!=null){
                    // The failed page may be asked for again, by scrolling or by the retry below.
                    isLoadingMore = true;
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setContentText(e.getMessage());
                    sweetAlertDialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Retry asks again for the page that failed.
                            isLoadingMore = false;
                            // skip and num are those of the failed call, captured by the inner
                            // classes.
                            initData(false,skip,num);
                        }
                    });
                    sweetAlertDialog.show();
                }
            }
        });

    }

}
