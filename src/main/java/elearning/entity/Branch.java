/*
 * Course section node forming a tree through childBranchs, tracking studied and required time and
 * delegating download queries to the downloader obtained for DOWNLOAD_KEY. Study time is the sum
 * of the uploaded and not-yet-uploaded durations. Every setter touching these recomputes the
 * totals and their display strings so they stay in step. The download task is attached later,
 * which marks the branch as initialised.
 */
package elearning.entity;

import config.Resource;

import elearning.util.DateUtil;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadUtil;

import java.io.Serializable;

// 节
public class Branch extends Resource implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String DOWNLOAD_KEY = "BRANCH_DOWNLOAD_KEY";
	public String tag;
	public String parentTag;
	public boolean needRecord = true;
	public boolean isExpanded = false;
	public int lvl = 0;
	/**
	 * 学习时长
	 */
	public long studyDuration = 0;
	/**
	 * 学习时长(客户端转换格式)
	 */
	public String studyDurationString;
	
	/**
	 * Kept private so that only the setters below change it, and each of them recomputes the
	 * totals.
	 */
	private long durationUploaded = 0;
	private long durationUnupload = 0;
	/**
	 * 剩余学时
	 */
	public long surplusDuration = 0;
	/**
	 * 剩余学时(客户端转换格式)
	 */
	public String surplusDurationString;
	/**
	 * 应学时长
	 */
	public long requiredDuration = 0;

	public Branch[] childBranchs;

	public String courseWareType; // 课件类型
	
	public int studyTimes;
	
	private DownloadTask downloadTask;
	
	public boolean hasInitDownloadTask = false;

	public Branch() {
	}

	public Branch(String title, String tag, Resource content, String courseWareType) {
		this.title = title;
		// The tag becomes the id, and the single content resource is wrapped as this branch's
		// resources.
		this.id = tag;
		this.resources = new Resource[] { content };
		this.courseWareType = courseWareType;
	}
	
	public boolean hasChilds() {
		return childBranchs != null && childBranchs.length != 0;
	}

	private void setDuration() {
		studyDuration = durationUnupload + durationUploaded;
		studyDurationString = DateUtil.longToTimeSpan(studyDuration);

		surplusDuration = requiredDuration - studyDuration;
		// Remaining time never drops below zero, e.g. required 600 and studied 200 + 100 give 300;
		// studied 700 gives 0.
		surplusDuration = surplusDuration >= 0 ? surplusDuration : 0;

		surplusDurationString = DateUtil.longToTimeSpan(surplusDuration);
	}

	public void setDurationUnupload(long durationUnupload) {
		this.durationUnupload = durationUnupload;
		setDuration();
	}

	public void setDurationUploaded(long durationUploaded) {
		this.durationUploaded = durationUploaded;
		setDuration();
	}

	public void setRequiredDuration(long requiredDuration) {
		this.requiredDuration = requiredDuration;
		// Uses the current studyDuration, so the totals agree whichever setter runs last.
		surplusDuration = requiredDuration - studyDuration;
		surplusDuration = surplusDuration >= 0 ? surplusDuration : 0;
		surplusDurationString = DateUtil.longToTimeSpan(surplusDuration);
	}

	public boolean hasContent(){
		return resources != null && resources.length != 0;
	}
	
	public DownloadTask getDownloadTask() {
		return downloadTask;
	}

	public void setDownloadTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
		// Marked as initialised even when a null task is passed.
		this.hasInitDownloadTask = true;
	}
	
	public boolean isDownloading() {
		// Each download query goes through the instance obtained for DOWNLOAD_KEY with this
		// branch's task.
		return DownloadUtil.getInstance(DOWNLOAD_KEY).isDownloading(downloadTask);
	}

	public boolean isWaitingForDownload() {
		return DownloadUtil.getInstance(DOWNLOAD_KEY).isWaitingForDownload(downloadTask);
	}
	
	public void stopDownload() {
		DownloadUtil.getInstance(DOWNLOAD_KEY).stopDownload(downloadTask);
	}
	
	public boolean isDownloadingOrWaitingForDownload() {
		return isDownloading() || isWaitingForDownload();
	}
}
