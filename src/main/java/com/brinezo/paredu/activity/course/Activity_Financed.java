/*
 * Runs one course purchase through WeChat Pay. On creation it reads the course from the intent,
 * asks the server to create an order, and shows that order's number and price. Tapping pay first
 * queries the order's status: only "0" builds a PayReq from the order's signed fields and sends it
 * to WeChat, while "1" opens Activity_Course_Play with the course. WeChat's result comes back as
 * an AfterWXPay event on the main thread, and a success there starts a second status query that
 * moves on to playback once the server reports "1". courseInfo must be set before createOrder
 * runs, and courseOrder before either query runs.
 */
package com.brinezo.paredu.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.bean.CourseOrder;
import com.brinezo.paredu.bean.event.AfterWXPay;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Financed extends Activity_Base {

    @Bind(R.id.headerView_financed)
    HeaderView headerView;
    @Bind(R.id.textView_financed_order_number)
    TextView textView_financed_order_number;
    @Bind(R.id.textView_financed_order_price)
    TextView textView_financed_order_price;
    @Bind(R.id.textView_financed_order_pay)
    TextView textView_financed_order_pay;

    /**
     * Parsed from the "course" intent extra and passed on as JSON to the playback screen.
     */
    CourseInfo courseInfo;
    /**
     * Set only by a createOrder response that succeeds and carries data. It stays null until then,
     * and the pay handler checks for that before querying.
     */
    CourseOrder courseOrder;

    @OnClick(R.id.textView_financed_order_pay)
    void onTextView_payClicked()
    {
        // This guard adds to the binder's debouncing listener, so a quick second tap does nothing.
        if (CommonMethod.isFastDoubleClick())
            return;
        // courseOrder is null while order creation is still in flight or after it failed, so
        // payment cannot start.
        if (courseOrder == null)
            ToastUtil.showMessage("订单信息不完整");
        else {
            // minimum WeChat API level that supports payment
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            // If the installed WeChat is below the required level, the user is asked to check the
            // WeChat install and no server call is made.
            if (!isPaySupported) {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_financed_snackBarSpace, "请检查微信是否安装", Snackbar.LENGTH_LONG);
                return;
            } else {
                // Querying before paying keeps an order the server already reports as "1", "2" or
                // "3" from being sent to WeChat.
                QueryOrderStatus2();
            }
        }
    }


    /**
     * Created and registered in onCreate with the app id. It is used to check WeChat support and
     * to send the payment request.
     */
    private IWXAPI api;
    /**
     * One PayReq is reused for every attempt; QueryOrderStatus2 overwrites all the fields it uses
     * before each sendReq.
     */
    PayReq request = new PayReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financed);
        // Any exception thrown during setup finishes the activity instead of leaving a partly
        // initialised screen.
        try {
            ButterKnife.bind(this);
            // The app id registered here must match request.appId, which is set in
            // QueryOrderStatus2.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            // Registering lets onEventMainThread receive AfterWXPay events; onDestroy undoes it.
            EventBus.getDefault().register(this);
            initHeaderView();
            // Must run before createOrder, which reads courseInfo.getId(). When the extra is
            // empty, courseInfo stays null.
            initIntentData();

            createOrder();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering AfterWXPay to a destroyed activity and from
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void createOrder()
    {
        // When offline, only the no-network snackbar appears and courseOrder stays null, so pay
        // does nothing.
        if(!NetworkUtils.isConnected(this))
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_financed_snackBarSpace);
        else
        {
            // Both callbacks clear setConnecting and the progress bar again.
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            // Sends the course id, the current user's id and the device's local IP address.
            Call<Response_Single<CourseOrder>> call = getRequestService().createOrder(courseInfo.getId(),getApplicationMine().currentUser.getId(), NetworkUtils.getLocalIPAddress());
            call.enqueue(new Callback<Response_Single<CourseOrder>>() {
                @Override
                public void onResponse(Call<Response_Single<CourseOrder>> call, Response<Response_Single<CourseOrder>> response) {
                    hideProgressBar();
                    setConnecting(false);
                    // Success needs a body whose isSuccess is true. A null body, which Retrofit
                    // gives for a non-2xx reply, goes to the else branch.
                    if(response.body() != null && response.body().isSuccess())
                    {
                        if(response.body().getData() != null)
                        {
                            // Pay is enabled, with the active background, only once an order
                            // exists.
                            textView_financed_order_pay.setBackgroundResource(R.drawable.style_background_orangey_press);
                            textView_financed_order_pay.setEnabled(true);

                            courseOrder = response.body().getData();
                            textView_financed_order_number.setText(courseOrder.getOut_trade_no());
                            // Concatenating with "" turns the price into text whatever its numeric
                            // type.
                            textView_financed_order_price.setText(""+courseOrder.getPrice());
                        }
                        else {
                            // A successful reply without data is treated like a server fault: pay
                            // is disabled and the snackbar's action retries createOrder.
                            textView_financed_order_pay.setEnabled(false);
                            textView_financed_order_pay.setBackgroundResource(R.drawable.style_background_grey_border);
                            CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createOrder();
                                }
                            });
                        }
                    }
                    else
                    {
                        // Shows the server's message when a body exists, and otherwise Retrofit's
                        // HTTP status message.
                        CommonMethod.showSnackBar(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, response.body() != null ? response.body().getMessage() : response.message(), Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<CourseOrder>> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // A network or parse failure disables pay and offers the same retry action as
                    // an empty reply.
                    textView_financed_order_pay.setEnabled(false);
                    textView_financed_order_pay.setBackgroundResource(R.drawable.style_background_grey_border);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createOrder();
                        }
                    });
                }
            });
        }
    }

    /**
     * An empty extra finishes the activity and leaves courseInfo null; otherwise the JSON is
     * parsed into a CourseInfo.
     */
    private void initIntentData() {
        String str = getIntent().getStringExtra("course");
        if(CheckEmptyUtils.isEmpty(str))
            finish();
        else
            courseInfo = new Gson().fromJson(str,CourseInfo.class);
    }

    private void initHeaderView()
    {
        headerView.setTitle(getString(R.string.pay));
        // The header's back arrow just finishes this activity.
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Confirms the order after WeChat reports success. "1" opens Activity_Course_Play with the
     * course JSON and finishes; "0" only hides the alert dialog; "2" and "3" hide it and show an
     * order-timeout or invalid-order message. Needs courseOrder to be non-null.
     */
    public void QueryOrderStatus()
    {
        if (!NetworkUtils.isConnected(this))
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_financed_snackBarSpace);
        else {
            setConnecting(true);
            showProgressBar("获取返回结果");
            Call<Response_Single<String>> call = getRequestService().orderQueryById(courseOrder.getOut_trade_no());
            call.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                    hideProgressBar();
                    setConnecting(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        if (response.body().getData() != null)
                        {
                            // The four checks are separate ifs on one value, so at most one
                            // matches. Any other string does nothing beyond the progress bar
                            // already being hidden.
                            if ("1".equals(response.body().getData()))
                            {
                                IntentUtil.startActivityWithOperation(Activity_Financed.this, Activity_Course_Play.class, new IntentUtil.IntentOperation() {
                                    @Override
                                    public void operate(Intent intent) {
                                        intent.putExtra("course",new Gson().toJson(courseInfo,CourseInfo.class));
                                    }
                                });
                                // finish comes after startActivity, so going back from playback
                                // skips this screen.
                                finish();
                            }
                            if("0".equals(response.body().getData()))
                            {
                                hideAlertDialog();
                            }
                            if("2".equals(response.body().getData()))
                            {
                                hideAlertDialog();
                                CommonMethod.showSnackBar(Activity_Financed.this,R.id.coordinatorLayout_financed_snackBarSpace,"订单已经超时！", Snackbar.LENGTH_LONG);
                            }
                            if("3".equals(response.body().getData()))
                            {
                                hideAlertDialog();
                                CommonMethod.showSnackBar(Activity_Financed.this,R.id.coordinatorLayout_financed_snackBarSpace,"非法订单！", Snackbar.LENGTH_LONG);
                            }
                        }
                        else
                        {
                            hideAlertDialog();
                            // A success without data offers a retry of this same query.
                            CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    QueryOrderStatus();
                                }
                            });
                        }
                    } else {
                        hideAlertDialog();
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // A failure clears the progress state and offers a retry of this query.
                    CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QueryOrderStatus();
                        }
                    });
                }
            });
        }
    }

    /**
     * The same status query as QueryOrderStatus, but started from the pay button: here status "0"
     * sends the WeChat payment request instead of hiding a dialog.
     */
    public void QueryOrderStatus2()
    {
        if (!NetworkUtils.isConnected(this))
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_financed_snackBarSpace);
        else {
            setConnecting(true);
            showProgressBar("正在发起支付");
            Call<Response_Single<String>> call = getRequestService().orderQueryById(courseOrder.getOut_trade_no());
            call.enqueue(new Callback<Response_Single<String>>() {
                @Override
                public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                    // For "0" the progress bar stays up. onEventMainThread hides it when the
                    // WeChat result arrives.
                    setConnecting(false);
                    if (response.body() != null && response.body().isSuccess()) {
                        if (response.body().getData() != null)
                        {
                            if ("1".equals(response.body().getData()))
                            {
                                IntentUtil.startActivityWithOperation(Activity_Financed.this, Activity_Course_Play.class, new IntentUtil.IntentOperation() {
                                    @Override
                                    public void operate(Intent intent) {
                                        intent.putExtra("course",new Gson().toJson(courseInfo,CourseInfo.class));
                                    }
                                });
                                finish();
                            }
                            if("0".equals(response.body().getData()))
                            {
                                // Fills the request from the order fields returned by createOrder.
                                // appId, packageValue and extData are fixed values, and timeStamp
                                // is turned into a string.
                                request.appId = "YOUR_WECHAT_APP_ID";
                                request.partnerId = courseOrder.getPartnerId();
                                request.prepayId = courseOrder.getPrepayId();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = courseOrder.getNonceStr();
                                request.timeStamp = courseOrder.getTimeStamp() + "";
                                request.sign = courseOrder.getSign();
                                request.extData = "course";

                                // sendReq hands the request to WeChat. The payment result is
                                // handled later in onEventMainThread, not here.
                                api.sendReq(request);
                            }
                            if("2".equals(response.body().getData()))
                            {
                                // "2" and "3" end the wait here, since no payment request is sent
                                // for them.
                                hideProgressBar();
                                CommonMethod.showSnackBar(Activity_Financed.this,R.id.coordinatorLayout_financed_snackBarSpace,"订单已经超时！", Snackbar.LENGTH_LONG);
                            }
                            if("3".equals(response.body().getData()))
                            {
                                hideProgressBar();
                                CommonMethod.showSnackBar(Activity_Financed.this,R.id.coordinatorLayout_financed_snackBarSpace,"非法订单！", Snackbar.LENGTH_LONG);
                            }
                        }
                        else
                        {
                            // A success without data offers a retry of this same pre-payment
                            // query.
                            hideProgressBar();
                            CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    QueryOrderStatus2();
                                }
                            });
                        }
                    } else {
                        hideProgressBar();
                        // Unlike QueryOrderStatus, a failed response here also shows the server's
                        // message or the HTTP status message.
                        CommonMethod.showSnackBar(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, response.body() != null ? response.body().getMessage() : response.message(), Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                    // A failure ends the wait and offers a retry of this pre-payment query.
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QueryOrderStatus2();
                        }
                    });
                }
            });
        }
    }


    //微信返回结果
    public void onEventMainThread(AfterWXPay event)
    {
        // EventBus calls this on the main thread for each posted AfterWXPay. Hiding the progress
        // bar first ends the wait that status "0" in QueryOrderStatus2 left open.
        hideProgressBar();
        if (event != null)
        {
            if (event.getCode() == 0)
            {
                // Code 0 disables pay so it cannot be pressed again while QueryOrderStatus checks
                // with the server.
                textView_financed_order_pay.setEnabled(false);
                QueryOrderStatus();
            }
            // Code 1 shows the event's own text and code 2 shows a user-cancelled message; both
            // leave pay enabled for another try, and any other code does nothing.
            if (event.getCode() == 1)
                CommonMethod.showSnackBar(this,R.id.coordinatorLayout_financed_snackBarSpace,event.getStr(), Snackbar.LENGTH_LONG);
            if (event.getCode() == 2)
                CommonMethod.showSnackBar(this,R.id.coordinatorLayout_financed_snackBarSpace,"用户取消支付", Snackbar.LENGTH_LONG);
        }
    }
}
