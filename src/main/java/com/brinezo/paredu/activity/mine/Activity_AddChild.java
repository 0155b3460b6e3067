/*
 * A screen where the user types a child's name and submits it to the server for the current user.
 * The header's commit button validates the field, then sendRequest_addChild enqueues an
 * asynchronous Retrofit call, and dealWith_addChildBack turns the reply into a snackbar. The base
 * class's connecting flag is shared state: it is set before the call and cleared in both
 * callbacks. Both header buttons and the sender check it, so their actions are skipped while a
 * request is in flight.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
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

public class Activity_AddChild extends Activity_Base
{
    @Bind(R.id.headerView_addChild)
    HeaderView headerView;
    @Bind(R.id.editText_addChild_name)
    EditText editText_childName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        // If binding or header setup throws, the stack trace is printed and the screen closes
        // rather than staying half-initialised.
        try
        {
            ButterKnife.bind(this);
            initHeaderView();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            finish();
        }
    }

    private void initHeaderView()
    {
        headerView.setTitle(R.string.addChild);
        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                // Back is ignored while a request is running and on rapid repeat taps, so the
                // screen is not closed before its callback runs.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
        headerView.setOnOperationTextClickListener(R.string.commit, new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    checkBeforeCommit();
            }
        });
    }

    private void checkBeforeCommit()
    {
        // The text is checked as typed, without trimming. When it is empty, a hint snackbar is
        // shown with a duration argument of -2 and nothing is sent.
        if (CheckEmptyUtils.isEmpty(editText_childName.getText().toString()))
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_addChild_snackBarSpace,
                    R.string.pleaseEnterChildName, -2);
        else
            sendRequest_addChild(editText_childName.getText().toString());
    }

    private void sendRequest_addChild(final String childName)
    {
        // The flag is checked again here because the retry actions on failure snackbars call this
        // method directly, without the header's checks.
        if (!isConnecting())
        {
            if (!NetworkUtils.isConnected(this))
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_addChild_snackBarSpace);
            else
            {
                // The flag is set before enqueueing so that a second commit tap cannot start a
                // duplicate request.
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.adding));
                Call<Response_Base> call_addChild = getRequestService()
                        .addChild(getApplicationMine().currentUser.getId(), childName);
                call_addChild.enqueue(new Callback<Response_Base>()
                {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response)
                    {
                        hideProgressBar();
                        // The flag is cleared before the reply is handled, so a retry offered
                        // there is able to send again.
                        setConnecting(false);
                        dealWith_addChildBack(response, childName);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t)
                    {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_AddChild.this,
                                R.id.coordinatorLayout_addChild_snackBarSpace,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The retry sends the captured name, not the field's
                                        // current text, so edits made after the first attempt are
                                        // not sent.
                                        sendRequest_addChild(childName);
                                    }
                                });
                    }
                });
            }
        }
    }

    private void dealWith_addChildBack(Response<Response_Base> response, final String childName)
    {
        // A non-2xx HTTP status is handled like a network failure and offers a retry. A 2xx reply
        // is judged by the body's own success flag, and a null body counts as failure, which shows
        // a snackbar without a retry.
        if (response.isSuccessful())
        {
            if (response.body() != null && response.body().isSuccess())
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_addChild_snackBarSpace,
                        R.string.addChildSuccess, R.string.ok, -2,
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The activity closes only when the user taps the OK action on the
                                // success snackbar.
                                finish();
                            }
                        });
            else
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_addChild_snackBarSpace,
                        R.string.addChildFailed, 0);
        }
        else
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_addChild_snackBarSpace,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            sendRequest_addChild(childName);
                        }
                    });
    }
}
