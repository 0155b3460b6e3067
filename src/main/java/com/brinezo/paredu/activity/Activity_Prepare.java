/*
 * Startup screen that sends the app to the main page or the login screen, depending on the stored
 * login record and the server's answers. On creation it goes full screen and runs a background
 * task. That task reads the first stored login record and settings row, and saves default settings
 * if no settings row exists. With no stored certificate it opens the main page at once. Otherwise
 * it checks connectivity, then makes two chained requests: one checks the certificate, and the
 * next fetches the user for it. The second request reads the certificate field written by the
 * background task, so that field must be set before loginUserInfo runs.
 */
package com.brinezo.paredu.activity;

import android.os.Bundle;

import com.litesuits.android.async.SimpleTask;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_DoLogin;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.DisplayUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.yuntongxun.ecsdk.ECDevice;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Prepare extends Activity_Base {
	
	/*初始化*/
	private String 										certificate;
	
	/*多线程*/
	
	/**
	 * 获取登录记录任务
	 */
	SimpleTask<String>									task_getCode;
		
	/*网络*/
	private Response<Response_Base> userInfo;
	
	/*生命周期*/
	
	/**
	 * 创建活动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepare);
		// Any exception from the full-screen setup or from starting the task is logged, and the
		// activity finishes instead of staying on this screen.
		try{
			//设置全屏
			DisplayUtils.setFullScreen(this);
			
			//查询登录记录
			doTask_getLoginCode();
		}catch(Exception ex){
			Logger.e(ex, "onCreateError");
			finish();
		}
	}

	/*多线程*/
	
	/**
	 * 获取登录记录，输出：certificate
	 */
	private void doTask_getLoginCode() {
		task_getCode = new SimpleTask<String>() {
			@Override
			protected String doInBackground() {
				// Stays null when no login record exists, which onPostExecute treats as a first
				// use of the app.
				String certificate = null;
				//查询登录记录
				LoginRecord loginRecord = DataSupport.findFirst(LoginRecord.class);//查询第一条，若不存在则返回null
				//查询设置项
				SettingOption setOption = DataSupport.findFirst(SettingOption.class);//查询第一条，若不存在则返回null

				// Makes sure a settings row exists before other screens read it.
				if(setOption == null){
					//初始化设置选项：关闭背景音乐、开启推送、开启走马灯
					setOption = new SettingOption(false,true,true);
					setOption.save();
				}
				
				//如果登录记录存在
				if(loginRecord != null){
					certificate = loginRecord.getCertificate();//获取身份证明
					// The certificate is also kept in the field, because loginUserInfo later reads
					// the field rather than a parameter.
					Activity_Prepare.this.certificate = loginRecord.getCertificate();
				}
				
				return certificate;
			}
			@Override
			protected void onPostExecute(String result) {
				//转主界面
				if(CheckEmptyUtils.isEmpty(result)){
					// An empty or null result means no stored certificate, so no login is
					// attempted.
					IntentUtil.startActivity(Activity_Prepare.this,Activity_MainPage.class);
					Activity_Prepare.this.finish();

				}else {
					//查询登录记录后，非首次使用软件，则进行登录请求
					sendRequest_doLogin(result);
				}
			}
		};
		// The work in doInBackground runs first, and its return value is then handed to
		// onPostExecute, which picks the next screen.
		task_getCode.execute();
	}
	
	/*网络*/
	
	/**
	 * 用户登录请求
	 */
	private void sendRequest_doLogin(String certificate_Sharepreferences){
		//连通性检查
		if(!NetworkUtils.isConnected(this)){//无网络连接
			//弹出无网络信息
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_prepare_snackBarSpace);
			// As on a network failure, the user still reaches the main page.
			IntentUtil.startActivity(this, Activity_MainPage.class);
			finish();
		}else{
            // The first request checks the stored certificate; only a successful answer leads on
            // to the second request in loginUserInfo.
            final Call<Response_Base> call_doLogin = this.getRequestService().getUserbyCert(certificate_Sharepreferences);
            call_doLogin.enqueue(new Callback<Response_Base>() {
                @Override
                public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                    hideProgressBar();
                    setConnecting(false);
                    dealWith_doLoginBack(response);
                }

                @Override
                public void onFailure(Call<Response_Base> call, Throwable t) {
                    hideProgressBar();
                    setConnecting(false);
                    // A failed call leaves the stored login in place and just opens the main page.
                    IntentUtil.startActivity(Activity_Prepare.this,Activity_MainPage.class);
                    Activity_Prepare.this.finish();
                }
            });
		}
	}
	
	/*回调*/
	
	/**
	 * 处理用户登录活动返回
	 */
	private void dealWith_doLoginBack(Response<Response_Base> response){
		//如果请求成功
		if(response.isSuccessful() && response.body().isSuccess()){//登录成功
            // The certificate was accepted, so the user details are fetched next.
            loginUserInfo();
		}else{//用户未登陆系统，也可能是系统故障
			// A rejected certificate or a non-success body clears the app's login state through
			// loginOut before the main page opens.
			getApplicationMine().loginOut();
			IntentUtil.startActivity(this, Activity_MainPage.class);
			finish();
		}
	}

    private void loginUserInfo(){
        // Reads the certificate field set in doInBackground, not the argument given to
        // sendRequest_doLogin.
        final Call<Response_DoLogin> call_doLogin = this.getRequestService().getUserbyCert2(certificate);
        call_doLogin.enqueue(new Callback<Response_DoLogin>() {
            @Override
            public void onResponse(Call<Response_DoLogin> call, Response<Response_DoLogin> response) {
                hideProgressBar();
                setConnecting(false);
                setUserInfo(response);
            }

            @Override
            public void onFailure(Call<Response_DoLogin> call, Throwable t) {
                // A failure here opens the login screen, while a failure of the first request
                // opens the main page.
                IntentUtil.startActivity(Activity_Prepare.this,Activity_Login.class);
                finish();
            }
        });
    }
    public void setUserInfo(Response<Response_DoLogin> response){
        if(response.isSuccessful() && response.body().isSuccess()){//成功获取User
            //如果用户存在于系统，则在应用中保存信息
            getApplicationMine().currentUser = response.body().getData();// 保存用户信息	
            // The IM user is taken from the current user and set to null when no user came back.
            getApplicationMine().imUserInfo = getApplicationMine().currentUser != null ? getApplicationMine().currentUser.getImUser() : null;// 保存ImUser信息	
            // The full login path runs only when both the user and its IM user are present;
            // otherwise the main page opens with neither the IM login nor the tag setup.
            if(getApplicationMine().currentUser !=null && getApplicationMine().imUserInfo !=null){									
                //登录云通讯
                if(!ECDevice.isInitialized()){//检查是否初始化，用于确定是否需要初始化和注册

                    getApplicationMine().doLoginRLY();
                }
                getApplicationMine().initTags();// 根据登录用户的信息初始化一次用户关注的标签
                IntentUtil.startActivity(Activity_Prepare.this,Activity_MainPage.class);
                Activity_Prepare.this.finish();
            }else{
                //不存在于系统，则转主页面
                IntentUtil.startActivity(Activity_Prepare.this,Activity_MainPage.class);
                Activity_Prepare.this.finish();
            }
        }else{//登录失败，转用户登录界面
            // A failed HTTP status or a non-success body sends the user to the login screen.
            IntentUtil.startActivity(Activity_Prepare.this,Activity_Login.class);
            Activity_Prepare.this.finish();
        }
    }
}
