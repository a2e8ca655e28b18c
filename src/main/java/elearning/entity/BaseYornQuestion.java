package elearning.entity;

// 判断题
public class BaseYornQuestion extends BaseQuestion {
}
