/*
 * Shows a paged list of news items in an XRecyclerView and opens the tapped item in
 * Activity_WebView. onCreate binds the views and sends the first request for page 1.
 * sendRequest_doSearch checks the network and the base class's connecting flag before it sends an
 * asynchronous page request. dealWith_searchBack either replaces or extends list_new and toggles
 * the no-data image, and on the first answer it builds the list through initRecyclerView.
 * loadDataComplete then notifies the adapter and ends the XRecyclerView refresh or load-more
 * state. list_new is the one list shared with the adapter, and currentPage records the last page
 * that was answered successfully.
 */
package com.brinezo.paredu.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_WebView;
import com.brinezo.paredu.adapter.Adapter_Information;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.News;
import com.brinezo.paredu.bean.json.Response_News;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Information extends Activity_Base {


    @Bind(R.id.headerView_information_result)
    HeaderView headerView;
    @Bind(R.id.recyclerView_information_context)
    XRecyclerView recyclerView_course;//相应数据的显示列表
    @Bind(R.id.imageView_list_no_data)
    ImageView imageView_list_no_data;
    private Adapter_Information adapter;//资讯列表的数据适配器

    /**
     * Sent as the page size with every request.
     */
    private int pageSize = 10;//当前页面显示的数据数目
    /**
     * Stays 0 until the first successful answer. After that it is always 1 after a refresh
     * (forWhat 0) or one more than before after a load more (forWhat 1).
     */
    private int currentPage = 0;//当前页
    /**
     * This same list object is handed to Adapter_Information in initRecyclerView. A refresh clears
     * it and a load more appends to it, and notifyDataSetChanged then shows the change.
     */
    private List<News> list_new = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Any exception while binding, setting up the header or starting the first request is
        // logged, and the activity closes.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            // isFirstTime is true only for this call, so only its answer builds the list, and
            // forWhat 0 asks for page 1.
            sendRequest_doSearch(true, 0);
        } catch (Exception ex) {
            Log.d(TAG, String.valueOf(ex.getMessage()));
            finish();
        }

    }



    private void initHeaderView() {
        headerView.setTitle("资讯");
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back closes the screen only while no request is running and the click is not
                // rejected by isFastDoubleClick.
                if (!isConnecting())
                    if (!CommonMethod.isFastDoubleClick()) finish();

            }
        });

    }







    /*
     * 发送网络请求
     */
    private void sendRequest_doSearch(final boolean isFirstTime, final int forWhat) {
        // With no network, or while another request is still running, nothing is sent and
        // currentPage stays as it was. Only the pull state is ended, so the list's spinner stops.
        if (!NetworkUtils.isConnected(Activity_Information.this)) {//没有网络
            CommonMethod.showSnackBar_noNetWork(Activity_Information.this, R.id.coordinatorLayout_information_snackBarSpace);
            loadDataComplete(forWhat);
        } else if (isConnecting()) loadDataComplete(forWhat);
        else {//网络良好
            // For example, a refresh asks for page 1, and a load more after page 3 asks for page
            // 4. Before any successful answer currentPage is 0, so a load more also asks for page
            // 1.
            final int page = forWhat == 0 ? 1 : currentPage + 1;
            // The flag is raised before the call is queued, so a second pull made while waiting is
            // ended at once instead of sending again.
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.searching));

            Call<Response_News> call_getCourse = getRequestService().selectNews(page, pageSize);

            call_getCourse.enqueue(new Callback<Response_News>() {
                @Override
                public void onResponse(Call<Response_News> call, Response<Response_News> response) {
                    hideProgressBar();
                    setConnecting(false);
                    // currentPage moves only when the body reports success, so a failed load more
                    // asks for the same page next time.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) currentPage = page;
                    dealWith_searchBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_News> call, Throwable t) {
                    // The retry action repeats the same isFirstTime and forWhat. After a failed
                    // first request the adapter stays null, so only the pull state is ended, and
                    // the list has no loading listener until a retry succeeds.
                    loadDataComplete(forWhat);
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Information.this, R.id.coordinatorLayout_information_snackBarSpace,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doSearch(isFirstTime, forWhat);
                                }
                            });
                }
            });
        }
    }

    /*
     * 该方法处理获取资讯列表时返回的数据
     */
    private void dealWith_searchBack(Response<Response_News> response, boolean isFirstTime, int forWhat) {
        if (response.isSuccessful()) {//服务器工作良好，数据返回成功
            if (response.body() != null && response.body().isSuccess()) {//数据解析成功
                // A refresh empties the list first, so page 1 replaces the old items. A load more
                // keeps them and appends.
                if (forWhat == 0)  list_new.clear();  //刷新涉及到原始数据集的初始化

                list_new.addAll(response.body().getData());//获取数据添加到原始数据集

                //根据原始数据集做出一定的操作
                if (CheckEmptyUtils.isEmpty(list_new)) {//显示无数据的背景
                    // An empty result hides the list and shows the image. The adapter is still
                    // created on the first answer, so later loadDataComplete calls have something
                    // to notify.
                    imageView_list_no_data.setVisibility(View.VISIBLE);
                    recyclerView_course.setVisibility(View.GONE);
                    if (isFirstTime && adapter == null) initRecyclerView();
                    loadDataComplete(forWhat);
                    return;
                } else {//资讯列表展示相应的数据
                    imageView_list_no_data.setVisibility(View.GONE);
                    recyclerView_course.setVisibility(View.VISIBLE);
                    //如果是首次加载数据回调，初始化列表
                    if (isFirstTime) {
                        // The new adapter is built over the filled list, so returning here skips
                        // loadDataComplete.
                        initRecyclerView();
                        return;
                    }
                }

            } else CommonMethod.showSnackBar_getInfoFailed(Activity_Information.this, R.id.coordinatorLayout_information_snackBarSpace);
        } else//服务器未能正常工作
            CommonMethod.showSnackBar_noServiceWork(Activity_Information.this, R.id.coordinatorLayout_information_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_doSearch(isFirstTime, forWhat);
                        }
                    });
        // Reached after a bad status or an unsuccessful body. On the first answer an empty list is
        // still built, so pull to refresh and load more become available.
        if (isFirstTime && adapter == null) initRecyclerView();
        loadDataComplete(forWhat);
    }

    /*
     * 该方法统一处理刷新数据之后对列表的刷新
     */
    private void loadDataComplete(int forWhat) {
        // adapter stays null until the first answer arrives.
        if (adapter != null) adapter.notifyDataSetChanged();
        // forWhat 0 ends pull to refresh and 1 ends load more. Any other value only notifies the
        // adapter.
        if (forWhat == 0) recyclerView_course.refreshComplete();
        else if (forWhat == 1) recyclerView_course.loadMoreComplete();
    }

    /*
     * 该方法处理资讯列表的展示(XRecyclerView)
     */
    private void initRecyclerView() {
        // Called when the first answer arrives, after list_new already holds its data.
        recyclerView_course.setLayoutManager(new LinearLayoutManager(Activity_Information.this, LinearLayoutManager.VERTICAL, false));
        recyclerView_course.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_Information(Activity_Information.this, list_new);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                IntentUtil.startActivityWithOperation(Activity_Information.this, Activity_WebView.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("title", "资讯");
                        // The tapped position is used as an index into list_new. The item id goes
                        // into the "id" extra and into the page query. The user id is left empty
                        // when no one is logged in.
                        intent.putExtra("id", list_new.get(position).getId());
                        intent.putExtra("url", "http://www.school-portal.example/jsp/share/information.jsp?id=" + list_new.get(position).getId() + "&userId=" + (getApplicationMine().currentUser != null ? getApplicationMine().currentUser.getId() : ""));
                    }
                });
            }
        });
        recyclerView_course.setAdapter(adapter);
        recyclerView_course.setRefreshProgressStyle(0);
        recyclerView_course.setLaodingMoreProgressStyle(0);
        recyclerView_course.setArrowImageView(R.drawable.arrow_drop);
        // Both pulls pass isFirstTime false, so their answers only update list_new and notify. A
        // refresh asks for page 1 and replaces the list, while a load more asks for the next page
        // and appends.
        recyclerView_course.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_doSearch(false, 0);
            }

            @Override
            public void onLoadMore() {
                sendRequest_doSearch(false, 1);
            }
        });
    }


}
