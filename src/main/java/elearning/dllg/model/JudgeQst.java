/*
 * True/false question carrying its own options for rendering as radio buttons.
 */
package elearning.dllg.model;

import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseYornQuestion;

public class JudgeQst extends BaseYornQuestion {

	// 判断题选项
	public BaseQuestionOption[] options;
}
