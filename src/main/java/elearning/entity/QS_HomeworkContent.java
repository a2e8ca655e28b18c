/*
 * Homework content that keeps its question groups next to the flattened list.
 */
package elearning.entity;

import elearning.entity.question.QS_QuestionSet;

/** 按题组保存的作业内容（questions为其展开） */
public class QS_HomeworkContent extends BaseHomeworkContent {
	public QS_QuestionSet[] questionSets;
}
