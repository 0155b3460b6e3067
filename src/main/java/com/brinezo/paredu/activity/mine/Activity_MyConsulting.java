/*
 * Lists the current user's consultations in a pull-to-refresh XRecyclerView, and shows a
 * placeholder image instead when the list is empty. onCreate binds the views, registers with
 * EventBus and starts the first fetch. Each fetch's callback passes the response to
 * dealWith_getConsultingBack, which fills the shared list_ConsultingInfo, builds the adapter on
 * the first load and finishes through loadDataComplete. Row buttons cancel a booking, open
 * payment, place a call or ask for a refund. The cancel and refund requests, like an incoming
 * AfterConsultingRes event, end in a refresh fetch with isFirstTime false and forWhat 0.
 */
package com.brinezo.paredu.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.brinezo.paredu.adapter.Adapter_RecyclerView_MyConsulting;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.AfterConsultingRes;
import com.brinezo.paredu.bean.ConsultingInfo;
import com.brinezo.paredu.bean.json.Response_GetMyConsulting;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_MyConsulting extends Activity_Base {
    
    @Bind (R.id.headerView_myConsulting)
    HeaderView headerView;
    @Bind (R.id.recyclerView_myConsulting_consultingList)
    XRecyclerView recyclerView_consulting;
    @Bind (R.id.imageView_myConsulting_noData)
    ImageView imageView_nodata;
    
    /**
     * Holds the rows shown by the adapter and stays null until the first successful response. The
     * adapter reads this same instance, so later clear and addAll calls change what it displays
     * once it is notified.
     */
    private List<ConsultingInfo> list_ConsultingInfo;
    /**
     * Null until initRecyclerView runs; loadDataComplete checks for null before notifying it.
     */
    private Adapter_RecyclerView_MyConsulting adapter;
    
    @SuppressWarnings ("UnusedAssignment")
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // These values mark the initial load: isFirstTime makes a successful response build the
        // list, and forWhat -1 means there is no refresh or load-more indicator to stop.
        final boolean isFirstTime = true;
        final int forWhat = -1;
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_my_consulting);
        try{
            // Binding must come before initHeaderView, which uses headerView.
            ButterKnife.bind (this);
            // Registering lets EventBus deliver AfterConsultingRes to onEventMainThread.
            EventBus.getDefault ().register (this);
            initHeaderView();
            sendRequest_getCounsultingInfo (isFirstTime, forWhat);
        } catch (Exception ex) {
            Logger.e (ex, "onCreate_failed.");
            finish();
        }
    }
    
    private void initHeaderView () {
        headerView.setTitle (R.string.myConsulting);
        headerView.setOnBackClickListener (new HeaderView.onClickListener () {
            @Override
            public void onClick () {
                // Back is ignored while a request is in flight or when the click follows too
                // closely on the last one.
                if (!isConnecting () && !CommonMethod.isFastDoubleClick ())  finish ();
            }
        });
    }
    
    /**
     * 发送获取咨询信息请求
     * @param isFirstTime 是否是第一次请求
     * @param forWhat 为什么请求数据：-1：第一次加载数据，0：刷新数据，1：加载更多数据
     */
    private void sendRequest_getCounsultingInfo (final boolean isFirstTime, final int forWhat) {
        // Offline, no request is sent, but loadDataComplete still stops a running pull-to-refresh
        // spinner so the list does not stay stuck.
        if (!NetworkUtils.isConnected (this)) {
            loadDataComplete(forWhat);
            CommonMethod.showSnackBar_noNetWork (Activity_MyConsulting.this, R.id.coordinatorLayout_myConsulting_snackBarSpace);
        } else {
            // setConnecting(true) makes the back button ignore clicks until a callback clears it.
            setConnecting (true);
            showProgressBar (getResources ().getString (R.string.gettingInfo));
            // The request carries the user id and 0, 0 whatever forWhat is, so every call asks for
            // the same data; a refresh relies on clearing the list before the result is appended.
            Call<Response_GetMyConsulting> call_getConsulting = getRequestService ().getMyConsulting (getApplicationMine ()
                    .currentUser
                    .getId (), 0, 0);
            call_getConsulting.enqueue (new Callback<Response_GetMyConsulting> () {
                @Override
                public void onResponse (Call<Response_GetMyConsulting> call, Response<Response_GetMyConsulting> response) {
                    hideProgressBar ();
                    setConnecting (false);
                    dealWith_getConsultingBack (response, isFirstTime, forWhat);
                }
    
                @Override
                public void onFailure (Call<Response_GetMyConsulting> call, Throwable t) {
                    hideProgressBar ();
                    setConnecting (false);
                    // On a network failure the list is left as it was, and the snackbar's retry
                    // repeats the call with the same isFirstTime and forWhat.
                    loadDataComplete (forWhat);
                    CommonMethod.showSnackBar_noServiceWork (Activity_MyConsulting.this, R.id.coordinatorLayout_myConsulting_snackBarSpace, new View.OnClickListener () {
                        @Override
                        public void onClick (View v) {
                            sendRequest_getCounsultingInfo (isFirstTime, forWhat);
                        }
                    });
                }
            });
        }
    }
    
    /**
     * 处理获取信息的返回消息
     * @param response 返回消息实体
     * @param isFirstTime 是否是第一次请求
     * @param forWhat 为什么请求数据：-1：第一次加载数据，0：刷新数据，1：加载更多数据
     */
    private void dealWith_getConsultingBack (Response<Response_GetMyConsulting> response, final boolean isFirstTime, final int forWhat) {
        // There are three outcomes: an HTTP error offers a retry, an HTTP success whose body is
        // missing or not successful only shows a message, and a successful body updates the list.
        if (response.isSuccessful ()) {
            if (response.body () != null && response.body ().isSuccess ()) {
                //在执行清除操作前先判空
                if (list_ConsultingInfo == null) list_ConsultingInfo = new ArrayList<> ();
                // Only a refresh (0) clears first, while the first load (-1) appends into the new
                // empty list. Example: 3 rows are shown and a refresh returns 2, so the list ends
                // with those 2 rather than 5.
                if (forWhat == 0) list_ConsultingInfo.clear ();
                list_ConsultingInfo.addAll (response.body ().getData ());
                // An empty result shows the placeholder and hides the list. On the first load the
                // adapter is still built, so a later reload can show its data.
                if (CheckEmptyUtils.isEmpty (list_ConsultingInfo)) {
                    imageView_nodata.setVisibility (View.VISIBLE);
                    recyclerView_consulting.setVisibility (View.GONE);
                    if (isFirstTime) initRecyclerView ();
                    loadDataComplete (forWhat);
                    return;
                } else {
                    imageView_nodata.setVisibility (View.GONE);
                    recyclerView_consulting.setVisibility (View.VISIBLE);
                }
                // The first non-empty load builds the adapter over the filled list and returns
                // early, skipping loadDataComplete because the new adapter already sees the data
                // and no indicator is running.
                if (isFirstTime) {
                    initRecyclerView();
                    return;
                }
            } else {
                CommonMethod.showSnackBar_getInfoFailed (Activity_MyConsulting.this, R.id.coordinatorLayout_myConsulting_snackBarSpace);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork (Activity_MyConsulting.this, R.id.coordinatorLayout_myConsulting_snackBarSpace, new View.OnClickListener () {
                @Override
                public void onClick (View v) {
                    sendRequest_getCounsultingInfo (isFirstTime, forWhat);
                }
            });
        }
        // Reached after a later load with data or after either error branch; it notifies the
        // adapter if one exists and stops the matching indicator.
        loadDataComplete (forWhat);
    }
    
    private void initRecyclerView () {
        recyclerView_consulting.setLayoutManager (new LinearLayoutManager (Activity_MyConsulting.this, LinearLayoutManager.VERTICAL, false));
        recyclerView_consulting.setItemAnimator (new DefaultItemAnimator ());
        
        // Pull-to-refresh passes this false value so later responses update the existing adapter
        // instead of building another one.
        final boolean isFirstTime = false;
        adapter = new Adapter_RecyclerView_MyConsulting (Activity_MyConsulting.this, list_ConsultingInfo);
        adapter.setOnItemClickListener (new OnRecyclerViewItemClickListener () {
            @Override
            public void onItemClick (View view, final int position) {
                // The clicked view's id picks the action, so one listener serves every button in a
                // row; each action reads the item at position from the current list.
                if(view.getId ()==R.id.textView_MyAdvice_1_away){
                    UIAlertView.Builder builder = new UIAlertView.Builder(Activity_MyConsulting.this);
                    builder.setMessage("您确定要取消预约？");
                    // The confirming action is on the negative button with the ok label, while the
                    // positive button labelled cancel only closes the dialog.
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            // Cancelling sends the item's getId value, whereas the refund below
                            // sends getcId.
                            refuseConsulation(list_ConsultingInfo.get(position).getId());
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
    
                    builder.create().show();
    
                }
                if(view.getId ()==R.id.textView_MyAdvice_1_pay){
                    IntentUtil.startActivityWithOperation (Activity_MyConsulting.this, Activity_Financed.class, new IntentUtil.IntentOperation () {
                        @Override
                        public void operate (Intent intent) {
                            // Activity_Financed receives the whole row, serialized to JSON, under
                            // the key info.
                            intent.putExtra("info" , new Gson().toJson(list_ConsultingInfo.get(position),ConsultingInfo.class));
                        }
                    });
                }
                if(view.getId ()==R.id.textView_MyAdvice_2_contact_customer || view.getId ()==R.id.textView_MyAdvice_3_contact_customer ){
                    // For both contact-customer buttons, ACTION_CALL places the call directly
                    // rather than opening the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-1234567"));
                    startActivity(intent);
                }

                if (view.getId ()==R.id.textView_MyAdvice_3_apply_for_refund){
                    UIAlertView.Builder builder = new UIAlertView.Builder(Activity_MyConsulting.this);
                    builder.setMessage("您确定要申请退款？");
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            orderRefundApply(list_ConsultingInfo.get(position).getcId());
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            }

        });
        // The adapter is attached only here, so rows appear from the first successful non-empty
        // response onward.
        recyclerView_consulting.setAdapter (adapter);
        recyclerView_consulting.setArrowImageView (R.drawable.arrow_drop);
        recyclerView_consulting.setRefreshProgressStyle (25);
        recyclerView_consulting.setLaodingMoreProgressStyle (25);
        // Load-more stays off, which matches the unpaged request, and onLoadMore is left empty.
        recyclerView_consulting.setLoadingMoreEnabled (false);
        recyclerView_consulting.setLoadingListener (new XRecyclerView.LoadingListener () {
            @Override
            public void onRefresh () {
                // A pull clears and reloads the whole list with forWhat 0.
                sendRequest_getCounsultingInfo (isFirstTime, 0);
            }
            
            @Override
            public void onLoadMore () {
            }
        });
    }
    
    /**
     * 加载数据完成执行收尾工作
     * @param forWhat 为什么请求数据：-1：第一次加载数据，0：刷新数据，1：加载更多数据
     */
    private void loadDataComplete (int forWhat) {
        //数据加载完成后通知适配器更新UI
        if (adapter != null) adapter.notifyDataSetChanged ();
        // forWhat 0 stops the refresh header and 1 stops the load-more footer; the first load (-1)
        // has neither to stop.
        if (forWhat == 0) recyclerView_consulting.refreshComplete ();
        else if (forWhat == 1) recyclerView_consulting.loadMoreComplete ();
    }

    /**
     * Sends a refund request for the given id. Once any HTTP response arrives, whatever its status
     * or body, the list reloads as a refresh; a network failure offers a retry with the same id.
     */
    public void orderRefundApply(final String id){
        showProgressBar("数据加载中");
        Call<Response_Single<String>> call =getRequestService().orderRefundApply(id);
        call.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                hideProgressBar();
                setConnecting(false);
                sendRequest_getCounsultingInfo(false , 0);
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_MyConsulting.this, R.id.coordinatorLayout_myConsulting_snackBarSpace, new View.OnClickListener () {
                    @Override
                    public void onClick (View v) {
                        orderRefundApply(id);
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as orderRefundApply, but cancels a booking through refuseConsulation.
     */
    public void refuseConsulation(final String id){
        showProgressBar("数据加载中");
        Call<Response_Single<String>> call =getRequestService().refuseConsulation(id);
        call.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                hideProgressBar();
                setConnecting(false);
                sendRequest_getCounsultingInfo(false , 0);
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_MyConsulting.this, R.id.coordinatorLayout_myConsulting_snackBarSpace, new View.OnClickListener () {
                    @Override
                    public void onClick (View v) {
                        refuseConsulation(id);
                    }
                });
            }
        });

    }
    
    /**
     * EventBus calls this on the main thread when an AfterConsultingRes is posted, and the list
     * reloads as a refresh.
     */
    public void onEventMainThread (AfterConsultingRes event) {
        sendRequest_getCounsultingInfo (false, 0);
    }

}
