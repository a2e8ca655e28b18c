/*
 * Shows an essay-style answer box for the address of an uploaded attachment, one line high with a
 * hint, and renders the saved answer as a link.
 */
package elearning.view.question;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.question.ZSDX_FileUploadQuestion;

/** 附件题：填写已上传附件的地址 */
public class ZSDX_FileUploadQuestionView extends BaseEssayQuestionView {

	public ZSDX_FileUploadQuestionView(HomeworkActivity context, ZSDX_FileUploadQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		super.showOption();
		// editText is only touched when the base showOption created one.
		if (editText != null) {
			editText.setMinLines(1);
			editText.setHint("请填写附件地址");
		}
	}

	@Override
	protected String getSelectedAnswerTxt(String studentAnswer) {
		// A null or empty answer shows the not-uploaded text; otherwise the address is both the
		// link target and the link text.
		return "你的附件：" + (studentAnswer == null || studentAnswer.equals("") ? "未上传"
				: "<a href=\"" + studentAnswer + "\">" + studentAnswer + "</a>");
	}
}
