/*
 * Hands all launch work to a controller, calling init on create and destory on destroy.
 */
package elearning;

import android.app.Activity;
import android.os.Bundle;

import elearning.view.LaunchingControler;

/**
 * 启动页：由LaunchingControler显示闪屏并跳转
 */
public class LaunchingActivity extends Activity {

	private LaunchingControler controler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controler = new LaunchingControler(this);
		controler.init();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, so the controller is torn down while the activity is still
		// alive.
		controler.destory();
		super.onDestroy();
	}
}
