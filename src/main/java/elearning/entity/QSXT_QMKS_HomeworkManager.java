/*
 * Exam list on the QSXT host under category qmks, building QSXT_QMKS_Homework models.
 */
package elearning.entity;

import android.content.Context;

import elearning.dllg.model.Homework;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

public class QSXT_QMKS_HomeworkManager extends QSXT_HomeworkManager {

	public QSXT_QMKS_HomeworkManager(Context context, String courseId) {
		super(context, courseId, "qmks");
	}

	@Override
	protected Homework newHomework(JSONObject json) {
		QSXT_QMKS_Homework homework = new QSXT_QMKS_Homework();
		homework.restrictedTime = ParserJSONUtil.getInt("RestrictedTime", json);
		homework.timeSpend = ParserJSONUtil.getInt("TimeSpend", json);
		// A missing Status reads as -1, the unanswered state.
		homework.status = ParserJSONUtil.getInt("Status", json, -1);
		return homework;
	}
}
