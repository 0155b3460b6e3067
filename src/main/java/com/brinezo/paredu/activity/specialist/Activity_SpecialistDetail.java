/*
 * Shows one specialist's profile (photo, level badge, name, fee and specialty) above three tabbed
 * pages. onCreate binds views, reads the "expertId" extra and requests the specialist's details. A
 * successful reply stores the SpecialistInfo, builds the tab pages and then fills the header
 * views. Until that happens, specialistInfo stays null and no pages exist. A connecting flag set
 * during the request makes the back button ignore taps. Failed or refused requests show snackbars,
 * and some of them offer a retry that sends the same request again.
 */
package com.brinezo.paredu.activity.specialist;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.SpecialistInfo;
import com.brinezo.paredu.bean.json.Response_Specialist_Detail;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.fragment.adapter.Find_tab_Adapter;
import com.brinezo.paredu.fragment.specialist.Fragment_Specialist_Appointments;
import com.brinezo.paredu.fragment.specialist.Fragment_Specialist_Evaluate;
import com.brinezo.paredu.fragment.specialist.Fragment_Specialist_Introduce;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity_专家详情
 */
public class Activity_SpecialistDetail extends Activity_Base {
    //bind
    @Bind(R.id.SimpleDraweeView_specialistDetail_img)
    ImageView imageView_img;
    @Bind(R.id.imageView_item_specialist_lv)
    ImageView imageView_img_lv;
    @Bind(R.id.textView_specialistDetail_name)
    TextView textView_name;
    @Bind(R.id.textView_specialistDetail_fee)
    TextView textView_fee;
    @Bind(R.id.textView_specialistDetail_specialist)
    TextView textView_specialist;

    @Bind(R.id.tabLayout_specialistDetail_tabs)
    TabLayout tabLayout_tabs;
    @Bind(R.id.viewPager_specialistDetail_content)
    ViewPager viewPager_content;

    //fragments
    private Fragment_Specialist_Introduce fragment_introduce;
    private Fragment_Specialist_Appointments fragment_appointments;
    private Fragment_Specialist_Evaluate fragment_evaluate;

    /**
     * list_fragment and list_tabTitle are parallel lists: index 0 is the introduction, 1 the
     * appointments and 2 the evaluation, and both are handed to the adapter together.
     */
    private List<Fragment> list_fragment;
    private List<String> list_tabTitle;
    private FragmentManager fragmentManager;
    private Find_tab_Adapter adapter;

    //intent value
    private String expertId;
    //variable
    private SpecialistInfo specialistInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_detail);

        // An exception from binding or setup is logged and closes the screen.
        try {
            ButterKnife.bind(this);

            initIntentValues();
            sendRequest_getSpecialistDetail();
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    @OnClick(R.id.imageView_specialistDetail_back)
    void onButton_backClicked(View view) {
        // setConnecting(true) stays active while the detail request is in flight, so back taps are
        // ignored until a response or failure clears it.
        if (isConnecting() || CommonMethod.isFastDoubleClick()) return;

        finish();
    }

    private void initIntentValues() {
        expertId = getIntent().getStringExtra("expertId");
        if (CheckEmptyUtils.isEmpty(expertId)) {
            finish();
        }
    }

    /**
     * Each field is filled only when its data is usable. An empty user name leaves the layout's
     * own text, and a fee of -1 leaves the fee view untouched; a fee of 120, for example, shows as
     * the RMB sign string followed by 120.
     */
    private void initControls() {
        if (null == specialistInfo) {
            return;
        }
        if (!CheckEmptyUtils.isEmpty(specialistInfo.getUserName())) {
            textView_name.setText(specialistInfo.getUserName());
        }
        if (specialistInfo.getReservationFee() != -1) {
            textView_fee.setText(getResources().getString(R.string.signsOfRMB) + specialistInfo.getReservationFee());
        }

        // The image path from the server is appended to a fixed media host base, and a placeholder
        // shows while the image loads.
        Glide.with(this)
                .load("http://res.media-host.example/paredu_resource/" + specialistInfo.getImgUrl())
                .placeholder(R.drawable.place_holder_excellent_course)
                .centerCrop()
                .crossFade()
                .into(imageView_img);

        int imgId;
        // Levels 1 to 5 pick the matching badge; any other value, such as 0 or 6, falls back to
        // the level 1 badge.
        switch (specialistInfo.getLevel()) {
            case 1:
                imgId = R.drawable.lv1_android;
                break;
            case 2:
                imgId = R.drawable.lv2_android;
                break;
            case 3:
                imgId = R.drawable.lv3_android;
                break;
            case 4:
                imgId = R.drawable.lv4_android;
                break;
            case 5:
                imgId = R.drawable.lv5_android;
                break;
            default:
                imgId = R.drawable.lv1_android;
                break;
        }
        Glide.with(this)
                .load(imgId)
                .placeholder(R.drawable.lv1_android)
                .centerCrop()
                .crossFade()
                .into(imageView_img_lv);
        // Unlike the name, the specialty text is set even when it is empty.
        textView_specialist.setText(specialistInfo.getSpecialist());
    }

    /**
     * Creates new fragments and tab titles on each call and hands them to the adapter.
     * setupWithViewPager then keeps tab selection and page swipes in step with each other.
     */
    private void initTabsAndFragments() {
        //初始化
        try {
            fragment_evaluate = new Fragment_Specialist_Evaluate();
            fragment_introduce = new Fragment_Specialist_Introduce();
            fragment_appointments = new Fragment_Specialist_Appointments();

            list_fragment = new ArrayList<>();
            list_fragment.add(fragment_introduce);
            list_fragment.add(fragment_appointments);
            list_fragment.add(fragment_evaluate);

            list_tabTitle = new ArrayList<>();
            list_tabTitle.add(getString(R.string.introduce));
            list_tabTitle.add(getString(R.string.appointment));
            list_tabTitle.add(getString(R.string.evaluate));
            // MODE_FIXED spreads the three tabs across the full width instead of letting them
            // scroll.
            tabLayout_tabs.setTabMode(TabLayout.MODE_FIXED);
            tabLayout_tabs.addTab(tabLayout_tabs.newTab().setText(list_tabTitle.get(0)));
            tabLayout_tabs.addTab(tabLayout_tabs.newTab().setText(list_tabTitle.get(1)));
            tabLayout_tabs.addTab(tabLayout_tabs.newTab().setText(list_tabTitle.get(2)));
            fragmentManager = getSupportFragmentManager();
            adapter = new Find_tab_Adapter(fragmentManager, list_fragment, list_tabTitle);
            viewPager_content.setAdapter(adapter);
            tabLayout_tabs.setupWithViewPager(viewPager_content);
        } catch (Exception ex) {
        }
    }

    /**
     * 向服务器请求获取专家详细信息
     */
    private void sendRequest_getSpecialistDetail() {
        // With no connection, no request is made and this snackbar offers no retry, so nothing
        // here sends the request again.
        if (!NetworkUtils.isConnected(Activity_SpecialistDetail.this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_SpecialistDetail.this, R.id.coordinatorLayout_specialistDetail);
        } else {
            // Both callbacks clear this flag, so it blocks back taps only while the call is
            // pending.
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            Call<Response_Specialist_Detail> call_getSpecialistDetail
                    = getRequestService().getSpecialist_detail(expertId);
            call_getSpecialistDetail.enqueue(new Callback<Response_Specialist_Detail>() {
                @Override
                public void onResponse(Call<Response_Specialist_Detail> call, Response<Response_Specialist_Detail> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_getSpecialistDetailBack(response);
                }

                @Override
                public void onFailure(Call<Response_Specialist_Detail> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);

                    // LENGTH_INDEFINITE keeps the retry offer on screen until the user acts on it
                    // or it is dismissed.
                    CommonMethod.showSnackBar(Activity_SpecialistDetail.this, R.id.coordinatorLayout_specialistDetail,
                            R.string.serviceNotWork, R.string.reTry, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_getSpecialistDetail();
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * There are three outcomes. A 2xx reply whose body is missing or flagged unsuccessful shows a
     * long-length failure notice with no retry. A valid body stores the data and builds the
     * screen. A non-2xx reply shows the no-service snackbar with a retry.
     */
    private void dealWith_getSpecialistDetailBack(Response<Response_Specialist_Detail> response) {
        if (response.isSuccessful()) {
            if (response.body() == null || !response.body().isSuccess()) {
                CommonMethod.showSnackBar(Activity_SpecialistDetail.this, R.id.coordinatorLayout_specialistDetail,
                        R.string.getInfoFailed, Snackbar.LENGTH_LONG);
            } else {
                // If getData returns null, the tabs are still built but initControls returns early
                // and fills nothing.
                specialistInfo = response.body().getData();
                initTabsAndFragments();
                initControls();
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(
                    Activity_SpecialistDetail.this,
                    R.id.coordinatorLayout_specialistDetail,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getSpecialistDetail();
                        }
                    }
            );
        }
    }

    /**
     * Returns null until a successful detail reply has been handled.
     */
    public SpecialistInfo getSpecialistInfo() {
        return specialistInfo;
    }
}
