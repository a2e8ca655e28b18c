/*
 * Base activity for the app's screens. It counts resumed activities in static state shared by
 * every subclass to tell EventManager when the app moves to the background or returns to the
 * foreground. It also shows and hides a loading overlay by posting messages to a per-activity
 * handler.
 */
package elearning;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import elearning.data.EventManager;
import elearning.view.LoadingViewManager;

/**
 *************************************************** 
 * @file ElearningActivity.java
 * @package elearning 
 * @desc E-learning应用基类
 ***************************************************
 */
public class ElearningActivity extends Activity {
    /**
     * onResume increments this count and onPause decrements it, across all subclass instances;
     * zero means no activity is in the foreground.
     */
    private static int activityNum = 0;
    private static boolean isRunning = true;
    
    public static Handler handler = new Handler() {
    	public void dispatchMessage(android.os.Message msg) {
    		super.dispatchMessage(msg);
    		// The count is read again on delivery, so an activity resumed during the delay keeps
    		// the app marked as running.
    		if (activityNum == 0) {
    			isRunning = false;
    			EventManager.getInstance().receiveAppStatus(isRunning);
    		}
    	};
    };

    @Override
    protected void onPause() {
        activityNum--;
        if(activityNum == 0) {
            // The two-second delay covers switches between screens. For example, A pauses (count
            // 0, message queued), then B resumes (count 1), so on delivery no background event
            // fires.
            handler.sendEmptyMessageDelayed(0 , 2000);
        }
        super.onPause();
    }
    @Override
    protected void onResume() {

        // A return to the foreground is reported only if a background state was reported earlier,
        // so ordinary resumes send no event.
        if(!isRunning) {
            isRunning = true;
            EventManager.getInstance().receiveAppStatus(isRunning);
        }
        activityNum ++;
        super.onResume();
    }
    
    /**
     * 显示加载loading
     * @param value 显示内容
     */
    public void showLoadingView(String value) {
    	Message msg = new Message();
    	msg.obj = value;
    	msg.what = 1;
    	// The view change goes through the handler, so it runs on the looper of the thread that
    	// created the activity, whichever thread calls this method.
    	handleLoadingViewEvent.sendMessage(msg);
    }
    
    /**
     * 隐藏加载loading
     */
    public void hideLoadingView() {
    	handleLoadingViewEvent.sendEmptyMessage(0);
    }
    
    private Handler handleLoadingViewEvent = new Handler(){
    	@Override
    	public void dispatchMessage(Message msg) {
    		String value = null;
    		ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
    		
    		switch (msg.what) {
			// what 1 shows the overlay with the text in obj, and what 0 hides it.
			case 1:
				value = msg.obj != null ? (String)msg.obj : null;
				LoadingViewManager.getIntance().make(parent, value).show();
				break;
			case 0:
				LoadingViewManager.getIntance().make(parent, null).hide();
				break;
    		}
    		
    		super.dispatchMessage(msg);
    	}
	};
}
