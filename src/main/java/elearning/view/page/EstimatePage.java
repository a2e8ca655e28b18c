/*
 * Rating form: a five-star bar is placed above the comment box of PostPage and sent with the
 * comment to the evaluation endpoint for the current course. Subclasses only supply the rating
 * type.
 */
package elearning.view.page;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import elearning.App;
import elearning.CustomActivity;
import ufs.conn.UFSUrlHelper;

/**
 * 评价当前课程（课程评估、教师评价）：星级与评语发到服务器
 */
public abstract class EstimatePage extends PostPage {
	public RatingBar ratingBar;

	public EstimatePage(CustomActivity customActivity, String title) {
		super(customActivity, title, false);
		ratingBar = new RatingBar(customActivity);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		// Index 0 puts the stars before the content field, and before the title field when there
		// is one.
		layout.addView(ratingBar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentEdit.setHint("请输入评语");
	}

	/** "course" or "teacher". */
	protected abstract String getType();

	@Override
	protected String checkInput() {
		// Stars step by whole numbers, so a rating below 1 means none was picked; the star check
		// runs before the base text checks.
		return ratingBar.getRating() < 1 ? "请先评分" : super.checkInput();
	}

	@Override
	protected String getPostUrl() {
		return UFSUrlHelper.ufs("Evaluate/Submit");
	}

	@Override
	protected void putParams(Bundle params) {
		params.putString("Type", getType());
		// Without a current course an empty id is sent.
		params.putString("CourseId", App.currentCourse == null ? "" : App.currentCourse.id);
		params.putString("Score", String.valueOf((int) ratingBar.getRating()));
	}

	@Override
	protected void onPosted() {
		// The stars are cleared before the base class reloads the history.
		ratingBar.setRating(0);
		super.onPosted();
	}
}
