/*
 * Shows one child of the current user and lets the parent change its name, sex, birthday, school
 * and class, or delete it. The child is chosen by the childPosition intent extra and read from the
 * user's children list held by the application object, and initControls redraws the rows from that
 * record. An edit goes from a row handler to a picker or dialog, then to a sendRequest_ method
 * that enqueues a call, then to a dealWith_ method that updates the list entry and currentChild on
 * success. A connecting flag from the base class blocks new requests while one is pending, and
 * failures offer a retry with the same arguments.
 */
package com.brinezo.paredu.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.format.DateFormat;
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
import com.brinezo.paredu.bean.event.AfterInformation;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_GetSchoolInfo;
import com.brinezo.paredu.common.AreaDataBuilder;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.ActionSheet;
import com.brinezo.paredu.customerview.DatePicker;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.utils.ClazzUtils;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 孩子的详细信息页面
 */
public class Activity_ChildDetail extends Activity_Base {

    //HeaderView
    @Bind(R.id.headerView_childDetail)
    HeaderView headerView;

    //控件
    //孩子的姓名
    @Bind(R.id.textView_childDetail_name)
    TextView textView_name;
    //孩子的性别
    @Bind(R.id.textView_childDetail_sex)
    TextView textView_sex;
    //孩子的出生日期
    @Bind(R.id.textView_childDetail_birthday)
    TextView textView_birthday;
    //孩子的学校
    @Bind(R.id.textView_childDetail_school)
    TextView textView_school;
    //孩子的班级
    @Bind(R.id.textView_childDetail_clazz)
    TextView textView_clazz;

    //意图传入之数据
    private int childPosition = -1;

    //当前孩子信息
    private ChildInfo currentChild;

    //日期选择器
    private DatePicker datePicker;

    //底部ActionSheet
    private ActionSheet actionSheet_chooseSex;

    //底部地址选择器
    private OptionsPickerView picker_area;

    //班级选择器
    private OptionsPickerView picker_clazz;

    //学校选择器
    private OptionsPickerView picker_school;

    //解析时间
    private SimpleDateFormat dateFormatter;

    //弹出窗口
    private UIAlertView alertView_delete;

    //准备好的地址信息
    private static ArrayList<AreaInfo> data_province;
    /**
     * Like the province list, the city and region lists are static, so every instance of this
     * screen shares them. showAreaPicker reloads all three together when any one is empty. Their
     * indices nest: a province index, then a city within it, then a region within that city.
     */
    private static ArrayList<ArrayList<AreaInfo>> data_city;
    private static ArrayList<ArrayList<ArrayList<AreaInfo>>> data_region;

    //班级信息
    private static ArrayList<ClazzInfo> data_Clazz = ClazzUtils.getClazz();
    /**
     * The class and class-number lists are built once from ClazzUtils when this class loads. They
     * feed the two columns of the class picker and are never reloaded here.
     */
    private static ArrayList<ArrayList<ClazzInfo>> data_ClazzMz = ClazzUtils.getClazzMinutes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_detail);
        // Binding and reading the intent share one try block. Any exception there prints its trace
        // and closes the screen instead of leaving it half set up.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * 布局事件绑定 - 关于姓名
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.relativeLayout_childDetail_name)
    void onLayout_nameClicked(View view) {
        // Every row handler does nothing while a request is pending or when isFastDoubleClick
        // reports a repeated tap. The name screen receives forWhat 1, the child's index in the
        // user's list and the current name.
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            IntentUtil.startActivityWithOperation(this, Activity_ChangeName.class, new IntentUtil.IntentOperation() {
                @Override
                public void operate(Intent intent) {
                    intent.putExtra("forWhat", 1);
                    intent.putExtra("childPosition", childPosition);
                    intent.putExtra("oldChildName", currentChild.getChildName());
                }
            });
        }
    }

    /**
     * 布局事件绑定 - 关于性别
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.relativeLayout_childDetail_sex)
    void onLayout_sexClicked(View view) {
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            showActionSheet_chooseSex();
        }
    }

    /**
     * 布局事件绑定 - 关于出生日期
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.relativeLayout_childDetail_birthday)
    void onLayout_birthdayClicked(View view) {
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            showDatePicker();
        }
    }

    /**
     * 布局事件绑定 - 关于学校
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.relativeLayout_childDetail_school)
    void onLayout_schoolClicked(View view) {
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            showAreaPicker();
        }
    }

    /**
     * 布局事件绑定 - 关于班级
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.relativeLayout_childDetail_clazz)
    void onLayout_clazzClicked(View view) {
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            // Without a school id the class picker is not opened. An indefinite snackbar instead
            // offers to open the area picker, which leads on to choosing a school. With a school
            // id, the class path uses local data and makes no network call.
            if (CheckEmptyUtils.isEmpty(currentChild.getSchoolId())) {
                //如果还没有选择学校
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.setSchoolFirst, R.string.goSetting, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAreaPicker();
                    }
                });
            } else {
                //请求
                sendRequest_getClazzInfoBySchoolId(currentChild.getSchoolId());
            }
        }
    }

    /**
     * 初始化headerView
     */
    private void initHeaderView() {
        // The title starts as a generic label. initControls replaces it with the child's name when
        // that name is not empty.
        headerView.setTitle(R.string.myChildren);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
        // The header's operation text becomes the delete action. It only opens the confirmation
        // dialog, and nothing is sent until the user confirms.
        headerView.setOnOperationTextClickListener(R.string.delete, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    showAlertView_delete();
                }
            }
        });
    }

    /**
     * 初始化从parent传递的数据
     */
    private void initIntentValue() {
        // -1 is both the default and the sign that no position was passed, and in that case the
        // screen closes. Any other value is used directly as an index into the user's children
        // list, so it must fall within that list's range.
        childPosition = getIntent().getIntExtra("childPosition", -1);
        if (childPosition != -1) {
            //成功获取到parent传递过来的值
            currentChild = getApplicationMine().currentUser.getChildren().get(childPosition);
            //更新控件
            initControls();
        } else {
            finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        if (currentChild != null) {
            // An empty name leaves both the title and the name row untouched, so the generic title
            // set in initHeaderView stays.
            if (!CheckEmptyUtils.isEmpty(currentChild.getChildName())) {
                headerView.setTitle(currentChild.getChildName());
                textView_name.setText(currentChild.getChildName());
            }
            // Gender codes are 1 for male and 2 for female, and any other value shows unknown.
            // These are the codes sendRequest_changeSex produces by adding one to the action sheet
            // index.
            if (currentChild.getGender() == 1) {
                //男
                textView_sex.setText(getResources().getString(R.string.male));
            } else if (currentChild.getGender() == 2) {
                //女
                textView_sex.setText(getResources().getString(R.string.female));
            } else {
                //默认不知道
                textView_sex.setText(getResources().getString(R.string.unKnow));
            }
            // A birthday of 0 counts as not set, and the row keeps whatever text it had. Any other
            // value is read as epoch milliseconds and shown as year-month-day.
            if (currentChild.getBirthday() != 0)
                textView_birthday.setText(DateFormat.format("yyyy-MM-dd", currentChild.getBirthday()));
            // Empty school or class names clear the row text. This matters after a school change,
            // which sets the class name to null and then redraws.
            if (!CheckEmptyUtils.isEmpty(currentChild.getSchoolName())) {
                textView_school.setText(currentChild.getSchoolName());
            } else {
                //如果获取不到学校信息
                textView_school.setText("");
            }

            if (!CheckEmptyUtils.isEmpty(currentChild.getClassName())) {
                textView_clazz.setText(currentChild.getClassName());
            } else {
                //如果获取不到班级信息
                textView_clazz.setText("");
            }
        }
    }

    /**
     * 展示日期选择器
     */
    private void showDatePicker() {
        // The dialog is built once on first use and reused afterwards. A call made while it is
        // already showing does nothing.
        if (datePicker == null || !datePicker.isShowing()) {
            if (datePicker == null) {
                final DatePicker.Builder builder = new DatePicker.Builder(this);
                //设置中间的确定按钮的点击事件
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //获取选择器的值并把它转化成指定时间格式
                        String str_birthDay = builder.getDatePicker().getYear() + "-" + (builder.getDatePicker().getMonth() + 1) + "-" + builder.getDatePicker().getDayOfMonth();
                        long birthDay;
                        try {
                            // The formatter is created lazily and kept in a field. It uses the
                            // default locale and time zone, so getTime yields midnight local time
                            // in milliseconds.
                            if (dateFormatter == null)
                                dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = dateFormatter.parse(str_birthDay);
                            birthDay = date.getTime();
                        } catch (Exception ex) {
                            // If parsing fails, no request is sent and only the failure snackbar
                            // appears.
                            ex.printStackTrace();
                            CommonMethod.showSnackBar(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeBirthdayFailed, Snackbar.LENGTH_LONG);
                            return;
                        }
                        //发送请求
                        sendRequest_changeBirthDay(birthDay);
                    }
                });
                datePicker = builder.create();//创建dialog
            }

            datePicker.show();
        }
    }

    /**
     * 展示底部地址选择器
     */
    private void showAreaPicker() {
        // The progress bar is shown only when an area list is still empty, because only then does
        // the background task have loading to do. onPostExecute hides it in either case.
        if (CheckEmptyUtils.isEmpty(data_province) ||
                CheckEmptyUtils.isEmpty(data_city) ||
                CheckEmptyUtils.isEmpty(data_region))
            //显示进度对话框
            showProgressBar(getResources().getString(R.string.gettingInfo));
        //准备好地址信息
        SimpleTask<Void> task_prepareAreaData = new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {
                // The emptiness check runs again in the background. If any list is empty, all
                // three are reloaded together from AreaDataBuilder; if an earlier instance already
                // filled them, loading is skipped.
                if (CheckEmptyUtils.isEmpty(data_province) ||
                        CheckEmptyUtils.isEmpty(data_city) ||
                        CheckEmptyUtils.isEmpty(data_region)) {
                    data_province = AreaDataBuilder.getInstance(Activity_ChildDetail.this).getData_province();
                    data_city = AreaDataBuilder.getInstance(Activity_ChildDetail.this).getData_city();
                    data_region = AreaDataBuilder.getInstance(Activity_ChildDetail.this).getData_region();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                //隐藏进度对话框
                hideProgressBar();
                //内部执行
                if (picker_area == null || !picker_area.isShowing()) {
                    if (picker_area == null) {
                        picker_area = new OptionsPickerView(Activity_ChildDetail.this);
                        picker_area.setPicker(data_province, data_city, data_region, true);
                        picker_area.setTitle(getResources().getString(R.string.chooseCity));
                        picker_area.setCyclic(false, false, false);
                        picker_area.setSelectOptions(0, 0, 0);
                        picker_area.setCancelable(true);
                        //选择监听器
                        picker_area.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                //地区条码是：
                                String region_id = data_region.get(options1).get(options2).get(options3).getRegion_id();
                                //发送请求
                                sendRequest_getSchoolInfoByRegionId(region_id);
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
     * 展示班级选择器
     */
    private void showClazzPicker() {
        // The task does no background work. Started through TaskExecutor, it only delays showing
        // the class picker by one second.
        SimpleTask<Void> task_delay = new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The class picker is built only once, from the static class lists, and reused on
                // later calls.
                if (picker_clazz == null) {
                    picker_clazz = new OptionsPickerView(Activity_ChildDetail.this);
                    picker_clazz.setPicker(data_Clazz, data_ClazzMz, true);
                    picker_clazz.setTitle(getResources().getString(R.string.chooseClazz));
                    picker_clazz.setCyclic(false, false, false);
                    picker_clazz.setSelectOptions(0, 0, 0);
                    picker_clazz.setCancelable(true);
                    picker_clazz.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3) {
                            //班级id是
                            String clazzId = data_Clazz.get(options1).getId();
                            //班号id是
                            String clazzMId = data_ClazzMz.get(0).get(options2).getId();
                            //发送请求
                            sendRequest_changeClazz(clazzId, clazzMId);
                        }
                    });
                }

                picker_clazz.show();

                // Progress is hidden and the connecting flag is cleared only after the picker is
                // on screen.
                hideProgressBar();
                setConnecting(false);
            }
        };
        TaskExecutor.startDelayedTask(task_delay, 1, TimeUnit.SECONDS);
    }

    /**
     * 展示学校选择器
     */
    private void showSchoolPicker(final ArrayList<SchoolInfo> data) {
        SimpleTask<Void> task_delay = new SimpleTask<Void>() {
            @Override
            protected Void doInBackground() {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Unlike the other pickers, this one is rebuilt on every call, because its single
                // column is the school list just fetched for the chosen region.
                picker_school = new OptionsPickerView(Activity_ChildDetail.this);
                picker_school.setPicker(data);
                picker_school.setTitle(getResources().getString(R.string.chooseSchool));
                picker_school.setCyclic(false);
                picker_school.setSelectOptions(0);
                picker_school.setCancelable(true);
                picker_school.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //这里去请求改变孩子的学校id并通知更新UI
                        sendRequest_changeSchool(data.get(options1).getId(), data.get(options1).getSchoolName());
                    }
                });
                picker_school.show();

                hideProgressBar();
                setConnecting(false);
            }
        };
        // The school lookup left the connecting flag set. It stays set through this one-second
        // delay and is cleared only after the picker appears, so other edits stay blocked in the
        // meantime.
        TaskExecutor.startDelayedTask(task_delay, 1, TimeUnit.SECONDS);
    }

    /**
     * 展示弹出窗口 - 删除孩子
     */
    private void showAlertView_delete() {
        // The confirmation dialog is built once and reused. Cancel only dismisses it, while OK
        // dismisses it and then sends the delete request.
        if (alertView_delete == null || !alertView_delete.isShowing()) {
            if (alertView_delete == null) {
                UIAlertView.Builder builder = new UIAlertView.Builder(this);
                builder.setMessage(R.string.sureDelete);
                //设置按钮事件
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendRequest_deleteChild();
                    }
                });

                alertView_delete = builder.create();
            }

            alertView_delete.show();
        }
    }

    /**
     * 展示底部ActionSheet - 选择性别
     */
    private void showActionSheet_chooseSex() {
        if (actionSheet_chooseSex == null || !actionSheet_chooseSex.isShowing()) {
            if (actionSheet_chooseSex == null) {
                actionSheet_chooseSex = new ActionSheet.Builder(this)
                        .setActionTextSize(16)
                        .setActionSheetPadding(16)
                        .setActionCancelMarginTop(10)
                        .setActionCancelableOnTouchOutside(true)
                        .setActionText_cancel(R.string.cancel, R.color.red_exit)
                        .addActionOtherOperation(R.string.male, R.color.titleBlack)
                        .addActionOtherOperation(R.string.female, R.color.titleBlack)
                        .setActionClickListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClicked(ActionSheet actionSheet, int index) {
                                actionSheet.dismiss();
                                // Items are added male first, then female, so index 0 means male
                                // and index 1 means female. An index of -1 sends nothing.
                                if (index != -1) {
                                    //这里去请求改变其性别并通知更新UI
                                    sendRequest_changeSex(index);
                                }
                            }
                        })
                        .create();
            }

            actionSheet_chooseSex.show();
        }
    }

    /**
     * 发送请求 - 删除孩子
     */
    private void sendRequest_deleteChild() {
        // Every sendRequest_ method runs the same steps in order: skip if a request is pending,
        // stop with a no-network snackbar when offline, then set the connecting flag and show
        // progress before enqueueing. This order keeps a second tap from starting a parallel call.
        if (!isConnecting()) {
            //判断网络是否正常
            if (!NetworkUtils.isConnected(this)) {
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace);
                return;
            }
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.deletingInfo));
            Call<Response_Base> call_deleteChild = getRequestService().deleteChild(getApplicationMine().currentUser.getId(), currentChild.getId());
            call_deleteChild.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    // Progress and the flag are cleared before the result is handled, so a retry
                    // offered by the handler can start a new request.
                    hideProgressBar();
                    setConnecting(false);
                    //处理结果
                    dealWith_deleteChildBack(response);
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // When the call itself fails, the snackbar offers a retry that calls this
                    // method again for the same child.
                    CommonMethod.showSnackBar_noServiceWork(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_deleteChild();
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理结果 - 删除孩子
     */
    private void dealWith_deleteChildBack(Response<Response_Base> response) {
        //判断服务器是否已经处理完成
        if (response.isSuccessful()) {
            // Only a non-null body marked successful counts as done. A successful HTTP status with
            // a failed body shows operation failed with no retry, while an unsuccessful HTTP
            // status offers a retry.
            if (response.body() != null && response.body().isSuccess()) {
                // Local data changes only when the user taps OK on this indefinite snackbar. The
                // screen then finishes, the entry at childPosition is removed from the user's
                // list, and an AfterInformation event is posted on the default EventBus.
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.deleteSuccess, R.string.ok, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        //从本地数据中移除该孩子
                        getApplicationMine().currentUser.getChildren().remove(childPosition);
                        //通知更新
                        EventBus.getDefault().post(new AfterInformation());
                    }
                });
            } else {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.operationFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_deleteChild();
                }
            });
        }
    }

    /**
     * 发送请求 - 改变出生日期
     */
    private void sendRequest_changeBirthDay(final long birthDay) {
        if (!isConnecting()) {
            //判断网络是否正常
            if (!NetworkUtils.isConnected(this)) {
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace);
                return;
            }
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.dataChanging));
            // The birthday is sent as its millisecond count converted to a string.
            Call<Response_Base> change_birthday = getRequestService().changeChildBirthday(getApplicationMine().currentUser.getId(), currentChild.getId(), birthDay + "");
            change_birthday.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    //处理结果
                    dealWith_changeBirthdayBack(response, birthDay);
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeBirthDay(birthDay);
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理请求结果 - 改变出生日期
     */
    private void dealWith_changeBirthdayBack(Response<Response_Base> response, long birthDay) {
        //判断服务器是否已经处理完成
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                //这里去修改UI
                getApplicationMine().currentUser.getChildren().get(childPosition).setBirthday(birthDay);
                currentChild.setBirthday(birthDay);
                initControls();
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeBirthdaySuccess, Snackbar.LENGTH_LONG);
            } else {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeBirthdayFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_changeBirthDay(birthDay);
                }
            });
        }
    }

    /**
     * 发送请求 - 改变性别
     */
    private void sendRequest_changeSex(final int sex) {
        if (!isConnecting()) {
            //判断网络是否正常
            if (!NetworkUtils.isConnected(this)) {
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace);
                return;
            }
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.dataChanging));
            // The action sheet index plus one gives the gender code: index 0 sends 1 (male) and
            // index 1 sends 2 (female). The result handler stores the same sex + 1.
            Call<Response_Base> change_sex = getRequestService().changeChildSex(getApplicationMine().currentUser.getId(), currentChild.getId(), sex + 1);
            change_sex.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    //处理结果
                    dealWith_changeSexBack(response, sex);
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeSex(sex);
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理请求结果 - 改变性别
     */
    private void dealWith_changeSexBack(Response<Response_Base> response, int sex) {
        //判断服务器是否已经处理完成
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                //这里去修改UI
                getApplicationMine().currentUser.getChildren().get(childPosition).setGender(sex + 1);
                currentChild.setGender(sex + 1);
                initControls();
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeSexSuccess, Snackbar.LENGTH_LONG);
            } else {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeSexFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_changeSex(sex);
                }
            });
        }
    }

    /**
     * 发送请求 - 改变学校
     */
    private void sendRequest_changeSchool(final String schoolId, final String schoolName) {
        if (!isConnecting()) {
            //判断网络是否正常
            if (!NetworkUtils.isConnected(this)) {
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace);
                return;
            }
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.dataChanging));
            Call<Response_Base> change_school = getRequestService().changeChildSchool(getApplicationMine().currentUser.getId(), currentChild.getId(), schoolId);
            change_school.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    //处理结果
                    dealWith_changeSchoolBack(response, schoolId, schoolName);
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeSchool(schoolId, schoolName);
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理请求结果 - 改变学校
     */
    private void dealWith_changeSchoolBack(Response<Response_Base> response, String schoolId, String schoolName) {
        //判断服务器是否已经处理完成
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                //这里去修改UI，同时要修改班级为null，改变学校之后班级设为空
                getApplicationMine().currentUser.getChildren().get(childPosition).setSchoolId(schoolId);
                getApplicationMine().currentUser.getChildren().get(childPosition).setSchoolName(schoolName);
                getApplicationMine().currentUser.getChildren().get(childPosition).setClassId(null);
                getApplicationMine().currentUser.getChildren().get(childPosition).setClassName(null);

                currentChild.setSchoolId(schoolId);
                currentChild.setSchoolName(schoolName);
                currentChild.setClassId(null);
                currentChild.setClassName(null);

                initControls();
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeSchoolSuccess, Snackbar.LENGTH_LONG);
                // After the change is saved and shown, getTags is called on the application object
                // with the current user's id. A successful class change does the same.
                getApplicationMine().getTags(getApplicationMine().currentUser.getId());
            } else {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeSchoolFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_changeSchool(schoolId, schoolName);
                }
            });
        }
    }

    /**
     * 发送请求 - 改变班级
     */
    private void sendRequest_changeClazz(final String clazzId, final String clazzMId) {
        if (!isConnecting()) {
            //判断网络是否正常
            if (!NetworkUtils.isConnected(this)) {
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace);
                return;
            }
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.dataChanging));
            // The child's current school id is sent along with the class and class-number ids.
            Call<Response_Base> change_clazz = getRequestService().changeChildClazz2(getApplicationMine().currentUser.getId(), currentChild.getId(), currentChild.getSchoolId(), clazzId, clazzMId);
            change_clazz.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    //处理结果
                    dealWith_changeClazzBack(response, clazzId, clazzMId, clazzId + clazzMId + "班");
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeClazz(clazzId, clazzMId);
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理请求结果 - 改变班级
     */
    private void dealWith_changeClazzBack(Response<Response_Base> response, String clazzId, String clazzMId, String clazzName) {
        //判断服务器是否已经处理完成
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                //这里去修改UI
                getApplicationMine().currentUser.getChildren().get(childPosition).setClassName(clazzName);
                currentChild.setClassName(clazzName);
                initControls();
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeClazzSuccess, Snackbar.LENGTH_LONG);
                getApplicationMine().getTags(getApplicationMine().currentUser.getId());
            } else {
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.changeClazzFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_changeClazz(clazzId, clazzMId);
                }
            });
        }
    }

    /**
     * 发送请求 - 根据地区id获取所有学校信息
     */
    private void sendRequest_getSchoolInfoByRegionId(final String regionId) {
        if (!isConnecting()) {
            //判断网络是否正常
            if (!NetworkUtils.isConnected(this)) {
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace);
                return;
            }
            setConnecting(true);
            showProgressBar(getResources().getString(R.string.gettingInfo));
            Call<Response_GetSchoolInfo> call_getSchoolInfo = getRequestService().getSchoolInfo(regionId);
            call_getSchoolInfo.enqueue(new Callback<Response_GetSchoolInfo>() {
                // The busy state is not cleared on a response. dealWith_getSchoolInfoBack clears
                // it on each error path, and showSchoolPicker clears it once the picker is shown.
                @Override
                public void onResponse(Call<Response_GetSchoolInfo> call, Response<Response_GetSchoolInfo> response) {
                    //处理结果
                    dealWith_getSchoolInfoBack(response, regionId);
                }

                @Override
                public void onFailure(Call<Response_GetSchoolInfo> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar_noServiceWork(Activity_ChildDetail.this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getSchoolInfoByRegionId(regionId);
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理请求结果 - 获取所有学校信息
     */
    private void dealWith_getSchoolInfoBack(Response<Response_GetSchoolInfo> response, String regionId) {
        //判断服务器是否已经处理完成
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                // An empty school list ends the flow with a snackbar. Otherwise the results are
                // copied into a new ArrayList, which is then handed to showSchoolPicker.
                if (CheckEmptyUtils.isEmpty(response.body().getData())) {
                    hideProgressBar();
                    setConnecting(false);
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.noSchoolInThis, Snackbar.LENGTH_LONG);
                } else {
                    ArrayList<SchoolInfo> data = new ArrayList<>();
                    for (SchoolInfo schoolInfo : response.body().getData()) {
                        data.add(schoolInfo);
                    }
                    showSchoolPicker(data);
                }
            } else {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_childDetail_snackBarSpace, R.string.getInfoFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            hideProgressBar();
            setConnecting(false);
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_childDetail_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getSchoolInfoByRegionId(regionId);
                }
            });
        }
    }

    /**
     * 发送请求 - 获取所有班级信息
     */
    private void sendRequest_getClazzInfoBySchoolId(final String schoolId) {
        //班级信息使用本地数据，直接处理
        dealWith_getClazzInfoBack();
    }

    /**
     * 处理请求结果 - 获取所有班级信息
     */
    private void dealWith_getClazzInfoBack() {
        showClazzPicker();
    }

    @Override
    protected void onRestart() {
        // When the screen returns after being stopped, the child at childPosition is read again
        // from the shared list and the rows are redrawn, so any change made to that list meanwhile
        // shows here.
        super.onRestart();
        //重新获取孩子信息
        currentChild = getApplicationMine().currentUser.getChildren().get(childPosition);
        //更新控件
        initControls();
    }
}
