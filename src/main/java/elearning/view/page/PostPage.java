/*
 * Base for forms sent to the server. The constructor builds an optional title field, a content
 * field and a history text inside a scroll view, and the title bar's submit button calls submit.
 * submit validates with checkInput, collects Title, Content and the subclass's putParams values,
 * then posts on a worker thread. Back on the UI thread it clears the fields and calls onPosted,
 * which reloads the history. loadHistory runs only when getListUrl returns a URL and sends the
 * same putParams values.
 */
package elearning.view.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.entity.JsonListManager;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

import java.util.List;

import org.json.JSONObject;

/**
 * A form sent to the server with the title bar's right button (feedback, posts, replies,
 * ratings). Empty input is refused with a tip; what the server keeps is listed below the form.
 */
public abstract class PostPage extends Page {
	/**
	 * Subclasses add their own views to this column, e.g. EstimatePage inserts its rating bar at
	 * index 0.
	 */
	protected LinearLayout layout;
	public EditText titleEdit;
	public EditText contentEdit;
	public TextView historyView;

	public PostPage(CustomActivity customActivity, String title, boolean withTitle) {
		super(customActivity);
		needCache = false;
		this.title = title;
		titleBarStyle = new TitleBarStyle(title, TitleBarStyle.RIGHT_SUBMIT, "提交");
		ScrollView scrollView = new ScrollView(customActivity);
		layout = new LinearLayout(customActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 12 dp converted to pixels, e.g. 24 px at density 2.0.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		// titleEdit stays null without a title field; checkInput and submit both test for that.
		if (withTitle) {
			titleEdit = new EditText(customActivity);
			titleEdit.setHint("标题");
			titleEdit.setSingleLine(true);
			layout.addView(titleEdit);
		}
		contentEdit = new EditText(customActivity);
		contentEdit.setHint("请输入内容");
		contentEdit.setMinLines(4);
		layout.addView(contentEdit);
		historyView = new TextView(customActivity);
		historyView.setPadding(0, pad, 0, 0);
		layout.addView(historyView);
		scrollView.addView(layout);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract String getPostUrl();

	/** Ids and other values sent with the text. */
	protected abstract void putParams(Bundle params);

	/** The list of what was sent before, or null for none. */
	protected String getListUrl() {
		// Null turns the history off, so loadHistory returns at once.
		return null;
	}

	/** Tip when the input is not complete, else null. */
	protected String checkInput() {
		// Whitespace-only text counts as empty. The title is checked before the content, so when
		// both are empty only the title tip shows.
		if (titleEdit != null && TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			return "请输入标题";
		}
		return TextUtils.isEmpty(getContent()) ? "请输入内容" : null;
	}

	protected String getContent() {
		return contentEdit.getText().toString().trim();
	}

	protected String formatItem(JSONObject item) {
		return item.optString("Content");
	}

	@Override
	public boolean onRightElementPressed() {
		submit();
		return true;
	}

	public void submit() {
		String tip = checkInput();
		if (tip != null) {
			showTips(tip);
			return;
		}
		closeBoard();
		// The values are read on the UI thread when submit is pressed; the worker only receives
		// this finished bundle.
		final Bundle params = new Bundle();
		if (titleEdit != null) {
			params.putString("Title", titleEdit.getText().toString().trim());
		}
		params.putString("Content", getContent());
		// putParams runs after Title and Content are stored, so a subclass key with the same name
		// replaces them.
		putParams(params);
		showLoadingView("正在提交...");
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				// A null return means success; anything else is the message shown as the tip.
				final String error = JsonListManager.post(getPostUrl(), params);
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
						if (error == null) {
							showTips("提交成功");
							// Fields are cleared only on success, so a failed post keeps the
							// user's text for another try.
							contentEdit.setText("");
							if (titleEdit != null) {
								titleEdit.setText("");
							}
							onPosted();
						} else {
							showTips(error);
						}
					}
				});
			}
		});
	}

	/**
	 * Overrides should call super to keep the history reload, as EstimatePage does.
	 */
	protected void onPosted() {
		loadHistory();
	}

	public void loadHistory() {
		final String url = getListUrl();
		if (url == null) {
			return;
		}
		final Bundle params = new Bundle();
		// The history request carries only the putParams values, without Title or Content.
		putParams(params);
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				final List<JSONObject> list = new JsonListManager(customActivity, url).getDataFromServer(params);
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					@Override
					public void run() {
						showHistory(list);
					}
				});
			}
		});
	}

	protected void showHistory(List<JSONObject> list) {
		StringBuilder text = new StringBuilder();
		// A null list from a failed request clears the history text, the same as an empty list;
		// trim drops the blank lines after the last item.
		if (list != null) {
			for (JSONObject item : list) {
				text.append(formatItem(item)).append("\n\n");
			}
		}
		historyView.setText(text.toString().trim());
	}

	@Override
	public void receiveFocus() {
		updateTitleBar();
	}
}
