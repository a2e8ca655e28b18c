/*
 * A title together with the questions of one group.
 */
package elearning.entity.question;

import elearning.entity.BaseQuestion;

/** 题组（大题） */
public class QS_QuestionSet {
	public String title;
	public BaseQuestion[] questions;
}
