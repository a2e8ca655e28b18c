/*
 * Teaching-resource list from the helper server, in two modes chosen by flag. FLAG_DISPLAY shows
 * each row's description and opens its HTML content over the list. Any other flag shows whether
 * the file is already downloaded and hands a tap to CourseDownloadMaterialPage.fetch.
 */
package elearning.view.page;

import elearning.CustomActivity;
import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 教学资源（助手服务器）：flag 0 显示页（502，点击在页面内显示资料），flag 1 列表（504，点击下载并打开，
 * 下载的资料在“已下载的资源”5071中）
 */
public class MaterialPage extends ServerListPage {
	public static final int FLAG_DISPLAY = 0;
	public static final int FLAG_LIST = 1;
	private int flag;

	public MaterialPage(CustomActivity customActivity, int flag) {
		super(customActivity);
		this.flag = flag;
	}

	@Override
	protected void initTitle() {
		title = flag == FLAG_DISPLAY ? "教学资源" : "教学资源列表";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.helper("GetMaterials");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		// The download state is checked against the file each time a row is drawn, so it changes
		// after a download once the list redraws.
		return flag == FLAG_DISPLAY ? item.optString("Description")
				: CourseDownloadMaterialPage.getFile(customActivity, item).exists() ? "已下载" : "未下载";
	}

	@Override
	protected void onListItemClick(int location) {
		JSONObject item = mSourceList.get(location);
		if (flag == FLAG_DISPLAY) {
			// No URL is passed, so showWeb renders the title as a heading above the row's Content
			// HTML.
			showWeb(null, "<h3>" + item.optString("Title") + "</h3>" + item.optString("Content"));
		} else {
			CourseDownloadMaterialPage.fetch(this, item);
		}
	}
}
