/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, birthday, signature, id and
 * children. On create and on each restart it fetches full details, replaces the shared currentUser
 * and redraws every view from it. Gender, birthday and avatar are changed through server requests;
 * name, signature, children and the teacher application open other activities. The inherited
 * isConnecting flag is set before each request and cleared in both callbacks, and every click
 * checks it, so only one request runs at a time. Avatar changes chain camera or gallery, crop and
 * upload through request codes in onActivityResult.
 */
package com.brinezo.paredu.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.ChildInfo;
import com.brinezo.paredu.bean.event.AfterChangeAvatar;
import com.brinezo.paredu.bean.event.AfterInformation;
import com.brinezo.paredu.bean.event.AfterUpdateUserInfo;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_GetUserInfoDetailIncludeChid;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.ActionSheet;
import com.brinezo.paredu.customerview.DatePicker;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.HeadImageHelper;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends Activity_Base, from which this class inherits getApplicationMine, getRequestService, the
 * isConnecting flag, and the progress bar and alert helpers used throughout.
 */
public class Activity_MyInformation extends Activity_Base {

    //Controls
    @Bind(R.id.headerView_myInformation)
    HeaderView headerView;
    @Bind(R.id.textView_myInformation_myName)
    TextView textView_name;
    @Bind(R.id.textView_myInformation_mySex)
    TextView textView_sex;
    @Bind(R.id.textView_myInformation_myDateOfBirth)
    TextView textView_borth;
    @Bind(R.id.textView_myInformation_mySignature)
    TextView textView_signature;
    /**
     * initControls fills this view from currentUser.getId(), not from getPhone().
     */
    @Bind(R.id.textView_myInformation_phone)
    TextView textView_phone;
    @Bind(R.id.draweeView_myInformation_avatar)
    ImageView imageView_avatar;
    /**
     * initChildren empties this container and refills it with one inflated row per child on every
     * redraw.
     */
    @Bind(R.id.linearLayout_myInformation_childSpace)
    LinearLayout layout_childSpace;

    //Widgets
    private LayoutInflater inflater;
    /**
     * Built on first use in showDatePicker and then kept, so later opens reuse the same dialog and
     * the builder its OK handler reads from.
     */
    private DatePicker datePicker;
    /**
     * Created lazily by whichever of initControls, the date picker's OK handler or
     * dealWith_changeBirthdayBack runs first, then shared by all three; each uses the pattern
     * yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Both action sheets are built once on first show and reused afterwards. The order in which
     * their items are added fixes the index their listeners receive.
     */
    private ActionSheet actionSheet_chooseSex;
    private ActionSheet actionSheet_chooseAvatar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        // Any exception during binding, registration, header setup or the first request is logged,
        // and the activity closes instead of staying half built.
        try {
            // Binding has to come first because initHeaderView uses headerView right away.
            ButterKnife.bind(this);
            // Subscribes to AfterInformation; onDestroy unregisters.
            EventBus.getDefault().register(this);
            initHeaderView();
            // The views are not filled from the cached currentUser here. They stay empty until the
            // details response arrives and calls initControls.
            sendRequest_getUserDetails();
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            Activity_MyInformation.this.finish();
        }
    }

    /**
     * 初始化老师
     */
    private void initTeacher() {
        // Asks the server whether the current user is a teacher. The answer affects only the
        // header's operation text.
        Call<Response_Base> call_changeSex = getRequestService().isATeacher(getApplicationMine().currentUser.getId());
        call_changeSex.enqueue(new retrofit2.Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                // A successful HTTP response whose body reports failure is read as "not a
                // teacher", and the header then offers an apply-for-teacher action. A teacher or
                // an HTTP error status hides the operation text instead.
                if(response.isSuccessful() && !response.body().isSuccess()) {
                    headerView.setOnOperationTextClickListener(R.string.ApplyForTeacher, new HeaderView.onClickListener() {
                        @Override
                        public void onClick() {
                            if (!isConnecting()) {
                                if (!CommonMethod.isFastDoubleClick()) {
                                    IntentUtil.startActivity(Activity_MyInformation.this, Activity_ApplyTeacher.class);
                                }
                            }
                        }
                    });
                }else{
                    headerView.setOperationTextVisibility(View.GONE);
                }
            }

            // On transport failure nothing is changed, so the header's operation text keeps its
            // initial state.
            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
            }
        });
    }

    /**
     * Every click handler below uses the same two guards. It ignores the click while a request is
     * in flight, and it ignores a second tap inside CommonMethod's fast-double-click window.
     */
    @OnClick(R.id.relativeLayout_fragment_mine_avatar)
    void onLayout_avatorClicked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                showActionSheet_chooseAvatar();
            }
        }
    }

    @OnClick(R.id.relativeLayout_fragment_mine_sex)
    void onLayout_sexClicked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                showActionSheet_chooseSex();
            }
        }
    }

    @OnClick(R.id.relativeLayout_fragment_mine_birthDay)
    void onLayout_changeBirthdayCilcked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                showDatePicker();
            }
        }
    }

    @OnClick(R.id.relativeLayout_fragment_mine_name)
    void onLayout_nameClicked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                // The new name is not read back from a result. It appears because onRestart
                // refetches the user details when this screen comes back.
                IntentUtil.startActivityWithOperation(Activity_MyInformation.this, Activity_ChangeName.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("forWhat", 0);
                        intent.putExtra("oldName", getApplicationMine().currentUser.getUserName());
                    }
                });
            }
        }
    }

    @OnClick(R.id.relativeLayout_fragment_mine_signature)
    void onLayout_signatureClicked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                // As with the name, the signature edited there reaches this screen through the
                // refetch in onRestart.
                IntentUtil.startActivityWithOperation(Activity_MyInformation.this, Activity_ChangeSignature.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("forWhat", 0);
                        intent.putExtra("oldSignature", getApplicationMine().currentUser.getSignature());
                    }
                });
            }
        }
    }

    @OnClick(R.id.linearLayout_myInformation_addChild)
    void onLayout_addChildClicked(View view) {
        if (!isConnecting()) {
            if (!CommonMethod.isFastDoubleClick()) {
                // A child added there shows up after onRestart requests details again, because
                // that response includes the children.
                IntentUtil.startActivity(Activity_MyInformation.this, Activity_AddChild.class);
            }
        }
    }

    /**
     * Coming back after being stopped, for example from one of the edit screens, refetches the
     * details so that changes made elsewhere are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        sendRequest_getUserDetails();
    }

    /**
     * Unregisters the EventBus subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The contact record is refreshed from imUserInfo only when ECDevice reports it is
        // initialized; otherwise this step is skipped.
        if(ECDevice.isInitialized()) {
            //更新联系人信息
            ContactSqlManager.updateContactUser(getApplicationMine().imUserInfo);
        }
    }

    /**
     * Sets the title and back action, then starts the teacher check that decides what the header's
     * operation text does.
     */
    private void initHeaderView() {
        headerView.setTitle(R.string.myInformation);
        // Back is guarded the same way as the other clicks, so the header's back action is ignored
        // while a request is running.
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (!isConnecting()) {
                    if (!CommonMethod.isFastDoubleClick()) {
                        Activity_MyInformation.this.finish();
                    }
                }
            }
        });
        // 非老师用户在标题栏上可申请成为老师
        initTeacher();
    }

    /**
     * Redraws every profile view from getApplicationMine().currentUser, and does nothing when that
     * user is null.
     */
    private void initControls() {
        if (getApplicationMine().currentUser != null) {
            // The user's image path is appended to a fixed resource base. Glide shows a
            // placeholder until the image loads, center-crops it and clips it to a circle with
            // GlideCircleTransformer.
            Glide.with(this).load("http://res.example/paredu_resource/" + getApplicationMine().currentUser.getImgUrl()).placeholder(R.drawable.place_holder_avatar).centerCrop().crossFade().bitmapTransform(new GlideCircleTransformer(Activity_MyInformation.this)).into(imageView_avatar);
            // An empty user name falls back to the phone number for the name row.
            if (!CheckEmptyUtils.isEmpty(getApplicationMine().currentUser.getUserName())) {
                textView_name.setText(getApplicationMine().currentUser.getUserName());
            } else {
                textView_name.setText(getApplicationMine().currentUser.getPhone());
            }
            // An empty signature or id leaves that view's previous text as it is rather than
            // clearing it.
            if (!CheckEmptyUtils.isEmpty(getApplicationMine().currentUser.getSignature())) {
                textView_signature.setText(getApplicationMine().currentUser.getSignature());
            }
            if(!CheckEmptyUtils.isEmpty(getApplicationMine().currentUser.getId())){
                textView_phone.setText(getApplicationMine().currentUser.getId());
            }
            // Gender codes are 1 for male and 2 for female; any other value, including 0, shows
            // unknown. dealWith_changeSexBack repeats the same mapping.
            if (getApplicationMine().currentUser.getGender() == 1) {
                textView_sex.setText(getResources().getString(R.string.male));
            } else if (getApplicationMine().currentUser.getGender() == 2) {
                textView_sex.setText(getResources().getString(R.string.female));
            } else {
                textView_sex.setText(getResources().getString(R.string.unKnow));
            }
            // A birthday of 0 is treated as unset and leaves the text as it was. Any other value
            // is epoch milliseconds, formatted as yyyy-MM-dd.
            if (getApplicationMine().currentUser.getBirthday() != 0) {
                if(dateFormatter == null){
                    dateFormatter=new SimpleDateFormat("yyyy-MM-dd");
                }
                textView_borth.setText(dateFormatter.format(getApplicationMine().currentUser.getBirthday()));
            }
            //Children
            initChildren();
        }
    }

    /**
     * Rebuilds the children list from scratch. removeAllViews runs first so repeated refreshes do
     * not stack duplicate rows, and a null user or an empty child list leaves the container empty.
     */
    private void initChildren() {
        layout_childSpace.removeAllViews();
        if(getApplicationMine().currentUser != null) {
            if (!CheckEmptyUtils.isEmpty(getApplicationMine().currentUser.getChildren())) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(Activity_MyInformation.this);
                }
                for (int i = 0; i < getApplicationMine().currentUser.getChildren().size(); i++) {
                    // Final copy of the loop index for the click listener. Activity_ChildDetail
                    // receives this position, an index into currentUser.getChildren(), rather than
                    // the child object itself.
                    final int childPosition = i;
                    View item_child = inflater.inflate(R.layout.layout_include_chid, null);
                    ((TextView) item_child.findViewById(R.id.textView_include_child_name)).setText(((ChildInfo) getApplicationMine().currentUser.getChildren().get(i)).getChildName());
                    item_child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isConnecting()) {
                                if (!CommonMethod.isFastDoubleClick()) {
                                    IntentUtil.startActivityWithOperation(Activity_MyInformation.this, Activity_ChildDetail.class, new IntentUtil.IntentOperation() {
                                        @Override
                                        public void operate(Intent intent) {
                                            intent.putExtra("childPosition", childPosition);
                                        }
                                    });
                                }
                            }
                        }
                    });
                    layout_childSpace.addView(item_child);
                }
            }
        }
    }

    /**
     * Opens the gender sheet unless it is already showing. The items are male then female, giving
     * index 0 or 1; the listener dismisses the sheet first and skips index -1, so only a real
     * choice sends a request.
     */
    private void showActionSheet_chooseSex() {
        if (actionSheet_chooseSex == null || !actionSheet_chooseSex.isShowing()) {
            if (actionSheet_chooseSex == null) {
                actionSheet_chooseSex = new ActionSheet.Builder(Activity_MyInformation.this)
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
                                if (index != -1) {
                                    // The index goes straight to sendRequest_changeSex, which adds
                                    // 1. For example, picking female (index 1) sends gender 2,
                                    // which initControls displays as female.
                                    sendRequest_changeSex(index);
                                }
                            }
                        }).create();
            }
            actionSheet_chooseSex.show();
        }
    }

    /**
     * Shows the birthday dialog unless it is already showing. The builder is kept final so the OK
     * handler can later read the chosen year, month and day through builder.getDatePicker().
     */
    private void showDatePicker() {
        if (datePicker == null || !datePicker.isShowing()) {
            if (datePicker == null) {
                final DatePicker.Builder builder = new DatePicker.Builder(Activity_MyInformation.this);
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dateFormatter == null) {
                            dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                        }
                        // The picker's month is zero-based, hence the +1. Fields are not
                        // zero-padded: month index 4 and day 7 give a string ending in -5-7, which
                        // the yyyy-MM-dd parser still accepts.
                        String str_birthDay = builder.getDatePicker().getYear() + "-" + (builder.getDatePicker().getMonth() + 1) + "-" + builder.getDatePicker().getDayOfMonth();
                        final long birthDay;
                        // Parsing yields local midnight of the chosen day in milliseconds. If
                        // parsing fails, the change-failed snackbar is shown and nothing is sent.
                        try {
                            Date date = dateFormatter.parse(str_birthDay);
                            birthDay = date.getTime();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.changeBirthdayFailed, Snackbar.LENGTH_LONG);
                            return;
                        }
                        sendRequest_changeBirthDay(birthDay);
                    }
                });
                datePicker = builder.create();
            }
            datePicker.show();
        }
    }

    /**
     * Does nothing while another request runs, and shows the no-network snackbar when offline.
     * Otherwise it marks the activity busy, shows progress and sends what + 1 as the gender for
     * the current user id.
     */
    private void sendRequest_changeSex(final int what) {
        if (!isConnecting()) {
            if (!NetworkUtils.isConnected(Activity_MyInformation.this)) {
                CommonMethod.showSnackBar_noNetWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace);
            } else {
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.dataChanging));
                Call<Response_Base> call_changeSex = getRequestService().changeUserSex(getApplicationMine().currentUser.getId(), what + 1);
                call_changeSex.enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        // The progress bar and busy flag are cleared before the response is
                        // handled. Without that, the retry action in a follow-up snackbar would be
                        // blocked by the isConnecting check.
                        hideProgressBar();
                        setConnecting(false);
                        dealWith_changeSexBack(response, what);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // On transport failure, the snackbar's retry resends the same choice.
                        CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_changeSex(what);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Handles three outcomes. An HTTP success with a successful body updates currentUser and the
     * label; a missing or failed body shows change-failed; an error status offers a retry. The
     * other dealWith_ methods follow the same shape.
     */
    private void dealWith_changeSexBack(Response<Response_Base> response, final int what) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                // The local model changes only after the server confirms. The label is then
                // recomputed from that model using the same 1/2/other mapping as initControls.
                getApplicationMine().currentUser.setGender(what + 1);
                if (getApplicationMine().currentUser.getGender() == 1) {
                    textView_sex.setText(getResources().getString(R.string.male));
                } else if (getApplicationMine().currentUser.getGender() == 2) {
                    textView_sex.setText(getResources().getString(R.string.female));
                } else {
                    textView_sex.setText(getResources().getString(R.string.unKnow));
                }
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.changeSexSuccess, Snackbar.LENGTH_SHORT);
            } else {
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.changeSexFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_changeSex(what);
                }
            });
        }
    }

    /**
     * Follows the same guard, busy and retry flow as sendRequest_changeSex, carrying the
     * epoch-millisecond birthday instead of a gender index.
     */
    private void sendRequest_changeBirthDay(final long time) {
        if (!isConnecting()) {
            if (!NetworkUtils.isConnected(Activity_MyInformation.this)) {
                CommonMethod.showSnackBar_noNetWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace);
            } else {
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.dataChanging));
                // The timestamp is sent as its decimal string, built by time + "".
                Call<Response_Base> call_changeBirthday = getRequestService().changeUserBirthday(getApplicationMine().currentUser.getId(), time + "");
                call_changeBirthday.enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        dealWith_changeBirthdayBack(response, time);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_changeBirthDay(time);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * On success, stores the timestamp on currentUser and shows it formatted as yyyy-MM-dd. A
     * retry resends exactly the same timestamp.
     */
    private void dealWith_changeBirthdayBack(Response<Response_Base> response, final long time) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                if(dateFormatter == null){
                    dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                }
                getApplicationMine().currentUser.setBirthday(time);
                textView_borth.setText(dateFormatter.format(new Date(time)));
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.changeBirthdaySuccess, Snackbar.LENGTH_SHORT);
            } else {
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.changeBirthdayFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_changeBirthDay(time);
                }
            });
        }
    }

    /**
     * Fetches the user together with the children. Because it returns early while isConnecting is
     * set, a refresh asked for during another request, for example from onRestart or an event, is
     * dropped rather than queued.
     */
    private void sendRequest_getUserDetails() {
        if (!isConnecting()) {
            if (!NetworkUtils.isConnected(Activity_MyInformation.this)) {
                CommonMethod.showSnackBar_noNetWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace);
            } else {
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.gettingInfo));
                Call<Response_GetUserInfoDetailIncludeChid> call_getDetail = getRequestService().getUserInfoDetailIncludeChild(getApplicationMine().currentUser.getId());
                call_getDetail.enqueue(new retrofit2.Callback<Response_GetUserInfoDetailIncludeChid>() {
                    @Override
                    public void onResponse(Call<Response_GetUserInfoDetailIncludeChid> call, Response<Response_GetUserInfoDetailIncludeChid> response) {
                        hideProgressBar();
                        setConnecting(false);
                        dealWith_getUserInfoDetailBack(response);
                    }

                    @Override
                    public void onFailure(Call<Response_GetUserInfoDetailIncludeChid> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getUserDetails();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Follows the same three-outcome handling as the other dealWith_ methods. Only a successful
     * body changes any state.
     */
    private void dealWith_getUserInfoDetailBack(Response<Response_GetUserInfoDetailIncludeChid> response) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                // The whole currentUser object is replaced by the server copy, not merged into it.
                // The views are then redrawn, and AfterUpdateUserInfo is posted for other
                // subscribers.
                getApplicationMine().currentUser = response.body().getData();
                initControls();
                EventBus.getDefault().post(new AfterUpdateUserInfo());
            } else {
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.getInfoFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getUserDetails();
                }
            });
        }
    }

    /**
     * Uploads the cropped image as a multipart request together with the account id. It sets the
     * busy flag and progress directly, without the isConnecting and network checks the other
     * senders make first.
     */
    private void uploadFile_uploadAvatar(final File file) {
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.dataChanging));
        RequestBody body_accountId = RequestBody.create(MediaType.parse("text/plain"), getApplicationMine().currentUser.getId());
        RequestBody body_avatarFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("accountId", body_accountId);
        // The key carries the file name: inside a form-data name="…" header it reads as
        // name="file"; filename="<name>". For a file paredu_crop_x.jpg, the key is file";
        // filename="paredu_crop_x.jpg.
        map.put("file\"; filename=\"" + file.getName(), body_avatarFile);

        Call<Response_Base> call_upload = getRequestService().uploadUserAvatar(map);
        call_upload.enqueue(new retrofit2.Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);
                // The file is passed along so that a retry from either snackbar re-uploads the
                // same crop.
                dealWith_uploadAvatarBack(response, file);
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadFile_uploadAvatar(file);
                    }
                });
            }
        });
    }

    /**
     * Follows the same three-outcome shape as the other dealWith_ methods, keeping the file for a
     * retry.
     */
    private void dealWith_uploadAvatarBack(Response<Response_Base> response, final File file) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                // The server's data is the new image path. It replaces imgUrl, the avatar reloads
                // the same way as in initControls, and AfterChangeAvatar carries the new path to
                // other subscribers.
                getApplicationMine().currentUser.setImgUrl(response.body().getData());
                Glide.with(Activity_MyInformation.this).load("http://res.example/paredu_resource/" + getApplicationMine().currentUser.getImgUrl()).placeholder(R.drawable.place_holder_avatar).centerCrop().crossFade().bitmapTransform(new GlideCircleTransformer(Activity_MyInformation.this)).into(imageView_avatar);
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.uploadSuccess, Snackbar.LENGTH_SHORT);
                EventBus.getDefault().post(new AfterChangeAvatar(getApplicationMine().currentUser.getImgUrl()));
            } else {
                CommonMethod.showSnackBar(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, R.string.uploadFailed, Snackbar.LENGTH_LONG);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(Activity_MyInformation.this, R.id.coordinatorLayout_myInformation_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadFile_uploadAvatar(file);
                }
            });
        }
    }


    /**
     * Uses the same build-once, show-if-not-showing pattern as the gender sheet, with camera first
     * and gallery second.
     */
    private void showActionSheet_chooseAvatar() {
        if (actionSheet_chooseAvatar == null || !actionSheet_chooseAvatar.isShowing()) {
            if (actionSheet_chooseAvatar == null) {
                actionSheet_chooseAvatar = new ActionSheet.Builder(Activity_MyInformation.this)
                        .setActionTextSize(16)
                        .setActionSheetPadding(16)
                        .setActionCancelMarginTop(10)
                        .setActionCancelableOnTouchOutside(true)
                        .setActionText_cancel(R.string.cancel, R.color.red_exit)
                        .addActionOtherOperation(R.string.takePhoto, R.color.titleBlack)
                        .addActionOtherOperation(R.string.fromGallery, R.color.titleBlack)
                        .setActionClickListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClicked(ActionSheet actionSheet, int index) {
                                actionSheet.dismiss();
                                // Index 0 starts the camera and index 1 the gallery; any other
                                // index does nothing.
                                switch (index) {
                                    case 0:
                                        startTakePhoto();
                                        break;
                                    case 1:
                                        startImagePick();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create();
            }
            actionSheet_chooseAvatar.show();
        }
    }

    /**
     * Both branches start a chooser with request code 2, which onActivityResult handles. Below
     * KitKat the generic GET_CONTENT picker is used; from KitKat on, ACTION_PICK runs against
     * external images.
     */
    private void startImagePick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /**
     * savePath stays empty unless external storage is mounted. An empty path shows the no-SD-card
     * alert instead of launching the camera.
     */
    private void startTakePhoto() {
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = HeadImageHelper.CAMERA_SAVEPATH;
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }
        if (CheckEmptyUtils.isEmpty(savePath)) {
            showAlertDialog(R.string.noSDCard, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // The timestamp pattern yyyyMMddHHmmss gives names of the form paredu_ followed by 14
            // digits and .jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String fileName = "paredu_" + timeStamp + ".jpg";
            File out = new File(savePath, fileName);
            Uri uri = Uri.fromFile(out);

            // The camera writes to the EXTRA_OUTPUT Uri, and onActivityResult case 1 crops this
            // stored origUri rather than anything in the result intent, so it must be set before
            // launching.
            origUri = uri;
            theLarge = savePath + fileName;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            startActivityForResult(intent, 1);
        }
    }

    /**
     * Chooses where the crop output goes and records it in protraitPath, protraitFile and cropUri
     * as a side effect. When external storage is not mounted, it shows an alert and returns null.
     */
    private Uri getUploadTempFile(Uri uri) {
        Uri cropUri = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(HeadImageHelper.PORTRAIT_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // First tries a path from a non-standard Uri, then resolves a standard Uri through the
            // activity. The extension of the resolved path is reused for the crop file and
            // defaults to jpg, so a .png source gives paredu_crop_<stamp>.png.
            String thePath = HeadImageHelper.getAbsolutePathFromNoStandardUri(uri);

            // 如果是标准Uri
            if (CheckEmptyUtils.isEmpty(thePath)) {
                thePath = HeadImageHelper.getAbsoluteImagePath(Activity_MyInformation.this, uri);
            }
            String ext = HeadImageHelper.getFileFormat(thePath);
            ext = CheckEmptyUtils.isEmpty(ext) ? "jpg" : ext;

            String crop_fileName = "paredu_crop_" + timeStamp + "." + ext;
            protraitPath = HeadImageHelper.PORTRAIT_SAVEPATH + crop_fileName;
            protraitFile = new File(protraitPath);
            cropUri = Uri.fromFile(protraitFile);
            this.cropUri = cropUri;
        } else {
            showAlertDialog(R.string.noSDCard, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return cropUri;
    }

    /**
     * Asks a crop activity for a square 1:1 result of 200 by 200 pixels, written to the Uri from
     * getUploadTempFile. The scale extras request that the source be scaled to that size.
     */
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("output", this.getUploadTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 黑边
        // Request code 0 marks the crop result in onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Chains the avatar steps by request code. Codes 1 (camera) and 2 (gallery) each start a crop
     * of the new image, and code 0 (crop done) uploads protraitFile. Any non-OK result ends the
     * chain with nothing uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 裁剪完成
                case 0: {
                    uploadFile_uploadAvatar(protraitFile);
                    break;
                }
                // 拍照完成
                case 1: {
                    startActionCrop(origUri);// 裁剪图片
                    break;
                }
                // 从相册选择完成
                case 2: {
                    // A gallery result carries the picked image's Uri in the result intent.
                    startActionCrop(data.getData());// 裁剪图片
                    break;
                }
                default:
                    break;
            }

        }
    }

    //用于照相的临时文件
    private Uri origUri;
    //用于上传和截图的临时文件
    private Uri cropUri;

    //Temparary save path
    private String theLarge;
    private String protraitPath;
    private Bitmap protraitBitmap;
    /**
     * The crop destination, set by getUploadTempFile and read back when the crop result arrives.
     * These fields carry state between the separate activity results of one avatar change.
     */
    private File protraitFile;



    //EventBus
    public void onEventMainThread(AfterInformation event){
        //The user's information has been changed
        initControls();
        // Runs for each AfterInformation posted on the default EventBus, on the main thread per
        // that library's onEventMainThread naming. The cached user is drawn at once, and the
        // server copy follows if no other request is running.
        sendRequest_getUserDetails();
    }
}
