/*
 * Shows the current user's consulting history as a paged list. onCreate makes the first request.
 * Once a page with data arrives, the list is set up with pull-to-refresh, which reloads page 1,
 * and load-more, which asks for the next page. currentPage is shared state: each request that is
 * sent moves it first, and failed first loads or load-mores move it back.
 * dealWith_getConsultingBack replaces or appends rows and toggles the no-data image, and
 * loadDataComplete stops the matching list animation.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_ConsultingHistory;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.ConsultingInfo;
import com.brinezo.paredu.bean.json.Response_GetMyConsulting;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_ConsultingHistory extends Activity_Base
{
    @Bind(R.id.headerView_consultingHistory)
    HeaderView headerView;
    @Bind(R.id.recyclerView_consultingHistory_consultingList)
    XRecyclerView recyclerView_history;
    @Bind(R.id.imageView_consultingHistory_noData)
    ImageView imageView_noData;

    /**
     * Created on the first successful reply; a refresh clears it, and each success appends the
     * returned page.
     */
    private List<ConsultingInfo> list_evaluationsHistory;
    /**
     * Stays null until initRecyclerView runs, so loadDataComplete checks it before notifying.
     */
    private Adapter_RecyclerView_ConsultingHistory adapter;

    private int pageSize = 10;//每页的大小，一次请求多少条数据
    /**
     * Starts at 0 so that the first request, which increments it, asks for page 1.
     */
    private int currentPage = 0;//当前页面，从0开始

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consulting_history);

        try
        {
            ButterKnife.bind(this);

            initHeaderView();

            //获取数据开始
            sendRequest_getConsultingHistory(true,-1);
        }
        catch (Exception ex)
        {
            Logger.e(ex,"onCreate_failed.");

            finish();
        }
    }

    private void initHeaderView()
    {
        headerView.setTitle(R.string.consultingHistory);

        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                if (isConnecting() || CommonMethod.isFastDoubleClick())
                    return;

                finish();
            }
        });
    }

    //forWhat：0为下拉刷新，1为上拉加载，-1为首次加载
    private void sendRequest_getConsultingHistory(final boolean isFirstTime, final int forWhat)
    {
        // Without network nothing is sent, but the pending gesture animation is still stopped.
        // currentPage is not touched.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);

            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_consultingHistory_snackBarSpace);
            return;
        }

        setConnecting(true);

        showProgressBar(getResources().getString(R.string.gettingInfo));

        //获取当前最新一页的数据，将页码初始化
        if (forWhat == 0)
            currentPage = 1;
        else
            currentPage++;

        // Page trace: the first load (-1) turns 0 into 1, load-more (1) turns 1 into 2, and
        // refresh (0) resets to 1 from any page.
        Call<Response_GetMyConsulting> call_getConsulting = getRequestService().getMyConsultingHistory(getApplicationMine().currentUser.getId(), currentPage, pageSize);
        call_getConsulting.enqueue(new retrofit2.Callback<Response_GetMyConsulting>()
        {
            @Override
            public void onResponse(Call<Response_GetMyConsulting> call, Response<Response_GetMyConsulting> response)
            {
                hideProgressBar();
                setConnecting(false);

                dealWith_getConsultingBack(response, isFirstTime, forWhat);
            }

            @Override
            public void onFailure(Call<Response_GetMyConsulting> call, Throwable t)
            {
                hideProgressBar();
                setConnecting(false);

                // Undoes the increment for first loads and load-mores so that a retry asks for the
                // same page. A refresh stays at page 1.
                if (forWhat != 0)
                    currentPage--;

                loadDataComplete(forWhat);

                CommonMethod.showSnackBar_noServiceWork(Activity_ConsultingHistory.this,
                        R.id.coordinatorLayout_consultingHistory_snackBarSpace, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                sendRequest_getConsultingHistory(isFirstTime,forWhat);
                            }
                        });
            }
        });
    }

    private void dealWith_getConsultingBack(Response<Response_GetMyConsulting> response,final boolean isFirstTime, final int forWhat)
    {
        if (response.isSuccessful()) {
            if((response.body() != null) && response.body().isSuccess()){
                if (list_evaluationsHistory == null)
                    list_evaluationsHistory = new ArrayList<>();

                //更新数据的时候，清空数据
                if(forWhat == 0)
                    list_evaluationsHistory.clear();

                // After a refresh the list was just cleared, so it now holds only page 1.
                list_evaluationsHistory.addAll(response.body().getData());

                // Tests the whole accumulated list rather than this page alone, so an empty
                // load-more page leaves the existing rows visible.
                if(CheckEmptyUtils.isEmpty(list_evaluationsHistory)){
                    //没有数据
                    imageView_noData.setVisibility(View.VISIBLE);
                    recyclerView_history.setVisibility(View.GONE);

                    // This early return skips initRecyclerView, so after an empty first load the
                    // adapter stays null and no pull listeners are set. It also bypasses the
                    // trailing call, so it stops the animation here.
                    loadDataComplete(forWhat);
                    return;
                }
                else{
                    //有数据
                    imageView_noData.setVisibility(View.GONE);
                    recyclerView_history.setVisibility(View.VISIBLE);
                }

                // Only the first load builds the adapter; later pages are shown through
                // notifyDataSetChanged in loadDataComplete.
                if (isFirstTime)
                    initRecyclerView();
            }
            else{
                // A 2xx reply whose body is null or unsuccessful rolls back the page like a
                // failure and shows a get-info message with no retry.
                if (forWhat != 0)
                    currentPage--;

                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_consultingHistory_snackBarSpace);
            }
        }
        else{
            if (forWhat != 0)
                currentPage--;

            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_consultingHistory_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getConsultingHistory(isFirstTime,forWhat);
                        }
                    });
        }

        // Both failure branches and a success with data reach this line, so the refresh or
        // load-more indicator stops.
        loadDataComplete(forWhat);
    }

    private void initRecyclerView()
    {
        recyclerView_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView_history.setItemAnimator(new DefaultItemAnimator());

        adapter = new Adapter_RecyclerView_ConsultingHistory(this,list_evaluationsHistory);
        recyclerView_history.setAdapter(adapter);

        recyclerView_history.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_history.setRefreshProgressStyle(25);
        recyclerView_history.setLaodingMoreProgressStyle(25);

        // Pull-down passes 0 and pull-up passes 1, both with isFirstTime false so the adapter is
        // not rebuilt.
        recyclerView_history.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                sendRequest_getConsultingHistory(false,0);
            }

            @Override
            public void onLoadMore()
            {
                sendRequest_getConsultingHistory(false,1);
            }
        });
    }

    private void loadDataComplete(int forWhat)
    {
        // For -1, the first load, this only refreshes the adapter because no gesture animation is
        // running.
        if (adapter != null) adapter.notifyDataSetChanged();
        if(forWhat == 0){
            //下拉刷新
            recyclerView_history.refreshComplete();
        }
        else if(forWhat == 1){
            //上拉加载
            recyclerView_history.loadMoreComplete();
        }
    }
}
