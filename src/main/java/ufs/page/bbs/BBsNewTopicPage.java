/*
 * Posts either a new topic to the forum picked under BBS_TOPIC or a reply to the topic picked
 * under BBS_NEW_REP, chosen by the mode given at construction. The mode decides the post URL, the
 * id parameter, whether a history list is loaded and what follows a successful post. In reply mode
 * the replies are loaded at once, and showHistory puts the topic's title and content above them.
 */
package ufs.page.bbs;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.page.PostPage;
import elearning.view.page.ServerListPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 发帖（304，mode 0：标题与内容，发到所选版块）与回帖（305，mode 1：所选帖子及其回复，下方回复）
 */
public class BBsNewTopicPage extends PostPage {
	public static final int MODE_TOPIC = 0;
	public static final int MODE_REPLY = 1;
	private int mode;

	public BBsNewTopicPage(CustomActivity customActivity, int mode) {
		// The last argument is true only in topic mode.
		super(customActivity, mode == MODE_TOPIC ? "发帖" : "回帖", mode == MODE_TOPIC);
		this.mode = mode;
		if (mode == MODE_REPLY) {
			// Runs after mode is assigned, so overridden methods that read mode see the reply mode
			// and not the default 0, which is MODE_TOPIC.
			loadHistory();
		}
	}

	@Override
	protected String getPostUrl() {
		return UFSUrlHelper.ufs(mode == MODE_TOPIC ? "Bbs/PostTopic" : "Bbs/PostReply");
	}

	@Override
	protected void putParams(Bundle params) {
		if (mode == MODE_TOPIC) {
			params.putString("ForumId", ServerListPage.pickedId(PageIdBase.BbsPageId.BBS_TOPIC));
		} else {
			params.putString("TopicId", ServerListPage.pickedId(PageIdBase.BbsPageId.BBS_NEW_REP));
		}
	}

	@Override
	protected String getListUrl() {
		// Topic mode has no history, so it gives null.
		return mode == MODE_REPLY ? UFSUrlHelper.ufs("Bbs/GetReplies") : null;
	}

	@Override
	protected void showHistory(java.util.List<JSONObject> list) {
		super.showHistory(list);
		JSONObject topic = ServerListPage.picked(PageIdBase.BbsPageId.BBS_NEW_REP);
		// With no picked topic, only the replies are shown.
		if (topic != null) {
			// For title T and content C this gives "T\nC\n\n回复：\n" followed by the reply lines.
			historyView.setText(topic.optString("Title") + "\n" + topic.optString("Content") + "\n\n回复：\n"
					+ historyView.getText());
		}
	}

	@Override
	protected String formatItem(JSONObject item) {
		return item.optString("Author") + "：" + item.optString("Content");
	}

	@Override
	protected void onPosted() {
		if (mode == MODE_TOPIC) {
			// A new topic leaves the page; a reply keeps PostPage's own handling.
			customActivity.goBackPage();
		} else {
			super.onPosted();
		}
	}
}
