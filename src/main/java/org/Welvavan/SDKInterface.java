/*
 * Connects the game script to BDGameSDK. initSDK stores the activity, registers for "platform"
 * messages, initializes the SDK, builds the analytics and ad-page objects, and installs the
 * account-switch and session-expired listeners. Script requests arrive at syncMessage, which
 * routes on the "function" key to login, pay or quit. Each of those returns an empty string at
 * once; results come back later, either as JSON sent through Dispatcher.sendMessageToScript or as
 * toasts. Every callback uses the activity stored by initSDK, so initSDK must run before anything
 * else.
 */
package org.Welvavan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

import org.common.Dispatcher;
import org.common.DispatcherHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKInterface implements DispatcherHandler.IScriptInfoCollector{
	
	/**
	 * Created lazily on the first getSingleton call and shared by the activity and the Dispatcher.
	 */
	private static SDKInterface m_singleton = null;
	private Activity main_activity = null;

	public static SDKInterface getSingleton(){
		if(m_singleton == null){
			m_singleton = new SDKInterface();
		}
		return m_singleton;
	}
	
	/**
	 * Null until initSDK builds it.
	 */
	private ActivityAnalytics	mActivityAnalytics;
    public ActivityAnalytics get_analytics (){
    	return mActivityAnalytics;
    }
    
    private ActivityAdPage		mActivityAdPage;
    public ActivityAdPage get_AdPage() {
    	return mActivityAdPage;
    }
  
  //百度站内支付支付需使用PayOrderInfo存储订单的各种信息,游戏支付依据PayOrderInfo中的信息调起支付

  	private PayOrderInfo payOrderInfo = null;
  	
	public void initSDK(Activity main_activity) {
		Log.d(SDKConfig.GAME_TAG, "initSDK");
		this.main_activity = main_activity;
		
		// A null activity is only logged; the rest of initialization still runs with it.
		if(this.main_activity==null){
			Log.d(SDKConfig.GAME_TAG, "main_activity is null");
		}
		
        // After this call, the Dispatcher routes "platform" messages from script to syncMessage.
        Dispatcher.addInfoCollector(SDKConfig.MESSAGE_TYPE, this);
        
        BDGameSDKSetting mBDGameSDKSetting  = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(SDKConfig.AppID);
        mBDGameSDKSetting.setAppKey(SDKConfig.AppKey);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        
		// A resultCode of 0 is treated as success and anything else as failure; the result is only
		// printed to standard output and does not change what initSDK does next.
		BDGameSDK.init(main_activity, mBDGameSDKSetting, new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// 此处为初始化返回的结果
				switch (resultCode) {
					case 0:
						System.out.println("----------------平台初始化成功");
						break;
					default:
						System.out.println("----------------平台初始化失败");
				}
			}
		});
		
		mActivityAnalytics = new ActivityAnalytics(main_activity);
		
		// Closing the ad page shows a toast over the stored activity.
		mActivityAdPage = new ActivityAdPage(main_activity, new ActivityAdPage.Listener() {

			@Override
			public void onClose() {		
				Toast.makeText(main_activity, "继续游戏", Toast.LENGTH_LONG).show();
			}
		});
		
		setSuspendWindowChangeAccountListener();
		setSessionInvalidListener();
	}
	
	private void setSessionInvalidListener(){
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>(){

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// 收到此回调的时候表示当前的session已经过期了，需要玩家重新再走登陆流程；
				if(resultCode == 0){
					JSONObject json = new JSONObject();
					try
					{
						json.put(SDKConfig.MESSAGE_TYPE_KEY, SDKConfig.MESSAGE_TYPE);
						json.put(SDKConfig.FUNCTION_KEY, SDKConfig.FUNC_RE_LOGIN);
						String json_string = json.toString();
						BDGameSDK.closeFloatView(main_activity);
						Dispatcher.sendMessageToScript(json_string);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		});		
	}
	
	private void setSuspendWindowChangeAccountListener(){
		// Unlike the session listener, this one does not check the result code. It always sends a
		// login message carrying error_code, uid, accesstoken and change_user "yes", then shows
		// the float view.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				JSONObject json = new JSONObject();
				try
				{
					json.put(SDKConfig.MESSAGE_TYPE_KEY, SDKConfig.MESSAGE_TYPE);
					json.put(SDKConfig.FUNCTION_KEY, SDKConfig.FUNC_LOGIN);
					json.put(SDKConfig.ERROR_CODE, resultCode);
					
					String uid = BDGameSDK.getLoginUid();
	            	String accesstoken = BDGameSDK.getLoginAccessToken();
	            	json.put("uid", uid);
	            	json.put("accesstoken", accesstoken);
	            	json.put("change_user", "yes");
	            	String json_string = json.toString();
	            	BDGameSDK.showFloatView(main_activity);
	            	Dispatcher.sendMessageToScript(json_string);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});  
	}
	// 销毁初始化资源
	public void destroy(){
		// Closes the float view for the activity stored by initSDK.
		BDGameSDK.closeFloatView(main_activity);
	}
	
	@Override
	public String syncMessage(String msg_type, JSONObject info) {

		try {
			// A missing "function" key, or a JSONException thrown from pay or quit (for example a
			// missing "product_name"), is printed and the method returns "". An unknown function
			// name also returns "".
			String function = info.getString(SDKConfig.FUNCTION_KEY);
			System.out.println("----------------;;;;;;;;;;;;;;;;;;;;function:"+function);
			
			if (function.equals(SDKConfig.FUNC_LOGIN)){
				return login(info);
			}
			else if(function.equals(SDKConfig.FUNC_PAY)){
				return pay(info);
			}
			else if(function.equals(SDKConfig.FUNC_QUIT)){
				return quit(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	public String login(JSONObject info) {
 		System.out.println("这里可以调用平台登录方法并处理游戏相关逻辑");
 		// Login runs asynchronously. The callback sends
 		// {"message_type":"platform","function":"login","error_code":resultCode,"uid":...,"accesstoken":...}
 		// even when login failed. If the SDK returns null for uid or token, JSONObject.put leaves
 		// that key out.
 		BDGameSDK.login(new IResponse<Void>() {
			
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				System.out.println("-----------resultCode:"+resultCode+"  resultDesc:"+resultDesc+" extraData:"+extraData);
				
				JSONObject json = new JSONObject();
				try {
					json.put(SDKConfig.MESSAGE_TYPE_KEY, SDKConfig.MESSAGE_TYPE);
					json.put(SDKConfig.FUNCTION_KEY, SDKConfig.FUNC_LOGIN);
					json.put(SDKConfig.ERROR_CODE, resultCode);
					
					String uid = BDGameSDK.getLoginUid();
	            	String accesstoken = BDGameSDK.getLoginAccessToken();
	            	json.put("uid", uid);
	            	json.put("accesstoken", accesstoken);
					String json_string = json.toString();
					Dispatcher.sendMessageToScript(json_string);
					BDGameSDK.showFloatView(main_activity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Returns right away; the login result reaches script only through the callback's message.
		return "";
	}

	public String pay(JSONObject info) throws JSONException {
		
	    //校验登陆状态，正常情况下的支付处理流程
        payOrderInfo = buildOrderInfo(info);
        if (null == payOrderInfo) {
            return "";
        }
        
        // When the user is not logged in, only a toast is shown and nothing is sent to script.
        if (!BDGameSDK.isLogined()) { //实际游戏中请仔细校验登录态，游玩客等不能充值
            // 游戏处理未登录情况，请接入方自行处理...
            System.out.println("玩家 游客登录时， 充值时");
            Toast.makeText(main_activity, "您当前还未登录,请登录再试", Toast.LENGTH_LONG).show();
        } else {

        	// run the pay call on the main thread
            Handler mHandler = new Handler(Looper.getMainLooper());
            // BDGameSDK.pay runs on the main thread. The runnable reads the payOrderInfo field
            // when it runs, not when it is posted.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    BDGameSDK.pay(payOrderInfo,null, new IResponse<PayOrderInfo>(){
                      @Override
                      public void onResponse(int resultCode, String resultDesc,PayOrderInfo extraData) {
                    	  String resultStr = "";
                          // Codes 0, -31, -30 and -32 each map to a message, and 0 and -31 add
                          // resultDesc. Any other code leaves resultStr empty, and an empty toast
                          // is shown.
                          switch (resultCode) {
                              case 0:
                                  resultStr = "支付成功:" + resultDesc;
                                  break;
                              case -31:
                                  resultStr = "支付失败：" + resultDesc;
                                  break;
                              case -30:
                                  resultStr = "取消支付";
                                  break;
                              case -32:
                                  resultStr = "订单已经提交，支付结果未知";
                                  break;
                          }
                          // The pay result reaches the player only as a toast; no message goes to
                          // script.
                          Toast.makeText(main_activity, resultStr, Toast.LENGTH_LONG).show();
                      }
                     });
                }
           	
           });
        }
		return "";
	}

    /**
     * 根据脚本传来的参数构建订单信息，订单号为随机UUID
     */
    private PayOrderInfo buildOrderInfo(JSONObject json) throws JSONException {

        // Each call makes a new random order serial, so repeated pay requests never share one.
        String serial = UUID.randomUUID().toString();
        
        String product_name = json.getString("product_name");

        String totalPriceCent = json.getString("totalPriceCent");
        
        int exchangeRatio = json.getInt("exchangeRatio");
        
        String extInfo = json.getString("extInfo");
        
		PayOrderInfo orderInfo = new PayOrderInfo();
        orderInfo.setCooperatorOrderSerial(serial); //订单号
        orderInfo.setProductName(product_name);//商品名称
        
        // The price arrives as a string of cents, for example "1200" gives 1200. A non-numeric
        // string throws NumberFormatException, which is not a JSONException and so is not caught
        // in syncMessage.
        orderInfo.setTotalPriceCent(Long.parseLong(totalPriceCent));//价格
        orderInfo.setRatio(exchangeRatio);//充值比例
        orderInfo.setExtInfo(extInfo);//扩展参数，透传参数
        
        return orderInfo;
    }
    
    public String quit(JSONObject info) throws JSONException
	{
		// Logs out and closes the float view; nothing is sent back to script.
		BDGameSDK.logout();
		BDGameSDK.closeFloatView(main_activity);
		
		return "";
	}
	
}
