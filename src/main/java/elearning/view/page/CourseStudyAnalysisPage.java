/*
 * Shows the courseware tree of the course resource held in App.currentaAnalysis. The layout is
 * inflated on first focus. A later focus only refreshes the tree while the same resource is still
 * chosen. Otherwise it stops the old tree's downloads and builds a new tree from the resource's
 * branches and the course patches.
 */
package elearning.view.page;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import config.Resource;

import edu.zalteno.xncj.R;

import elearning.App;
import elearning.CustomActivity;
import elearning.entity.Branch;
import elearning.entity.BranchManagerAnalysis;
import elearning.view.Page;
import elearning.view.TitleBarStyle;
import elearning.view.treeview.toc.TocTreeView;
import elearning.view.treeview.toc.TocTreeViewAdapter;

/**
 * 109: the TOC tree of the course resource the menu entry picked (App.currentaAnalysis); its
 * coursewares download and open from the tree.
 */
public class CourseStudyAnalysisPage extends Page {
	private LinearLayout treeContainer;
	private Resource analysis;
	protected TocTreeView treeView;

	public CourseStudyAnalysisPage(CustomActivity activity) {
		super(activity);
	}

	@Override
	public void receiveFocus() {
		if (treeContainer == null) {
			LayoutInflater.from(customActivity).inflate(R.layout.course_study_analysis, this);
			treeContainer = (LinearLayout) findViewById(R.id.course_study_analysis_container);
		}
		// The resource is compared by reference; removeCache sets treeView to null, which forces a
		// rebuild here.
		if (analysis == App.currentaAnalysis && treeView != null) {
			treeView.refreshData();
			return;
		}
		stopDownload(null);
		analysis = App.currentaAnalysis;
		title = analysis == null ? "" : analysis.title;
		titleBarStyle = new TitleBarStyle(title);
		updateTitleBar();
		treeContainer.removeAllViews();
		Branch[] branchs = new BranchManagerAnalysis(customActivity, CoursePage.patchs).initBranchs(analysis);
		// With no branches the page keeps no tree and shows a tip dialog that goes back.
		if (branchs == null || branchs.length == 0) {
			treeView = null;
			customActivity.showTipsDialogWithGoBack("暂无课件", this);
			return;
		}
		// The tree's key is the course id, an underscore and the resource's Category.
		treeView = new TocTreeView(this, App.currentCourse.id + "_" + analysis.getParam("Category"), App.currentCourse);
		treeView.setAdapter(new TocTreeViewAdapter(treeView, branchs));
		treeView.refreshData();
		treeContainer.addView(treeView);
	}

	/** Stops the downloads of this tree. */
	public void stopDownload(Object o) {
		// Only branches that have a download task are stopped.
		if (treeView != null)
			for (Branch b : treeView.getAdapter().getAllBranches())
				if (b.getDownloadTask() != null)
					b.stopDownload();
	}

	/** Forgets the tree; the next focus builds it again. */
	public void removeCache(Object o) {
		analysis = null;
		treeView = null;
		if (treeContainer != null)
			treeContainer.removeAllViews();
	}
}
