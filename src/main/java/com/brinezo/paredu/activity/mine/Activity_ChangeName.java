/*
 * Edits either the current user's own name or one child's name and sends it to the server; the
 * forWhat intent extra chooses which. onCreate binds the views, wires the header's back and commit
 * actions, then reads the intent to prefill the input. Commit runs checkBeforeCommit, which
 * validates the text and calls the request method for the chosen case. Each request sets the
 * connecting flag, and its callback clears it before handing the response to a dealWith method
 * that updates the in-memory current user on server success. Failures offer a retry that resends
 * the same name.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ChangeName extends Activity_Base{
    //自定义标题栏
    @Bind(R.id.headerView_changeName)
    HeaderView headerView;
    //输入新名称
    @Bind(R.id.editText_changeName_newName)
    EditText editText_newName;
    //旧名称
    private String oldName;
    //为什么进入(0-修改本人昵称,1-修改孩子的昵称)
    private int forWhat;
    //孩子的List下标
    private int childPosition;
    //孩子的旧名称
    private String oldChildName;

    /**
     * 重写onCreate方法
     * @param savedInstanceState 保存对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);

        // Binding and intent reading sit inside the try, so any exception closes the screen.
        try {
            //绑定
            ButterKnife.bind(Activity_ChangeName.this);
            //初始化标题栏
            initHeaderView();
            //初始化传递过来的参数
            initIntentValue();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initHeaderView(){
        /* 1、主标题 */
        headerView.setTitle(R.string.changeName);
        /* 2、设置返回键监听 */
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is running or on a rapid repeat tap, so the
                // screen is not closed under an open request.
                if (isConnecting() || CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
        /* 3、设置菜单点击监听 */
        headerView.setOnOperationTextClickListener(R.string.commit, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Commit uses the same guard, so a second tap cannot start a second request while
                // one is in flight.
                if (isConnecting() || CommonMethod.isFastDoubleClick()){
                    return;
                }
                checkBeforeCommit();
            }
        });
    }
    /**
     * 初始化传递过来的参数
     */
    private void initIntentValue(){
        /* 获取上个页面传过来的参数 */
        forWhat = getIntent().getIntExtra("forWhat", -1);
        // forWhat is -1 when the extra is missing, which falls to the last branch and closes the
        // screen. For 0 the old name is prefilled and the cursor is placed after its last
        // character; for example, a four-letter name gives selection 4.
        if (forWhat == 0){
            //进入修改本人姓名
            oldName = getIntent().getStringExtra("oldName");
            if (!CheckEmptyUtils.isEmpty(oldName)){
                editText_newName.setText(oldName);
                editText_newName.setSelection(editText_newName.getText().toString().length());
            }
        }else  if (forWhat == 1){
            //进入修改孩子姓名
            childPosition = getIntent().getIntExtra("childPosition", -1);
            // Without a child index, the later lookup in currentUser's children has nothing to
            // use, so the screen closes.
            if (childPosition == -1){
                finish();
            }else {
                oldChildName = getIntent().getStringExtra("oldChildName");
                if (!CheckEmptyUtils.isEmpty(oldChildName)){
                    editText_newName.setText(oldChildName);
                    editText_newName.setSelection(editText_newName.getText().toString().length());
                }
            }
        }else {
            // Any value other than 0 or 1 closes the screen, and checkBeforeCommit would send no
            // request for such a value either.
            finish();
        }
    }

    /**
     * 提交修改的信息
     */
    private void checkBeforeCommit(){
        // Empty input shows an indefinite snackbar and stops before any request is made.
        if (CheckEmptyUtils.isEmpty(editText_newName.getText().toString())) {
            CommonMethod.showSnackBar(Activity_ChangeName.this,
                    R.id.coordinatorLayout_changeName_snackBarSpace, R.string.pleaseEnterNewName, Snackbar.LENGTH_INDEFINITE);
            return;
        }
        // Only oldName takes part in this check, and it is set only when forWhat is 0. In the
        // child case the request is sent even when the text equals oldChildName.
        if(!CheckEmptyUtils.isEmpty(oldName) &&
                oldName.equals(editText_newName.getText().toString())){
            CommonMethod.showSnackBar(Activity_ChangeName.this,
                    R.id.coordinatorLayout_changeName_snackBarSpace, R.string.noChange, Snackbar.LENGTH_INDEFINITE);
            return;
        }
        //发送请求修改
        if (forWhat == 0){
            //发送修改本人昵称请求
            sendRequest_changeName(editText_newName.getText().toString());
        }else if (forWhat == 1){
            //发送修改孩子姓名请求
            sendRequest_changeChildName(editText_newName.getText().toString());
        }
    }
    /**
     * 发送请求修改昵称
     * @param newName   新昵称
     */
    private void sendRequest_changeName(final String newName){
        // This guard is needed here as well because the retry snackbar calls this method directly,
        // bypassing the header's isConnecting check.
        if (isConnecting()){
            return;
        }
        // The offline case returns before setConnecting(true), so the flag is never left set
        // without a request.
        if (!NetworkUtils.isConnected(Activity_ChangeName.this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_ChangeName.this,
                    R.id.coordinatorLayout_changeName_snackBarSpace);
            return;
        }
        // Both callbacks below clear the flag. If either did not, isConnecting() would stay true
        // and every later commit and back press would be ignored.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.dataChanging));
        // The id of getApplicationMine().currentUser is read when the call is built. newName is
        // final so the retry actions can resend the same text.
        Call<Response_Base> call_changeName = getRequestService()
                .changeUserName(getApplicationMine().currentUser.getId(), newName);
        call_changeName.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);
                // response is passed on whatever its HTTP status; dealWith_changeNameBack tells
                // the cases apart.
                dealWith_changeNameBack(response, newName);
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                // A transport failure offers a retry action that repeats the request with the same
                // newName.
                CommonMethod.showSnackBar_noServiceWork(Activity_ChangeName.this,
                        R.id.coordinatorLayout_changeName_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_changeName(newName);
                            }
                        });
            }
        });
    }
    /**
     * 处理修改昵称的回调
     * @param response  请求返回
     * @param newName   新昵称
     */
    private void dealWith_changeNameBack(Response<Response_Base> response,final String newName){
        // There are three outcomes. HTTP success with a body whose isSuccess() is true updates the
        // user. HTTP success with a null or unsuccessful body shows the failure message. Any other
        // HTTP status shows the service error with a retry.
        if (response.isSuccessful()){
            if (response.body() != null && response.body().isSuccess()){
                // The local name changes only after the server has accepted it, and the screen
                // closes only when the user taps OK on the snackbar.
                getApplicationMine().currentUser.setUserName(newName);
                CommonMethod.showSnackBar(Activity_ChangeName.this,
                        R.id.coordinatorLayout_changeName_snackBarSpace, R.string.changeNameSuccess,
                        R.string.ok, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }else {
                // This branch offers no retry; the user can edit the text and commit again.
                CommonMethod.showSnackBar(Activity_ChangeName.this,
                        R.id.coordinatorLayout_changeName_snackBarSpace, R.string.changeNameFailed, 0);
            }
        }else {
            CommonMethod.showSnackBar_noServiceWork(Activity_ChangeName.this,
                    R.id.coordinatorLayout_changeName_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeName(newName);
                        }
                    });
        }
    }

    /**
     * 发送修改孩子昵称的请求
     * @param newName 新昵称
     */
    private void sendRequest_changeChildName(final String newName){
        // Same guards as sendRequest_changeName; the retry action also re-enters here directly.
        if (isConnecting()){
            return;
        }
        if(!NetworkUtils.isConnected(Activity_ChangeName.this)){
            CommonMethod.showSnackBar_noNetWork(Activity_ChangeName.this,
                    R.id.coordinatorLayout_changeName_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.dataChanging));
        // The child id is taken from currentUser's children at childPosition, the index passed in
        // by the intent, so that list must still hold an entry at that index.
        Call<Response_Base> call_changeName = getRequestService()
                .changeChildName(getApplicationMine().currentUser.getId(),
                        getApplicationMine().currentUser.getChildren().get(childPosition).getId(),
                        newName);
        call_changeName.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);
                dealWith_changeChildNameBack(response, newName);
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_ChangeName.this,
                        R.id.coordinatorLayout_changeName_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_changeChildName(newName);
                            }
                        });

            }
        });
    }
    /**
     * 处理修改孩子昵称的回调
     * @param response 回调
     * @param newName 新昵称
     */
    private void dealWith_changeChildNameBack(Response<Response_Base> response,final String newName){
        if (response.isSuccessful()){
            if (response.body() != null && response.body().isSuccess()){
                // On success the child at the same index gets the new name, keeping the in-memory
                // user in line with the server.
                getApplicationMine().currentUser.getChildren()
                        .get(childPosition).setChildName(newName);
                CommonMethod.showSnackBar(Activity_ChangeName.this,
                        R.id.coordinatorLayout_changeName_snackBarSpace, R.string.changeNameSuccess,
                        R.string.ok, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }else {
                CommonMethod.showSnackBar(Activity_ChangeName.this,
                        R.id.coordinatorLayout_changeName_snackBarSpace, R.string.changeNameFailed, 0);
            }
        }else {
            // A non-success HTTP status offers the same retry as a transport failure.
            CommonMethod.showSnackBar_noServiceWork(Activity_ChangeName.this,
                    R.id.coordinatorLayout_changeName_snackBarSpace, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeChildName(newName);
                        }
                    });
        }
    }
}
