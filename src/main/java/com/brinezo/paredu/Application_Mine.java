/*
 * Keeps app-wide state for the signed-in user and runs the shared network work that follows login.
 * onCreate publishes the single instance, initializes LitePal and turns custom push messages into
 * EventBus events. Every request goes through one lazily built Retrofit service. Each callback
 * does one of three things: it replaces a field (tags), it writes friends into the local contact
 * store and then posts AfterMyFriends, or it discards the result. loginOut leaves the IM session,
 * nulls the user fields and clears the certificate column of the stored login records.
 */
package com.brinezo.paredu;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import com.brinezo.paredu.base.RequestService;
import com.brinezo.paredu.bean.Friend;
import com.brinezo.paredu.bean.ImUserInfo;
import com.brinezo.paredu.bean.UserInfo;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.bean.event.AfterMyFriends;
import com.brinezo.paredu.bean.event.AnyEventMessageNotiy;
import com.brinezo.paredu.bean.event.AnyEventThrough;
import com.brinezo.paredu.bean.json.Response_GetFriends;
import com.brinezo.paredu.bean.json.Response_Single;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.SDKCoreHelper;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.yuntongxun.ecsdk.ECDevice;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用：保存当前登录用户等全局信息，并提供登录后的公共操作
 */
public class Application_Mine extends Application {

    //头像资源地址前缀（与好友列表相同）
    private static final String RESOURCE_BASE_URL = "http://res.school.example/resource/";

    /**
     * Set in onCreate; getInstance returns null if it is called before the framework has run
     * onCreate.
     */
    private static Application_Mine instance;

    /**
     * 当前登录用户，未登录时为null
     */
    public UserInfo currentUser;

    /**
     * 当前用户的云通讯账号信息，未登录时为null
     */
    public ImUserInfo imUserInfo;

    /**
     * 乐视云用户唯一标识（播放、下载视频时使用）
     */
    public String lETVUUID = "paredu_letv_uu";

    /**
     * 未读消息数
     */
    public int messageCount;

    /**
     * 用户关注的标签（giveMeTags的返回），未获取时为null
     */
    public Map<String, String> tags;

    /**
     * Built on first use by getRequestService and then reused by every request method.
     */
    private RequestService requestService;

    public static Application_Mine getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the library setup below, so code running during that setup can already
        // reach getInstance.
        instance = this;
        //数据库
        LitePalApplication.initialize(this);
        //推送：自定义消息 through 为账号在异地登录，其余为新的消息通知
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, String custom) {
                // Only the exact, case-sensitive text "through" becomes AnyEventThrough; every
                // other payload, a null one included, posts AnyEventMessageNotiy.
                EventBus.getDefault().post("through".equals(custom) ? new AnyEventThrough() : new AnyEventMessageNotiy());
            }
        });
    }

    private RequestService getRequestService() {
        // The first call builds the client and the service; later calls return the cached
        // instance, so the timeout and base URL are fixed at first use.
        if (requestService == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BASIC writes only the request line and the response status line with its size and
            // time, never headers or bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);//请求行与响应状态
            // Only the connect timeout is set, to 8 seconds; the read and write timeouts keep
            // OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .build();
            // The base URL comes from the base_url string resource, and Retrofit rejects one whose
            // path does not end in a slash. The Gson converter turns JSON bodies into the
            // Response_* types.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create()).build();

            requestService = retrofit.create(RequestService.class);
        }
        return requestService;
    }

    /**
     * 退出登录：退出云通讯，清除当前用户和保存的身份证明（下次启动即为游客）
     */
    public void loginOut() {
        // The IM SDK is logged out only when it was initialized; otherwise that step is skipped
        // and the local state is still cleared.
        if (ECDevice.isInitialized()) {
            SDKCoreHelper.logout(false);
        }
        currentUser = null;
        imUserInfo = null;
        // tags goes back to null, so initTags or getTags must run again after the next login to
        // fill it.
        tags = null;
        //清除登录记录中的身份证明，保留登录名
        ContentValues contentValue = new ContentValues();
        contentValue.putNull("certificate");
        // updateAll with no conditions touches every LoginRecord row, so the certificate is
        // cleared for all stored records, not only the current user's.
        DataSupport.updateAll(LoginRecord.class, contentValue);
    }

    /**
     * 用当前用户的云通讯账号登录云通讯（未初始化时先初始化）
     */
    public void doLoginRLY() {
        // Without an IM account the call does nothing, so it has to follow whatever sets
        // imUserInfo.
        if (imUserInfo == null) {
            return;
        }
        SDKCoreHelper.login(this, imUserInfo.getId());
    }

    /**
     * 根据登录用户的信息初始化一次用户关注的标签
     */
    public void initTags() {
        if (currentUser != null) {
            // Does nothing when no user is signed in; otherwise the request runs asynchronously
            // and tags keeps its old value until a response arrives.
            getTags(currentUser.getId());
        }
    }

    /**
     * 向服务器获取用户关注的标签（用户的孩子、学校、班级变化后标签随之变化）
     */
    public void getTags(String accountId) {
        Call<Response_Single<Map<String, String>>> call_getTags = getRequestService().giveMeTags(accountId);
        call_getTags.enqueue(new Callback<Response_Single<Map<String, String>>>() {
            @Override
            public void onResponse(Call<Response_Single<Map<String, String>>> call, Response<Response_Single<Map<String, String>>> response) {
                // tags is replaced only when the HTTP status is a success, a body was parsed and
                // the body's own success flag is set; otherwise the previous map, possibly null,
                // stays.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    tags = response.body().getData();
                }
            }

            // Network and parse errors are dropped, leaving tags untouched.
            @Override
            public void onFailure(Call<Response_Single<Map<String, String>>> call, Throwable t) {
            }
        });
    }

    /**
     * 上传课时的学习时间
     * @param lessonId 课时id
     * @param time 播放位置（毫秒），按分钟上传，不足一分钟按一分钟计
     */
    public void upLoadTime(String lessonId, long time) {
        // Nothing is uploaded when no user is signed in.
        if (currentUser == null) {
            return;
        }
        // Ceiling division by 60,000 ms: 61,000 gives (61,000 + 59,999) / 60,000 = 2, exactly
        // 60,000 gives 1, and 0 gives 0.
        long mins = (time + TimeUnit.MINUTES.toMillis(1) - 1) / TimeUnit.MINUTES.toMillis(1);
        Call<Response_Single<String>> call_upLoadTime = getRequestService().recordCourseTimes(currentUser.getId(), lessonId, mins);
        // Both callbacks are empty, so the server reply and any failure are ignored and nothing
        // retries.
        call_upLoadTime.enqueue(new Callback<Response_Single<String>>() {
            @Override
            public void onResponse(Call<Response_Single<String>> call, Response<Response_Single<String>> response) {
            }

            @Override
            public void onFailure(Call<Response_Single<String>> call, Throwable t) {
            }
        });
    }

    /**
     * 向服务器获取好友关系并保存到本地联系人库（以服务器为准），
     * 保存后通知好友列表刷新
     */
    public void getFriends(String accountId) {
        Call<Response_GetFriends> call_getFriends = getRequestService().getFriendRelationshipById(accountId);
        call_getFriends.enqueue(new Callback<Response_GetFriends>() {
            @Override
            public void onResponse(Call<Response_GetFriends> call, Response<Response_GetFriends> response) {
                // These are the same three checks as in getTags; if any fails, the local contacts
                // are left untouched and no event is posted.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<ECContacts> ecContactsList = new ArrayList<>();
                    // A null friend list still leads to an empty insert and an AfterMyFriends
                    // event.
                    if (response.body().getData() != null) {
                        for (Friend mfriend : response.body().getData()) {
                            ECContacts ecContacts = new ECContacts();
                            // The IM account becomes the contact id, which is the key SortAdapter
                            // passes to ContactSqlManager.getContact.
                            ecContacts.setContactid(mfriend.getImId());
                            ecContacts.setNickname(mfriend.getFriendName());
                            ecContacts.setUserId(mfriend.getFriendId());
                            if (mfriend.getFriendImg() != null) {
                                // The remark field holds the full avatar address.
                                // SortAdapter.avatarUrl reads it back, and a null remark makes the
                                // list show the default avatar.
                                ecContacts.setRemark(RESOURCE_BASE_URL + mfriend.getFriendImg());
                            } else {
                                ecContacts.setRemark(null);
                            }
                            //好友
                            ecContacts.setStatus(1);
                            ecContactsList.add(ecContacts);
                        }
                    }
                    // The insert call comes before the post, so anything reacting to
                    // AfterMyFriends runs after it.
                    ContactSqlManager.insertContacts(ecContactsList);
                    EventBus.getDefault().post(new AfterMyFriends());
                }
            }

            // Failures are dropped; the contact store keeps its previous content.
            @Override
            public void onFailure(Call<Response_GetFriends> call, Throwable t) {
            }
        });
    }

    /**
     * 获取本应用的版本号，获取不到时返回0
     */
    public int getAppVersionCode() {
        try {
            // Reads the versionCode of this package with no extra flags.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package only prints the stack trace and reports 0.
            return 0;
        }
    }
}
