package elearning.view.page;

import android.os.Bundle;
import android.widget.RatingBar;

import elearning.App;
import elearning.CustomActivity;
import elearning.constants.PagesUrl;

import org.json.JSONObject;

/**
 * 评价当前课程（课程评估、教师评价）：星级与评语发到服务器，下方列出已提交的评价
 */
public abstract class EstimatePage extends PostPage {
	public RatingBar ratingBar;

	public EstimatePage(CustomActivity customActivity, String title) {
		super(customActivity, title, false);
		ratingBar = new RatingBar(customActivity);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		layout.addView(ratingBar, 0);
		contentEdit.setHint("请输入评语");
		loadHistory();
	}

	/** "course" or "teacher". */
	protected abstract String getType();

	@Override
	protected String checkInput() {
		return ratingBar.getRating() < 1 ? "请先评分" : super.checkInput();
	}

	@Override
	protected String getPostUrl() {
		return PagesUrl.ufs("Evaluate/Submit");
	}

	@Override
	protected String getListUrl() {
		return PagesUrl.ufs("Evaluate/GetList");
	}

	@Override
	protected void putParams(Bundle params) {
		params.putString("Type", getType());
		params.putString("CourseId", App.currentCourse == null ? "" : App.currentCourse.id);
		if (ratingBar.getRating() >= 1) {
			params.putString("Score", String.valueOf((int) ratingBar.getRating()));
		}
	}

	@Override
	protected void onPosted() {
		ratingBar.setRating(0);
		super.onPosted();
	}

	@Override
	protected String formatItem(JSONObject item) {
		return item.optString("Score") + "星  " + item.optString("Content");
	}
}
