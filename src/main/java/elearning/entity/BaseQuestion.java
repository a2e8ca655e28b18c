/*
 * Base question fields with right-or-wrong checking by exact string match of the student and
 * correct answers, and a text form that is just the subject.
 */
package elearning.entity;

import android.text.TextUtils;

public abstract class BaseQuestion extends DataPackage {

	public String id;
	/**
	 * 题干
	 */
	public String subject;
	/**
	 * 正确答案
	 */
	public String correctAnswer = "";
	/**
	 * 答案解析
	 */
	public String answerTips = "";
	/**
	 * 学生答案
	 */
	public String studentAnswer = "";
	/**
	 * 学生答案id
	 */
	public String studentAnswerId ="";
	
	/**
	 * 本题总分
	 */
	public double score;
	
	/**
	 * 本题得分
	 */
	public double tokenScore;
	
	/**
	 * 标题(如:题1~题n)
	 */
	public String name;

	/**
	 * 状态(回答正确、错误或未作答)
	 */
	public int type;
	
	/**
	 * 序号
	 */
	public int order;

	/**
	 * 是否正确
	 * @return boolean
	 */
	public boolean isRight() {
		// The comparison tolerates null; two nulls count as equal, and case and character order
		// matter.
		return TextUtils.equals(studentAnswer, correctAnswer);
	}
	
	public String toString() {
		return subject;
	}
}
