/*
 * Lists ZSDX homework by category through the school manager; the public constructor uses "wjdc"
 * and subclasses pass their own through the protected one. Each list entry is created as a
 * ZSDX_Homework holding that entry's Type.
 */
package elearning.entity;

import android.content.Context;

import elearning.ZSDX_HtmlReloverAction;
import elearning.dllg.model.Homework;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

/** ZSDX作业列表，按类别（wjdc问卷调查、zjlx章节练习、kczy课程作业）请求 */
public class ZSDX_WJDC_HomeworkManager extends SchoolHomeworkManager {

	public ZSDX_WJDC_HomeworkManager(Context context, String courseId) {
		this(context, courseId, "wjdc");
	}

	protected ZSDX_WJDC_HomeworkManager(Context context, String courseId, String category) {
		super(context, courseId, new ZSDX_HtmlReloverAction(), category);
	}

	@Override
	protected Homework newHomework(JSONObject json) {
		ZSDX_Homework homework = new ZSDX_Homework();
		homework.type = ParserJSONUtil.getInt("Type", json);
		return homework;
	}
}
