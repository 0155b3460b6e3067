/*
 * Lists the download center's entries and shows a no-data image when there are none. onCreate
 * binds the views, gets the DownloadCenter and registers the observer. It then builds the header,
 * fills mDownloadInfos and only then attaches the adapter to that same list. initCousreData
 * refills the list object in place and DataViews refreshes the adapter, so observer callbacks and
 * the long-press handler both act on the list the adapter was given. onDestroy unregisters the
 * observer.
 */
package com.brinezo.paredu.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_Cache;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.adapter.OnRecyclerViewItemLongPressListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the videos known to the download center. Each download event reloads the whole list. Long
 * press removes one video from the list and from the download center.
 */
public class Activity_CacheList extends Activity_Base{

    @Bind(R.id.headerView_cacheList)//自定义标题栏
    HeaderView headerView;
    @Bind(R.id.imageView_myCache_noData)//无数据的时候显示
    ImageView imageView_myCache_noData;
    @Bind(R.id.recyclerView_myCache_courseList)
    XRecyclerView recyclerView_myCache_courseList;
    Adapter_RecyclerView_Cache adapter;//RecycleView的适配器

    /**
     * Only cleared, refilled or edited in place and never reassigned; the adapter is constructed
     * with this same object.
     */
    private List<LeDownloadInfo> mDownloadInfos = new ArrayList<>();//视频缓存列表
    private DownloadCenter mDownloadCenter;//下载中心

    /**
     * Start, progress, stop, success and cancel events each reload the whole list from the
     * download center. Failed, init, wait and video-rate events do nothing. Because progress
     * events also reload, the list and adapter are refreshed on every progress report.
     */
    private LeDownloadObserver observer = new LeDownloadObserver() {
        @Override
        public void onDownloadSuccess(LeDownloadInfo downloadInfo) {
            Log.e(TAG, "onDownloadSuccess" + downloadInfo.getFileName());
            initCousreData();
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo leDownloadInfo, String s) {
        }

        @Override
        public void onDownloadStop(LeDownloadInfo downloadInfo) {
            Log.e(TAG, "onDownloadStop" + downloadInfo.getFileName());
            initCousreData();
        }

        @Override
        public void onDownloadStart(LeDownloadInfo downloadInfo) {
            Log.e(TAG, "onDownloadStart" + downloadInfo.getFileName());
            initCousreData();
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo downloadInfo) {
            Log.e(TAG, "onDownloadProgress" + downloadInfo.getFileName() + ",progress:" + downloadInfo.getProgress());
            initCousreData();
        }

        @Override
        public void onDownloadCancel(LeDownloadInfo downloadInfo) {
            initCousreData();
        }

        @Override
        public void onDownloadInit(LeDownloadInfo leDownloadInfo, String s) {

        }

        @Override
        public void onDownloadWait(LeDownloadInfo leDownloadInfo) {

        }

        @Override
        public void onGetVideoInfoRate(LeDownloadInfo leDownloadInfo, List<String> list) {

        }
    };
    /**
     * 重写onCreate方法
     * @param savedInstanceState 保存对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_list);

        try{
            //注解绑定
            ButterKnife.bind(this);

            // mDownloadCenter must be set before initCousreData below, which calls
            // getDownloadInfoList on it without a null check.
            mDownloadCenter = DownloadCenter.getInstances(this);
            mDownloadCenter.allowShowMsg(false);
            mDownloadCenter.registerDownloadObserver(observer);

            // Order matters: initCousreData runs while adapter is still null, so DataViews only
            // sets the no-data image. initRecyclerView then builds the adapter over the already
            // filled list.
            initHeaderView();//初始化标题栏
            initCousreData();//初始化数据
            initRecyclerView();//初始化列表
        }catch (Exception e){
            // Any exception during binding or setup closes the screen instead of leaving it partly
            // initialised.
            e.printStackTrace();
            Logger.e(e, "onCreate_failed.");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // mDownloadCenter stays null if onCreate threw before getInstances returned, and in that
        // case no observer was registered.
        if (mDownloadCenter != null){
            mDownloadCenter.unregisterDownloadObserver(observer);
        }
        super.onDestroy();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        /* 控件设置 */
        recyclerView_myCache_courseList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recyclerView_myCache_courseList.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        // The list changes only through download events and deletions, so pull-to-refresh and
        // load-more stay off.
        recyclerView_myCache_courseList.setPullRefreshEnabled(false);//不能下拉刷新
        recyclerView_myCache_courseList.setLoadingMoreEnabled(false);//不能加载更多

        /* 适配器 */
        adapter = new Adapter_RecyclerView_Cache(Activity_CacheList.this, mDownloadInfos);
        /* 短按 */
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击事件：状态3表示下载完成
                LeDownloadInfo info = mDownloadInfos.get(position);
                // A tap has no other effect: rows in a state other than 3 only show a toast, and
                // rows in state 3 do nothing.
                if(info.getDownloadState() != 3){
                    ToastUtil.showMessage("视频未下载完成");
                }
            }
        });
        // The pressed entry is captured by reference at the moment of the press, so the confirm
        // handler works on that object rather than on the position.
        adapter.setOnRecyclerViewItemLongPressListener(new OnRecyclerViewItemLongPressListener() {
            @Override
            public void onItemLongPress(View view, final int position) {
                //长按删除
                final LeDownloadInfo pressedInfo = mDownloadInfos.get(position);
                UIAlertView.Builder builder = new UIAlertView.Builder(Activity_CacheList.this);
                builder.setMessage(R.string.exitDelete);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stops the pressed download only. The row is then removed from
                        // the list and from the download center.
                        mDownloadCenter.stopDownload(pressedInfo);
                        // The entry is removed by object and then cancelled with true as the
                        // second argument. Both steps run only while the list is not empty.
                        if (mDownloadInfos.size() != 0){
                            mDownloadInfos.remove(pressedInfo);
                            mDownloadCenter.cancelDownload(pressedInfo, true);
                        }
                        mDownloadCenter.registerDownloadObserver(observer);
                        // Only the adapter is redrawn here; the no-data image is set by DataViews,
                        // which this handler does not call.
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        /* 显示列表 */
        recyclerView_myCache_courseList.setAdapter(adapter);
    }
    /**
     * 初始化课程列表
     */
    private void initCousreData(){
        /* 获取已缓存列表 */

        if (mDownloadCenter.getDownloadInfoList() !=null){
            // When getDownloadInfoList returns null, the previous entries are kept. Otherwise the
            // list is replaced by the current entries; for example, three known downloads give
            // three rows.
            mDownloadInfos.clear();
            mDownloadInfos.addAll(mDownloadCenter.getDownloadInfoList());
        }

        //显示数据
        DataViews();
    }

    /**
     * 显示数据
     */
    private void DataViews(){
        // With 0 entries the no-data image becomes VISIBLE; with 2 entries it becomes GONE and the
        // rows show.
        if (mDownloadInfos !=null) {
            if (mDownloadInfos.size() == 0) {
                imageView_myCache_noData.setVisibility(View.VISIBLE);
            }else {
                imageView_myCache_noData.setVisibility(View.GONE);
            }
        }else {
            imageView_myCache_noData.setVisibility(View.VISIBLE);
        }
        // adapter is null during the first call from onCreate, since initRecyclerView runs
        // afterwards.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    private void initHeaderView(){
        headerView.setTitle(R.string.cacheList);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while isConnecting() is true or when
                // CommonMethod.isFastDoubleClick() reports a rapid repeat tap.
                if (isConnecting() || CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
    }
}
