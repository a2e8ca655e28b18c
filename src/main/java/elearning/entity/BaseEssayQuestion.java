package elearning.entity;

// 问答题
public class BaseEssayQuestion extends BaseQuestion {
}
