/*
 * Shows paged course search results filtered by the intent extras typeCode, typeCode2 and
 * searchContent. sendRequest_doSearch sends one selectCourse request, guarded by connectivity and
 * the isConnecting flag, and dealWith_searchBack merges the returned page into list_course. On the
 * first result it builds the RecyclerView; on later results it notifies the adapter. forWhat 0
 * restarts at page 1 and replaces the list, which covers the first load and pull-to-refresh, while
 * forWhat 1 appends the next page. lineNumber remembers the tapped row, so a favourite event
 * delivered by EventBus can update that row's collected flag.
 */
package com.brinezo.paredu.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.adapter.Adapter_Course_Index_Item_one;
import com.brinezo.paredu.adapter.DividerItemDecoration;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.event.AnyEventCourseFav;
import com.brinezo.paredu.bean.json.Response_GetMyCourse;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Course_Search_Result extends Activity_Base {
    /**
     * Filters read from the intent extras; any of them may be null and is passed to the request as
     * it is.
     */
    private String typeCode, typeCode2, searchContent;
    private List<CourseInfo> list_course;
    private Adapter_Course_Index_Item_one adapter;
    /**
     * Ten courses per page. currentPage stays 0 until the first successful response sets it to 1.
     */
    private int pageSize = 10;
    private int currentPage = 0;

    @Bind(R.id.headerView_courseSearch_result)
    HeaderView headerView;

    @Bind(R.id.recyclerView_courseSearch_result_context)
    RecyclerView recyclerView_course;
    @Bind(R.id.imageView_result_noData)
    ImageView imageView_result_noData;
    @Bind(R.id.swipeRefreshLayout_course_search_refresh)
    SwipeRefreshLayout swipeRefreshLayout_course_search_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search_result);
        try {
            ButterKnife.bind(this);
            // Registration lets onEventMainThread(AnyEventCourseFav) keep the list's favourite marks;
            // onDestroy unregisters.
            EventBus.getDefault().register(this);

            // If all three extras are empty, finish() is requested but onCreate keeps going, so
            // the first search is still sent.
            initIntentValue();
            initHeaderView();
            // isFirstTime true with forWhat 0 fetches page 1, and the RecyclerView is built when
            // that response arrives.
            sendRequest_doSearch(true, 0);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.searchResult);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight or when
                // CommonMethod.isFastDoubleClick reports a repeated tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    finish();
                }
            }
        });
    }

    private void initIntentValue() {
        this.typeCode = getIntent().getStringExtra("typeCode");
        this.typeCode2 = getIntent().getStringExtra("typeCode2");
        this.searchContent = getIntent().getStringExtra("searchContent");
        // The screen closes only when all three extras are empty; any one non-empty filter is
        // enough to search.
        if (CheckEmptyUtils.isEmpty(typeCode2) && CheckEmptyUtils.isEmpty(typeCode) && CheckEmptyUtils.isEmpty(searchContent)) {
            finish();
        }
    }


    private void sendRequest_doSearch(final boolean isFirstTime, final int forWhat) {
        // When offline, no request is made and currentPage stays the same; the refresh spinner
        // stops (for forWhat 0) and a snackbar appears.
        if (!NetworkUtils.isConnected(this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this,
                    R.id.coordinatorLayout_courseSearch_result_snackBarSpace);
        } else if (isConnecting()) {
            loadDataComplete(forWhat);
            return;
        } else {
            final int page;
            // Example: after two successful pages currentPage is 2, so load-more asks for page 3,
            // while refresh asks for page 1 and, if it succeeds, sets currentPage back to 1.
            if (forWhat == 0) {
                page = 1;
            } else {
                page = currentPage + 1;
            }
            // The flag is set before enqueue, so a refresh and a load-more fired together cannot
            // both send; the second one hits the isConnecting branch until a callback clears the
            // flag.
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.searching));
            // Sends the logged-in user's id, or an empty string when nobody is logged in, together
            // with the filters, a null fourth argument, the page and pageSize.
            Call<Response_GetMyCourse> call_getCourse =
                    getRequestService()
                            .selectCourse(getApplicationMine().currentUser == null ? "" : getApplicationMine().currentUser.getId(),
                                    typeCode2, typeCode, null, searchContent, page, pageSize);
            call_getCourse.enqueue(new Callback<Response_GetMyCourse>() {
                @Override
                public void onResponse(Call<Response_GetMyCourse> call, Response<Response_GetMyCourse> response) {
                    hideProgressBar();
                    setConnecting(false);
                    // currentPage advances only when the HTTP call succeeded and the body reports
                    // success, so a failed load-more asks for the same page again.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        currentPage = page;
                    }
                    // Every response, including HTTP errors and unsuccessful bodies, goes to
                    // dealWith_searchBack, which shows the error snackbars and stops the refresh
                    // spinner.
                    dealWith_searchBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_GetMyCourse> call, Throwable t) {
                    loadDataComplete(forWhat);
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Course_Search_Result.this,
                            R.id.coordinatorLayout_courseSearch_result_snackBarSpace,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry repeats the call with the same isFirstTime and
                                    // forWhat, so the page is worked out again from the current
                                    // currentPage.
                                    sendRequest_doSearch(isFirstTime, forWhat);
                                }
                            });
                }
            });
        }

    }

    private void dealWith_searchBack(Response<Response_GetMyCourse> response, final boolean isFirstTime, final int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                // The list is created on the first successful body and then kept for the adapter.
                if (list_course == null) {
                    list_course = new ArrayList<>();
                }
                // Example: a refresh after 25 rows have loaded clears them and then adds page 1's
                // rows, at most 10, while forWhat 1 appends to the 25.
                if (forWhat == 0) {
                    list_course.clear();
                }
                list_course.addAll(response.body().getData());
                // The first result builds the adapter around the list.
                if (isFirstTime) {
                    initRecyclerView();
                } else {
                    // An empty page tells the adapter there is nothing more to load; a non-empty
                    // one lets it ask again. Refresh also takes this branch, since it passes
                    // isFirstTime false.
                    if (response.body().getData().size() == 0) {
                        adapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }
                }
                // When the merged list is empty, the no-data image replaces the list and the
                // method returns early, after stopping the spinner itself so that loadDataComplete
                // is not called twice.
                if (CheckEmptyUtils.isEmpty(list_course)) {
                    imageView_result_noData.setVisibility(View.VISIBLE);
                    recyclerView_course.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    imageView_result_noData.setVisibility(View.GONE);
                    recyclerView_course.setVisibility(View.VISIBLE);
                }
            } else {
                CommonMethod.showSnackBar_getInfoFailed(this,
                        R.id.coordinatorLayout_courseSearch_result_snackBarSpace);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this,
                    R.id.coordinatorLayout_courseSearch_result_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_doSearch(isFirstTime, forWhat);
                        }
                    });
        }
        // Reached after a non-empty result and after both error branches.
        loadDataComplete(forWhat);

    }

    /**
     * Only forWhat 0 uses the swipe spinner; load-more progress is shown by the adapter instead.
     */
    private void loadDataComplete(int forWhat) {
        if (forWhat ==0){
            swipeRefreshLayout_course_search_refresh.setRefreshing(false);
        }
    }

    private void initRecyclerView() {
        recyclerView_course.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView_course.setItemAnimator(new DefaultItemAnimator());
        recyclerView_course.addItemDecoration(new DividerItemDecoration(this, 1));

        adapter = new Adapter_Course_Index_Item_one(Activity_Course_Search_Result.this, list_course);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int i) {
                if (getApplicationMine().currentUser == null) {
                    showSnackBar_notLogin();
                } else {
                    // The tapped position is stored before the play screen opens;
                    // onEventMainThread later uses it to find the row whose favourite state
                    // changed.
                    lineNumber = i;
                    IntentUtil.startActivityWithOperation(Activity_Course_Search_Result.this, Activity_Course_Play.class, new IntentUtil.IntentOperation() {
                        @Override
                        public void operate(Intent intent) {
                            CourseInfo courseInfo = list_course.get(lineNumber);
                            // The course goes to the play screen as a Gson JSON string under the
                            // "course" extra.
                            intent.putExtra("course", new Gson().toJson(courseInfo, CourseInfo.class));
                        }
                    });
                }
            }
        });
        recyclerView_course.setAdapter(adapter);

        // Load-more is enabled with the same page size used in requests, and the listener below
        // supplies the next page.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // forWhat 1 asks for page currentPage + 1 and appends it.
                sendRequest_doSearch(false, 1);
            }
        });

        // The refresh listener is set only here, so pull-to-refresh does nothing until the first
        // successful result has built the list.
        swipeRefreshLayout_course_search_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 and replaces the list; isFirstTime false keeps the
                // existing adapter.
                sendRequest_doSearch(false, 0);
            }
        });
    }

    // 点击用户收藏课程时记录当前的位置。
    int lineNumber = -1;

    public void showSnackBar_notLogin() {
        CommonMethod.showSnackBar(this,
                R.id.coordinatorLayout_courseSearch_result_snackBarSpace,
                R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(Activity_Course_Search_Result.this, Activity_Login.class);
                    }
                });
    }

    /**
     * 根据是否收藏事件设置课程是否收藏
     */
    public void onEventMainThread(AnyEventCourseFav event) {
        // -1 means no row has been tapped yet, so the event is ignored. Example: if row 4 was
        // tapped and the event says collected, row 4's isCollected becomes "1".
        if (lineNumber != -1) {
            CourseInfo courseInfo = list_course.get(lineNumber);
            // The course is removed and put back at the same index, so the list order stays the
            // same and the adapter is told to redraw.
            list_course.remove(lineNumber);
            courseInfo.setIsCollected(event.isCollected() ? "1" : "0");
            list_course.add(lineNumber, courseInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no further favourite events reach this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
