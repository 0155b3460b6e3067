/*
 * Lets the signed-in user write a comment on one of four kinds of content and post it to the
 * server. The intent's fromWhere extra picks the kind and carries the matching id. onCreate binds
 * the views, wires the header buttons and reads those extras. Commit checks the text, URL-encodes
 * it and routes to one of four send methods. Each send method guards on the shared connecting
 * flag, calls its Retrofit endpoint and passes the reply to its own handler. Every failure offers
 * a retry with the already encoded text, and success posts an AfterEvaluate event.
 */
package com.brinezo.paredu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.event.AfterEvaluate;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 【全部】评论Activity
 */

public class Activity_Evaluate
        extends Activity_Base {
    @Bind(R.id.headerView_evaluate)
    HeaderView headerView;//标头栏
    @Bind(R.id.editText_evaluate_content)
    EditText editText_content;//内容输入框

    /**
     * -1 is the "not given" value that initIntentValue checks for, and it matches the default
     * passed to getIntExtra.
     */
    private int fromWhere = -1;//【必传】 //从哪里跳过来的  //0 名师讲堂  //1 在线辅导  //2 新闻  //3 家长通

    /**
     * Only the id that matches fromWhere is read from the intent, so the other three stay null.
     */
    private String expertId;//【fromWhere==0必传】 名师讲堂中该专家的id
    private String courseId;//【fromWhere==1必传】 在线辅导中该课程的id
    private String newId;//【fromWhere==2必传】 新闻中该新闻的id
    private String blogId;//【fromWhere==3必传】 家长通中该blog的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding, header setup and intent reading share one try, so an exception in any of them
        // ends the activity instead of leaving a half-built screen.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 初始化标头栏
     */
    private void initHeaderView() {
        headerView.setTitle(R.string.doEvaluate);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight and when the click comes too soon
                // after a previous one. This keeps the screen open until the pending callback can
                // clear the progress bar.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    finish();
            }
        });
        // The commit text button on the header is the only entry point into the submit flow. It is
        // gated the same way as back, so a second tap during a send does nothing.
        headerView.setOnOperationTextClickListener(R.string.commit, new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (!isConnecting() && !CommonMethod.isFastDoubleClick())
                    doCheckBeforeCommit();
            }
        });
    }

    /**
     * 处理由上一个Activity传过来的数据
     */
    private void initIntentValue() {
        // A caller that omits fromWhere gets -1 and the screen closes. For example, fromWhere 2
        // reads only the "newId" extra.
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        if (fromWhere == -1)
            finish();
        // Each accepted value reads a differently named extra. Any value outside 0 to 3 also
        // finishes the activity.
        if (fromWhere == 0)
            expertId = getIntent().getStringExtra("expertId");
        else if (fromWhere == 1)
            courseId = getIntent().getStringExtra("courseId");
        else if (fromWhere == 2)
            newId = getIntent().getStringExtra("newId");
        else if (fromWhere == 3)
            blogId = getIntent().getStringExtra("blogId");
        else
            finish();
    }

    /**
     * 提交前检查
     */
    private void doCheckBeforeCommit() {
        // The text is checked before encoding, so an empty input shows the prompt snackbar and
        // nothing is sent.
        if (CheckEmptyUtils.isEmpty(editText_content.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                    R.string.pleaseEnterEvaluation, -2);
        } else {
            String str = editText_content.getText().toString();
            try {
                // Encoding happens once, here. Retries reuse the encoded string and do not pass
                // through this method again, so the text is never encoded twice. For example, "a
                // b&c" becomes "a+b%26c". If encoding throws, str keeps the raw text and that is
                // what gets sent.
                str = URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Routing uses the same fromWhere values as initIntentValue, so each branch sends the
            // id that was read for it.
            if (fromWhere == 0)
                sendRequest_doEvaluate_Specialist(str);
            else if (fromWhere == 1)
                sendRequest_doEvaluate_Course(str);
            else if (fromWhere == 2)
                sendRequest_doEvaluate_News(str);
            else if (fromWhere == 3)
                sendRequest_doEvaluate_Blog(str);
            else
                finish();
        }
    }

    /**
     * 发送 评论 给名师，名师讲堂的评论
     */
    private void sendRequest_doEvaluate_Specialist(final String content) {
        // The check of the shared flag drops a call, whether from commit or from a retry button,
        // while another request is still pending.
        if (!isConnecting()) {
            // With no network, a snackbar is shown and the flag is left untouched, so the user can
            // simply commit again.
            if (!NetworkUtils.isConnected(this))
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace);
            else {
                // The flag is set before enqueueing and cleared in both callbacks. That keeps
                // exactly one request outstanding and unblocks the header buttons once it ends.
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.evaluating));
                // The current user's id comes from the application object, so this assumes a user
                // is signed in. The expert id and content are passed ahead of the user id.
                Call<Response_Base> call_evaluate = getRequestService().evaluateSpecialist(
                        expertId, content, getApplicationMine().currentUser.getId());
                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // they can touch the progress bar and show snackbars directly.
                call_evaluate.enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // Any HTTP reply, including error codes, arrives here. Sorting it into
                        // success or failure is left to the handler.
                        dealWith_doEvaluate_SpecialistBack(response, content);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // onFailure covers transport errors such as timeouts. Its retry button
                        // resends the same encoded content through this method, so the connecting
                        // guard applies again.
                        CommonMethod.showSnackBar_noServiceWork(Activity_Evaluate.this,
                                R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_doEvaluate_Specialist(content);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * 处理 评论 结果
     */
    private void dealWith_doEvaluate_SpecialistBack(Response<Response_Base> response, final String content) {
        // There are three failure levels: a non-2xx status, a 2xx reply with no body, and a body
        // whose isSuccess is false. Only the last is reported with its own message rather than the
        // generic service-error snackbar.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                if (response.body().isSuccess()) {
                    // The event is posted as soon as the server accepts, before the user dismisses
                    // the snackbar. Subscribers learn of the new comment even if the screen is
                    // left by back instead of OK.
                    EventBus.getDefault().post(new AfterEvaluate());
                    // The activity finishes only when the user taps OK, so the success message
                    // stays readable.
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            R.string.evaluateSuccess, R.string.ok, -1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            R.string.evaluateFailed, R.string.reTry, -2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doEvaluate_Specialist(content);
                                }
                            });
            } else
                CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_doEvaluate_Specialist(content);
                    }
                });
        } else
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doEvaluate_Specialist(content);
                }
            });
    }

    /**
     * 发送 评论 给在线辅导的评论
     */
    private void sendRequest_doEvaluate_Course(final String content) {
        if (!isConnecting()) {
            if (!NetworkUtils.isConnected(this))
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace);
            else {
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.evaluating));
                // This endpoint takes the user id before the content, unlike the other three.
                // Swapping the arguments would send the text as the user id.
                Call<Response_Base> call_evaluate = getRequestService().addComment(
                        courseId, getApplicationMine().currentUser.getId(), content);
                call_evaluate.enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // The content is passed along so the handler's retry buttons can resend
                        // exactly what was submitted.
                        dealWith_doEvaluate_CourseBack(response, content);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // Same transport-failure handling as the expert flow, but the retry
                        // resends through the course endpoint.
                        CommonMethod.showSnackBar_noServiceWork(Activity_Evaluate.this,
                                R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_doEvaluate_Course(content);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * 处理 评论 结果
     */
    private void dealWith_doEvaluate_CourseBack(Response<Response_Base> response, final String content) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Success follows the same sequence as the other kinds: post the event, then
                // finish on OK.
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new AfterEvaluate());
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            R.string.evaluateSuccess, R.string.ok, -1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            response.body().getMessage(), getString(R.string.reTry), -2,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doEvaluate_Course(content);
                                }
                            });
            } else
                CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_doEvaluate_Course(content);
                    }
                });
        } else
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doEvaluate_Course(content);
                }
            });
    }

    /**
     * 发送 评论 给新闻的评论
     */
    private void sendRequest_doEvaluate_News(final String content) {
        if (!isConnecting()) {
            if (!NetworkUtils.isConnected(this))
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace);
            else {
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.evaluating));
                // The news endpoint takes the news id, then the content, then the user id.
                Call<Response_Base> call_evaluate = getRequestService().addNewsComment(
                        newId, content, getApplicationMine().currentUser.getId());
                call_evaluate.enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // The reply goes to the news handler, which sorts it the same way as the
                        // course handler.
                        dealWith_doEvaluate_NewsBack(response, content);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // On a transport error, the retry resends the same encoded text to the
                        // news endpoint.
                        CommonMethod.showSnackBar_noServiceWork(Activity_Evaluate.this,
                                R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_doEvaluate_News(content);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * 处理 评论 结果
     */
    private void dealWith_doEvaluate_NewsBack(Response<Response_Base> response, final String content) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Accepted news comments notify subscribers and let the user close the screen with
                // OK.
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new AfterEvaluate());
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            R.string.evaluateSuccess, R.string.ok, -1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            response.body().getMessage(), getString(R.string.reTry), -2,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doEvaluate_News(content);
                                }
                            });
            } else
                CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_doEvaluate_News(content);
                    }
                });
        } else
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doEvaluate_News(content);
                }
            });
    }

    /**
     * 发送 评论 给家长通的评论
     */
    private void sendRequest_doEvaluate_Blog(final String content) {
        if (!isConnecting()) {
            if (!NetworkUtils.isConnected(this))
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace);
            else {
                setConnecting(true);
                showProgressBar(getResources().getString(R.string.evaluating));
                // The blog endpoint uses the same argument order as the news one: blog id,
                // content, user id.
                Call<Response_Base> call_evaluate = getRequestService().addBlogComment(
                        blogId, content, getApplicationMine().currentUser.getId());
                call_evaluate.enqueue(new retrofit2.Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // The reply goes to the blog handler. Its three failure levels match those
                        // of the course and news handlers.
                        dealWith_doEvaluate_blogBack(response, content);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // Retrying after a transport error goes back through the connecting guard
                        // before a new call is made.
                        CommonMethod.showSnackBar_noServiceWork(Activity_Evaluate.this,
                                R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_doEvaluate_Blog(content);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * 处理 评论 结果
     */
    private void dealWith_doEvaluate_blogBack(Response<Response_Base> response, final String content) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Only a body whose isSuccess is true counts as accepted, which triggers the event
                // and the OK-to-close snackbar.
                if (response.body().isSuccess()) {
                    EventBus.getDefault().post(new AfterEvaluate());
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            R.string.evaluateSuccess, R.string.ok, -1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else
                    CommonMethod.showSnackBar(this, R.id.coordinatorLayout_evaluate_snackBarSpace,
                            response.body().getMessage(), getString(R.string.reTry), -2,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRequest_doEvaluate_Blog(content);
                                }
                            });
            } else
                CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_doEvaluate_Blog(content);
                    }
                });
        } else
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_evaluate_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doEvaluate_Blog(content);
                }
            });
    }
}
