package elearning.entity;

/**
 * 作业状态
 */
public interface IHomeworkState {

	/** 是否开放 */
	boolean isAvailable();

	/** 是否已完成 */
	Boolean hasCompleted();

	/** 能否查看答案 */
	boolean canShowAnswer();
}
