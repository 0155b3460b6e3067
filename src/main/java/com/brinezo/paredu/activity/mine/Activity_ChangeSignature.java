/*
 * Edits a personal signature. The intent's forWhat picks the user's signature (0) or a child's
 * (1), and that signature's current text is put in the edit field. Tapping the header's commit
 * text runs checkBeforeCommit, which refuses empty or unchanged input and otherwise calls the send
 * method for that target. For the user, sendRequest_changeSignature sets the shared connecting
 * flag and shows progress, and the Retrofit callback clears both before
 * dealWith_changeSignatureBack stores the new text or offers a retry. While connecting is set,
 * back and commit taps are ignored.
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
import retrofit2.Response;

public class Activity_ChangeSignature extends Activity_Base
{
    /**
     * The ViewBinder assigns these fields directly, so they must not be private.
     */
    @Bind(R.id.headerView_ChangeSignature)
    HeaderView headerView;
    @Bind(R.id.editText_ChangeSignature_newSignature)
    EditText editText_newSignature;

    /**
     * Any value other than 0 or 1 makes initIntentValue close the activity, including -1, the
     * default when the extra is missing.
     */
    private int forWhat;//0：更新用户的个性签名，1：更新孩子的个性签名

    /**
     * Only the field matching forWhat is read from the intent and the other stays null;
     * checkBeforeCommit uses the matching one for its no-change test.
     */
    private String oldSignature;  //当前用户的个性签名
    private String oldChildSignature;   //当前要变更的孩子的个性签名

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_signature);

        // Any exception while binding or reading the intent, such as a missing view id, prints the
        // trace and closes the screen rather than leaving it half set up.
        try
        {
            ButterKnife.bind(this);

            initHeaderView();
            initIntentValue();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            finish();
        }
    }

    private void initHeaderView()
    {
        headerView.setTitle(R.string.changeSignature);

        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                // Ignoring taps during a request keeps the screen from closing while a reply is
                // still due.
                if (isConnecting() || CommonMethod.isFastDoubleClick())
                    return;

                finish();
            }
        });

        headerView.setOnOperationTextClickListener(R.string.commit, new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                if (isConnecting() || CommonMethod.isFastDoubleClick())
                    return;

                checkBeforeCommit();
            }
        });
    }

    private void initIntentValue()
    {
        // When the extra is absent this yields -1, which falls through to the finish branch below.
        forWhat = getIntent().getIntExtra("forWhat",-1);

        if (forWhat == 0) {
            //更新用户的个性签名
            oldSignature = getIntent().getStringExtra("oldSignature");

            if (!CheckEmptyUtils.isEmpty(oldSignature)) {
                editText_newSignature.setText(oldSignature);
                // Puts the cursor after the prefilled text, for example at 5 for "hello", so
                // typing appends.
                editText_newSignature.setSelection(editText_newSignature.getText().toString().length());
            }
        }
        else if (forWhat == 1) {
            //更新孩子的个性签名
            oldChildSignature = getIntent().getStringExtra("oldChildSignature");

            if (!CheckEmptyUtils.isEmpty(oldChildSignature)) {
                editText_newSignature.setText(oldChildSignature);
                editText_newSignature.setSelection(editText_newSignature.getText().toString().length());
            }
        }
        else
            finish();
    }

    private void checkBeforeCommit()
    {
        // Empty input is refused first. Next, input equal to a non-empty old signature of the
        // chosen target, such as old "hi" and typed "hi", gets the no-change message. Only other
        // input reaches a send method. Both messages use indefinite snackbars, which stay until
        // dismissed or replaced.
        if (CheckEmptyUtils.isEmpty(editText_newSignature.getText().toString())) {
            //没有输入新的个性签名
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_ChangeSignature_snackBarSpace,
                    R.string.pleaseEnterNewSignature, Snackbar.LENGTH_INDEFINITE);
        }
        else if ((!CheckEmptyUtils.isEmpty(forWhat == 1 ? oldChildSignature : oldSignature))
                && (forWhat == 1 ? oldChildSignature : oldSignature).equals(editText_newSignature.getText().toString())) {
            //没有变更个性签名
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_ChangeSignature_snackBarSpace,
                    R.string.noChange,Snackbar.LENGTH_INDEFINITE);
        }
        else{
            //可以执行提交操作
            if(forWhat == 0) {
                //更新用户的个性签名
                sendRequest_changeSignature(editText_newSignature.getText().toString());
            }
            else if(forWhat == 1){
                //更新孩子的个性签名
                sendRequest_changeChildSignature(editText_newSignature.getText().toString());
            }
        }
    }

    /**
     * newSignature is final because both callbacks and the retry listeners reuse the same text.
     */
    private void sendRequest_changeSignature(final String newSignature)
    {

        // A pending request makes this a no-op, and that includes a retry tapped while a request
        // is in flight.
        if (isConnecting()) return;

        // With no network nothing is sent and connecting stays false, so back and commit keep
        // working.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_ChangeSignature_snackBarSpace);
            return;
        }

        setConnecting(true);
        showProgressBar(getResources().getString(R.string.dataChanging));

        Call<Response_Base> call_changeName =
                getRequestService().changeUserSignature(getApplicationMine().currentUser.getId(),newSignature);

        // Retrofit on Android delivers these callbacks on the main thread, so they may update
        // views.
        call_changeName.enqueue(new retrofit2.Callback<Response_Base>()
        {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response)
            {
                hideProgressBar();
                setConnecting(false);

                dealWith_changeSignatureBack(response, newSignature);
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t)
            {
                hideProgressBar();
                setConnecting(false);

                // A transport failure offers a retry action that resends the same text through
                // this method.
                CommonMethod.showSnackBar_noServiceWork(Activity_ChangeSignature.this,
                        R.id.coordinatorLayout_ChangeSignature_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_changeSignature( newSignature);
                            }
                        });
            }
        });
    }

    private void dealWith_changeSignatureBack(Response<Response_Base> response,final String newSignature)
    {
        // A non-2xx status is treated as a server problem and offers a retry. A 2xx reply whose
        // body is null or reports failure shows a failure message without a retry. On success the
        // text is stored on getApplicationMine().currentUser, and the screen closes only when OK
        // is tapped.
        if (response.isSuccessful()) {
            if((response.body() != null) && response.body().isSuccess()){
                getApplicationMine().currentUser.setSignature(newSignature);

                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_ChangeSignature_snackBarSpace,
                        R.string.changeSignatureSuccess, R.string.ok, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
            else{
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_ChangeSignature_snackBarSpace,
                        R.string.changeSignatureFailed, Snackbar.LENGTH_LONG);
            }
        }
        else{
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_ChangeSignature_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_changeSignature(newSignature);
                        }
                    });
        }
    }

    private void sendRequest_changeChildSignature(String newSignature)
    {

    }
}
