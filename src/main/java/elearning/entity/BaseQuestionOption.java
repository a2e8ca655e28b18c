package elearning.entity;

// 选项
public class BaseQuestionOption {
	// 选项标号
	public String label;
	// 选项内容
	public String text;
}
