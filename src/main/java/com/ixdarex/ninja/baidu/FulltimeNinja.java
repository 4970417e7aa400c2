/*
 * Hosts the Cocos2d-x game activity: it loads the native libraries, shows the GL surface from a
 * layout that also holds a text field for keyboard input, and starts the Testin agent and the
 * SDKInterface singleton. Lifecycle callbacks pass pause, resume and stop on to the GL view, the
 * Testin agent and the analytics and ad-page objects held by SDKInterface. Those getters return
 * null until initSDK has set them, so onCreate must call initSDK before any later lifecycle step.
 * onCreate also registers a listener that installs an APK when script sends an "installAPK" event,
 * and the class offers a toast helper that runs on the main thread.
 */
package com.ixdarex.ninja.baidu;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.testin.agent.TestinAgent;

import org.Welvavan.SDKConfig;
import org.Welvavan.SDKInterface;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.common.CommonHelpers;
import org.common.Dispatcher;
import org.common.DispatcherHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class FulltimeNinja extends Cocos2dxActivity{
	static {
	    // The libraries load once, when the class is initialized, before any instance method runs,
	    // so the native game code is there before the GL view starts.
	    System.loadLibrary("cocosdenshion");
	    System.loadLibrary("lua"); 
	    System.loadLibrary("game");
	}
	
	public static boolean enableJPush = false;
	public static boolean mtaDebugMode = false;
	
	/**
	 * Set from the launch intent's "app_start_source" extra; it stays 0 when there are no extras
	 * or the key is missing, since getInt returns 0 then. Being static, it keeps its value across
	 * activity instances in the same process.
	 */
	public static int appStartSource = 0;
	private GLSurfaceView mGLView;
	
	InstallAPKListener mInstallListener = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String pkgName = getApplication().getPackageName();
        // Gives the package name to the Cocos2dx base class.
        super.setPackageName(pkgName);
        
        // The storage directory name comes from a string resource, not from code.
        String dirName = getResources().getString(R.string.directory_name);
        Cocos2dxActivity.setStorageName(dirName);

        Bundle b = this.getIntent().getExtras();
		// The activity can be launched without extras, and then the bundle is null.
		if(b != null) {
			appStartSource = b.getInt("app_start_source");
		}
        
        //如果需要使用lua,则需要创建LuaGLSurfaceView 
        mGLView = new LuaGLSurfaceView(this);
        // The layout set below replaces this view as the content view.
        setContentView(mGLView);                
        
        //创建一个fake edittext
        Cocos2dxEditText fakeEditText = new Cocos2dxEditText(this);        
        ((Cocos2dxGLSurfaceView)mGLView).setTextField(fakeEditText);

        //如果需要使用编辑框以及键盘则需要使用此句
        setContentView(R.layout.test_demo);
     
        // From here on, mGLView is the surface view from the layout, and every lifecycle call
        // below uses it.
        mGLView = findViewById(R.id.test_demo_gl_surfaceview);
        ((Cocos2dxGLSurfaceView)mGLView).setTextField(findViewById(R.id.textField));   
        
        // Does nothing in this class, because startService has an empty body.
        startService();
        
        //初试testin
        TestinAgent.init(this, SDKConfig.TestinAppKey);
        
        //init SDK
        try {
        	// A failure is printed and onCreate goes on.
        	SDKInterface.getSingleton().initSDK(this);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        Log.d("fulltimeninja", "onCreate");
        
        // The context is set before registering, so onMessage always has it when an event arrives.
        mInstallListener = new InstallAPKListener();
    	mInstallListener.mContext = this;
		Dispatcher.addEventListener("installAPK", mInstallListener);
	}

    @Override
	protected void onStart() {
    	Log.d("fulltimeninja", "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d("fulltimeninja", "onStop");
		super.onStop();
		
		TestinAgent.onStop(this);
		// The ad page gets the stop event after super.onStop and the Testin call.
		SDKInterface.getSingleton().get_AdPage().onStop();
	}
	
	@Override
	protected void onKill() {
		Log.d("fulltimeninja", "onKill");
		
		// onKill is a Cocos2dxActivity hook; BDGameSDK.destroy is also called in onDestroy, so
		// both paths release the SDK.
		BDGameSDK.destroy();
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        // The GL view is paused after the base class pause.
        mGLView.onPause();
        SDKInterface.getSingleton().get_analytics().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        TestinAgent.onResume(this);
        
     	SDKInterface.getSingleton().get_analytics().onResume();
     	SDKInterface.getSingleton().get_AdPage().onResume();
    }
    
    @Override
    protected void onDestroy() {
    	Log.d("fulltimeninja", "onDestroy");
    	
    	((Cocos2dxGLSurfaceView)mGLView).onDestroy();
        super.onDestroy();
        stopService();
        
		BDGameSDK.destroy();
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
    	Log.d("fulltimeninja", "MainActivity onNewIntent");
		
		super.onNewIntent(intent);
	}


    /**
     * Results from started activities are ignored here, and the base class is not called.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

    
	public void startService(){
	}
	
	public void stopService() {
	}
	
	/**
	 * Always returns false.
	 */
	public static boolean isExistAlipay() {
		return false;
	}
	
	/**
	 * Always returns false, whatever the price.
	 */
	public static boolean payAlipay(String price) {
		return false;
	}
	
	/**
	 * Static, so code without an activity instance can call it; the caller supplies the context.
	 */
	public static void showToast(final String toast, final Context context){
		// A toast needs a Looper on the thread that shows it, so it is shown on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run(){
		        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
			}
		});
    }
	
	private class InstallAPKListener implements DispatcherHandler.IScriptEventListener{
		public Context mContext = null;
		
		@Override
		public void onMessage(String func_name, JSONObject json){
			try {
				// A missing "path" key throws JSONException, which is printed, and no install is
				// attempted.
				String apkUrl = json.getString("path");
				CommonHelpers.installAPK(mContext, apkUrl);
	    	} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
