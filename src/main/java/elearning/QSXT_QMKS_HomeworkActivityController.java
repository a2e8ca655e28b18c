/*
 * Runs a timed homework exam on top of the QSXT controller. For unfinished homework the
 * constructor computes the remaining seconds, starts a Watchdog chain and shows the start tip.
 * Each Watchdog run lowers surplusTime by one and refreshes the countdown text. When it reaches
 * zero, the run either exits the activity or opens the submit dialog. Saving and submitting both
 * go through submitSaveAnswer, which uploads through cacheManager and exits on success. submitFlag
 * is shared by exit, the Watchdog and its rescheduling, and setting it ends the countdown chain.
 */
package elearning;

import android.app.Dialog;
import android.os.Bundle;

import elearning.connection.ResponseError;
import elearning.entity.QSXT_QMKS_Homework;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.ToastUtil;
import elearning.util.asyn.AsynCallback;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

public class QSXT_QMKS_HomeworkActivityController extends QSXT_HomeworkActivityController
{
	/**
	 * Once true, Watchdog runs stop counting down and stop rescheduling, so the countdown cannot
	 * restart.
	 */
	private boolean submitFlag = false;
	/**
	 * Remaining exam time in seconds. The Watchdog decrements it, and the upload derives the time
	 * spent from it.
	 */
	public long surplusTime = 0;
	/** The save-or-submit choice that asynCallback was built for. */
	private boolean asynIsSave;

	public QSXT_QMKS_HomeworkActivityController(HomeworkActivity activity)
	{
		super(activity);
		if (!homework.hasCompleted()) // 已完成的作业直接查看
		{
			// Example: restrictedTime 3600 and timeSpend 600 leave 3000 seconds, which changeInfo
			// shows as 50 minutes 0 seconds.
			surplusTime = homework.restrictedTime - ((QSXT_QMKS_Homework) homework).timeSpend;
			// A zero result starts no timer, but the start tip is still shown.
			if (surplusTime != 0)
			{
				startTimer();
			}
			showTimeTipsDialog(TIPS_TIMING_START); // 计时开始
		}
	}
	
	private WorkerTask task;

	@Override
	public void receiveFoucs()
	{
		super.receiveFoucs();
		changeInfo();
	}

	@Override
	public boolean canExit()
	{
		// With cached answers, leaving is refused and the answers are saved instead; the
		// successful save exits through activity.exit().
		if (cacheManager.hasCache())
		{
			save();
			return false;
		}
		return true;
	}

	@Override
	public void exit()
	{
		super.exit();
		// Set after the base exit so any pending Watchdog run skips its countdown and does not
		// schedule another.
		submitFlag = true;
		if(task !=null)
			ThreadProvider.getInstance().removeTask(task);
	}
	private void startTimer()
	{
		// Each Watchdog is one-shot: its onFinished calls startTimer again, so every run schedules
		// the next with the 1000 argument.
		task = new Watchdog();
		ThreadProvider.getInstance().scheduleTask(QSXT_QMKS_HomeworkActivityController.class.getSimpleName() + "_Watchdog", task, 1000);
	}

	public void changeInfo()
	{
		// Example: 125 seconds becomes 2 minutes 5 seconds through division and remainder by 60;
		// zero clears the tip instead.
		if (surplusTime != 0)
		{
			changeTisp("剩余" + (surplusTime / 60) + "分" + ((surplusTime % 60)) + "秒");
		} else
		{
			changeTisp(null);
		}
	}

	private static final String TIPS_TIMING_START = "系统将自动计时，剩余时间为0时系统将自动交卷，请注意答题时间";
	private static final String TIPS_TIMEING_END = "请注意，1分钟后将自动交卷";
	private static final String TIPS_ACTIVE_SUBMIT = "只能交卷一次，请确认无误后再交卷";

	public void showTimeTipsDialog(String timeTips)
	{
		DialogUtil dialogUtil = new DialogUtil(activity);
		dialogUtil.setMessage(timeTips);
		dialogUtil.setPositiveButton("我知道了");
		dialogUtil.setDialogListener(new DialogListener()
		{
			@Override
			public void positive(Dialog dialog)
			{
				dialog.cancel();
			}

			@Override
			public void cancel(Dialog dialog)
			{

			}
		});
		dialogUtil.showDialog(true);
	}

	protected void save()
	{
		submitSaveAnswer(true);
	}

	@Override
	public void submit()
	{
		showSubmitDialog();
	}

	class Watchdog extends WorkerTask
	{

		@Override
		public void run()
		{
			if (!submitFlag)
			{
				// The countdown runs on the worker thread, while dialogs and exit are posted to
				// the handler.
				surplusTime--;
				if (surplusTime > 0)
				{
					// This is an exact match, so the one-minute warning fires once, on the run
					// that lowers the value to 60.
					if (surplusTime == 60)
					{
						handler.post(new Runnable() { public void run() { showTimeTipsDialog(TIPS_TIMEING_END); } });
					}
					changeInfo();
				} else
				{
					// The flag is set before posting so onFinished does not reschedule and the end
					// logic runs only once.
					submitFlag = true;
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// With nothing cached there is nothing to hand in, so the activity
							// just exits; otherwise the confirm-submit dialog opens.
							if (!cacheManager.hasCache())
							{
								activity.exit();
							} else
							{
								submit();
							}
						}
					});
				}
			}
		}
		
		@Override
		public void onFinished()
		{
			super.onFinished();
			if(!submitFlag)
				startTimer();
		}
	}

	public void submitSaveAnswer(final boolean isSave)
	{
		// Refuses to upload when no answers are cached and the homework status is still -1.
		if (!activity.controller.cacheManager.hasCache() && ((QSXT_QMKS_Homework) homework).status == -1)
		{
			ToastUtil.toast(activity, "尚未做题，请做题后再交卷");
			return;
		}

		// The callback holds the choice it was built with, so a different choice builds a new one.
		if (asynCallback == null || asynIsSave != isSave)
		{
			// The callback captures isSave, so the recorded flag tells the next call whether the
			// cached callback can be reused.
			asynIsSave = isSave;
			asynCallback = new AsynCallback(BaseHomeworkActivityController.class.getSimpleName(), handler)
			{
				@Override
				public void doThread()
				{
					if (isSave)
					{
						activity.showLoadingView("正在保存试卷");
					} else
					{
						activity.showLoadingView("正在交卷");

					}
					((QSXT_QMKS_Homework) homework).timeSpend = (int) (homework.restrictedTime - surplusTime);
					((QSXT_QMKS_Homework) homework).status = (isSave ? 0 : 1);
					boolean result = cacheManager.upload(homework);
					// Passes 1 or 0 as what to doUI, which picks the success or failure branch.
					sendMessage(result ? 1 : 0);
					activity.hideLoadingView();
				}

				@Override
				public void doUI(int what, Object obj, Bundle bundle)
				{
					switch (what)
					{
					case 0:
						// On failure the toast shows the server error when a network is available,
						// and a network-failure message otherwise.
						if(NetworkReceiver.isNetworkAvailable())
						{
							ToastUtil.toast(activity, ResponseError.getErrorInfo());
						}
						else
						{
							ToastUtil.toast(activity, "提交失败,网络状态异常，请稍后尝试！");
						}
						break;
					case 1:
						if (isSave)
						{
							ToastUtil.toast(activity, "保存成功");
						} else
						{
							ToastUtil.toast(activity, "交卷成功,请等待老师批改");
						}
						// Clearing the cache before exit means canExit will not try to save again.
						cacheManager.clear();
						activity.exit();
						break;

					default:
						break;
					}
				}
			};
		}
		asynCallback.run();
	}

	private void showSubmitDialog()
	{
		DialogUtil dialogUtil = new DialogUtil(activity);
		dialogUtil.setMessage(TIPS_ACTIVE_SUBMIT);
		dialogUtil.setPositiveButton("交卷");
		dialogUtil.setCancelButton("取消");
		dialogUtil.setDialogListener(new DialogListener()
		{
			@Override
			public void positive(Dialog dialog)
			{
				dialog.cancel();
				// Submission happens only through this confirm button; cancel just closes the
				// dialog.
				submitSaveAnswer(false);
			}

			@Override
			public void cancel(Dialog dialog)
			{
				dialog.cancel();
			}
		});
		dialogUtil.showDialog(true);
	}
}
