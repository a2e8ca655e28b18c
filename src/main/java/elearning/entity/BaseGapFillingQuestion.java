package elearning.entity;

// 填空题
public class BaseGapFillingQuestion extends BaseEssayQuestion {
}
