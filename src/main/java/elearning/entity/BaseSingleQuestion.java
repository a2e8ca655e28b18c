package elearning.entity;

// 单选题
public class BaseSingleQuestion extends BaseChooseQuestion {
}
