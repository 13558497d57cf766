/*
 * Connects the game to the CommonSdkManger SDK for setup, login, payment, exit and the floating
 * view. SDK calls are posted to the UI thread of the activity held in static mid, which the
 * constructor copies from EngineActivity.mid, so an instance must exist before the static methods
 * run. Login results reach native code through loginBack, and the static isInit and isLogin flags
 * record SDK state between calls.
 */
package com.android.mxqne.uc;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestGameSDK {
	
	static String SDK_Ver = "uc";
	static EngineActivity mid = null;
	
	static boolean isInit = false;
	static boolean isLogin = false;
	
	String agentId = "1001-1002-15";
	
	String cpId = "9";
	
	public RequestGameSDK(){
		 mid = EngineActivity.mid;
		Init();
	}
	
	
	
	public void Init(){
		final CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setLandScape(true);
		initInfo.setLocation(1);		
		initInfo.setChanleId(13);
		initInfo.setRate(10);
		initInfo.setProductName("元宝");
		
		mid.runOnUiThread(new Runnable()
		{
			public void run()
			{
				CommonSdkManger.getInstance().initCommonSdk(mid, initInfo, new CommonSdkCallBack(){
					@Override
					public void onFinish(String data, int code) {
						// Set for any finish code, success or not.
						isInit = true;
					}
					
				});
				CommonSdkManger.getInstance().setCommonReloginLisentener(new CommonSdkCallBack(){
					@Override
					public void onFinish(String data, int code) {
						// A relogin notice marks the user logged out on both the Java and the
						// native side.
						isLogin = false;
						EngineActivity.nativeLogOut();
					}});
			}
		});
	}
	
	
	public void Login(){
		System.out.println("RequestGameSDK.Login()");
		mid.runOnUiThread(new Runnable(){
			public void run(){
				// When already logged in, the user is logged out first and, on code 0, the login
				// view is shown again through a new relogin listener; both paths report to
				// loginBack.
				if(isLogin){
					CommonSdkManger.getInstance().logOut(mid, new CommonSdkCallBack(){
						@Override
						public void onFinish(String data, int code) {
							if (code == 0) {
								CommonSdkManger.getInstance().setCommonReloginLisentener(new CommonSdkCallBack(){

									@Override
									public void onFinish(String data, int code) {
										if (code == 0) {
											CommonSdkManger.getInstance()
											.showReLogionView(mid, null, loginBack);
									
									}}});
								
							}
							
						}});
				}else{
					CommonSdkManger.getInstance().showLoginView(mid, null, loginBack);
				}
			}
		});
	}
	
	public void Pay(int index,String ip,int port,String RoleName,String RollID){
		// The native user info is split on <br>: index 0 is the server id, 1 the server name, 2
		// the role name and 5 the role id; fewer than six fields throw.
		String temp[] = EngineActivity.nativeUserInfo().split("<br>");
		final CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		
		// An index of 6 gives an amount of 600 and a product id of 6.
		info.setAmount(index * 100);
		// parseInt drops leading zeros, so 007 becomes 7, and throws on a non-number.
		info.setServerId(""+Integer.parseInt(temp[0]));
		info.setServerName(temp[1]);
		info.setRoleId(temp[5]);
		info.setRoleName(temp[2]);
		info.setRate(10);
		info.setProductName("元宝");
		info.setProductId(""+index);
		info.setCallbackURL("http://" + ip + ":9049");
		info.setCallBackInfo("");
		info.setCallBackInfo("callbackInfo");
		
		mid.runOnUiThread(new Runnable()
		{
		    public void run()
		     {
		    	 CommonSdkManger.getInstance().showChargeView(mid, info, new CommonSdkCallBack(){
		    		 public void onFinish(String data, int code) {
		    			 
		    		 }
		    	 });
		     }
		});
	}
	//UC 返回事件
    public static void Key_back(){
    	// On code 0 the activity is finished and then role data, including the level at index 3,
    	// is sent.
    	CommonSdkManger.getInstance().ShowExitView(mid, new CommonSdkCallBack()
	 	{
	 	@Override
	 	public void onFinish(String data, int code)
	 	{
	 	 if (code == 0)
			 {
				 mid.finish();
				 sendExtData();
			 }	
	 	}
		});
    }
       
    public static void Esc(){
    	CommonSdkManger.getInstance().DoRelease(EngineActivity.mid);
    }
    
    public static void ShowWindows(boolean isOpen){
    	CommonSdkManger.getInstance().controlFlowView(EngineActivity.mid, isOpen);
    }
    
    public static void isAppOnForeground(boolean isOpen){
    	CommonSdkManger.getInstance().controlFlowView(EngineActivity.mid, isOpen);
    }
    
    private static void sendExtData(){
    	String temp[] = EngineActivity.nativeUserInfo().split("<br>");
    	final CommonSdkExtendData data=new CommonSdkExtendData();
    	data.setRoleId(temp[5]);
    	data.setRoleName(temp[2]);
    	data.setRoleLevel(temp[3]);
    	data.setServceId(temp[0]);
    	data.setServceName(temp[1]);
		CommonSdkManger.getInstance().sendExtendData(mid, data);
    }
    
    //UC 登录回调
    private CommonSdkCallBack loginBack=new CommonSdkCallBack()
	{
		@Override
		public void onFinish(String data, int code)
		{
			// getString throws when statusCode, userName or userId is missing; the catch then
			// leaves isLogin false and native code is not told.
			if(code==0)
			{
				try {
					JSONObject jsonObj=new JSONObject(data);
					String statusCode = jsonObj.getString("statusCode");
					String userName = jsonObj.getString("userName");
					String userId = jsonObj.getString("userId");
					
					
					// Native code gets the user id and the SDK tag, e.g. 42<br>uc.
					EngineActivity.nativeGameNetowrkLogin(userId+"<br>"+SDK_Ver);
					isLogin = true;
					String info = EngineActivity.nativeUserInfo();
					String []temp = info.split("<br>");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
	};

	
}
