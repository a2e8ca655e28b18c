/*
 * Builds this package's Homework model from each homework JSON object and uses this package's
 * HtmlReloverAction; the base class's last argument is passed as null.
 */
package elearning.scdx.manager;

import android.content.Context;

import elearning.entity.SchoolHomeworkManager;
import elearning.scdx.model.Homework;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

public class HomeworkManager extends SchoolHomeworkManager {

	public HomeworkManager(Context context, String courseId) {
		super(context, courseId, new HtmlReloverAction(), null);
	}

	@Override
	protected elearning.dllg.model.Homework newHomework(JSONObject json) {
		Homework homework = new Homework();
		homework.homeworkType = ParserJSONUtil.getString("Category", json);
		// A score that is missing or not numeric becomes 0; a missing Category becomes an empty
		// string through ParserJSONUtil.
		homework.highestScore = json.optDouble("MaxGrade", 0);
		homework.singleScore = json.optDouble("SingleScore", 0);
		homework.multiScore = json.optDouble("MultiScore", 0);
		homework.judgeScore = json.optDouble("JudgeScore", 0);
		return homework;
	}
}
