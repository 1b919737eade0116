/*
 * Shows vertical business-card templates in a two-column grid, fetched from Bmob in pages of ten,
 * newest first. onRealViewLoaded binds the views, shows the spinner and calls initRecyclerView.
 * That method attaches an adapter over infos, adds a scroll listener that asks for more near the
 * end, and loads the first page. initData's callback appends to the shared list and sets the
 * isLoadingMore and isFinished flags that gate the listener. On an error, a dialog repeats the
 * failed page when confirmed.
 */
package com.seldano.businesscard.ui.template;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class TemplateVerticalFragment extends BaseFragment {
    public static final String TAG = "TemplateVertical";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.spin_kit)
    SpinKitView loading;
    /**
     * Created in initRecyclerView over infos; initData's callback notifies it after each append.
     */
    private TemplateAdapter adapter;
    private boolean isLoadingMore = true;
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
        // Shown before the first request and hidden by the first non-empty reply.
        loading.setVisibility(View.VISIBLE);
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Positions count cards, not rows: with two columns, ten cards fill five rows, and
        // positions 8 and 9 form the last row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(getActivity(),infos);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Example: with ten cards loaded, a load starts once card 8, the first cell of the
                // last row, is the last visible one while scrolling down.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Requiring dy > 0 stops upward scrolls and zero-distance layout callbacks from
                // starting a load.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    Log.d(TAG,"loading more...."+isLoadingMore+",isFinished = "+isFinished);

                    // isLoadingMore blocks overlapping requests until a non-empty reply or a failure.
                    // isFinished, set after a short page, blocks all later ones.
                    if (isLoadingMore && !isFinished) {
                        isLoadingMore = false;
                        Log.d(TAG,"loading more....");
                        // Cards already held are the skip value, so after ten cards the next
                        // request covers the eleventh to the twentieth.
                        initData(false,totalItemCount,10);
                    }
                }
            }

        });
        // A view made again (its tab shown again) starts its list afresh instead of adding to it.
        infos.clear();
        isLoadingMore = true;
        isFinished = false;
        // The first page starts from nothing: skip 0, limit 10.
        initData(false,0,10);
    }

    private void initData ( final boolean isSwipe, int skip, int num){
        BmobQuery<BusinessCardInfo> bmobQuery = new BmobQuery();
        bmobQuery.setLimit(num);
        // Only cards with isVertical true and isVisible true are fetched; the filters and skip
        // take effect together when findObjects runs.
        bmobQuery.addWhereEqualTo("isVertical",true);
        bmobQuery.addWhereEqualTo("isVisible",true);
        bmobQuery.setSkip(skip);
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<BusinessCardInfo>() {
            @Override
            public void done(List<BusinessCardInfo> list, BmobException e) {
                // A reply with no cards and no error takes neither branch, which leaves
                // isLoadingMore false and the spinner showing if this was the first page.
                if(e == null &&list!=null&&list.size()>0){
                    loading.setVisibility(View.GONE);
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                    isLoadingMore = true;
                    // A short page, e.g. 4 cards, marks the end; a full page of 10 lets one more
                    // request through.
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
                            // Repeats the failed call with its own skip and limit, captured by the
                            // listener.
                            initData(false,skip,num);
                        }
                    });
                    sweetAlertDialog.show();
                }
            }
        });

    }
}
