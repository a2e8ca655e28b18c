package elearning.entity;

import android.content.Context;

import org.json.JSONObject;

/** 期末考试保存/交卷时带上用时和状态 */
public class QSXT_QMKS__HomeworkCacheManager extends QSXT_HomeworkCacheManager {

	public QSXT_QMKS__HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}

	@Override
	protected JSONObject getJson(BaseHomework homework) throws Exception {
		QSXT_QMKS_Homework exam = (QSXT_QMKS_Homework) homework;
		return super.getJson(homework).put("TimeSpend", exam.timeSpend).put("Status", exam.status);
	}
}
