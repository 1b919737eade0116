/*
 * Shows the user's saved drafts: a worker thread reads every .txt file in the draft directory,
 * parses each one as DraftInfo JSON and posts the resulting list to the main-thread handler. The
 * handler swaps that list into infos and shows either the go_to_make_all empty view or the
 * RecyclerView. It builds the adapter on the first non-empty load after each view creation and
 * only notifies it afterwards. Loading starts when the view is bound and on every resume once it
 * has been bound; tapping go_to_make opens TemplateActivity.
 */
package com.seldano.businesscard.ui.mydesign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seldano.businesscard.R;
import com.seldano.businesscard.sticker.bean.DraftInfo;
import com.seldano.businesscard.ui.adapter.DraftAdapter;
import com.seldano.businesscard.ui.base.BaseFragment;
import com.seldano.businesscard.ui.template.TemplateActivity;
import com.seldano.businesscard.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class MyDesignFragment extends BaseFragment {
    private ArrayList<DraftInfo> infos = new ArrayList<>();
    private DraftAdapter adapter;
    /**
     * Set in onCreate and used from the worker thread in initData, so a load needs onCreate to
     * have run.
     */
    private Gson gson;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private int countResume = 0;
    private boolean isBack;
    private boolean isLoaded;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list a load built replaces the shown one here, on the main thread, so the two
            // loads that start together (view creation and first resume) cannot mix their rows.
            infos.clear();
            // msg.obj is always the ArrayList<DraftInfo> built by initData, the only sender in
            // this class.
            infos.addAll((ArrayList<DraftInfo>) msg.obj);
            // With no drafts the empty view is shown and the adapter is left as it was.
            if (infos.size() == 0) {
                gotoMakeAll.setVisibility(View.VISIBLE);
            } else {
                gotoMakeAll.setVisibility(View.GONE);
                // The first non-empty load after a view creation sets the layout manager and an
                // adapter built on infos; later loads only notify that adapter.
                if (adapter == null) {
                    initRecycleView();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @BindView(R.id.go_to_make_all)
    RelativeLayout gotoMakeAll;


    @Override
    protected void onRealViewLoaded(View view) {
        super.onRealViewLoaded(view);
        ButterKnife.bind(this, view);
        isLoaded = true;
        // A view made again (its tab shown again) has a new list that needs its own adapter.
        adapter = null;
        initData();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
    }
    @OnClick(R.id.go_to_make)
    public void onClick(View view) {
        if (view.getId() == R.id.go_to_make) {
            Intent intent = new Intent(getActivity(), TemplateActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new DraftAdapter(getActivity(), infos);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<DraftInfo> loaded = new ArrayList<>();
                String path = FileUtil.getDraftPath();
                File file = new File(path);
                // A missing draft directory, or a path that is not a directory, yields an empty
                // list, so the empty view is shown.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File temp : files) {
                        Log.d("DraftActivity", temp.getName());
                        // Only .txt files are read; any other file is passed over.
                        if (temp.getName().endsWith(".txt")) {
                            String txt = FileUtil.readTextFile(temp.getAbsolutePath());
                            Log.d("DraftActivity", "all json:" + txt);
                            DraftInfo info;
                            try {
                                info = gson.fromJson(txt, DraftInfo.class);
                            } catch (JsonSyntaxException e) {
                                info = null;
                            }
                            // A draft that does not parse is left out; it must not end the loading.
                            if (info == null) {
                                continue;
                            }
                            // Each draft keeps the absolute path of the file it came from.
                            info.setJsonFilePath(temp.getAbsolutePath());
                            loaded.add(info);
                        }
                    }
                }
                // The list goes to the handler rather than into infos, since only the main thread
                // may touch the views and the shown list.
                handler.obtainMessage(1, loaded).sendToTarget();
            }
        }).start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // isLoaded is false until the view is bound, so a resume before that starts no load whose
        // result would reach unbound views.
        if (isLoaded)
            initData();

    }


    @Override
    public int getResId() {
        return R.layout.fragment_mydesign;
    }
}
