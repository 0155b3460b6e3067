/*
 * Shows the user's points total, passed in by the caller, above a paged history of point records.
 * sendRequest_getScoreHistory fetches a page and dealWith_getHistoryBack merges it into
 * list_history. loadDataComplete then clears the refresh state and hands the same page to the
 * adapter, which is built on a copy of the list. forWhat is 0 for swipe refresh, 1 for load-more
 * triggered by scrolling, and -1 for the first load. isRefreshing and isLoadingMore keep refresh
 * and load-more from running at the same time.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_PointHistory;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.ScoreHistory;
import com.brinezo.paredu.bean.json.Response_GetScoreHistory;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_MyScore extends Activity_Base
{
    @Bind(R.id.headerView_myPoint)
    HeaderView headerView;
    @Bind(R.id.swipeRefreshLayout_myPoint_refresh)
    SwipeRefreshLayout layout_refresh;
    @Bind(R.id.recyclerView_myPoint_recordList)
    RecyclerView recyclerView_history;
    @Bind(R.id.imageView_myPoint_noData)
    ImageView imageView_nodata;
    @Bind(R.id.textView_myPoint_allPointNum)
    TextView textView_pointNum;

    /**
     * Every received page is appended here, and a refresh clears it first. This list decides the
     * empty-image check, while the adapter's copy is what the list shows.
     */
    private List<ScoreHistory> list_history;
    private Adapter_RecyclerView_PointHistory adapter;
    /**
     * currentPage counts the same way as on the notice screen: 0 before the first successful
     * answer, 1 after it.
     */
    private int pageSize = 10, currentPage = 0, scoreCount;
    private LinearLayoutManager layoutManager;
    /**
     * Guards that keep refresh and load-more from overlapping; loadDataComplete clears each one
     * for its forWhat.
     */
    private boolean isRefreshing, isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_point);

        try
        {
            ButterKnife.bind(this);

            initHeaderView();

            // The total comes from the launching intent, or 0 when absent. It is shown as it is,
            // and the history request never changes it.
            scoreCount = getIntent().getIntExtra("scoreCount", 0);
            textView_pointNum.setText("" + scoreCount);
            // -1 marks the first load, which builds the list and its listeners on success.
            sendRequest_getScoreHistory(true, -1);
        }
        catch (Exception ex)
        {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    private void initHeaderView()
    {
        headerView.setTitle(R.string.myPoint);
        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                {
                    finish();
                }
            }
        });
    }

    private void sendRequest_getScoreHistory(final boolean isFirstTime, final int forWhat)
    {
        if (!NetworkUtils.isConnected(this))  //如果没有网络
        {
            // Without a network, the open refresh or load-more state is cleared so its guard does
            // not stay set.
            loadDataComplete(forWhat, null);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myPoint);
        }
        else
        {
            // The page is computed here, but currentPage only moves on success. For example,
            // currentPage 2 gives page 3 for load-more. A refresh always asks for 1, and the first
            // load asks for 0 + 1 = 1.
            final int page = forWhat == 0 ? 1 : currentPage + 1;

            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            Call<Response_GetScoreHistory> call_getHistory = getRequestService().getScoreHistory(
                    getApplicationMine().currentUser.getId(), pageSize, page);
            call_getHistory.enqueue(new Callback<Response_GetScoreHistory>()
            {
                @Override
                public void onResponse(Call<Response_GetScoreHistory> call, Response<Response_GetScoreHistory> response)
                {
                    hideProgressBar();
                    setConnecting(false);
                    // Only a successful answer commits the page, so a failure retries the same
                    // page number.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess())
                        currentPage = page;
                    dealWith_getHistoryBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_GetScoreHistory> call, Throwable t)
                {
                    // A failure clears the refresh or load-more state before offering a retry with
                    // the same arguments.
                    loadDataComplete(forWhat, null);
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(
                            Activity_MyScore.this, R.id.coordinatorLayout_myPoint,
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    sendRequest_getScoreHistory(isFirstTime, forWhat);
                                }
                            });
                }
            });
        }
    }

    /**
     * Merges a page into list_history and switches between the empty image and the swipe layout.
     * On the first answer with data it sets up swipe refresh and the list, then returns. Later
     * answers fall through to loadDataComplete, which gives the same page to the adapter. Failures
     * show a snackbar, and the HTTP-error one offers a retry.
     */
    private void dealWith_getHistoryBack(Response<Response_GetScoreHistory> response, boolean isFirstTime, final int forWhat)
    {
        if (response.isSuccessful())
        {
            if (response.body() != null && response.body().isSuccess())
            {
                if (list_history == null)
                    list_history = new ArrayList<>();

                if (forWhat == 0)
                    list_history.clear();

                list_history.addAll(response.body().getData());
                // When the total is empty, the no-data image replaces the swipe layout, which also
                // removes pull-to-refresh. The matching refresh state is still cleared.
                if (CheckEmptyUtils.isEmpty(list_history))
                {
                    imageView_nodata.setVisibility(View.VISIBLE);
                    layout_refresh.setVisibility(View.GONE);
                    loadDataComplete(forWhat, response.body().getData());
                    return;
                }
                else
                {
                    imageView_nodata.setVisibility(View.GONE);
                    layout_refresh.setVisibility(View.VISIBLE);
                }

                if (adapter != null)
                    adapter.notifyDataSetChanged();

                // The first answer returns before loadDataComplete, since forWhat -1 has no state
                // to clear and the adapter is created from list_history directly.
                if (isFirstTime)
                {
                    initSwipeRefresh();
                    initRecyclerView(list_history.size());
                    return;
                }
            }
            else
            {
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_myPoint);
            }
        }
        else
        {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_myPoint,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            sendRequest_getScoreHistory(isFirstTime, forWhat);
                        }
                    });
        }
        // A missing body passes null, which loadDataComplete treats like an empty page and only
        // clears the flag.
        loadDataComplete(forWhat, response.body() != null ? response.body().getData() : null);
    }

    /**
     * Clears the flag for forWhat and feeds the page to the adapter: a refresh replaces its data
     * with page 1, and a load-more appends the page. Null or empty data leaves the adapter
     * unchanged, and forWhat -1 does nothing here.
     */
    private void loadDataComplete(int forWhat, List<ScoreHistory> dataSet)
    {
        if (forWhat == 0)
        {
            isRefreshing = false;
            layout_refresh.setRefreshing(false);
            if (!CheckEmptyUtils.isEmpty(dataSet))
            {
                adapter.resetDataAndNotifyDataSetChanged(dataSet);
            }
        }
        else if (forWhat == 1)
        {
            isLoadingMore = false;
            if (!CheckEmptyUtils.isEmpty(dataSet))
            {
                adapter.addNewDataAndNotifyItemChanged(dataSet);
            }
        }
    }

    private void initRecyclerView(int dataSize)
    {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_history.setLayoutManager(layoutManager);
        recyclerView_history.setItemAnimator(new DefaultItemAnimator());
        // 适配器持有自己的列表：加载更多时 loadDataComplete 会把新一页再加给适配器
        adapter = new Adapter_RecyclerView_PointHistory(this, new ArrayList<>(list_history));
        recyclerView_history.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more starts when scrolling down reaches the last two items. With 10 items,
                // last visible position 8 or 9 triggers it. The flags block a second request until
                // loadDataComplete clears them.
                int lastVisibleItem =
                        ((LinearLayoutManager) recyclerView_history.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0)
                {
                    if (!isLoadingMore && !isRefreshing)
                    {
                        isLoadingMore = true;
                        sendRequest_getScoreHistory(false, 1);
                    }
                }
            }
        });
        recyclerView_history.setAdapter(adapter);
    }

    private void initSwipeRefresh()
    {
        layout_refresh.setColorSchemeResources(R.color.colorPrimary);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull during load-more or during another refresh is dropped, and its spinner is
                // stopped at once.
                if (!isLoadingMore && !isRefreshing)
                {
                    isRefreshing = true;
                    sendRequest_getScoreHistory(false, 0);
                }
                else
                {
                    layout_refresh.setRefreshing(false);
                }
            }
        });
    }
}
