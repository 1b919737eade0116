/*
 * Lists fonts fetched from the Bmob backend in pages of ten, newest first, appending each page to
 * infos, which FontAdapter shows in the RecyclerView. initView sets up the list, asks for the
 * first page and then checks the storage permissions. Later pages are requested by the scroll
 * listener when the last row is reached while scrolling down, with the number of rows already
 * shown as the skip. A failed request shows an error dialog whose retry asks for the same page
 * again. Both back paths report RESULT_OK, and resume and pause are passed to the analytics agent.
 */
package com.seldano.businesscard.ui.font;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.businesscard.R;
import com.seldano.businesscard.bean.FontInfo;
import com.seldano.businesscard.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FontActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Gate for paging: true means another page may be requested. It is cleared before each
     * scroll-triggered request and set again in done() from the page size, or after a failure.
     */
    private boolean isLoadingMore = true; //是否还有更多的数据
    private boolean isloading = false;
    private boolean isFinished = false;
    private ArrayList<FontInfo> infos = new ArrayList<>();
    /**
     * Created in initView and notified from done() after every page is added.
     */
    private FontAdapter adapter;

    private int countResume = 0;

    @Override
    public void initView() {
        titleView.setText(R.string.font);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new FontAdapter(this, infos);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only on a downward scroll that shows the last row; with 20 rows loaded,
                // reaching row 19 asks for skip 20 and limit 10.
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int itemTotalCount = manager.getItemCount();
                if (lastVisibleItemPosition >= itemTotalCount - 1 && dy > 0) {
                    Log.d("RingIngActivity", "loading more...." + isLoadingMore);
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        initData(false, itemTotalCount, 10);
                    }
                }
            }
        });
        // The first page is requested before the permission check, so listing does not wait for
        // the user's answer.
        initData(false, 0, 10);
        checkPermisson();

    }

    void checkPermisson() {
        // Both storage permissions are asked for together, under request code 1, if either one is
        // missing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked; the toast shows only when two results came back and at least
        // one is a denial, so an empty result from a cancelled request shows nothing.
        if (grantResults.length > 1 && (grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "您拒绝了储存权限,部分功能将受限制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * skip and limit go into the query unchanged and are captured for the retry in the failure
     * dialog.
     */
    private void initData(boolean isRefresh, int skip, int limit) {

        BmobQuery<FontInfo> query = new BmobQuery<>();
        query.setLimit(limit);    //每页显示个数
        query.setSkip(skip);
        query.order("-createdAt");  //查询的结果 以时间为降序排列
        query.findObjects(new FindListener<FontInfo>() {
            @Override
            public void done(List<FontInfo> list, BmobException e) {
                if (e == null) {
                    if (list != null) {
                        // Rows are appended, never replaced, so the list grows page by page in the
                        // order the backend returns.
                        infos.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A full page of 10 leaves paging open; a short page, for example 7 rows,
                        // means the end was reached and scrolling asks for nothing more. The size
                        // is compared with the fixed 10, not with limit, and a null list leaves
                        // the gate as it was.
                        if (list.size() < 10)
                            isLoadingMore = false;
                        else
                            isLoadingMore = true;
                    }

                } else {
                    // The failed page may be asked for again, by scrolling or by the retry below.
                    isLoadingMore = true;
                    SweetAlertDialog dialog = new SweetAlertDialog(FontActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setContentText(e.getMessage());
                    dialog.setConfirmButton("重试", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Retry asks again for the page that failed.
                            isLoadingMore = false;
                            initData(false, skip, limit);
                        }
                    });

                    dialog.show();

                }
            }
        });
    }


    @Override
    public String getBarTitle() {
        return "字体库";
    }

    @Override
    public boolean isProgress() {
        return false;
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
    public int getDrawableId() {
        return 0;
    }


    @Override
    @OnClick({R.id.back,R.id.back_area})
    public void onClick(View view) {
        super.onClick(view);
        // The base class sees every tap first; only the back view also sets RESULT_OK and
        // finishes, while back_area is left to the base class.
        if(view.getId() == R.id.back) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back also reports RESULT_OK, as the on-screen back view does; it is set before
        // the base class finishes, which hands the result on.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_font;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
