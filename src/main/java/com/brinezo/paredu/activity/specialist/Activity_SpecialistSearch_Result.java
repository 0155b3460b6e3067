/*
 * Shows specialists matching a text query or tag passed in the intent, requesting the server's
 * list ten at a time. onCreate binds views, sets the header's back action, reads the extras and
 * sends the first request; later requests come from the list's pull-to-refresh and load-more
 * callbacks. currentPage advances before each request and is rolled back when the call fails or
 * the server reports no success. list_result accumulates pages and is cleared only on refresh. The
 * adapter and list listeners are built when the initial request, or its retry, returns a non-empty
 * list.
 */
package com.brinezo.paredu.activity.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_Specialist;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.SpecialistInfo;
import com.brinezo.paredu.bean.json.Response_Specialist_List;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_SpecialistSearch_Result extends Activity_Base {

    /**
     * Sent as the page size on every request.
     */
    private int                     pageSize = 10;
    /**
     * Starts at 0, and the first request increments it to 1, so page numbers sent to the server
     * start at 1.
     */
    private int                     currentPage = 0;
    /**
     * Grows by one page per successful load and is handed to the adapter, which
     * notifyDataSetChanged then redraws from after in-place changes.
     */
    private List<SpecialistInfo>    list_result;
    /**
     * Either extra may be null: the search screen sets only one of them, and both are passed to
     * the request as they are.
     */
    private String                  searchTag;
    private String                  searchContent;
    private Adapter_RecyclerView_Specialist adapter;

    @Bind(R.id.headerView_specialistSearch_result) HeaderView       headerView;
    @Bind(R.id.recyclerView_specialistSearch_result_resultList)XRecyclerView recyclerView_result;
    @Bind(R.id.imageView_specialistSearch_result_noData)ImageView   imageView_noData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specliast_search_result);
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
            // isFirstTime true with forWhat -1 marks the initial load. It moves currentPage from 0
            // to 1 and, on a non-empty success, builds the list.
            sendRequest_doSearch(true, -1);
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.searchResult);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a search is pending and when
                // CommonMethod.isFastDoubleClick returns true.
                if (!isConnecting()) {
                    if (!CommonMethod.isFastDoubleClick()) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initIntentValue() {
        // Keys match the extras put by the search screen: "searchTag" from a hot keyword and
        // "searchContent" from typed text.
        searchTag = getIntent().getStringExtra("searchTag");
        searchContent = getIntent().getStringExtra("searchContent");
        if (CheckEmptyUtils.isEmpty(searchContent)
                && CheckEmptyUtils.isEmpty(searchTag)) {
            finish();
        }
    }

    /**
     * 搜索
     * @param isFirstTime true，第一次进来
     * @param forWhat -1，第一次进来
     *                0，下拉刷新
     *                1，上拉加载更多
     */
    private void sendRequest_doSearch(final boolean isFirstTime, final int forWhat) {
        // When offline, no request is sent and currentPage is untouched, but loadDataComplete
        // still ends any refresh or load-more indicator for this request kind.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this,
                    R.id.coordinatorLayout_specialistSearch_Result_snackBarSpace);
            loadDataComplete(forWhat);
        } else {
            // While another request is pending, this call returns without sending anything.
            if (!isConnecting()) {
                // Saved for rollback. For example, after pages 1 and 2, a load more sets
                // currentPage to 3; if that call fails it returns to 2, so the next load more asks
                // for 3 again. A refresh sets 1, and a failed refresh restores the earlier value.
                final int previousPage = currentPage;
                if (forWhat == 0) {
                    currentPage = 1;
                } else {
                    currentPage ++;
                }
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.searching));
                Call<Response_Specialist_List> call_search =
                        getRequestService().getSpecialists_list(searchTag, searchContent, currentPage, pageSize);
                call_search.enqueue(new retrofit2.Callback<Response_Specialist_List>() {
                    @Override
                    public void onResponse(Call<Response_Specialist_List> call, Response<Response_Specialist_List> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // Any outcome other than a 2xx status with a body whose isSuccess is true
                        // restores the page. These are the same cases dealWith_searchBack reports
                        // as failures.
                        if (!response.isSuccessful() || response.body() == null
                                || !response.body().isSuccess()) {
                            currentPage = previousPage;
                        }
                        dealWith_searchBack(response, isFirstTime, forWhat);
                    }

                    @Override
                    public void onFailure(Call<Response_Specialist_List> call, Throwable t) {
                        // On a transport failure, the page is rolled back and the list indicator
                        // ended. The retry repeats the same isFirstTime and forWhat, so a retried
                        // initial load can still build the list.
                        currentPage = previousPage;
                        loadDataComplete(forWhat);
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_SpecialistSearch_Result.this,
                                R.id.coordinatorLayout_specialistSearch_Result_snackBarSpace,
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
    }

    /**
     * 搜索返回数据操作
     * @param response
     * @param forWhat -1，第一次进来
     *                0，下拉刷新
     *                1，上拉加载更多
     */
    private void dealWith_searchBack(Response<Response_Specialist_List> response, final boolean isFirstTime, final int forWhat) {
        // A refresh (0) replaces the list, and other kinds append to it. For example, a load more
        // returning 10 items after an initial 10 leaves 20 in list_result.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                if (list_result == null) {
                    list_result = new ArrayList<>();
                }
                if (forWhat == 0) {
                    list_result.clear();
                }
                list_result.addAll(response.body().getData());
                // The check applies to the accumulated list, not the page. A load more that
                // returns no rows keeps existing items visible; only an empty total shows the
                // no-data image.
                if (CheckEmptyUtils.isEmpty(list_result)) {
                    imageView_noData.setVisibility(View.VISIBLE);
                    recyclerView_result.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                }
                imageView_noData.setVisibility(View.GONE);
                recyclerView_result.setVisibility(View.VISIBLE);
                // The initial load builds the adapter and returns. Skipping loadDataComplete
                // changes nothing here, because -1 matches neither of its branches.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }
                // Refreshes and later pages reuse the adapter built on the first load, which
                // shares list_result.
                adapter.notifyDataSetChanged();
            } else {
                CommonMethod.showSnackBar_getInfoFailed(this,
                        R.id.coordinatorLayout_specialistSearch_Result_snackBarSpace);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this,
                    R.id.coordinatorLayout_specialistSearch_Result_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_doSearch(isFirstTime, forWhat);
                        }
                    });
        }
        // Reached after an in-place update and after both error branches, so the indicator ends
        // whenever the handler does not return early.
        loadDataComplete(forWhat);
    }

    /**
     * 加载更新数据完成后的处理
     * @param forWhat -1，第一次进来
     *                0，下拉刷新
     *                1，上拉加载更多
     */
    private void loadDataComplete(int forWhat) {
        // -1 (initial load) ends no indicator, 0 ends pull-to-refresh and 1 ends load-more.
        if (forWhat == 0) {
            recyclerView_result.refreshComplete();
        } else if (forWhat == 1) {
            recyclerView_result.loadMoreComplete();
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Two-column vertical grid.
        recyclerView_result.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
        recyclerView_result.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_RecyclerView_Specialist(this, list_result);
        // The click reads list_result when the tap happens, so after a refresh the position maps
        // to the current contents. The detail screen receives that specialist's user id as
        // "expertId".
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!isConnecting()) {
                    if (!CommonMethod.isFastDoubleClick()) {
                        IntentUtil.startActivityWithOperation(Activity_SpecialistSearch_Result.this,
                                Activity_SpecialistDetail.class,
                                new IntentUtil.IntentOperation() {
                                    @Override
                                    public void operate(Intent intent) {
                                        intent.putExtra("expertId", list_result.get(position).getUserId());
                                    }
                                });
                    }
                }
            }
        });
        recyclerView_result.setAdapter(adapter);
        recyclerView_result.setRefreshProgressStyle(0);
        recyclerView_result.setLaodingMoreProgressStyle(0);
        recyclerView_result.setArrowImageView(R.drawable.arrow_drop);
        // Pull-to-refresh requests with forWhat 0 and load-more with 1. Both pass isFirstTime
        // false, so the existing adapter is reused.
        recyclerView_result.setLoadingListener(new XRecyclerView.LoadingListener() {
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
