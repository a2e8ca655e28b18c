/*
 * Builds a course's Branch tree from a table-of-contents resource. TOC-typed children become
 * branches recursively, and each branch's other children become its content resources. The
 * top-level call first derives a course type from the Category and SubCategory params; this type
 * sets whether branches need recording and fills each branch's courseWareType. Optional patches
 * replace branch ids and set required study time. A static helper builds a download task for a
 * branch's referenced files.
 */
package elearning.entity;

import android.content.Context;

import config.Course;
import config.FSFile;
import config.Resource;

import elearning.App;
import elearning.entity.patch.Patch;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadTaskManager;
import elearning.util.download.LocalFileArchiver;

import java.util.List;

public class BranchManagerAnalysis {
	private Context context;
	private List<Patch> patchs;
	private String courseType = "";

	public BranchManagerAnalysis(Context context) {
		this(context, null);
	}
	
	public BranchManagerAnalysis(Context context, List<Patch> patchs) {
		this.context = context;
		this.patchs = patchs;
	}

	/**
	 * 此次解析为解析工具栏TOC中的信息
	 * @param analysisContent
	 */
	public Branch[] initBranchs(Resource analysisContent) {
		if (analysisContent == null)
			return null;
		String category = analysisContent.getParam("Category");
		String subcategory = analysisContent.getParam("SubCategory");
		// E.g. Category "A" with SubCategory "B" gives "A_B", and without a SubCategory gives "A";
		// a missing Category becomes "null".
		courseType = new StringBuilder(String.valueOf(category)).append(subcategory == null ? "" : "_" + subcategory).toString();
		return initBranchs(null, analysisContent, 0);
	}
	
	private Branch[] initBranchs(Branch parent, Resource analysisContent, int parentLvl) {
		Branch[] branchs = null;
		// A node with no child resources yields null, leaving childBranchs null so hasChilds is
		// false.
		if (analysisContent.resources == null || analysisContent.resources.length == 0)
			return branchs;
		
		Resource[] nodes = analysisContent.GetResourcesWithoutType("TOC");
		// The root call passes no parent, so top-level non-TOC resources are attached nowhere.
		if (parent != null)
			parent.resources = nodes;
		
		nodes = analysisContent.GetResourcesByType("TOC");
		if (nodes == null || nodes.length == 0)
			return branchs;
		branchs = new Branch[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			Branch branch = new Branch();
			branch.needRecord = needRecord();
			// Top-level branches are level 1, their children level 2, and so on.
			branch.lvl = parentLvl + 1;
			Resource node = nodes[i];
			branch.title = node.title;

			branch.id = node.id;
			branch.courseWareType = courseType;
			// Nodes without an id get positional ids, e.g. the second child of a node with id "X"
			// becomes "X_2", or the Category plus "_2" when that node has no id either.
			if (branch.id == null) {
				if (analysisContent.id == null) {
					branch.id = new StringBuilder(String.valueOf(analysisContent.getParam("Category"))).append("_").append(i + 1).toString();
				} else {
					branch.id = new StringBuilder(analysisContent.id).append("_").append(i + 1).toString();
				}
			}
			if (patchs != null) {
				for (int j = 0; j < patchs.size(); j++) {
					Patch patch = patchs.get(j);
					// The first patch matching the branch id wins; its newContentId replaces the
					// id.
					if (patch.contentId.equals(branch.id)) {
						branch.id = patch.newContentId;
						branch.setRequiredDuration(patch.requiredStudyDuration);
						break;
					}
				}
			}

			branch.referenceIds = node.referenceIds;

			// The recursion reads the child node itself, so the children's fallback ids build on
			// the node's own id rather than on a patched branch id.
			branch.childBranchs = initBranchs(branch, node, branch.lvl);

			branchs[i] = branch;
		}

		return branchs;
	}

	private boolean needRecord(){
		// Recording is off only for school type XNCJ combined with one of the listed course types.
		return App.schoolType == App.SchoolType.XNCJ && isMore(courseType)?false:true;
	}
	
	private static boolean isMore(String courseType){
		return "kcgy".equals(courseType) || "alfx".equals(courseType) || "resouse".equals(courseType) || "jsjj".equals(courseType)
				|| "ebook".equals(courseType) || "test".equals(courseType);
	}

	/**
	 * 为每个课件的Branch初始化DownloadTask
	 * @param course
	 * @param branch
	 * @return
	 */
	public static DownloadTask initBranchDownloadTask(String downloadkey, Context context, Course course, Branch branch) {
		List<FSFile> needDownloadfsFiles = course.fileSystem.getNeedDownloadFsFilesByIds(branch.referenceIds);
		// No downloadable files means no task.
		if (needDownloadfsFiles.size() == 0) {
			return null;
		}
		
		String[] urls = new String[needDownloadfsFiles.size()];
		String[] paths = new String[needDownloadfsFiles.size()];
		FSFile fsFile;
		for (int j = 0; j < needDownloadfsFiles.size(); j++) {
			fsFile = needDownloadfsFiles.get(j);
			// Each file downloads from baseUrl plus its path and is stored under the cache path by
			// its id; its length is registered with the task manager before init.
			urls[j] = new StringBuilder(String.valueOf(course.baseUrl)).append("/").append(fsFile.path).toString();
			paths[j] = new StringBuilder(String.valueOf(course.getCachePath())).append("/").append(fsFile.id).toString();
			DownloadTaskManager.getInstance(context).saveInMemory(urls[j], fsFile.length);
		}
		return DownloadTaskManager.getInstance(context).init(downloadkey, urls, paths, LocalFileArchiver.getInstance(course.getCachePath()));
	}
}
