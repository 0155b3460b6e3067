/*
 * Shows the current user's notices in a pull-to-refresh, load-more list and opens a follow-up
 * screen when one is tapped. sendRequest_getNoticeInfo sets currentPage and enqueues a Retrofit
 * call. Its response goes to dealWith_getNoticeBack, which merges the page into list_notice and
 * stops the spinner through loadDataComplete. The forWhat code runs through all three: 0 reloads
 * from page 1, 1 appends the next page, and -1 is the first load with no spinner. A tapped notice
 * is marked checked, which posts an AnyEventNotiy that reloads this screen.
 */
package com.brinezo.paredu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.brinezo.paredu.bean.json.Response_Base;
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

public class Activity_MyNotice extends Activity_Base
{
    @Bind(R.id.headerView_myNotice) HeaderView headerView;
    @Bind(R.id.recyclerView_myNotice_noticeList) XRecyclerView recyclerView_notice;
    @Bind(R.id.imageView_myNotice_noData) ImageView imageView_nodata;

    /**
     * The adapter receives this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the screen. It stays null until the first successful
     * response.
     */
    private List<NoticeInfo> list_notice;
    private Adapter_RecyclerView_MyNotice adapter;

    private int pageSize = 10;
    /**
     * 0 means no page has loaded yet. The first request (forWhat -1) increments it to 1.
     */
    private int currentPage = 0;


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);

        // Any exception while binding, registering or starting the first request is logged and the
        // screen closes instead of staying half set up.
        try
        {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);

            initIntentValue();
            initHeaderView();
            sendRequest_getNoticeInfo(true, -1);
        }
        catch (Exception ex)
        {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    /**
     * If the "messageCount" extra is present and not empty, sets the application-wide messageCount
     * to 1. Otherwise it leaves the value unchanged.
     */
    private void initIntentValue()
    {
        String type = getIntent().getStringExtra("messageCount");
        if (!CheckEmptyUtils.isEmpty(type))
        {
            getApplicationMine().messageCount = 1;
        }
    }

    private void initHeaderView()
    {
        headerView.setTitle(R.string.myNotice);
        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                // Back is ignored while a request is in flight or on a fast repeated tap.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                {
                    finish();
                }
            }
        });
        headerView.setOnOperationTextClickListener(R.string.history, new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                {
                    IntentUtil.startActivity(Activity_MyNotice.this, Activity_MyNoticeHistory.class);
                }
            }
        });
    }

    /**
     * isFirstTime decides whether a successful response builds the RecyclerView. forWhat selects
     * the page and which spinner to stop. With no network, no request is sent and the page counter
     * is not touched.
     */
    private void sendRequest_getNoticeInfo(final boolean isFirstTime, final int forWhat)
    {
        if (!NetworkUtils.isConnected(this))
        {                        //没有网络
            // Stops any refresh or load-more spinner the user started, so it does not spin forever
            // offline.
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_myNotice_snackBarSpace);
        }
        else
        {                                       //有网络
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));

            // Only a refresh resets to page 1. Both -1 and 1 advance by one, e.g. 0 becomes 1 on
            // the first load, and 3 becomes 4 on load more.
            if (forWhat == 0)
            {
                currentPage = 1;
            }
            else
            {
                currentPage ++;
            }
            // The request carries the user id, currentPage and pageSize (10).
            Call<Response_GetMyNotice> call_getNotice = getRequestService().getMyNotice(getApplicationMine().currentUser.getId(), "1", currentPage, pageSize);
            call_getNotice.enqueue(new Callback<Response_GetMyNotice>()
            {
                @Override public void onResponse(Call<Response_GetMyNotice> call, Response<Response_GetMyNotice> response)
                {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_getNoticeBack(response, isFirstTime, forWhat);
                }

                @Override public void onFailure(Call<Response_GetMyNotice> call, Throwable t)
                {
                    hideProgressBar();
                    setConnecting(false);
                    // Rolls back the increment so a retry asks for the same page. For example,
                    // load more takes the page from 3 to 4, and a failure returns it to 3. A
                    // refresh keeps page 1.
                    if (forWhat != 0) currentPage --;
                    loadDataComplete(forWhat);
                    CommonMethod.showSnackBar_noServiceWork(Activity_MyNotice.this, R.id.coordinatorLayout_myNotice_snackBarSpace, new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            // The retry reuses the original arguments, and with the rollback above
                            // it re-requests the same page.
                            sendRequest_getNoticeInfo(isFirstTime, forWhat);
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles three outcomes: a successful HTTP response with a successful body, a successful HTTP
     * response whose body is missing or reports failure, and a non-2xx HTTP response.
     */
    private void dealWith_getNoticeBack(Response<Response_GetMyNotice> response, final boolean isFirstTime, final int forWhat)
    {
        if (response.isSuccessful())
        {                                                                               //连接到服务器
            if (response.body() != null && response.body().isSuccess())
            {                                                                           //数据加载成功
                if (list_notice == null)
                {
                    list_notice = new ArrayList<>();
                }
                // A refresh replaces the list. The first load and load more append to it.
                if (forWhat == 0)
                    list_notice.clear();
                list_notice.addAll(response.body().getData());
                // When the merged list is still empty, the placeholder image replaces the list and
                // this returns early.
                if (CheckEmptyUtils.isEmpty(list_notice))
                {
                    imageView_nodata.setVisibility(View.VISIBLE);
                    recyclerView_notice.setVisibility(View.GONE);
                    loadDataComplete(forWhat);
                    return;
                }else
                {
                    imageView_nodata.setVisibility(View.GONE);
                    recyclerView_notice.setVisibility(View.VISIBLE);
                }

                // A first-time success builds a new adapter around the filled list. It returns
                // before loadDataComplete because the new adapter already shows the data.
                if (isFirstTime)
                {
                    initRecyclerView();
                    return;
                }
            }
            else
            {                                                                       //数据加载失败
                // A failed body undoes the page increment, just as a failed call does.
                if (forWhat != 0) currentPage --;
                CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_myNotice_snackBarSpace);
            }
        }
        else
        {                                                                           //没有连接到服务器
            if (forWhat != 0) currentPage --;
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_myNotice_snackBarSpace, new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    sendRequest_getNoticeInfo(isFirstTime, forWhat);
                }
            });
        }

        // Reached after a non-first-time success and after every error branch, so the adapter
        // refreshes and the spinner that forWhat names stops.
        loadDataComplete(forWhat);
    }

    /**
     * Can run more than once, because each AnyEventNotiy reload passes isFirstTime true. Each run
     * replaces the layout manager, adapter and listeners.
     */
    private void initRecyclerView()
    {
        recyclerView_notice.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView_notice.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_RecyclerView_MyNotice(this, list_notice);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                {
                    // The clicked position indexes list_notice directly, the same list the adapter
                    // displays.
                    final NoticeInfo noticeInfo = list_notice.get(position);
                    noticeChecked(noticeInfo);
                }
            }
        });
        recyclerView_notice.setAdapter(adapter);
        recyclerView_notice.setArrowImageView(R.drawable.arrow_drop);
        recyclerView_notice.setRefreshProgressStyle(25);
        recyclerView_notice.setLaodingMoreProgressStyle(25);
        recyclerView_notice.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh reloads from page 1 and replaces the list.
                sendRequest_getNoticeInfo(false, 0);
            }

            @Override
            public void onLoadMore()
            {
                // Scrolling to the end requests the next page and appends it.
                sendRequest_getNoticeInfo(false, 1);
            }
        });
    }

    /**
     * The adapter is always told the list changed. Only 0 and 1 also have a spinner to stop.
     */
    private void loadDataComplete(int forWhat)
    {
        if (adapter != null) adapter.notifyDataSetChanged();
        if (forWhat == 0)
        {
            recyclerView_notice.refreshComplete();
        }
        else
        if (forWhat == 1)
        {
            recyclerView_notice.loadMoreComplete();
        }
    }

    /**
     * Marks the notice checked on the server and then opens a screen chosen by its status type.
     * Nothing is opened until a response arrives, and a failure offers a retry snackbar.
     */
    public void noticeChecked(final NoticeInfo noticeInfo)
    {
        Call<Response_Base> call_checkNotice = getRequestService().setNoticeChecked(noticeInfo.getId());
        call_checkNotice.enqueue(new Callback<Response_Base>()
        {
            @Override public void onResponse(Call<Response_Base> call, Response<Response_Base> response)
            {
                hideProgressBar();
                setConnecting(false);
                // Sent on any HTTP response, successful or not. This activity is a registered
                // subscriber, so onEventMainThread reloads the list from page 1 and picks up the
                // changed notice.
                EventBus.getDefault().post(new AnyEventNotiy());

                // Types 0 to 3 open an appointment screen with the whole notice as JSON under
                // "info". Types 4 and 5 also check the status id. Any other type opens nothing.
                switch (noticeInfo.getStatusType())
                {
                    case 0:
                        IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Appointment_Failed.class, new IntentUtil.IntentOperation()
                        {
                            @Override public void operate(Intent intent)
                            {
                                intent.putExtra("info", new Gson().toJson(noticeInfo, NoticeInfo.class));
                            }
                        });
                        break;
                    case 1:
                        IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Appointment_payment.class, new IntentUtil.IntentOperation()
                        {
                            @Override public void operate(Intent intent)
                            {
                                intent.putExtra("info", new Gson().toJson(noticeInfo, NoticeInfo.class));
                            }
                        });
                        break;
                    case 2:
                        IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Appointment_payend.class, new IntentUtil.IntentOperation()
                        {
                            @Override public void operate(Intent intent)
                            {
                                intent.putExtra("info", new Gson().toJson(noticeInfo, NoticeInfo.class));
                            }
                        });
                        break;
                    case 3:
                        IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Appointment_Success.class, new IntentUtil.IntentOperation()
                        {
                            @Override public void operate(Intent intent)
                            {
                                intent.putExtra("info", new Gson().toJson(noticeInfo, NoticeInfo.class));
                            }
                        });
                        break;
                    case 4:
                        // For type 4, status id "0" opens the handling screen with the notice
                        // JSON, and "1" opens the delete screen with only the expert id. Any other
                        // id shows a toast instead.
                        if (noticeInfo.getStatusId().equals("0"))
                        {
                            IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Friends_Details_Handle.class, new IntentUtil.IntentOperation()
                            {
                                @Override public void operate(Intent intent)
                                {
                                    intent.putExtra("noticeInfo", new Gson().toJson(noticeInfo, NoticeInfo.class));
                                }
                            });
                        }
                        else if(noticeInfo.getStatusId().equals("1"))
                        {
                            IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Friends_Details_Delete.class, new IntentUtil.IntentOperation()
                            {
                                @Override public void operate(Intent intent)
                                {
                                    intent.putExtra("raw_id", noticeInfo.getExpertId());
                                }
                            });
                        }
                        else
                        {
                            ToastUtil.showMessage("已处理");
                        }
                        break;
                    case 5:
                        // For type 5, only status id "2" opens the add screen. Every other id
                        // opens the delete screen.
                        if (noticeInfo.getStatusId().equals("2"))
                        {
                            IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Friends_Details_Add.class, new IntentUtil.IntentOperation()
                            {
                                @Override public void operate(Intent intent)
                                {
                                    intent.putExtra(Activity_Friends_Search_List.USER_ID, noticeInfo.getExpertId());
                                }
                            });
                        }
                        else
                        {
                            IntentUtil.startActivityWithOperation(Activity_MyNotice.this, Activity_Friends_Details_Delete.class, new IntentUtil.IntentOperation()
                            {
                                @Override public void operate(Intent intent)
                                {
                                    intent.putExtra("raw_id", noticeInfo.getExpertId());
                                }
                            });
                        }
                        break;
                }
            }

            @Override public void onFailure(Call<Response_Base> call, Throwable t)
            {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_MyNotice.this, R.id.coordinatorLayout_myNotice_snackBarSpace, new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        noticeChecked(noticeInfo);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread for every AnyEventNotiy posted to the default EventBus, including
     * the one noticeChecked sends. It resets to page 1, clears the list and rebuilds the
     * RecyclerView.
     */
    public void onEventMainThread(AnyEventNotiy event)
    {
        sendRequest_getNoticeInfo(true, 0);
    }

    @Override protected void onDestroy()
    {
        // Balances the register call in onCreate so EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
