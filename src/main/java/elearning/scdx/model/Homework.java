/*
 * Submission and answer-visibility rules for one homework, built on the inherited start and end
 * times, used count and total score. Attempts are capped at three. hasCompleted, canShowAnswer and
 * canSubmit each combine the private checks for expiry, used-up attempts and passing.
 */
package elearning.scdx.model;

import android.content.Context;

import elearning.util.ToastUtil;

public class Homework extends elearning.dllg.model.Homework
{
	private static final int MAX = 3;
	public String homeworkType;
	public boolean hasFinished;
	public double highestScore;
	public double singleScore;// 单选题分值
	public double multiScore;// 多选题分值
	public double judgeScore;// 判断题分值
	
	@Override
	public boolean isAvailable()
	{
		return System.currentTimeMillis() - startTime > 0;
	}

	@Override
	public Boolean hasCompleted()
	{
		if(isOverTimes() || isExpire())
			return true;
		return false;
	}
	// 显示正确答案的逻辑:
	// 已及格(最高分除以总分不低于60%)、提交次数已用完或作业已过期
	@Override
	public boolean canShowAnswer()
	{
		if(isPass() || isOverTimes() || isExpire())
			return true;
		return false;
	}
	
	/**
	 * Passing means at least 60 percent of totalScore. For example, highestScore 18 of 30 gives 60
	 * and passes, while 17.9 gives about 59.7 and fails.
	 */
	private boolean isPass(){
		if(highestScore * 100 / totalScore >= 60)
			return true;
		return false;
	}
	
	private boolean isOverTimes()
	{
		if(usedTimes >= MAX)
			return true;
		return false;
	}
	
	private boolean isExpire(){
		if(System.currentTimeMillis() > endTime)//过期不能做
			return true;
		return false;
	}

	@Override
	public boolean canSubmit(Context context)
	{
		// Expiry is checked first, so an expired homework whose attempts are also used up shows
		// only the expiry toast.
		if(isExpire())
		{
			ToastUtil.toast(context, "作业已过期,不能提交");
			return false;
		}
		if(isOverTimes())
		{
			ToastUtil.toast(context, "作业已提交"+MAX+"次,不能再次提交");
			return false;
		}
		return true;
	}

}
