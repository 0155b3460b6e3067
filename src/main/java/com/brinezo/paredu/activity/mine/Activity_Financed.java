/*
 * Pays for a consultation through WeChat. onCreate reads the consultation passed in as JSON and
 * asks the server to create an order; a successful reply fills in the order number and price and
 * enables the pay view. A tap on pay first queries the order's status: a paid order closes the
 * screen, an unpaid one is sent to WeChat as a PayReq, and an expired or invalid order shows a
 * message. WeChat's result comes back later as an AfterWXPay event. On success another status
 * query runs, which posts AfterConsultingRes and closes the screen once the server reports the
 * order as paid.
 */
package com.brinezo.paredu.activity.mine;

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
import com.brinezo.paredu.bean.AfterConsultingRes;
import com.brinezo.paredu.bean.ConsultingInfo;
import com.brinezo.paredu.bean.CourseOrder;
import com.brinezo.paredu.bean.event.AfterWXPay;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 咨询订单支付界面
 */
public class Activity_Financed extends Activity_Base {

    @Bind(R.id.headerView_financed)
    HeaderView headerView;

    @Bind(R.id.textView_financed_order_number)
    TextView textView_financed_order_number;//订单号
    @Bind(R.id.textView_financed_order_price)
    TextView textView_financed_order_price;//订单价格
    @Bind(R.id.textView_financed_order_pay)
    TextView textView_financed_order_pay;//支付按钮

    /**
     * Parsed from the "info" extra in initIntentData; createOrder reads its id, so onCreate must
     * call initIntentData first.
     */
    ConsultingInfo consultingInfo;//，存的是上一个界面传递而来的，咨询信息

    /**
     * Stays null until createOrder gets data back; the pay handler stops while it is null, and
     * both status queries read its trade number.
     */
    CourseOrder courseOrder;//订单实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financed);
        try {
            // Binding must come before initHeaderView, which uses headerView; registering with
            // EventBus lets onEventMainThread receive the WeChat result. Any exception in these
            // steps closes the screen.
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            // The same app id is put into the PayReq in QueryOrderStatus2.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            initHeaderView();
            initIntentData();
            createOrder();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering AfterWXPay to this activity once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 向服务器请求咨询订单
     */
    private void createOrder() {
        // Without a network no request is sent and, unlike the failure paths below, no retry
        // action is offered.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_financed_snackBarSpace);
            return;
        }
        // setConnecting marks a request as in flight; both callbacks clear it again.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        Call<Response_Single<CourseOrder>> call = getRequestService().creatConsulationOrder(
                NetworkUtils.getLocalIPAddress(),//本机的ip
                consultingInfo.getcId(),//咨询的id
                getApplicationMine().currentUser.getId());//用户id
        call.enqueue(new Callback<Response_Single<CourseOrder>>() {
            @Override
            public void onResponse(Call<Response_Single<CourseOrder>> call, Response<Response_Single<CourseOrder>> response) {
                hideProgressBar();
                setConnecting(false);
                // A successful reply with data enables the pay view with the orange background and
                // keeps the order. A successful reply without data greys out and disables the pay
                // view and offers a retry that calls createOrder again.
                if (response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {//成功之后
                        textView_financed_order_pay.setBackgroundResource(R.drawable.style_background_orangey_press);
                        textView_financed_order_pay.setEnabled(true);
                        courseOrder = response.body().getData();
                        textView_financed_order_number.setText(courseOrder.getOut_trade_no());//订单号
                        textView_financed_order_price.setText(courseOrder.getPrice() + "");//界面控件赋值
                    } else {
                        textView_financed_order_pay.setEnabled(false);
                        textView_financed_order_pay.setBackgroundResource(R.drawable.style_background_grey_border);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createOrder();
                            }
                        });
                    }

                } else {
                    // The server reported failure or sent no body. Its message is shown when there
                    // is a body, otherwise the HTTP status message, and the pay view is left as it
                    // was.
                    CommonMethod.showSnackBar(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, response.body() != null ? response.body().getMessage() : response.message(), Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<Response_Single<CourseOrder>> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // A failed request greys out and disables the pay view and offers the same retry.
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

    /**
     * 读取上一个界面以JSON字符串形式传来的咨询信息
     */
    private void initIntentData() {
        //这里获得的是上一个界面的咨询信息
        String info = getIntent().getStringExtra("info");
        // An empty extra closes the screen and leaves consultingInfo null.
        if (CheckEmptyUtils.isEmpty(info)) {
            finish();
        } else {
            consultingInfo = new Gson().fromJson(info, ConsultingInfo.class);
        }
    }

    private void initHeaderView() {
        headerView.setTitle(getString(R.string.pay));//支付
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * 点击支付按钮
     */
    @OnClick(R.id.textView_financed_order_pay)
    void onTextView_payClicked() {
        // This guard sits on top of the debouncing listener set by the view binder.
        if (CommonMethod.isFastDoubleClick()) {//防止重复点击
            return;
        }

        // courseOrder is still null when order creation has not succeeded.
        if (courseOrder == null) {
            ToastUtil.showMessage("订单信息不完整");
            return;
        }
        // 微信支持支付功能的最低API版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // Below the threshold the payment flow stops here with a snackbar.
        if (!isPaySupported) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_financed_snackBarSpace, "请检查微信是否安装", Snackbar.LENGTH_LONG);
            return;
        }

        // The status is checked before WeChat is called, so an order the server already marks as
        // paid closes the screen instead of being paid again.
        QueryOrderStatus2();
    }

    /**
     * Runs after WeChat reports success. Status "1" (paid) posts AfterConsultingRes and closes the
     * screen. Any other outcome offers a retry of this query.
     */
    public void QueryOrderStatus() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_financed_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar("获取返回结果");
        Call<Response_Single<String>> call = getRequestService().orderConsultationQuery(courseOrder.getOut_trade_no());
        call.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                hideProgressBar();
                setConnecting(false);
                // Only status "1" counts as paid; a failure flag, a missing body or any other
                // status leads to the retry snackbar.
                if (response.body() != null && response.body().isSuccess()
                        && "1".equals(response.body().getData())) {//已支付
                    EventBus.getDefault().post(new AfterConsultingRes());
                    finish();
                } else {
                    showQueryRetry();
                }
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                showQueryRetry();
            }
        });
    }

    /**
     * The retry re-runs QueryOrderStatus, not QueryOrderStatus2, so retrying after WeChat has
     * reported success never sends a second payment request.
     */
    private void showQueryRetry() {
        CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryOrderStatus();
            }
        });
    }

    /**
     * Branches on the status string the server returns for the order. "1" posts AfterConsultingRes
     * and closes the screen, "0" sends the payment request to WeChat, "2" reports an expired order
     * and "3" an invalid one. For example, a reply with success true and data "0" hides the
     * progress bar, fills request from courseOrder and calls api.sendReq.
     */
    public void QueryOrderStatus2() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_financed_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar("正在发起支付");
        Call<Response_Single<String>> call = getRequestService().orderConsultationQuery(courseOrder.getOut_trade_no());
        call.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
                // The in-flight flag is cleared for every response, before the status is examined.
                setConnecting(false);
                if (response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {//成功之后
                        if ("1".equals(response.body().getData())) {
                            EventBus.getDefault().post(new AfterConsultingRes());
                            finish();
                        }

                        if ("0".equals(response.body().getData())) {
                            hideProgressBar();
                            // Every field except the app id and the fixed package value comes from
                            // the order built by createOrder. timeStamp is turned into a string to
                            // fit the PayReq field.
                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = courseOrder.getPartnerId();
                            request.prepayId = courseOrder.getPrepayId();
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = courseOrder.getNonceStr();
                            request.timeStamp = courseOrder.getTimeStamp() + "";
                            request.sign = courseOrder.getSign();
                            // The outcome does not come back from this call; WeChat's result
                            // reaches onEventMainThread later as an AfterWXPay event.
                            api.sendReq(request);
                        }
                        if ("2".equals(response.body().getData())) {
                            hideProgressBar();
                            CommonMethod.showSnackBar(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, "订单已经超时！", Snackbar.LENGTH_LONG);
                        }
                        if ("3".equals(response.body().getData())) {
                            hideProgressBar();
                            CommonMethod.showSnackBar(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, "非法订单！", Snackbar.LENGTH_LONG);
                        }


                    } else {
                        // A success without data offers a retry of this pre-payment query.
                        hideProgressBar();
                        CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QueryOrderStatus2();
                            }
                        });
                    }

                } else {
                    CommonMethod.showSnackBar(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, response.body() != null ? response.body().getMessage() : response.message(), Snackbar.LENGTH_LONG);
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // A failed request offers a retry of this query, which can still lead to sending
                // the payment request.
                CommonMethod.showSnackBar_noServiceWork(Activity_Financed.this, R.id.coordinatorLayout_financed_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QueryOrderStatus2();
                    }
                });
            }
        });
    }


    /**
     * A single PayReq is reused for every attempt; QueryOrderStatus2 overwrites the fields it sets
     * before each send.
     */
    PayReq request = new PayReq();
    /**
     * Created and registered in onCreate; read both for the version check and to send the payment
     * request.
     */
    private IWXAPI api;

    /**
     * 处理微信支付结果
     *
     * @param event
     */
    public void onEventMainThread(AfterWXPay event) {
        // Because the method is named onEventMainThread, EventBus delivers it on the UI thread, so
        // views can be touched directly. The progress bar is hidden for every event.
        hideProgressBar();
        if (event != null) {

            if (event.getCode() == 0) {

                // Code 0 disables the pay view so a second payment cannot start, then asks the
                // server to confirm the payment.
                textView_financed_order_pay.setEnabled(false);
                QueryOrderStatus();
            }

            if (event.getCode() == 1) {
                // Code 1 shows the text the event carries, code 2 reports a user cancel, and any
                // other code only hides the progress bar.
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_financed_snackBarSpace, event.getStr(), Snackbar.LENGTH_LONG);
            }

            if (event.getCode() == 2) {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_financed_snackBarSpace, "用户取消支付", Snackbar.LENGTH_LONG);
            }
        }

    }
}
