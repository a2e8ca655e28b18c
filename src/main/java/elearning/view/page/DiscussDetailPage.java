/*
 * Lists the replies to the discussion picked on the list, with the discussion itself supplied
 * through firstRows. It always forces a refresh and has a title-bar button for replying.
 */
package elearning.view.page;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.TitleBarStyle;

import ufs.conn.UFSUrlHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 讨论详情（151）：所选讨论及其回复；右键回复（153）
 */
public class DiscussDetailPage extends ServerListPage {

	public DiscussDetailPage(CustomActivity customActivity) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle(title, TitleBarStyle.RIGHT_POST, "回复");
		updateTitleBar();
	}

	@Override
	protected void initTitle() {
		title = "讨论详情";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Discuss/GetReplies");
	}

	@Override
	protected void putParams(Bundle params) {
		// The replies are requested for the Id of the row picked for the detail page.
		params.putString("DiscussId", pickedId(PageIdBase.CoursePageId.DISCUSS_DETAIL));
	}

	@Override
	protected List<JSONObject> firstRows() {
		// Returns a one-row list of the picked discussion, or null when none is picked.
		return picked(PageIdBase.CoursePageId.DISCUSS_DETAIL) == null ? null : Collections.singletonList(picked(PageIdBase.CoursePageId.DISCUSS_DETAIL));
	}

	@Override
	protected boolean isForcedRefresh() {
		return true;
	}

	@Override
	protected String getItemTitle(JSONObject item) {
		// The picked row is recognised by identity, so it shows its title and content while reply
		// rows show only their content.
		return item == picked(PageIdBase.CoursePageId.DISCUSS_DETAIL) ? item.optString("Title") + "\n" + item.optString("Content")
				: item.optString("Content");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Author") + "  " + item.optString("PublishTime");
	}

	@Override
	public boolean onRightElementPressed() {
		// The right title-bar button opens the page for sending a reply.
		customActivity.openNewPage(PageIdBase.CoursePageId.DISCUSS_SEND);
		return true;
	}
}
