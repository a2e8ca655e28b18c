/*
 * Exam answer cache whose submissions also carry the time spent and the status.
 */
package elearning.entity;

import android.content.Context;

import org.json.JSONObject;

/** 期末考试：保存/交卷时带上用时和状态 */
public class QSXT_QMKS__HomeworkCacheManager extends QSXT_HomeworkCacheManager {

	public QSXT_QMKS__HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}

	/** 已保存在服务器上的答案作为缓存，到时自动交卷时一并提交 */
	@Override
	public BaseHomeworkContent getCache(BaseHomeworkContent content) {
		super.getCache(content);
		for (BaseQuestion question : allQuestions(content.questions)) {
			// A question whose cache entry is empty takes the answer already on it, the one the
			// server saved, so an automatic hand-in still sends it.
			if (get(question.id).equals(""))
				save(question);
		}
		return content;
	}

	@Override
	protected JSONObject getJson(BaseHomework homework) throws Exception {
		// The cast needs an exam model; any other homework throws ClassCastException.
		QSXT_QMKS_Homework exam = (QSXT_QMKS_Homework) homework;
		return super.getJson(homework).put("TimeSpend", exam.timeSpend).put("Status", exam.status);
	}
}
