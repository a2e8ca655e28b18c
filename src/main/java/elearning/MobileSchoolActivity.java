/*
 * A child page that opens the mobile-school page and keeps its own connectivity receiver for its
 * lifetime. The receiver is registered in onCreate before the page opens and unregistered in
 * onDestroy.
 */
package elearning;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import elearning.constants.PageIdBase;

public class MobileSchoolActivity extends CustomActivity {
	private NetworkReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerNetwork();
		
		openNewPage(PageIdBase.MorePageId.MOBILE_SCHOOL);
	}
	
	private void registerNetwork(){		
		networkReceiver = new NetworkReceiver();
		IntentFilter networkActionFilter = new IntentFilter();
		networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkActionFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here because it was registered in onCreate; the field is then cleared.
		unregisterReceiver(networkReceiver);
		networkReceiver = null;
	}
}
