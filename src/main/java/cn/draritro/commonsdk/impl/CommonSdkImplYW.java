/*
 * Adapts the common SDK interface to the YW platform. init reads the app id and key and sets
 * orientation, login passes them to the platform's initialisation, and charge chooses a
 * fixed-amount or free-amount payment. Most entry points only store the activity and callback in
 * mActivity and mBack. The pay and login result helpers later report through mBack, so a call that
 * stores the callback must come before them. Order creation and extend-data reporting are skipped
 * while the static uid is empty, and each report task runs on a new thread.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdk;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.OrderApi;
import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.AppInfoUtil;
import cn.draritro.commonsdk.util.Logger;
import cn.draritro.commonsdk.util.SecretUtil;

import com.yw.platform.YWPlatform;
import com.yw.platform.base.model.YWAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplYW implements CommonSdk{

	
	/**
	 * Callback from the latest call that stored one; the pay and login result helpers report
	 * through it, so it is null until such a call.
	 */
	CommonSdkCallBack mBack ;
	Activity mActivity  ;
	/**
	 * Shared by all instances; getOderId and submitExtendData do nothing useful while it is empty.
	 */
	static String uid ;
	private final  String chanle = "yaowan" ;
	/**
	 * Set to the current time whenever login or reLogin starts.
	 */
	static long statTime = 0 ;
	/**
	 * Filled by init from AppInfoUtil; login reads appid and appkey, so init must run before
	 * login.
	 */
	private String appid ;
	private String appkey ;
	@Override
	public void DoRelease(Activity a) {
		
	}
	
	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info,
			CommonSdkCallBack back) {
		mActivity = activity ;
		mBack = back ;
		
		showChargeView(activity, info);
	}
	
	@Override
	public void getUserInfo(Activity activity, CommonSdkCallBack back) {
		mActivity = activity ;
		mBack = back ;
		
	}
	
	
	@Override
	/**
	 *	初始化
	 */
	public void init(Activity activity, CommonSdkInitInfo info,
			CommonSdkCallBack back) {
		mActivity = activity ;
		// Orientation value 1 is passed only for landscape; portrait leaves the platform's setting
		// untouched.
		if(info.isLandScape()){//如果是横屏就设置
			YWPlatform.getInstance().ywSetScreenOrientation(1);
		}
		//获取appid 与appkey
		appid = AppInfoUtil.getAppId(activity) ;
		appkey = AppInfoUtil.getAppKey(activity) ;
		
	}
	
	@Override
	public void login(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack back) {
		/**
		 *登陆 
		 */
		
		mActivity = activity ;
		mBack = back ;
		statTime = System.currentTimeMillis() ;  
		AppInfoUtil.loginFlag =  true ;
		
		// Builds the platform app info from the id and key read in init; the key goes through
		// SecretUtil.decode before use.
		YWAppInfo ywAppInfo = new YWAppInfo();
		ywAppInfo.setAppId(appid);
		ywAppInfo.setAppKey(SecretUtil.decode(appkey));
		Logger.log("appid--"+appid);
		ywAppInfo.setCtx(activity);

		// Login goes through the platform's initialisation, and the listener is given this
		// instance and the activity.
		YWPlatform.getInstance().ywInital(ywAppInfo,
				new YwInitListener(this,activity));
	}

	@Override
	public void getAdult(Activity activity, CommonSdkCallBack back) {
		mActivity = activity ;
		mBack = back ;
		
	}
	
	@Override
	public void controlFlow(Activity activity, boolean open) {
		//空方法
		
	}
	

	@Override
	public void showPersonView(Activity activity, CommonSdkCallBack back) {
		/**
		 * 个人中心 
		 */
		
		mActivity = activity ;
		mBack = back ;
		
	}

	@Override
	public void showExitView(Activity activity, CommonSdkCallBack back) {
		/**
		 * 退出界面 
		 */
		
		mActivity = activity ;
		mBack = back ;
		
	}

	@Override
	public String getOderId(CommonSdkChargeInfo info,Activity act) {	
		/**
		 *获取订单号 
		 */
		
		String result = null ;
		Logger.log("uid--"+uid+" 是否登陆--" +YWPlatform.getInstance().isLogined(act));
		// Returns the literal string "null", not a null reference, when no uid is known, so
		// callers must check for that text.
		if(TextUtils.isEmpty(uid)){
			return "null" ;
		}
		info.setUid(uid);
		String res = OrderApi.getInstance(act).createOrder(info,chanle);
		try {
			// An empty response or a JSON error leaves result null; for example, a reply without
			// order_id makes getString throw and the method returns null.
			if(!TextUtils.isEmpty(res)){
				JSONObject o = new JSONObject(res);
				result = o.getString("order_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	
	@Override
	public void submitExtendData(Activity a, CommonSdkExtendData info) {
		if(!TextUtils.isEmpty(uid)){
			new Thread(new YwExtendDataTask(this ,a,info)).start();
		}
	}

	
	
	@Override
	public void setLogoutListener(CommonSdkCallBack back) {
		
	}

	@Override
	public void logout(Activity a, CommonSdkCallBack back) {
		/**
		 * 注销
		 */
		
		YWPlatform.getInstance().ywLogout(
				YWPlatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, a);
		// Reports success with code 0 right after asking the platform to log out, without waiting
		// for any platform result.
		back.onFinish("注销成功", 0);
		
	}

	
	@Override
	public void setReloginLisentener(CommonSdkCallBack back) {
		
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo info,
			CommonSdkCallBack callback) {
		/**
		 *切换账号 
		 */
		
		mActivity = activity ;
		mBack = callback ;
		statTime = System.currentTimeMillis() ;  
		YWPlatform.getInstance().ywSwitchAccount(activity,
				new YwSwitchAccountListener(this));
		
		
	}

	
	/**
	 *记录action 
	 */
	protected void sendAction(String u_id) {
		
		new Thread(new YwUidRecordTask(this, u_id)).start();
	}

	@Override
	public void sendGolds(int golds) {
		new Thread(new YwSendGoldsTask(this, golds)).start();
	}
	
	/**
	 * Reports status -2 through mBack, so charge or another call that sets mBack must have run
	 * first.
	 */
	protected void showPayFail(){
		CommonBackChargeInfo back = new CommonBackChargeInfo() ;
		back.statusCode = -2 ;
		back.desc = "充值流程未完成" ;
		mBack.onFinish(back.toString(), back.statusCode);
	}
	
	protected void showPaySuccess(){
		CommonBackChargeInfo back = new CommonBackChargeInfo() ;
		back.statusCode = 0 ;
		back.desc = "充值流程完成" ;
		mBack.onFinish(back.toString(), back.statusCode);
	}
	
	
	protected void showChargeView(Activity activity,CommonSdkChargeInfo info){
		/**
		 * 根据业务 显示充值界面 
		 */
		
		Logger.log(" 是否登陆--" +YWPlatform.getInstance().isLogined(activity));
		
		/**
		 *判断 业务是否定额充值 
		 */
		int pMoney =  info.getAmount()/100 ;//元为单位
		if(pMoney >= 1){//大于等于一块钱
			showHasMoney(activity , info) ;
		}else{//否则 非定额充值
			showNoMoney(activity , info) ;
		}
	}
	
	/**
	 * 非定额支付
	 * @param activity
	 * @param info
	 */
	private void showNoMoney(Activity activity, CommonSdkChargeInfo info) {
		Logger.log(" 非定额支付 是否登陆--" +YWPlatform.getInstance().isLogined(activity));
		
		// Passes 0 as the amount and uses YwPaymentListener, unlike the fixed-amount path.
		YWPlatform.getInstance().ywPayForCoin(activity, info.getRate(), 
				info.getProductName(), info.getOrderId(), 0, 
				info.getCallBackInfo(),info.getServerId(), "", "", "",
				new YwPaymentListener(this));
		
	}

	/**
	 * 定额支付
	 * @param activity
	 * @param info
	 */
	private void showHasMoney(Activity activity, CommonSdkChargeInfo info) {
		Logger.log(" 定额支付 是否登陆--" +YWPlatform.getInstance().isLogined(activity));
		
		// Passes the whole-yuan amount, so 1000 cents is sent as 10, with YwPaymentResultListener
		// as the listener.
		YWPlatform.getInstance().ywPayForCoin(activity, info.getRate(), 
				info.getProductName(), info.getOrderId(), info.getAmount()/100,
				info.getCallBackInfo(),info.getServerId(), "", "", "",
				new YwPaymentResultListener(this));
		
	}

	@Override
	public void setDebug(boolean open) {
		
		if(open){//是否开启
			Logger.debug = true ; 
		}else{
			Logger.debug = false ;
		}
	}

	@Override
	public void showPaseView(Activity activity, CommonSdkCallBack back) {
		
	}
	/**
	 * 登陆失败
	 */
	void showLoginFail() {
		// Login failure is reported with status -1 and the current time in milliseconds as text.
		CommonBackLoginInfo loginFail = new CommonBackLoginInfo() ;
		loginFail.timestamp = System.currentTimeMillis()+"" ;
		loginFail.statusCode = -1 ;
		mBack.onFinish(loginFail.toString(), loginFail.statusCode);
	}
}
