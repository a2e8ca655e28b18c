/*
 * List page of push messages read from local storage through LineMessageDBUtil, each row showing
 * title, date and a read or unread label. Paging is off: the task returns everything for page 1
 * and an empty list after that, and every show reloads. Tapping a row stores it in the static
 * message field before the detail page opens, which is how that page gets the chosen item.
 */
package elearning.page;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;
import elearning.common.listpage.basic.BasicAdapter;
import elearning.common.listpage.basic.BasicListPage;
import elearning.common.listpage.basic.BasicUpdateTask;
import elearning.constants.PageIdBase;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;
import elearning.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表（本地保存的消息，新的在前，已读的标灰）；选中一条打开详情页1002
 */
public class PushMessagePage extends BasicListPage<LineMessage> {
	/** 选中的消息，由详情页读取后清空 */
	static LineMessage message;

	private BasicUpdateTask<LineMessage> task;

	public PushMessagePage(CustomActivity customActivity) {
		super(customActivity);
		canloadMore = false;
	}

	@Override
	protected void initTitle() {
		title = "最新消息";
	}

	/** 消息不属于课程：每次获得焦点都从本地存储重新加载 */
	@Override
	protected void show() {
		mListView.updateLastState();
		task.update(true);
	}

	@Override
	protected BasicAdapter<LineMessage> getAdapter() {
		return new BasicAdapter<LineMessage>() {
			{
				// The adapter uses the page's own list instance rather than keeping a separate
				// copy.
				mSourceList = PushMessagePage.this.mSourceList;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled through convertView, so every field, including the text color
				// and the label's visibility, is set again on each call.
				if (convertView == null)
					convertView = LayoutInflater.from(customActivity).inflate(R.layout.listview_item_1, null);
				LineMessage msg = mSourceList.get(position);
				TextView title = (TextView) convertView.findViewById(R.id.listview_item_1_text);
				title.setText(msg.title);
				title.setTextColor(msg.hasRead ? Color.GRAY : Color.BLACK);
				((TextView) convertView.findViewById(R.id.listview_item_1_date)).setText(DateUtil.getDateFromMillis(msg.publishedTime));
				TextView state = (TextView) convertView.findViewById(R.id.type);
				state.setText(msg.hasRead ? "已读" : "未读");
				state.setVisibility(View.VISIBLE);
				return convertView;
			}
		};
	}

	@Override
	protected BasicUpdateTask<LineMessage> initTask() {
		task = new BasicUpdateTask<LineMessage>(mListView, mHandler, null) {
			@Override
			protected List<LineMessage> getResourceList(int pageIndex) {
				// 所有消息一次列出，没有后续页
				return pageIndex == 1 ? new LineMessageDBUtil(customActivity).list() : new ArrayList<LineMessage>();
			}

			@Override
			protected boolean isSame(LineMessage org, LineMessage cur) {
				// Two messages count as the same row when their ids match, whatever their read
				// state.
				return org.id == cur.id;
			}
		};
		task.setListPage(this);
		return task;
	}

	@Override
	protected void onListItemClick(int location) {
		message = mSourceList.get(location);
		customActivity.openNewPage(PageIdBase.NotificationPageId.PUSH_MESSAGE_DETAIL);
	}

	@Override
	protected boolean onListItemLongClick(int location) {
		// Returning false leaves long presses unhandled.
		return false;
	}
}
