/*
 * Drives the splash screen. init must run first: it initialises App, adds a launcher shortcut on
 * first launch, registers a connectivity receiver that toasts the network type, shows the raw
 * launch image with a zoom animation, and schedules the jump to the next screen. The jump waits
 * until AnimationDuration has passed since startTime, then opens MainActivity for a cached user
 * who is activated or belongs to a school type that skips activation, or LoginActivity otherwise,
 * and finishes the splash. destory undoes the receiver and the pending jump.
 */
package elearning.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.LoginActivity;
import elearning.MainActivity;
import elearning.config.AppBuildConfig;
import elearning.util.ShortCutHelp;
import elearning.util.cache.GlobalCache;
import elearning.util.cache.UserReqCache;

import java.io.InputStream;
import java.util.Date;

public class LaunchingControler{
	/** 动画时长2000毫秒 */
	public static final int AnimationDuration = 2000;
	public static final String PREFERENCES_APP = "ELearning";
	
	private static final String TAG = "LaunchingControler";
	public Activity activity;
	public RelativeLayout mRelativeLayout;
	public long startTime = 0;
	/**
	 * Any message on this handler shows the receiver's current network state as a toast.
	 */
	private Handler mNetHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Log.i(TAG, "handleMessage------>");
			showNetState();
		};
	};
	private Handler gotoHandler = new Handler() {
		// Overrides dispatchMessage, so every message, whatever its what, triggers the page jump.
		public void dispatchMessage(android.os.Message msg) {
			passPage();
		};
	};
	private NetworkStateReceiver mNetworkReceiver;
	
	public LaunchingControler(Activity activity) {
		this.activity = activity;
		new AppBuildConfig(activity);
	}
	
	public void destory() {
		// Pairs with registerNet in init. After this the receiver is null, so getNetState must not
		// run again. A navigation still pending is dropped with the splash.
		activity.unregisterReceiver(mNetworkReceiver);
		gotoHandler.removeCallbacksAndMessages(null);
		mNetworkReceiver = null;
	}
	
	public void init(){
		App.init(activity);
		/* 判断，第一次点击应用程序展示生成ico */
		if(isFirstTime()){
			this.createShortCut();
		}
		registerNet();
		showAnimation();
		gotoCommand();
	}
	
	/**
	 * 创建快捷方式,只创建一次。
	 */
	private void createShortCut() {
		ShortCutHelp.addShortCutIfUnExist(activity, R.string.app_name, R.drawable.ic_launcher,
		        activity.getClass());
		GlobalCache.cacheBoolean("first_enter", false);
	}
	
	private boolean isFirstTime()
	{
		return GlobalCache.getBoolean("first_enter", true);
	}
	
	private boolean isActivate(){
		return UserReqCache.getBoolean(PREFERENCES_APP, "isActivated");
	}
	
	
	public void setBackGround() throws Exception {
		mRelativeLayout = new RelativeLayout(activity);
		InputStream is = activity.getResources().openRawResource(
				R.raw.launching);
		Bitmap bitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;// 这里设置图片的缩放比例，1为实际大小，2表示为原始大小的一半。
		bitmap = BitmapFactory.decodeStream(is, null, options);

		is.close();
		mRelativeLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	public void showAnimation() {
		try {
			// A failed image load is only logged; mRelativeLayout already exists by then, so
			// setContentView still runs, just without the background.
			setBackGround();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.setContentView(mRelativeLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.launch_zoom);
		animation.setDuration(AnimationDuration);
		mRelativeLayout.setAnimation(animation);
		// Taken after the animation is attached; gotoCommand measures from here, so showAnimation
		// must run before it.
		startTime= new Date().getTime();
	}

	private void registerNet() {
		mNetworkReceiver = new NetworkStateReceiver(mNetHandler);
		IntentFilter networkActionFilter = new IntentFilter();
		networkActionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		activity.registerReceiver(mNetworkReceiver, networkActionFilter);
	}

	private void showNetState() {
		String state = getNetState();
		Toast toast = new Toast(activity);
		View toastView = LayoutInflater.from(activity).inflate(
				R.layout.launching_toast, null);
		toast.setView(toastView);
		TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
		textView.setText(state);
		toast.show();
	}

	private String getNetState() {
		String text;
		int state = mNetworkReceiver.getNetworkState();
		// Maps receiver codes: 0 no network, 1 WiFi, 2 mobile, any other value unknown.
		if (state == 0) {
			text = "当前无网络";
		} else if (state == 1) {
			text = "当前为WIFI网络";
		} else if (state == 2) {
			text = "当前为移动网络";
		} else {
			text = "当前为未知网络";
		}
		return text;
	}
	
	private void gotoCommand() {
		// The delay is what remains of AnimationDuration: e.g. 300 ms elapsed gives 1700 ms, and
		// 2500 ms elapsed gives 0.
		long elapsed = (int) (new Date().getTime() - startTime);
		gotoHandler.sendEmptyMessageDelayed(0, elapsed > AnimationDuration ? 0 : AnimationDuration -elapsed);
	}
	
	private void passPage() {
		Class<?> clazz;
		// Needs a cached user plus either the activated flag or school type ZSDX or ZGNY; this
		// path also stores the choose-school flag as false.
		if (App.user != null && (isActivate() || App.schoolType == App.SchoolType.ZSDX || App.schoolType == App.SchoolType.ZGNY))
		{
			clazz = MainActivity.class;
			LoginControler.getInstance(activity.getApplicationContext()).setChooseSchoolState();
		} 
		else {
			clazz = LoginActivity.class;
		}
		activity.startActivity(new Intent(activity, clazz));
		// Finishing removes the splash from the back stack.
		activity.finish();
  }
	
	

}
