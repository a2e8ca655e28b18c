/*
 * Homework with the server's Type code; answers show once content or homework is completed.
 */
package elearning.entity;

/**
 * ZSDX作业：type 2为自动评分的练习，交卷后给出得分并可查看答案
 */
public class ZSDX_Homework extends SchoolHomework {
	public int type;

	@Override
	public boolean canShowAnswer() {
		return (content != null && content.hasCompleted) || hasCompleted();
	}
}
