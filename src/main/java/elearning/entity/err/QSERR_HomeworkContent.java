/*
 * QS content plus the comment and correct-answer count from a scored upload.
 */
package elearning.entity.err;

import elearning.entity.QS_HomeworkContent;

/** 交卷结果：评语和答对题数，题组带正确答案 */
public class QSERR_HomeworkContent extends QS_HomeworkContent {
	public int rightQuestionNum;
	public String comment;
}
