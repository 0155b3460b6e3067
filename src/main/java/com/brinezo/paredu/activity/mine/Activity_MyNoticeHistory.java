/*
 * Shows the signed-in user's notices as a paged list and, when one is tapped, opens a detail
 * screen chosen by the notice's status. onCreate binds the views, registers for events and asks
 * for the first page. sendRequest_getNoticeInfo fetches a page with Retrofit,
 * dealWith_getNoticeBack merges it into list_notice, and loadDataComplete ends the pull-to-refresh
 * or load-more spinner. forWhat tells the three paths apart: 0 is a refresh that restarts at page
 * 1, 1 is load-more, and -1 is the first load, which ends neither spinner. The adapter and the
 * loading listener exist only after a load with isFirstTime true returns data and calls
 * initRecyclerView.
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
import com.brinezo.paredu.activity.message.Activity_Friends_Details_Add;
import com.brinezo.paredu.activity.message.Activity_Friends_Details_Delete;
import com.brinezo.paredu.activity.message.Activity_Friends_Details_Handle;
import com.brinezo.paredu.activity.message.Activity_Friends_Search_List;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_Failed;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_Success;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_payend;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_payment;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_MyNotice;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.NoticeInfo;
import com.brinezo.paredu.bean.event.AnyEventNotiy;
import com.brinezo.paredu.bean.json.Response_GetMyNotice;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_MyNoticeHistory extends Activity_Base
{
    @Bind(R.id.headerView_myNotice)
    HeaderView headerView;
    @Bind(R.id.recyclerView_myNotice_noticeList)
    XRecyclerView recyclerView_notice;
    @Bind(R.id.imageView_myNotice_noData)
    ImageView imageView_nodata;

    /**
     * Every received page lands here, and a refresh clears the list first. The adapter is built
     * from this list, and item clicks read the tapped notice from it by position.
     */
    private List<NoticeInfo> list_notice;
    private Adapter_RecyclerView_MyNotice adapter;

    /**
     * pageSize is the number of notices asked for per request. currentPage moves before the
     * request is sent and moves back if a first load or load-more fails, so it names the last page
     * asked for and received. For example it goes 0 → 1 on the first load, 1 → 2 on load-more, and
     * back to 1 if that load-more fails.
     */
    private int pageSize = 10, currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_notice);

        // Any exception during setup is logged and closes the screen, so it is never left half
        // built.
        try
        {
            ButterKnife.bind(this);
            // Registering makes onEventMainThread run for every posted AnyEventNotiy. onDestroy
            // unregisters, so the two calls must stay paired.
            EventBus.getDefault().register(this);

            initHeaderView();

            // -1 marks the first load: on success it builds the list, and loadDataComplete ends no
            // spinner for it.
            sendRequest_getNoticeInfo(true, -1);
        }
        catch (Exception ex)
        {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering before the activity is destroyed stops the event bus from calling into it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initHeaderView()
    {
        headerView.setTitle(R.string.myNoticeHistory);
        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                // Back is ignored while a request is in flight or on a quick second tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                {
                    finish();
                }
            }
        });
    }

    /**
     * Fetches one page of notices for the current user. Without a network it only ends the spinner
     * for forWhat and shows a snackbar. Otherwise it sets the connecting flag, shows progress,
     * moves currentPage and enqueues the call. Both callbacks clear the flag and hide progress,
     * then either hand the response to dealWith_getNoticeBack or undo the page move and offer a
     * retry with the same arguments.
     */
    private void sendRequest_getNoticeInfo(final boolean isFirstTime, final int forWhat)
    {
        if (!NetworkUtils.isConnected(this))
        {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myNotice_snackBarSpace);
        }
        else
        {
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));

            // Refresh restarts at page 1; load-more and the first load advance by one. For example
            // 0 → 1 on the first load, and 3 → 4 on load-more.
            if (forWhat == 0)
                currentPage = 1;
            else
                currentPage++;

            Call<Response_GetMyNotice> call_getNotice = getRequestService().getMyNotice(
                    getApplicationMine().currentUser.getId(), "0", currentPage, pageSize);
            call_getNotice.enqueue(new Callback<Response_GetMyNotice>()
            {
                @Override
                public void onResponse(Call<Response_GetMyNotice> call, Response<Response_GetMyNotice> response)
                {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_getNoticeBack(response, isFirstTime, forWhat);
                }

                @Override
                public void onFailure(Call<Response_GetMyNotice> call, Throwable t)
                {
                    hideProgressBar();
                    setConnecting(false);
                    // A refresh already set currentPage to 1, so only load-more and the first load
                    // step back. Because of that, the retry below asks for the same page again.
                    if (forWhat != 0) currentPage--;
                    loadDataComplete(forWhat);
                    CommonMethod.showSnackBar_noServiceWork(
                            Activity_MyNoticeHistory.this, R.id.coordinatorLayout_myNotice_snackBarSpace,
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The retry reuses both arguments, so a failed first load
                                    // still builds the list once it succeeds.
                                    sendRequest_getNoticeInfo(isFirstTime, forWhat);
                                }
                            });
                }
            });
        }
    }

    /**
     * Merges a page into list_notice and switches between the empty image and the list. On the
     * first load with data it builds the RecyclerView and returns early. A failed answer steps
     * currentPage back (except on refresh) and shows a snackbar. Every path except the first-load
     * return reaches a loadDataComplete call.
     */
    private void dealWith_getNoticeBack(Response<Response_GetMyNotice> response, boolean isFirstTime, int forWhat)
    {
        if (response.isSuccessful())
        {
            if (response.body() != null && response.body().isSuccess())
            {
                if (list_notice == null)
                    list_notice = new ArrayList<>();

                // A refresh replaces the list. For example, with 25 notices shown, a refresh that
                // returns 10 leaves 10.
                if (forWhat == 0)
                    list_notice.clear();

                list_notice.addAll(response.body().getData());
                // The empty check looks at the whole list, so a load-more that returns nothing
                // keeps the earlier notices visible. An empty total shows the no-data image and
                // still ends the spinner. On the first load this return skips initRecyclerView, so
                // the list has no adapter or loading listener until a request with isFirstTime
                // true returns data, such as the one onEventMainThread sends.
                if (CheckEmptyUtils.isEmpty(list_notice))
                {
                    imageView_nodata.setVisibility(View.VISIBLE);
                    recyclerView_notice.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                }
                else
                {
                    imageView_nodata.setVisibility(View.GONE);
                    recyclerView_notice.setVisibility(View.VISIBLE);
                }

                // The first non-empty answer creates the adapter over the filled list. Returning
                // here skips loadDataComplete, which for forWhat -1 would end no spinner anyway.
                if (isFirstTime)
                {
                    initRecyclerView();
                    return;
                }
            }
            else
            {
                // The server answered but reported no success. Undoing the page step makes the
                // next load-more ask for the same page again.
                if (forWhat != 0) currentPage--;
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_myNotice_snackBarSpace);
            }
        }
        else
        {
            // On an HTTP error the page step is rolled back the same way, and the snackbar offers
            // a retry with the original arguments.
            if (forWhat != 0) currentPage--;
            CommonMethod.showSnackBar_noServiceWork(
                    this, R.id.coordinatorLayout_myNotice_snackBarSpace,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            sendRequest_getNoticeInfo(isFirstTime, forWhat);
                        }
                    });
        }
        // Reached after a page is appended on a later load, or after a failure. It ends the
        // matching spinner and notifies the adapter.
        loadDataComplete(forWhat);
    }

    /**
     * Sets up the list once data exists: a vertical layout, an adapter over list_notice whose item
     * clicks route by the notice's status, and the pull-to-refresh and load-more listeners. It
     * runs on every isFirstTime answer with data, so each event-driven reload builds a new adapter
     * and listener.
     */
    private void initRecyclerView()
    {
        recyclerView_notice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_notice.setItemAnimator(new DefaultItemAnimator());

        adapter = new Adapter_RecyclerView_MyNotice(this, list_notice);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Taps are ignored during a request or on a fast double tap. The position indexes
                // list_notice, the list the adapter was built from.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                {
                    final NoticeInfo noticeInfo = list_notice.get(position);
                    // statusType picks the screen. Values 0 to 3 open the appointment screens with
                    // the whole notice as JSON under "info". Values 4 and 5 are split further by
                    // statusId, and any other value does nothing.
                    switch (noticeInfo.getStatusType())
                    {
                        case 0:  //审核失败
                            IntentUtil.startActivityWithOperation(
                                    Activity_MyNoticeHistory.this, Activity_Appointment_Failed.class,
                                    new IntentUtil.IntentOperation()
                                    {
                                        @Override
                                        public void operate(Intent intent)
                                        {
                                            // Gson serializes the notice so the next screen can
                                            // rebuild it from the string extra.
                                            intent.putExtra("info",
                                                    new Gson().toJson(noticeInfo, NoticeInfo.class));
                                        }
                                    });
                            break;
                        case 1:  //金额付款
                            IntentUtil.startActivityWithOperation(
                                    Activity_MyNoticeHistory.this, Activity_Appointment_payment.class,
                                    new IntentUtil.IntentOperation()
                                    {
                                        @Override
                                        public void operate(Intent intent)
                                        {
                                            intent.putExtra("info",
                                                    new Gson().toJson(noticeInfo, NoticeInfo.class));
                                        }
                                    });
                            break;
                        case 2:  //付款成功
                            IntentUtil.startActivityWithOperation(
                                    Activity_MyNoticeHistory.this, Activity_Appointment_payend.class,
                                    new IntentUtil.IntentOperation()
                                    {
                                        @Override
                                        public void operate(Intent intent)
                                        {
                                            intent.putExtra("info",
                                                    new Gson().toJson(noticeInfo, NoticeInfo.class));
                                        }
                                    });
                            break;
                        case 3:  //预约成功
                            IntentUtil.startActivityWithOperation(
                                    Activity_MyNoticeHistory.this, Activity_Appointment_Success.class,
                                    new IntentUtil.IntentOperation()
                                    {
                                        @Override
                                        public void operate(Intent intent)
                                        {
                                            intent.putExtra("info",
                                                    new Gson().toJson(noticeInfo, NoticeInfo.class));
                                        }
                                    });
                            break;
                        case 4:
                            // statusId "0" opens the handling screen with the notice as JSON under
                            // "noticeInfo". "1" opens the delete screen with the expert id as
                            // raw_id. Any other value only shows an already-handled toast.
                            if (noticeInfo.getStatusId().equals("0"))
                            {
                                IntentUtil.startActivityWithOperation(
                                        Activity_MyNoticeHistory.this, Activity_Friends_Details_Handle.class,
                                        new IntentUtil.IntentOperation()
                                        {
                                            @Override
                                            public void operate(Intent intent)
                                            {
                                                intent.putExtra("noticeInfo",
                                                        new Gson().toJson(noticeInfo, NoticeInfo.class));
                                            }
                                        });
                            }
                            else if (noticeInfo.getStatusId().equals("1"))
                            {
                                IntentUtil.startActivityWithOperation(
                                        Activity_MyNoticeHistory.this, Activity_Friends_Details_Delete.class,
                                        new IntentUtil.IntentOperation()
                                        {
                                            @Override
                                            public void operate(Intent intent)
                                            {
                                                intent.putExtra("raw_id", noticeInfo.getExpertId());
                                            }
                                        });
                            }
                            else ToastUtil.showMessage("已处理");
                            break;
                        case 5:
                            // statusId "2" opens the add screen, keyed by USER_ID. Every other
                            // statusId opens the delete screen. Both pass getExpertId.
                            if (noticeInfo.getStatusId().equals("2"))
                            {
                                IntentUtil.startActivityWithOperation(
                                        Activity_MyNoticeHistory.this, Activity_Friends_Details_Add.class,
                                        new IntentUtil.IntentOperation()
                                        {
                                            @Override
                                            public void operate(Intent intent)
                                            {
                                                intent.putExtra(Activity_Friends_Search_List.USER_ID,
                                                        noticeInfo.getExpertId());
                                            }
                                        });
                            }
                            else
                            {
                                IntentUtil.startActivityWithOperation(
                                        Activity_MyNoticeHistory.this, Activity_Friends_Details_Delete.class,
                                        new IntentUtil.IntentOperation()
                                        {
                                            @Override
                                            public void operate(Intent intent)
                                            {
                                                intent.putExtra("raw_id", noticeInfo.getExpertId());
                                            }
                                        });
                            }
                            break;
                    }
                }
            }
        });
        recyclerView_notice.setAdapter(adapter);
        //下拉样式
        recyclerView_notice.setArrowImageView(R.drawable.arrow_drop);
        //刷新的样式
        recyclerView_notice.setRefreshProgressStyle(25);
        //加载的样式
        recyclerView_notice.setLaodingMoreProgressStyle(25);
        //下拉刷新的监听事件
        recyclerView_notice.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh asks for page 1 and replaces the list; isFirstTime false means
                // the existing adapter is only notified.
                sendRequest_getNoticeInfo(false, 0);
            }
            @Override
            public void onLoadMore()
            {
                // Load-more asks for currentPage + 1 and appends the result.
                sendRequest_getNoticeInfo(false, 1);
            }
        });
    }

    /**
     * Ends the spinner that forWhat started: 0 stops refresh, 1 stops load-more, and -1 stops
     * neither. The adapter, when it exists, is notified first so that list changes show up.
     */
    private void loadDataComplete(int forWhat)
    {
        if (adapter != null) adapter.notifyDataSetChanged();
        if (forWhat == 0)
        {
            recyclerView_notice.refreshComplete();
        }
        else if (forWhat == 1)
        {
            recyclerView_notice.loadMoreComplete();
        }
    }

    //会在UI线程处理，中间一定不能阻塞
    public void onEventMainThread(AnyEventNotiy event)
    {
        // Any posted AnyEventNotiy reloads from page 1. Because isFirstTime is true, a non-empty
        // answer rebuilds the adapter through initRecyclerView instead of only notifying it.
        sendRequest_getNoticeInfo(true, 0);
    }
}
