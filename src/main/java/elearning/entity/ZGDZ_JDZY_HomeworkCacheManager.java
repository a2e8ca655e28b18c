/*
 * ZGDZ stage-homework cache manager using the shared ZGDZ action; its upload JSON is the inherited
 * one plus StartTime and EndTime.
 */
package elearning.entity;

import android.content.Context;

import org.json.JSONObject;

/** 阶段作业交卷时带上作答起止时间 */
public class ZGDZ_JDZY_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public ZGDZ_JDZY_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, ZGDZ_HomeworkContentManager.action());
	}

	@Override
	protected JSONObject getJson(BaseHomework homework) throws Exception {
		// If getData gives null for an item, JSONObject.put removes that key instead of sending a
		// null.
		return super.getJson(homework).put("StartTime", homework.content.getData("StartTime"))
				.put("EndTime", homework.content.getData("EndTime"));
	}
}
