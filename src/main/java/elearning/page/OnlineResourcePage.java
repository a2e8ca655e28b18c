/*
 * Page that shows the current course's online resources as a table-of-contents tree. On focus it
 * drops the tree if the course changed. It then fetches from the server with refresh on when no
 * tree exists, or uses the manager's local-priority load with refresh off otherwise. The title
 * bar's refresh button always repeats the server fetch. Each load runs as a worker task that
 * builds Resource nodes and Branch objects and sends them to the handler. The handler builds the
 * TocTreeView and swaps it into the container. courseId and currentTreeView are shared between
 * these steps: a non-null tree means one was built for courseId.
 */
package elearning.page;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import config.Resource;

import edu.zalteno.xncj.R;

import elearning.App;
import elearning.CustomActivity;
import elearning.NetworkReceiver;
import elearning.entity.Branch;
import elearning.entity.BranchManagerAnalysis;
import elearning.manager.OnlineResourceManager;
import elearning.model.OnlineResource;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.TitleBarStyle;
import elearning.view.page.CoursePage;
import elearning.view.page.CourseStudyAnalysisPage;
import elearning.view.treeview.toc.TocTreeView;
import elearning.view.treeview.toc.TocTreeViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>Name: OnlineResourcePage</P>
 *
 * <P>Description: 在线课件</P>
 *
 */
@SuppressWarnings("deprecation")
public class OnlineResourcePage extends CourseStudyAnalysisPage {
	
	/**
	 * Suffix joined to the course id to form the tree view key.
	 */
	private static final String CATEGORY = "zxkj";
	
	private LinearLayout container;
	
	private String courseId;
	
	private TocTreeView currentTreeView;
	
	public OnlineResourcePage(CustomActivity activity) {
		super(activity);
		
		title = "在线课件";
		titleBarStyle = new TitleBarStyle(title, TitleBarStyle.RIGHT_REFRESH, "");
		
		LayoutInflater.from(customActivity).inflate(R.layout.course_study_analysis, this);
		container = (LinearLayout)findViewById(R.id.course_study_analysis_container);
	}
	
	@Override
	public boolean onRightElementPressed() {
		
		showOnlineResource();
		return true;
	}

	@Override
	public void receiveFocus() {
		
		// On first focus or a course switch, the old tree is discarded so the next step fetches
		// fresh data for the new course.
		if(courseId == null || !courseId.equals(App.currentCourse.id)) {
			courseId = App.currentCourse.id;
			container.removeAllViews();
			currentTreeView = null;
		}
		
		// An existing tree leads to the local-priority load, whose manager is built with refresh
		// off, so non-empty HTML files from an earlier parse are kept.
		if(currentTreeView == null) showOnlineResource();
		else								  	showCacheOnlineResource();
	}

	@Override
	public void missFocus() {
		
	}

	private void showOnlineResource() {
		
		ThreadProvider.getInstance().scheduleTask("showOnlineResource",
			new WorkerTask(){
				@Override
				public void run() {
					
					showLoadingView(null);

					// Refresh is on, so every type 1 HTML file is rewritten during parsing.
					List<OnlineResource> value =
						new OnlineResourceManager(customActivity, courseId, true).getDataFromServer(null);
					
					// Null (failed fetch or parse) and an empty list both become message 0.
					if(value == null || value.size() == 0)
						handler.sendEmptyMessage(0);
					else
						show(value);
					
					hideLoadingView();
				}
			}
		);
	}
	
	private void showCacheOnlineResource() {
		
		ThreadProvider.getInstance().scheduleTask("showCacheOnlineResource",
			new WorkerTask(){
				@Override
				public void run() {
					
					showLoadingView(null);

					List<OnlineResource> value =
						new OnlineResourceManager(customActivity, courseId, false).getDataLocalPriority(null);
					
					if(value == null || value.size() == 0)
						handler.sendEmptyMessage(0);
					else
						show(value);
					
					hideLoadingView();
				}
			}
		);
	}
	
	/**
	 * Builds a root TOC node and, for each item in order, a TOC node with one child. The child is
	 * "Content" for type 1, whose content is then the HTML file path, and "Content_Pdf_No_Record"
	 * otherwise. The root's Category is "zxzl", not the CATEGORY constant.
	 */
	private void show(List<OnlineResource> onlineResources) {
		
		Resource root = new Resource();
		root.resourceType = "TOC";
		root.putParam("Category", "zxzl");
		List<Resource> list = new ArrayList<Resource>();
		
		for(OnlineResource onlineResource : onlineResources) {
			
			Resource tocResource = new Resource();
			tocResource.resourceType = "TOC";
			tocResource.id    = onlineResource.itemId;
			tocResource.title = onlineResource.title;
			
			Resource r = new Resource();
			if(onlineResource.type == 1)
			r.resourceType = "Content";
			else
			r.resourceType = "Content_Pdf_No_Record";
			
			r.id    = onlineResource.itemId;
			r.title = onlineResource.title;
			r.content = onlineResource.content;
			
			tocResource.resources = new Resource[]{r};
			
			list.add(tocResource);
		}
		
		// The root ends up with one TOC node per resource, in server order.
		root.resources = list.toArray(new Resource[list.size()]);
		
		BranchManagerAnalysis branchManager = new BranchManagerAnalysis(customActivity, CoursePage.patchs);
		Branch[] branchs = branchManager.initBranchs(root);
		
		// Sends the branches with what = 1 so the handler, not the worker task, builds and
		// attaches the tree.
		Message msg = new Message();
		msg.obj = branchs;
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * The no-argument Handler is bound to the Looper of the thread that constructs the page. Work
	 * runs after super.dispatchMessage, keyed on what: 0 for no data, 1 for ready branches.
	 */
	Handler handler = new Handler(){

		@Override
		public void dispatchMessage(final Message msg) {
			super.dispatchMessage(msg);
			
			switch (msg.what) {
			
			// no data
			case 0:
				// One signal covers both an empty course and a failed fetch, so network state
				// chooses which tip to show before the page goes back.
				if(NetworkReceiver.isNetworkAvailable())
					customActivity.showTipsDialogWithGoBack("暂无数据", OnlineResourcePage.this);
				else
					customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", OnlineResourcePage.this);

				break;
				
			// branches ready
			case 1:
				
				Branch[] branchs = (Branch[])msg.obj;
				
				// Key for the tree view, e.g. course "123" gives "123_zxkj".
				String key   = courseId + "_" + CATEGORY; 
				currentTreeView = new TocTreeView(OnlineResourcePage.this, key, App.currentCourse);
				currentTreeView.setAdapter(new TocTreeViewAdapter(currentTreeView, branchs));
				currentTreeView.refreshData();
				
				// The container is scrolled to the top before the old view is replaced with the
				// new tree.
				container.scrollTo(0, 0);
				container.removeAllViews();
				container.addView(currentTreeView);
				
				break;
			}
		}
	};
}
