/*
 * Posts a reply to the discussion picked for the detail page, sending its Id as DiscussId, and
 * goes back to the previous page once the reply is posted.
 */
package elearning.view.page;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import ufs.conn.UFSUrlHelper;

/**
 * 回复讨论（153）：回复所选讨论，成功后回到详情
 */
public class DiscussReplyPage extends PostPage {

	public DiscussReplyPage(CustomActivity customActivity) {
		super(customActivity, "回复讨论", false);
	}

	@Override
	protected String getPostUrl() {
		return UFSUrlHelper.ufs("Discuss/PostReply");
	}

	@Override
	protected void putParams(Bundle params) {
		params.putString("DiscussId", ServerListPage.pickedId(PageIdBase.CoursePageId.DISCUSS_DETAIL));
	}

	@Override
	protected void onPosted() {
		customActivity.goBackPage();
	}
}
