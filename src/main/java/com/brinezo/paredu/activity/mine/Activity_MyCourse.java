/*
 * Shows the current user's courses as a paged, pull-to-refresh list of 10 per page, and shows a
 * placeholder image when there are none. sendRequest_getCourseInfo moves currentPage and sends the
 * request. dealWith_getCourseBack merges the returned page into list_course and builds the adapter
 * on the first non-empty load, and loadDataComplete notifies the adapter and stops the refresh or
 * load-more indicator. Tapping a row opens Activity_Course_Play with that course, and the header's
 * operation text opens the learning history.
 */
package com.brinezo.paredu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_MyCourse;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.json.Response_GetMyCourse;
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

public class Activity_MyCourse extends Activity_Base {
    
    @Bind(R.id.headerView_myCourse)
    HeaderView headerView;
    @Bind(R.id.recyclerView_myCourse_courseList)
    XRecyclerView recyclerView_course;
    @Bind(R.id.imageView_myCourse_noData)
    ImageView imageView_nodata;
    
    /**
     * The adapter shares this list once it is built, so a refresh's clear and a load-more's append
     * both show after notifyDataSetChanged.
     */
    List<CourseInfo> list_course;
    Adapter_RecyclerView_MyCourse adapter;

    private int pageSize = 10;
    /**
     * Starts at 0 so that the first load's increment asks for page 1; it tracks the last page
     * requested rather than the pages received.
     */
    private int currentPage = 0;


    @SuppressWarnings("UnusedAssignment")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isFirstTime true lets the first non-empty response build the list, and forWhat -1 leaves
        // no indicator to stop.
        final boolean isFirstTime = true;
        final int forWhat = -1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        try {
            ButterKnife.bind(this);
            initHeaderView();
            sendRequest_getCourseInfo(isFirstTime, forWhat);
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }
    
    private void initHeaderView() {
        headerView.setTitle(R.string.myCourse);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back and the history link do nothing while a request is in flight or on a rapid
                // repeat click.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) finish();
            }
        });
        headerView.setOnOperationTextClickListener(R.string.learningHistory, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    IntentUtil.startActivity(Activity_MyCourse.this, Activity_LearningHistory.class);
            }
        });
    }
    
    /**
     * 发送获取课程信息请求
     *
     * @param isFirstTime 是否是第一次请求
     * @param forWhat     为什么请求数据：-1：第一次加载数据，0：刷新数据，1：加载更多数据
     */
    private void sendRequest_getCourseInfo(final boolean isFirstTime, final int forWhat) {
        // Offline, currentPage is left untouched and no request is sent; loadDataComplete only
        // stops any running indicator.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(Activity_MyCourse.this, R.id.coordinatorLayout_myCourse_snackBarSpace);
        } else {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));

            // A refresh resets to page 1. The first load and load-more increment, giving for
            // example 1, 2, 3 across two load-mores. The counter moves before sending and is
            // stepped back when the request fails, so a retry asks for the same page.
            if( forWhat == 0)
                currentPage = 1;
            else
                ++currentPage ;

            // Sends the page computed just above, with pageSize 10.
            Call<Response_GetMyCourse> call_getCourse = getRequestService().getMyCourse(getApplicationMine().currentUser.getId(),currentPage,pageSize);
            call_getCourse.enqueue(new Callback<Response_GetMyCourse>() {
                @Override
                public void onResponse(Call<Response_GetMyCourse> call, Response<Response_GetMyCourse> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_getCourseBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_GetMyCourse> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    if (forWhat != 0) --currentPage;
                    loadDataComplete(forWhat);
                    CommonMethod.showSnackBar_noServiceWork(Activity_MyCourse.this, R.id.coordinatorLayout_myCourse_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getCourseInfo(isFirstTime, forWhat);
                        }
                    });
                }
            });
        }
    }
    
    /**
     * 处理获取信息的返回消息
     *
     * @param response    返回消息实体
     * @param isFirstTime 是否是第一次请求
     * @param forWhat     为什么请求数据：-1：第一次加载数据，0：刷新数据，1：加载更多数据
     */
    private void dealWith_getCourseBack(Response<Response_GetMyCourse> response, final boolean isFirstTime, final int forWhat) {
        if (response.isSuccessful()) {
            if(response.body() != null && response.body().isSuccess()) {
                //在执行清除操作前先判空
                if (list_course == null) list_course = new ArrayList<>();
                // A refresh replaces the list and a load-more appends to it. Example: page 1 gave
                // 10 rows, a load-more returns 4 from page 2, and the list then holds 14 rows.
                if ( forWhat == 0) list_course.clear();
                list_course.addAll(response.body().getData());
                // Unlike the consulting screen, an empty result builds no adapter here, so adapter
                // stays null and loadDataComplete only stops the indicator.
                if (CheckEmptyUtils.isEmpty(list_course)) {
                    imageView_nodata.setVisibility(View.VISIBLE);
                    recyclerView_course.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    imageView_nodata.setVisibility(View.GONE);
                    recyclerView_course.setVisibility(View.VISIBLE);
                }
                // The first non-empty load attaches the adapter and returns without calling
                // loadDataComplete, because the new adapter already sees the list.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }
            } else {
                // A body that is missing or reports failure also steps the page back, though its
                // message offers no retry.
                if (forWhat != 0) --currentPage;
                CommonMethod.showSnackBar_getInfoFailed(Activity_MyCourse.this, R.id.coordinatorLayout_myCourse_snackBarSpace);
            }
        } else {
            // An HTTP error rolls back the page the same way, and its snackbar retry asks for that
            // page again.
            if (forWhat != 0) --currentPage;
            CommonMethod.showSnackBar_noServiceWork(Activity_MyCourse.this, R.id.coordinatorLayout_myCourse_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getCourseInfo(isFirstTime, forWhat);
                }
            });
        }
        // Reached after a later successful load or after either error branch.
        loadDataComplete(forWhat);
    }
    
    private void initRecyclerView() {
        recyclerView_course.setLayoutManager(new LinearLayoutManager(Activity_MyCourse.this, LinearLayoutManager.VERTICAL, false));
        recyclerView_course.setItemAnimator(new DefaultItemAnimator());
        
        final boolean isFirstTime = false;
        adapter = new Adapter_RecyclerView_MyCourse(Activity_MyCourse.this, list_course);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Opening a course is skipped while a request is running or on a quick double tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    IntentUtil.startActivityWithOperation(Activity_MyCourse.this, Activity_Course_Play.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            // Activity_Course_Play receives the course, serialized to JSON, under
                            // the key course.
                            intent.putExtra("course", new Gson().toJson(list_course.get(position), CourseInfo.class));
                        }
                    });
                }

            }
        });
        recyclerView_course.setAdapter(adapter);
        recyclerView_course.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_course.setRefreshProgressStyle(25);
        recyclerView_course.setLaodingMoreProgressStyle(25);
        // Both gestures pass isFirstTime false so they update the existing adapter; load-more is
        // left enabled here, unlike the consulting list.
        recyclerView_course.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest_getCourseInfo(isFirstTime, 0);
            }
            
            @Override
            public void onLoadMore() {
                sendRequest_getCourseInfo(isFirstTime, 1);
            }
        });
    }

    /**
     * 加载数据完成执行收尾工作
     *
     * @param forWhat 为什么请求数据：-1：第一次加载数据，0：刷新数据，1：加载更多数据
     */
    private void loadDataComplete(int forWhat) {
        if (adapter != null) adapter.notifyDataSetChanged();
        // Stops only the indicator that matches forWhat; -1 stops neither.
        if (forWhat == 0) recyclerView_course.refreshComplete ();
        else if (forWhat == 1) recyclerView_course.loadMoreComplete ();
    }
}
