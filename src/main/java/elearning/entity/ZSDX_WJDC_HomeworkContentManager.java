/*
 * Parses ZSDX homework with the school parser extended by three codes: 6 file upload, 7 cloze and
 * 8 match column, other codes falling back to the base mapping. The fill hook then adds per-type
 * data: each cloze blank becomes a Content entry with its own options and the student's earlier
 * choice, and match-column questions get their left-column texts.
 */
package elearning.entity;

import android.content.Context;

import elearning.ZSDX_HtmlReloverAction;
import elearning.entity.question.SchoolQuestionParser;
import elearning.entity.question.ZSDX_ClozeFillingQuestion;
import elearning.entity.question.ZSDX_FileUploadQuestion;
import elearning.entity.question.ZSDX_MatchColumnQuestion;
import elearning.util.ParserJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ZSDX的作业内容：题型1单选 2多选 3判断 4问答 5填空 6附件 7完形填空 8连线
 */
public class ZSDX_WJDC_HomeworkContentManager extends SchoolHomeworkContentManager {

	public ZSDX_WJDC_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new ZSDX_HtmlReloverAction());
	}

	@Override
	protected SchoolQuestionParser getParser() {
		return new SchoolQuestionParser() {
			@Override
			protected BaseQuestion create(int type) {
				switch (type) {
				case 6:
					return named(new ZSDX_FileUploadQuestion(), "附件题");
				case 7:
					return named(new ZSDX_ClozeFillingQuestion(), "完形填空");
				case 8:
					return named(new ZSDX_MatchColumnQuestion(), "连线题");
				}
				return super.create(type);
			}

			@Override
			protected void fill(BaseQuestion question, JSONObject item) throws Exception {
				if (question instanceof ZSDX_ClozeFillingQuestion) {
					ZSDX_ClozeFillingQuestion cloze = (ZSDX_ClozeFillingQuestion) question;
					JSONArray blanks = item.getJSONArray("BlankList");
					// studentAnswer holds the blank choices comma-joined; the -1 limit keeps empty
					// entries, so "A,,C" lines up with blanks 1 to 3 and any blank past the end
					// gets "".
					String[] answers = question.studentAnswer.split(",", -1);
					for (int i = 0; i < blanks.length(); i++) {
						JSONObject blank = blanks.getJSONObject(i);
						ZSDX_ClozeFillingQuestion.Content content = cloze.new Content();
						content.id = ParserJSONUtil.getInt("Id", blank);
						// order is 1-based within the question and independent of the blank's Id.
						content.order = i + 1;
						content.topic = ParserJSONUtil.getString("Topic", blank);
						content.answerId = ParserJSONUtil.getString("AnswerId", blank);
						content.options = parseQuestionOptions(blank.optJSONArray("AnswerList"));
						content.selectedId = i < answers.length ? answers[i] : "";
						cloze.contentList.add(content);
					}
				} else if (question instanceof ZSDX_MatchColumnQuestion) {
					// The array length fixes items.length, which sets how many slots getSelected
					// returns.
					JSONArray items = item.getJSONArray("ItemList");
					String[] texts = new String[items.length()];
					for (int i = 0; i < texts.length; i++)
						texts[i] = items.getString(i);
					((ZSDX_MatchColumnQuestion) question).items = texts;
				}
			}
		};
	}
}
