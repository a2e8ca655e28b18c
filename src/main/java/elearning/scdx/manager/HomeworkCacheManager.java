package elearning.scdx.manager;

import android.content.Context;

import elearning.entity.BaseHomework;
import elearning.entity.SchoolHomeworkCacheManager;
import elearning.scdx.model.Homework;

import org.json.JSONObject;

/** 交卷时带上第几次提交（每份作业最多3次） */
public class HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new HtmlReloverAction());
	}

	@Override
	protected JSONObject getJson(BaseHomework homework) throws Exception {
		return super.getJson(homework).put("UsedTimes", ((Homework) homework).usedTimes + 1);
	}
}
