/*
 * Shows the current user's blogs as a paged list that supports pull-to-refresh and load-more.
 * `onCreate` binds the views and sends the first request. `sendRequest_doSearch` picks the page
 * and enqueues the call, and `dealWith_searchBack` merges the returned page into `list_blog` and
 * switches between the empty-state image and the list. On the first successful load it builds the
 * `RecyclerView`, whose loading listener calls `sendRequest_doSearch` again. `forWhat` 0 restarts
 * at page 1 and replaces the list, `forWhat` 1 appends the next page, and the base class's
 * connecting flag keeps a second request from starting while one is still out.
 */
package com.brinezo.paredu.activity.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_WebView;
import com.brinezo.paredu.adapter.Adapter_Blog;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.Blog;
import com.brinezo.paredu.bean.json.Response_Blog;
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

/**
 * 博客列表
 */
public class Activity_Blog extends Activity_Base {

    @Bind(R.id.headerView_information_result)
    HeaderView headerView;

    @Bind(R.id.recyclerView_information_context)
    XRecyclerView recyclerView_course;

    @Bind(R.id.imageView_list_no_data)
    ImageView imageView_list_no_data;

    private Adapter_Blog adapter;

    /**
     * Ten items per request; `currentPage` stays 0 until the first request sets it to 1.
     */
    private int pageSize = 10;
    private int currentPage = 0;

    private List<Blog> list_blog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information);

        try {
            ButterKnife.bind(this);

            initHeaderView();

            // `isFirstTime` true makes the first successful response build the recycler view;
            // `forWhat` 0 starts from page 1.
            sendRequest_doSearch(true, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while binding views, setting up the header or sending the first
            // request closes the screen.
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle("博客");
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight or on a quick second tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
    }

    private void sendRequest_doSearch(final boolean isFirstTime, final int forWhat) {

        //是否有网络连接
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_information_snackBarSpace);
        } else  if (!isConnecting()) {
            // A refresh always asks for page 1; a load-more advances from the last page, e.g. page
            // 2 becomes page 3.
            if (forWhat == 0)
                currentPage = 1;
            else
                currentPage ++;
            // Set before the call is enqueued so later triggers are dropped until a callback
            // clears it again.
            setConnecting(true);

            showProgressBar(getResources().getString(R.string.searching));

            // Needs a logged-in user: the current user's id is sent along with the page number and
            // page size.
            Call<Response_Blog> call_getCourse = getRequestService().selectBlogById(getApplicationMine().currentUser.getId(), currentPage, pageSize);
            call_getCourse.enqueue(new Callback<Response_Blog>() {
                @Override
                public void onResponse(Call<Response_Blog> call, Response<Response_Blog> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_searchBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_Blog> call, Throwable t) {
                    // Ends the pending refresh or load-more indicator before the snackbar appears.
                    loadDataComplete(forWhat);

                    hideProgressBar();
                    setConnecting(false);
                    // Only a load-more moved the page forward, so only it is rolled back; e.g. a
                    // failed move from 2 to 3 returns to 2, and the retry moves to 3 again.
                    if (forWhat != 0) currentPage--;
                    CommonMethod.showSnackBar_noServiceWork(Activity_Blog.this,
                            R.id.coordinatorLayout_information_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doSearch(isFirstTime, forWhat);
                                }
                            });
                }
            });
        }
    }

    private void dealWith_searchBack(Response<Response_Blog> response, final boolean isFirstTime, final int forWhat) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {

                // The list is created on the first successful response.
                if (list_blog == null) list_blog = new ArrayList<>();
                //如果是重新刷新，则清空之前的list
                if (forWhat == 0) list_blog.clear();
                //添加新加的项
                list_blog.addAll(response.body().getData());

                // With nothing to show, the placeholder image replaces the list and the method
                // returns early. The adapter may not exist yet here, which is why
                // `loadDataComplete` checks it for null.
                if (CheckEmptyUtils.isEmpty(list_blog)) {
                    imageView_list_no_data.setVisibility(View.VISIBLE);
                    recyclerView_course.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                } else {
                    imageView_list_no_data.setVisibility(View.GONE);
                    recyclerView_course.setVisibility(View.VISIBLE);
                }

                // The first success builds the recycler view with the filled list and returns
                // without `loadDataComplete`, since no refresh or load-more is pending.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }
            } else {
                // A reply that reports failure rolls a load-more back, just like a network failure
                // does.
                if (forWhat != 0) currentPage--;
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_information_snackBarSpace);
            }
        } else {
            if (forWhat != 0) currentPage--;
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_information_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doSearch(isFirstTime, forWhat);
                }
            });
        }
        // Reached for later successful pages and for both error branches.
        loadDataComplete(forWhat);
    }

    /**
     * Redraws the adapter after `list_blog` has changed, then ends whichever `XRecyclerView`
     * indicator matches `forWhat`.
     */
    private void loadDataComplete(int forWhat) {
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (forWhat == 0)
            recyclerView_course.refreshComplete();
        else if (forWhat == 1)
            recyclerView_course.loadMoreComplete();
    }

    private void initRecyclerView() {
        recyclerView_course.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_course.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given `list_blog`, and `loadDataComplete` later calls
        // `notifyDataSetChanged` after that list is cleared or extended.
        adapter = new Adapter_Blog(this, list_blog);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A click opens the web view with a title, the blog's id and a page URL built from
                // the same id, all taken from `list_blog` at the clicked position.
                IntentUtil.startActivityWithOperation(Activity_Blog.this, Activity_WebView.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("title", "博客");
                        intent.putExtra("id", list_blog.get(position).getId());
                        intent.putExtra("url", "http://www.site.example/jsp/share/blog.jsp?id="+list_blog.get(position).getId());
                    }
                });
            }
        });
        recyclerView_course.setAdapter(adapter);
        recyclerView_course.setRefreshProgressStyle(0);
        recyclerView_course.setLaodingMoreProgressStyle(0);
        recyclerView_course.setArrowImageView(R.drawable.arrow_drop);

        // Pull-down maps to `forWhat` 0 and load-more to `forWhat` 1; `isFirstTime` false keeps
        // the recycler view from being built again.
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
