/*
 * Settings page on TextPage: below the heading text it adds a checkbox and a logout button. The
 * checkbox stores the Wi-Fi-only download setting every time it changes.
 */
package elearning.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import elearning.CustomActivity;
import elearning.MainActivity;
import elearning.entity.SettingManager;

/**
 * 设置（804）：仅在WiFi下下载；退出登录
 */
public class SettingPage extends TextPage {
	public CheckBox wifiOnly;
	public Button logout;

	public SettingPage(CustomActivity customActivity) {
		super(customActivity, "设置", "下载");
		wifiOnly = new CheckBox(customActivity);
		wifiOnly.setText("仅在WiFi下下载");
		// The box starts from the stored value; the listener is attached afterwards, so this
		// initial setChecked does not write the value back.
		wifiOnly.setChecked(SettingManager.getIntance(customActivity).isDownloadFileOnlyWifi());
		wifiOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SettingManager.getIntance(customActivity).setDownloadFileOnlyWifi(isChecked);
			}
		});
		layout.addView(wifiOnly);
		logout = new Button(customActivity);
		logout.setText("退出登录");
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout goes through the static MainActivity.instance, not through this page's
				// activity.
				MainActivity.instance.loginout();
			}
		});
		layout.addView(logout);
	}
}
