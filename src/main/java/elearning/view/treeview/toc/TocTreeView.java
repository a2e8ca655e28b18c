/*
 * Builds the rows of a course's table of contents from its TocTreeViewAdapter, rebuilding every
 * row on each refreshData. A tap goes to onBranchClick, which toggles a branch that has children.
 * For a leaf branch it opens the branch, stops its download or starts one. Download progress comes
 * back through DownloadUtil callbacks posted to the UI thread, is stored in the progress map and
 * is shown by state. setAdapter must be called before refreshData or before any tap that
 * refreshes.
 */
package elearning.view.treeview.toc;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import config.Course;
import config.CourseFactory;

import elearning.entity.Branch;
import elearning.entity.BranchManagerAnalysis;
import elearning.util.GotoCommand;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadUtil;
import elearning.util.thread.ThreadProvider;
import elearning.view.Page;

import java.util.HashMap;
import java.util.Map;

/**
 * A course's TOC tree: a branch with children opens and closes on a tap; a branch with content
 * downloads the course files it needs, then opens through GotoCommand.
 */
public class TocTreeView extends LinearLayout {
	private Page page;
	private Course course;
	private TocTreeViewAdapter adapter;
	/**
	 * Last reported percent for each branch being downloaded. Entries are removed when the
	 * download finishes, so a downloading branch with no entry shows 0%.
	 */
	private Map<Branch, Integer> progress = new HashMap<Branch, Integer>();

	public TocTreeView(Page page, String key, Course course) {
		super(page.customActivity);
		this.page = page;
		this.course = course;
		setOrientation(VERTICAL);
	}

	public void setAdapter(TocTreeViewAdapter adapter) {
		this.adapter = adapter;
	}

	public TocTreeViewAdapter getAdapter() {
		return adapter;
	}

	public void refreshData() {
		// All rows are dropped and rebuilt, so each state text reflects the branch fields at this
		// moment.
		removeAllViews();
		for (Branch b : adapter.getVisibleBranches())
			addView(row(b));
	}

	private View row(final Branch branch) {
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Indented 24 pixels per level, so a level-2 branch starts 48 pixels in.
		row.setPadding(24 * branch.lvl, 20, 20, 20);
		TextView titleView = new TextView(getContext());
		titleView.setText(branch.title);
		titleView.setTextSize(16);
		row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView stateView = new TextView(getContext());
		stateView.setText(state(branch));
		stateView.setTextColor(Color.GRAY);
		row.addView(stateView);
		row.setTag(branch);
		row.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBranchClick(branch);
			}
		});
		return row;
	}

	/**
	 * Checks run in this order: a branch with children shows collapse or expand; a branch without
	 * a task or content shows nothing; then downloading with its percent, then waiting, and
	 * finally downloaded or not downloaded.
	 */
	private String state(Branch b) {
		if (b.hasChilds())
			return b.isExpanded ? "收起" : "展开";
		DownloadTask task = b.getDownloadTask();
		if (task == null || !b.hasContent())
			return "";
		if (b.isDownloading())
			return "下载中 " + (progress.containsKey(b) ? progress.get(b) : 0) + "%";
		if (b.isWaitingForDownload())
			return "等待下载";
		return task.isDownloaded() ? "已下载" : "未下载";
	}

	private void initDownloadTask(Branch b) {
		// Skipped when hasInitDownloadTask is set. A task is created only when the branch has
		// reference ids and the course has a file system; otherwise the branch keeps no task and
		// opens directly when tapped.
		if (!b.hasInitDownloadTask && b.referenceIds != null && course != null && course.fileSystem != null)
			b.setDownloadTask(BranchManagerAnalysis.initBranchDownloadTask(Branch.DOWNLOAD_KEY, getContext(), course, b));
	}

	public void onBranchClick(Branch branch) {
		if (branch.hasChilds()) {
			branch.isExpanded = !branch.isExpanded;
			// Children get their tasks as they become visible, so their rows can show a download
			// state.
			if (branch.isExpanded)
				for (Branch c : branch.childBranchs)
					initDownloadTask(c);
			refreshData();
			return;
		}
		if (!branch.hasContent()) {
			page.showTips("暂无课件");
			return;
		}
		initDownloadTask(branch);
		DownloadTask task = branch.getDownloadTask();
		// No task means there is nothing to download, so the branch opens at once; a task that is
		// already downloaded opens too.
		if (task == null || task.isDownloaded()) {
			GotoCommand.openActivity(getContext(), branch, false);
		} else if (branch.isDownloadingOrWaitingForDownload()) {
			branch.stopDownload();
			page.showTips("已停止下载");
			refreshData();
		} else if (!CourseFactory.getInstance(getContext()).isMounted()) {
			page.showTips("存储卡不可用，无法下载");
		} else {
			download(branch);
		}
	}

	private void download(final Branch branch) {
		DownloadUtil.getInstance(Branch.DOWNLOAD_KEY).download(branch.getDownloadTask(), new DownloadUtil.DownloadListener() {
			public void onProgress(DownloadTask task, final int percent) {
				// Callbacks may arrive off the UI thread, so the map update and the row rebuild
				// are posted to it.
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					public void run() {
						progress.put(branch, percent);
						refreshData();
					}
				});
			}

			public void onFinished(DownloadTask task, final boolean success) {
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					public void run() {
						progress.remove(branch);
						page.showTips(success ? "下载完成" : "下载失败");
						refreshData();
					}
				});
			}
		});
		// Refreshing right after queuing lets the row show its new waiting or downloading state
		// before the first progress callback arrives.
		refreshData();
	}
}
