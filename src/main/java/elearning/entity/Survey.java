/*
 * One survey question with its options and the chosen answer.
 */
package elearning.entity;

/**
 * 问卷调查的一道题
 */
public class Survey {
	public int id;
	public String question;
	public OptionItem[] optionItems;
	/** 选中的选项内容，未答为null */
	public String option;
	public int selectedId;

	public static class OptionItem {
		public int optionId;
		public String content;
	}
}
