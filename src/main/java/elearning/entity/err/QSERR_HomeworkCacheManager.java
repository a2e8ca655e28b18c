/*
 * After the inherited upload succeeds, builds a QSERR_HomeworkContent from the uploaded QS content
 * plus the server's Comment and RightQuestionNum. The result is kept until the next upload and
 * read through getUploadResult.
 */
package elearning.entity.err;

import android.content.Context;

import elearning.QS_HtmlReloverAction;
import elearning.entity.BaseHomework;
import elearning.entity.QS_HomeworkContent;
import elearning.entity.SchoolHomeworkCacheManager;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

/**
 * 错题练习交卷：服务器返回评语与答对题数，与题组（带正确答案）组成结果
 */
public class QSERR_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	private QSERR_HomeworkContent result;

	public QSERR_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new QS_HtmlReloverAction());
	}

	@Override
	public boolean upload(BaseHomework homework) {
		// Cleared first so a failed upload, or one without Data, leaves getUploadResult null
		// rather than an earlier result.
		result = null;
		if (!super.upload(homework))
			return false;
		JSONObject data = response.optJSONObject("Data");
		if (data != null) {
			// The cast needs the homework's content to be QS_HomeworkContent; its question sets
			// are shared with the result, not copied.
			QS_HomeworkContent content = (QS_HomeworkContent) homework.content;
			result = new QSERR_HomeworkContent();
			result.id = content.id;
			result.title = content.title;
			result.questionSets = content.questionSets;
			result.hasCompleted = true;
			result.comment = ParserJSONUtil.getString("Comment", data);
			result.rightQuestionNum = ParserJSONUtil.getInt("RightQuestionNum", data);
		}
		return true;
	}

	public QSERR_HomeworkContent getUploadResult() {
		return result;
	}
}
