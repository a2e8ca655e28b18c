/*
 * Extends the school cache for ZSDX. Cloze questions keep their per-blank choices in studentAnswer
 * as a comma-joined list, split back into the blanks on load and joined again on save. The upload
 * JSON gains StartTime and EndTime, and uploadContent turns a successful upload into a new
 * ZSDX_Homework carrying the score from the server's Data.
 */
package elearning.entity;

import android.content.Context;

import elearning.ZSDX_HtmlReloverAction;
import elearning.entity.question.ZSDX_ClozeFillingQuestion;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

/**
 * ZSDX交卷：返回交卷后的作业（类型、得分，答案为本次内容）
 */
public class ZSDX_WJDC_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public ZSDX_WJDC_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new ZSDX_HtmlReloverAction());
	}

	@Override
	public BaseHomeworkContent getCache(BaseHomeworkContent content) {
		super.getCache(content);
		for (BaseQuestion question : content.questions) {
			if (question instanceof ZSDX_ClozeFillingQuestion) {
				// The -1 limit keeps empty parts, so "A,,C" gives three ids and an unanswered
				// blank keeps its place; extra ids or extra blanks are cut off by the bounds
				// check.
				String[] ids = question.studentAnswer.split(",", -1);
				for (int i = 0; i < ids.length && i < ((ZSDX_ClozeFillingQuestion) question).contentList.size(); i++)
					((ZSDX_ClozeFillingQuestion) question).contentList.get(i).selectedId = ids[i];
			}
		}
		return content;
	}

	@Override
	public void save(BaseQuestion question) {
		if (question instanceof ZSDX_ClozeFillingQuestion) {
			String[] ids = new String[((ZSDX_ClozeFillingQuestion) question).contentList.size()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = ((ZSDX_ClozeFillingQuestion) question).contentList.get(i).selectedId;
			// The order follows contentList, matching the split on load, e.g. choices B, empty and
			// D join to "B,,D".
			question.studentAnswer = android.text.TextUtils.join(",", ids);
		}
		super.save(question);
	}

	@Override
	protected JSONObject getJson(BaseHomework homework) throws Exception {
		return super.getJson(homework).put("StartTime", homework.content.getData("StartTime"))
				.put("EndTime", homework.content.getData("EndTime"));
	}

	@Override
	public BaseHomework uploadContent(BaseHomework homework) {
		if (!upload(homework))
			return null;
		ZSDX_Homework result = new ZSDX_Homework();
		result.id = homework.id;
		result.title = homework.title;
		result.startTime = homework.startTime;
		result.endTime = homework.endTime;
		result.totalScore = homework.totalScore;
		result.type = homework instanceof ZSDX_Homework ? ((ZSDX_Homework) homework).type : 0;
		result.content = homework.content;
		// answer and content are the same object, so the latestScore set below also shows through
		// result.content.
		result.answer = homework.content;
		JSONObject data = response.optJSONObject("Data");
		// Without Data the score is "0", so tokenScore becomes "0分".
		result.answer.latestScore = data == null ? "0" : ParserJSONUtil.getString("Score", data);
		result.tokenScore = result.answer.latestScore + "分";
		return result;
	}
}
