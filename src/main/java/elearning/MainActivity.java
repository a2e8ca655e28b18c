/*
 * Hosts each tab page as an embedded child activity inside container. Pages are started through
 * LocalActivityManager under the id String.valueOf(flag). onCreate wires up the static instance,
 * config, a connectivity receiver, the MaintainService keep-alive, an updater overlay, the title
 * bar and the tab bar. Title bar events and key presses go to the current child first.
 * Push-notification intents switch to the notification tab and deliver a LineMessage through a
 * registered handler, re-posting it until one registers. Back exits only on a second press within
 * two seconds. finish and loginout release static state, and loginout returns to LoginActivity.
 */
package elearning;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.feifanuniv.elearningmain.R;

import config.CourseFactory;

import elearning.config.AppBuildConfig;
import elearning.config.AppConfig;
import elearning.data.EventManager;
import elearning.entity.ConfigGetter;
import elearning.entity.LineMessage;
import elearning.entity.SettingManager;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.ToastUtil;
import elearning.util.Utiles;
import elearning.util.cache.TempCache;
import elearning.util.cache.UserCache;
import elearning.util.cache.UserReqCache;
import elearning.util.download.DownloadUtil;
import elearning.view.TabItemContainer;
import elearning.view.TitleBar;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.UpdateListener;
import elearning.view.page.component.Updater;

import java.util.Timer;
import java.util.TimerTask;

import org.emdev.BaseDroidApp;

public class MainActivity extends ActivityGroup {
	
	/**
	 * Each flag is both a tab item id and the child-activity id; getIntent maps it to a page
	 * class.
	 */
	public static final int FLAG_MY_COURSE 	 		  = 1;	//	我的课程
	public static final int FLAG_MY_WORK 	 	 		  = 2;	//	我的作业
	
	public static final int FLAG_QINGSHU_HELPER  		  = 5;	//	助学
	public static final int FLAG_MORE  	     	  		  = 8;  //	更多
	public static final int FLAG_NOTIFICATION	  		  = 10; //	最新消息	
	public static final int FLAG_TASK	  		  = 11; //	我的任务	
	public static final int FLAG_MOBILE_SCHOOL    = 12;	//  手机学校

	/**
	 * Holds exactly one child's decor view at a time; openActivity clears it before adding.
	 */
	public LinearLayout container;
	public TabItemContainer tabItemContainer;
	private TitleBar titleBar;

	/**
	 * Set in onCreate so other classes can reach the running host.
	 */
	public static MainActivity instance;
	private NetworkReceiver networkReceiver;
	private Updater updater;
	
	/**
	 * Last push-detail intent; once set, every page intent built by getIntent carries its "id"
	 * extra.
	 */
	private Intent receiveIntent = null;
	
	/**
	 * While null, sendNtfMessage parks messages in mPandingHandler.
	 */
	private Handler mNtfHandler;	//顶部消息通知Handler
	
	/**
	 * A message sent before any notification handler is registered is re-posted here every second,
	 * with no limit, until one registers. The message being handled is still in use, so a copy is
	 * sent on.
	 */
	private Handler mPandingHandler = new Handler(){	//通知Handler尚未注册时，延迟重发消息
		public void handleMessage(android.os.Message msg) {
			sendNtfMessage(Message.obtain(msg));
		};
	};
	
	    
	public void registerNtfHandler(Handler ntfHandler){
		// Only one handler is kept; a new registration replaces the previous one.
		this.mNtfHandler = ntfHandler;
	}
	
	public void unRegisterNtfHandler(){
		mNtfHandler = null;
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs when the activity already exists, so a push tapped while running is shown at once.
		showPushIntent(intent);
	}
	
	/**
	 * Returns true only for the push-detail action. Both onNewIntent and onResume pass intents
	 * here; onResume then drops the launch intent, so it is shown only once.
	 */
	private boolean showPushIntent(Intent intent) {
		boolean result = false;
		if (intent != null
				&& intent.getAction() != null
				&& intent.getAction().equals("elearning.PUSH_MESSAGE_DETAIL_RECEIVER")) {
			receiveIntent = intent;
			// If the notification page is current, it is reopened in place with the new intent;
			// otherwise the notification tab is set pressed.
			if (getCurrentActivity() instanceof NotificationActivity ) {
				//在当前主窗口弹出
				openActivity(FLAG_NOTIFICATION);
			} else {
				//在其他标签下弹出
				tabItemContainer.setPressed(FLAG_NOTIFICATION); 
			}
			LineMessage message = new LineMessage();
			// Missing extras default to 0, null or false. The message is stored statically on
			// NotificationActivity and also sent as what 0.
			message.id = intent.getIntExtra("id", 0);
			message.content = intent.getStringExtra("content");
			message.title = intent.getStringExtra("title");
			message.hasRead = intent.getBooleanExtra("hasRead", false);
			message.publishedTime = intent.getLongExtra("publish_time", 0);
			
			NotificationActivity.message = message;
			
			Message msg = new Message();
			msg.what = 0;
			msg.obj = message;
			sendNtfMessage(msg);
			result = true;
		}
		return result;
	}
	
	private void sendNtfMessage(Message msg){
		// Without a handler the message waits 1000 ms in mPandingHandler, which calls back here.
		if (mNtfHandler == null) {
			mPandingHandler.sendMessageDelayed(msg,1000);
		} else {
			mNtfHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first so code run during the rest of setup can already reach this instance.
		instance = this;
		// Installed before new AppConfig(this) so the config is read through ConfigGetter.
		AppConfig.setConfigXmlInputStreamGetter(new ConfigGetter()); 
		
		registerNetwork(); //注册网络状态变化接收器
		 
		new AppBuildConfig(this);
		
		// Starts DataService and arms the 60-second alarm that keeps restarting it.
		new MaintainService().connectToService(this);
		
		App.init(this);
		new AppConfig(this);		
				
		EventManager.getInstance().onAppStart();				
		
		// Must come before update() and initView(), which add views to and look up views in the
		// main layout.
		setContentView(R.layout.main);  		
		update();
		initView();	
					
	}
	
	private void update(){
		// An updater that has not yet succeeded is shown again; success nulls it, so the next call
		// builds a fresh one.
		if(updater != null){
			updater.show();
		} else{
			updater = new Updater(this);			
			updater.setUpdateListener( new UpdateListener(){

				@Override
				public void updateSuccess() {
					updater = null;
				}

				@Override
				public void updateFail() {					
					ToastUtil.toast(MainActivity.this, "更新失败，请重试");
				}

				@Override
				public void updateCancel() {				
					ToastUtil.toast(MainActivity.this, "取消更新");
				}
				
			});
			// Added as a full-screen overlay on top of the main layout.
			addContentView(updater, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}		 	
	}
	
	private void registerNetwork(){
		// Unregistered in finish, or in onDestroy when the activity is destroyed without
		// finishing.
		networkReceiver = new NetworkReceiver();
		IntentFilter networkActionFilter = new IntentFilter();
		networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkActionFilter);
	}
	
	
	public int getTitleBarHeigh(){
		// Returns 0 until the title bar has been laid out.
		return titleBar.getHeight();
	}
	
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		// Every title bar event goes to the current child, cast to CustomActivity, and is dropped
		// when there is no child.
		titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {
			@Override
			public void leftPressed() {
				CustomActivity activity = (CustomActivity) getCurrentActivity();
				if (activity != null){
					activity.onLeftElementPressed();
				}
			}

			@Override
			public void rightPressed() {
				CustomActivity activity = (CustomActivity) getCurrentActivity();
				if (activity != null){
					activity.onRightElementPressed();
				}
			}

			@Override
			public void dropPressed() {
				CustomActivity activity = (CustomActivity) getCurrentActivity();
				if (activity != null){
					activity.onRightDropDown();
				}								
			}

			@Override
			public void editChanged(CharSequence s) {
				CustomActivity activity = (CustomActivity) getCurrentActivity();
				if (activity != null){
					activity.onEditChanged(s);
				}
			}

		});
		container = (LinearLayout) findViewById(R.id.container);
		initTabItemContainer();
	}

	public void initTabItemContainer() {
		// The listener is attached once; init runs on every call to reload the tab items from
		// AppConfig.
		if(tabItemContainer == null){
			tabItemContainer = (TabItemContainer) findViewById(R.id.tabItemContainer);
			
			tabItemContainer.setOnTabChangedListener(new TabItemContainer.OnTabChangedListener() {
				@Override
				public void changed(int tabItemId) {
					openActivity(tabItemId);	
				}
			});
		}
		tabItemContainer.init(AppConfig.getTabItems());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The launch intent is replaced after being shown, so later resumes do not show the same
		// push again.
		if (showPushIntent(getIntent())) setIntent(new Intent());
	}
	
	public void openActivity(int flag) {
		openActivity(flag,null);
	}
	
	public void openActivity(int flag,Intent intent){
		// The intent is built by getIntent(flag) unless the caller supplies one.
		container.removeAllViews();
		container.addView(getLocalActivityManager()
				.startActivity(String.valueOf(flag), (intent == null)?getIntent(flag):intent)
				.getDecorView(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	//退出登录时销毁各个Activity
	public void destoryActivityOnLoginOut(){
		LocalActivityManager am = getLocalActivityManager();
		// Destroys five child pages by id, so the next login starts them fresh.
		am.destroyActivity(String.valueOf(FLAG_MY_COURSE), true);
		am.destroyActivity(String.valueOf(FLAG_MY_WORK), true);
		am.destroyActivity(String.valueOf(FLAG_MORE), true);
		am.destroyActivity(String.valueOf(FLAG_NOTIFICATION), true);
		am.destroyActivity(String.valueOf(FLAG_TASK), true);
	}

	private Intent getIntent(int flag) {
		Intent intent = new Intent();
		// Every page intent carries FLAG_ACTIVITY_REORDER_TO_FRONT.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if(receiveIntent != null){
			intent.putExtra("id", receiveIntent.getIntExtra("id", 0));
		}
		switch (flag) {
		case FLAG_MY_COURSE:
			intent.setClass(this, MyCourseActivity.class);
			break;
		case FLAG_MY_WORK:
			intent.setClass(this, MyWorkActivity.class);
			break;
		case FLAG_MORE:
			intent.setClass(this, MoreActivity.class);
			break;
		case FLAG_NOTIFICATION:
			intent.setClass(this,NotificationActivity.class);
			break;
		case FLAG_TASK:
			intent.setClass(this, MyTaskActivity.class);
			break;
		case FLAG_MOBILE_SCHOOL:
			intent.setClass(this, MobileSchoolActivity.class);
			break;			
		default:
			// Flags not listed, such as FLAG_QINGSHU_HELPER, yield null. For example, flag 10
			// gives NotificationActivity, plus the push "id" extra if one was received.
			intent = null;
		}
		return intent;
	}

	//退出对话框
	public void showCloseDialog() {
		DialogUtil dialogUtil = new DialogUtil(this);
		dialogUtil.setMessage("要退出吗？");
		dialogUtil.setPositiveButton("退出");
		dialogUtil.setCancelButton("取消");
		dialogUtil.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				// The dialog is closed before the static objects are released and the activity
				// finishes.
				dialog.cancel();		
				//结束一些关键静态对象
				App.eLearning = null;			    
			    DownloadUtil.destory();
			    CourseFactory.destory();
			    // finish() releases the rest and sends the app-close event once.
				MainActivity.this.finish();
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
			}
		});
		dialogUtil.showDialog();
	}

	public void changeTitleBarStyle(TitleBarStyle titleBarStyle) {
		titleBar.updateTitleBar(titleBarStyle);
	}

	@Override
	public Activity getCurrentActivity() {
		return super.getCurrentActivity();
	}

	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed;
		Activity activity = getCurrentActivity();
		// The child sees the key first; only when there is no child, or it declines, does back
		// start the double-press exit and other keys go to the default handling.
		if(activity == null || !activity.onKeyDown(keyCode, event) ){
			if(keyCode == KeyEvent.KEYCODE_BACK){
				back();
				isConsumed = true;
			} else{
				isConsumed = super.onKeyDown(keyCode, event);
			}
		} else{
			isConsumed = true;
		}
		return isConsumed;
	}
	
	private boolean isExit = false;
	Timer exitTimer = new Timer();
	private boolean hasTask = false;
	/**
	 * After 2 s, isExit is reset. A TimerTask can be scheduled only once, so once it has run
	 * (hasTask), back() schedules a new one that runs it again.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	private void back() {
		// A first press sets isExit and shows a toast, and the timer clears isExit 2000 ms later.
		// For example, a second press at 1.5 s finishes, while one at 2.5 s shows the toast again.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			if (!hasTask) {
				exitTimer.schedule(task, 2000);
			} else {
				exitTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						task.run();
					}
				}, 2000);
			}
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		// The activity is finished before cleanup. Cleanup runs in one try block, so an exception
		// at one step skips the remaining steps and is dropped.
		super.finish();		
		try{
			//结束一些关键静态对象
			App.eLearning = null;			    
		    DownloadUtil.destory();
		    CourseFactory.destory();
		    SettingManager.destory();
		    
		    EventManager.getInstance().onAppClose();
		    
			unregisterReceiver(networkReceiver);
			NetworkReceiver.clear();
			
			((BaseDroidApp)getApplication()).exit();
			
						
		}catch(Exception e){
			
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finish() unregisters the receiver; a destroy without finish() does it here.
		if (!isFinishing()) unregisterReceiver(networkReceiver);
		// Cancelling the timer stops a pending isExit reset from running after destroy.
		exitTimer.cancel();
	}

	public void loginout() {
		//清除内存、存储中的缓存		
		UserCache.clearAllCache();
		UserReqCache.clearAll();
		TempCache.clear();
		DownloadUtil.destory();
		//设置参数
		App.loginout(this);		
		
		//清除数据
		Utiles.clearApplicationData(this);
		
		//销毁当前的Activity
		destoryActivityOnLoginOut();
		cancelNotification();
					
		//跳转到登录界面
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
	
	private void cancelNotification(){
	     NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	     notificationManager.cancelAll();
	}

	public void showTab() {
		// Only toggles between GONE and VISIBLE; a tab bar that is INVISIBLE is left as is.
		if(tabItemContainer != null && View.GONE == tabItemContainer.getVisibility()){
			tabItemContainer.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideTab() {
		if(tabItemContainer != null && tabItemContainer.getVisibility() == View.VISIBLE){
			tabItemContainer.setVisibility(View.GONE);
		}
	}
	
	public void onNetworkStatusChanged(){
		//如果当前无网络或处于移动网络，并且系统设置只在wifi情况下才能下载，则停止当前下载
		if((!NetworkReceiver.isNetworkAvailable() || NetworkReceiver.isMobile()) 
				&& SettingManager.getIntance(this).isDownloadFileOnlyWifi()){
			// Stops only an active download, and only when the setting limits downloads to Wi-Fi
			// and the network is gone or mobile.
			if(DownloadUtil.hasDownloadIndicator()){	//当下载时才暂停下载
				DownloadUtil.stop();
			}
		}

	}
}
