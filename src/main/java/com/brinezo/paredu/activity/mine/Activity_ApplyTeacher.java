/*
 * Lets the signed-in user apply to become a teacher by choosing a school and a class and then
 * submitting both to the server. A school is found in three steps: a province/city/region picker
 * built from area data loaded off the main thread, a request for that region's schools, and a
 * one-wheel school picker. The class comes from a two-wheel picker over locally built grade and
 * class lists. schoolId, clazzId and clazzMId carry the choices from the pickers to submission,
 * and the base activity's connecting flag blocks taps and new requests while a request or a
 * delayed picker is pending.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.litesuits.android.async.SimpleTask;
import com.litesuits.android.async.TaskExecutor;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.AreaInfo;
import com.brinezo.paredu.bean.ChildInfo;
import com.brinezo.paredu.bean.ClazzInfo;
import com.brinezo.paredu.bean.SchoolInfo;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_GetSchoolInfo;
import com.brinezo.paredu.common.AreaDataBuilder;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.ClazzUtils;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ApplyTeacher extends Activity_Base {
    /**
     * The area lists are static, so once loaded they are shared by every instance of this screen
     * and not loaded again; they are indexed as province p, city data_city[p][c], region
     * data_region[p][c][r].
     */
    private static ArrayList<AreaInfo> data_province; //省级数据
    private static ArrayList<ArrayList<AreaInfo>> data_city; //市级数据
    private static ArrayList<ArrayList<ArrayList<AreaInfo>>> data_region; //区级数据
    /**
     * Built once when the class loads; the grade list feeds the first wheel of the class picker
     * and the nested list the second.
     */
    private static ArrayList<ClazzInfo> data_Clazz = ClazzUtils.getClazz(); //所属年级数据
    private static ArrayList<ArrayList<ClazzInfo>> data_ClazzMz = ClazzUtils.getClazzMinutes(); //所属班级数据

    @Bind(R.id.headerView_ApplyTeacher)
    HeaderView headerView;

    @Bind(R.id.textView_ApplyTeacher_school)
    TextView textView_school;
    @Bind(R.id.textView_ApplyTeacher_clazz)
    TextView textView_clazz;

    /**
     * picker_area and picker_clazz are built on first use and then reused; picker_school is
     * rebuilt each time a school list arrives.
     */
    private OptionsPickerView picker_area, picker_school, picker_clazz; //区域选择器、学校选择器和班级选择器
    /**
     * Empty until chosen in the pickers; checkValueSubmint refuses to submit while any of them is
     * empty.
     */
    String schoolId, clazzId, clazzMId;
    private ChildInfo currentChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_teacher_detail);
        // If binding or header setup throws, the screen closes rather than run with unbound views.
        try {
            ButterKnife.bind(this);
            initHeaderView();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private int childPosition = -1;


    /**
     * 学校选择点击事件
     */
    @OnClick(R.id.relativeLayout_ApplyTeacher_school)
    void onLayout_schoolClicked(View view) {
        // Ignored while a request or delayed picker is pending, or on a fast double tap.
        if (isConnecting() || CommonMethod.isFastDoubleClick()) return;
        showAreaPicker();
    }

    /**
     * 班级选择点击事件
     */
    @OnClick(R.id.relativeLayout_ApplyTeacher_clazz)
    void onLayout_clazzClicked(View view) {
        if (isConnecting() || CommonMethod.isFastDoubleClick()) return;
        // A class can only be picked after a school; otherwise an indefinite snackbar offers an
        // action that starts the school flow at the area picker.
        if (CheckEmptyUtils.isEmpty(schoolId)) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, R.string.setSchoolFirst, R.string.goSetting, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAreaPicker();
                }
            });
        } else {
            // The class list is built locally, so the school id does not change which grades and
            // classes appear.
            sendRequest_getClazzInfoBySchoolId(schoolId);
        }
    }


    private void initHeaderView() {
        headerView.setTitle(R.string.ApplyForTeacher);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting() || CommonMethod.isFastDoubleClick()) return;
                finish();

            }
        });
        // The header's OK text is the submit button; it validates the choices before sending.
        headerView.setOnOperationTextClickListener(R.string.ok, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                checkValueSubmint();
            }
        });
    }

    /**
     * 提交信息
     */
    private void checkValueSubmint() {
        // Checks run in order, school first, then both class ids; the first missing value shows a
        // toast and stops.
        if (CheckEmptyUtils.isEmpty(schoolId)) {
            ToastUtil.showMessage("请选择学校");
            return;
        }

        if (CheckEmptyUtils.isEmpty(clazzId) || CheckEmptyUtils.isEmpty(clazzMId)) {
            ToastUtil.showMessage("请选择班级");
            return;
        }
        sendServiceBeATeacher();
    }

    /**
     * 发送申请成为老师请求
     */
    private void sendServiceBeATeacher() {
        if (isConnecting()) return;

        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace);
            return;
        }

        // The flag is set before the call is queued, and each callback clears it, so every outcome
        // releases the screen.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        Call<Response_Base> call_getSchoolInfo = getRequestService().beATeacher(
                getApplicationMine().currentUser.getId(), schoolId, clazzId, clazzMId);

        call_getSchoolInfo.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);

                // Three outcomes: success shows an indefinite snackbar whose OK closes the screen,
                // a body without success shows the server's message, and no body shows a generic
                // failure.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    CommonMethod.showSnackBar(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, "申请成功", getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else if (response.body() != null) {
                    CommonMethod.showSnackBar(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, response.body().getMessage(), Snackbar.LENGTH_LONG);
                } else {
                    CommonMethod.showSnackBar(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, R.string.getInfoFailed, Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);

                // The retry action reruns the whole method, so the connection check and guard
                // apply again.
                CommonMethod.showSnackBar_noServiceWork(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendServiceBeATeacher();
                    }
                });
            }
        });
    }

    /*=======================================data&picker=============================================*/

    /**
     * 显示区域选择器
     */
    private void showAreaPicker() {
        // The spinner appears only when some area list still has to be loaded; with cached data
        // the picker opens without it, and onPostExecute hides it either way.
        if (CheckEmptyUtils.isEmpty(data_province) || CheckEmptyUtils.isEmpty(data_city) || CheckEmptyUtils.isEmpty(data_region)) {
            showProgressBar(getResources().getString(R.string.gettingInfo));
        }

        SimpleTask<Void> task_prepareAreaData = new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {
                // Checked again in the background, so the area data is fetched only when one of
                // the lists is still empty.
                if (CheckEmptyUtils.isEmpty(data_province) || CheckEmptyUtils.isEmpty(data_city) || CheckEmptyUtils.isEmpty(data_region)) {
                    data_province = AreaDataBuilder.getInstance(Activity_ApplyTeacher.this).getData_province();
                    data_city = AreaDataBuilder.getInstance(Activity_ApplyTeacher.this).getData_city();
                    data_region = AreaDataBuilder.getInstance(Activity_ApplyTeacher.this).getData_region();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                hideProgressBar();
                // A picker that is already showing is not shown again, and its options are set
                // only when it is first created.
                if (picker_area == null || !picker_area.isShowing()) {
                    if (picker_area == null) {
                        picker_area = new OptionsPickerView(Activity_ApplyTeacher.this);
                        picker_area.setPicker(data_province, data_city, data_region, true);
                        picker_area.setTitle(getResources().getString(R.string.chooseCity));
                        picker_area.setCyclic(false, false, false);
                        picker_area.setSelectOptions(0, 0, 0);
                        picker_area.setCancelable(true);//返回、取消可用
                        picker_area.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                // The three wheel indexes walk the nested region lists; for wheels
                                // (1, 0, 2) the region id comes from
                                // data_region.get(1).get(0).get(2), and that region's schools are
                                // requested.
                                sendRequest_getSchoolInfoByRegionId(data_region.get(options1).get(option2).get(options3).getRegion_id());
                            }
                        });
                    }
                    picker_area.show();
                }
            }
        };
        task_prepareAreaData.execute();
    }

    /**
     * 显示班级选择器
     */
    private void showClazzPicker() {
        // The background step does nothing; TaskExecutor waits about one second before
        // onPostExecute builds and shows the picker.
        SimpleTask<Void> task_delay = new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (picker_clazz == null) {
                    picker_clazz = new OptionsPickerView(Activity_ApplyTeacher.this);
                    picker_clazz.setPicker(data_Clazz, data_ClazzMz, true);
                    picker_clazz.setTitle(getResources().getString(R.string.chooseClazz));
                    picker_clazz.setCyclic(false, false, false);
                    picker_clazz.setSelectOptions(0, 0, 0);
                    picker_clazz.setCancelable(true);//返回、取消可用
                    picker_clazz.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3) {
                            // For wheels (2, 3) clazzId is the id of grade 2, clazzMId is read
                            // from entry 3 of the first grade's class list, and the label joins
                            // the grade and class names.
                            clazzId = data_Clazz.get(options1).getId();
                            clazzMId = data_ClazzMz.get(0).get(options2).getId();

                            initControls(textView_school.getText().toString(), data_Clazz.get(options1).getClassName() + data_ClazzMz.get(0).get(options2).getClassName());

                        }
                    });
                }
                // Hiding the spinner and clearing the connecting flag only here keeps taps blocked
                // during the one-second delay.
                picker_clazz.show();
                hideProgressBar();
                setConnecting(false);
            }
        };
        TaskExecutor.startDelayedTask(task_delay, 1, TimeUnit.SECONDS);
    }


    /**
     * 显示学校选择器
     */
    private void showSchoolPicker(final ArrayList<SchoolInfo> data) {
        SimpleTask<Void> task_delay = new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Built anew on each call because the school list depends on the region chosen.
                picker_school = new OptionsPickerView(Activity_ApplyTeacher.this);
                picker_school.setPicker(data);
                picker_school.setTitle(getResources().getString(R.string.chooseSchool));
                picker_school.setCyclic(false);
                picker_school.setSelectOptions(0);
                picker_school.setCancelable(true);//返回、取消可用
                picker_school.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // A new school clears both class ids and the class label, so a class
                        // picked for another school is not kept.
                        schoolId = data.get(options1).getId();
                        clazzId = null;
                        clazzMId = null;
                        initControls(data.get(options1).getSchoolName(), null);
                    }
                });
                picker_school.show();
                hideProgressBar();
                setConnecting(false);
            }
        };
        TaskExecutor.startDelayedTask(task_delay, 1, TimeUnit.SECONDS);
    }

    /**
     * 根据地区ID获取学校信息
     */
    private void sendRequest_getSchoolInfoByRegionId(final String regionId) {
        // Same guard order as submission: pending request, then network. On success the spinner
        // and flag stay on until showSchoolPicker's delayed task clears them.
        if (isConnecting()) return;

        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace);
            return;
        }

        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        Call<Response_GetSchoolInfo> call_getSchoolInfo = getRequestService().getSchoolInfo(regionId);

        call_getSchoolInfo.enqueue(new Callback<Response_GetSchoolInfo>() {
            @Override
            public void onResponse(Call<Response_GetSchoolInfo> call, Response<Response_GetSchoolInfo> response) {
                dealWith_getSchoolInfoBack(response, regionId);
            }

            @Override
            public void onFailure(Call<Response_GetSchoolInfo> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);

                CommonMethod.showSnackBar_noServiceWork(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getSchoolInfoByRegionId(regionId);
                    }
                });
            }
        });
    }

    /**
     * 处理根据地区ID获取学校信息返回的数据
     */
    private void dealWith_getSchoolInfoBack(Response<Response_GetSchoolInfo> response, final String regionId) {
        // An HTTP error offers a retry for the same region; a body that is missing or not marked
        // success shows a generic failure; an empty school list shows a notice. Only a non-empty
        // list reaches the picker.
        if (response.isSuccessful()) {
            if (response.body() == null || !response.body().isSuccess()) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, R.string.getInfoFailed, Snackbar.LENGTH_LONG);
            } else {//没有错误信息
                if (CheckEmptyUtils.isEmpty(response.body().getData())) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, R.string.noSchoolInThis, Snackbar.LENGTH_LONG);
                } else {//有学校数据
                    // The schools are copied into a new ArrayList, which is the type
                    // showSchoolPicker takes.
                    ArrayList<SchoolInfo> data = new ArrayList<>();
                    for (SchoolInfo schoolInfo : response.body().getData()) {
                        data.add(schoolInfo);
                    }
                    showSchoolPicker(data);
                }
            }
        } else {
            hideProgressBar();
            setConnecting(false);

            CommonMethod.showSnackBar_noServiceWork(Activity_ApplyTeacher.this, R.id.coordinatorLayout_ApplyTeacher_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getSchoolInfoByRegionId(regionId);
                }
            });
        }
    }

    /**
     * 获取班级信息（使用本地班级数据）
     */
    private void sendRequest_getClazzInfoBySchoolId(String schoolId) {
        dealWith_getClazzInfoBack();
    }

    /**
     * 显示班级选择
     */
    private void dealWith_getClazzInfoBack() {
        showClazzPicker();
    }

    /*=======================================display=============================================*/

    /**
     * 初始化界面控件
     */
    private void initControls(String schoolNames, String clazzNames) {
        // An empty or null name blanks the label, which is how initControls(name, null) clears the
        // class text after a new school is chosen.
        if (!CheckEmptyUtils.isEmpty(schoolNames)) {
            textView_school.setText(schoolNames);
        } else {
            textView_school.setText("");
        }

        if (!CheckEmptyUtils.isEmpty(clazzNames)) {
            textView_clazz.setText(clazzNames);
        } else {
            textView_clazz.setText("");
        }

    }


}
