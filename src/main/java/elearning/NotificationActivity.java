/*
 * Shows push messages. On creation it opens the message list page, registers its handler with
 * mainActivity and registers a connectivity-change receiver. A message delivered to the handler is
 * stored in the static message field before the detail page is opened. onDestroy undoes both
 * registrations.
 */
package elearning;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import elearning.constants.PageIdBase;
import elearning.entity.LineMessage;
import elearning.page.PushMessageDetailPage;
import elearning.page.PushMessagePage;
import elearning.view.Page;

/**
 * 通知 Activity，显示推送消息列表，并在收到消息时打开消息详情页。
 */
public class NotificationActivity extends CustomActivity {
	
	/**
	 * Because this field is static, it is shared across instances. It holds the latest handled
	 * message and is reset to null in onDestroy.
	 */
	public static LineMessage message;
	
	private Handler mNtfHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			// The message is stored before the detail page is opened, so it is already set when
			// initPage builds that page.
			message = (LineMessage) msg.obj;
			
			openNewPage(PageIdBase.NotificationPageId.PUSH_MESSAGE_DETAIL);
        }
    };
	private NetworkReceiver networkReceiver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		openNewPage(PageIdBase.NotificationPageId.PUSH_MESSAGE);
		
		mainActivity.registerNtfHandler(mNtfHandler);
		registerNetwork();
	}
	
	private void registerNetwork(){
		networkReceiver = new NetworkReceiver();
		IntentFilter networkActionFilter = new IntentFilter();
    	networkActionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    	// Only the connectivity-change action is registered, and the receiver stays registered
    	// until onDestroy.
    	registerReceiver(networkReceiver, networkActionFilter);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the receiver and the handler added in onCreate and clears the shared static
		// message.
		mainActivity.unRegisterNtfHandler();
		unregisterReceiver(networkReceiver);
		networkReceiver = null;
		message = null;
	}
	
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		Page page = null;
		switch(pageId){
		case PageIdBase.NotificationPageId.PUSH_MESSAGE:
			page = new PushMessagePage(activity);
			break;
		case PageIdBase.NotificationPageId.PUSH_MESSAGE_DETAIL:
			page = new PushMessageDetailPage(activity);
			break;
		}
		return page;
	}
	
}
