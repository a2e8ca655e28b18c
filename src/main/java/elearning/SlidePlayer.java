/*
 * Slide player activity. It initialises the Vitamio decoders and checks the playback resource on a
 * worker task, reporting each stage to a main-thread handler through message codes. Codes -1 and
 * -2 show progress, 1 sets up and starts the controler, and 0 shows a close dialog. The isLoading
 * flag keeps the resume, pause and finish lifecycle calls away from the controler until setup has
 * succeeded.
 */
package elearning;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.feifanuniv.elearningmain.R;

import elearning.player.component.Controler;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.TitleBar;
import elearning.view.TitleBarStyle;

import io.vov.vitamio.Vitamio;

public class SlidePlayer extends CustomPlayerFrame
{

	private ProgressDialog mPD;
	private Handler handler;

	private Controler controler;
	/**
	 * Stays true until message 1 arrives, so the lifecycle methods skip controler calls while
	 * decoders load or after a failure.
	 */
	private boolean isLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mPD = new ProgressDialog(SlidePlayer.this);
		mPD.setCancelable(false);
		// Created in onCreate, so the handler's messages run on the UI thread even though the
		// worker task sends them.
		handler = new Handler()
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				switch (msg.what)
				{
				// The flag is cleared first, then init runs before onResume, and full screen is
				// entered after the progress dialog closes.
				case 1:
					isLoading = false;
					controler.init();
					controler.onResume();
					mPD.dismiss();
					controler.fullScreen();
					break;
				// Both failure paths send 0: decoder initialisation failing and a missing playback
				// resource.
				case 0:
					mPD.dismiss();
					showCloseDialog("不存在音视频文件");
					break;
				case -1:
					mPD.show();
					mPD.setMessage(SlidePlayer.this.getString(R.string.vitamio_init_decoders));
					break;
				case -2:
					mPD.show();
					mPD.setMessage("正在加载视频数据包…");
					break;
				}
			};
		};
		
		// The controler is created before the task is scheduled because the task calls
		// checkResources on it.
		this.controler = new Controler(this);
		// 初始化解码器并检查播放资源
		ThreadProvider.getInstance().scheduleTask(SlidePlayer.class.getSimpleName(), new WorkerTask()
		{
			@Override
			public void run()
			{
				handler.sendEmptyMessage(-1);
				// A false result skips the resource check and reports failure with code 0.
				if (Vitamio.initialize(SlidePlayer.this, R.raw.libarm))
				{
					handler.sendEmptyMessage(-2);
					if (controler.checkResources(resource))
					{
						handler.sendEmptyMessage(1);
					} else
					{
						handler.sendEmptyMessage(0);
					}
				}
				else
	            {
	                handler.sendEmptyMessage(0);
	            }
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (controler != null)
		{
			if(!isLoading)
				controler.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (controler != null)
		{
			if(!isLoading)
				controler.onPause();
		}
	}

	@Override
	public void updateTitleBarStyle(String title)
	{
		// The title bar and its listener are set up only on the first call; later calls just
		// update the title.
		if (titleBar == null)
		{
			titleBar = (TitleBar) findViewById(R.id.titlebar);
			titleBar.setElementPressedListener(new TitleBar.ElementPressedListener()
			{
				@Override
				public void rightPressed()
				{
					// The right title-bar button calls controler.showDraw(), and the left button
					// finishes the activity.
					controler.showDraw();
				}

				@Override
				public void leftPressed()
				{
					finish();
				}

				@Override
				public void editChanged(CharSequence key)
				{

				}

				@Override
				public void dropPressed()
				{

				}
			});
		}
		titleBar.updateTitleBar(new TitleBarStyle(title));
	}

	@Override
	public void finish()
	{
		// The controler's onFinish runs only when loading completed, mirroring the onResume and
		// onPause guards.
		super.finish();
		if (controler != null)
		{
			if(!isLoading)
				controler.onFinish();
		}
	}

	public void showTilteBar(boolean isShow)
	{
		// INVISIBLE keeps the bar's layout space. titleBar is set only in updateTitleBarStyle, so
		// that must run before this.
		titleBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}
}
