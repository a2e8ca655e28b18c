package elearning.entity;

/**
 * ZGDZ的作业内容：按大题保存（作答内容同时展开为questions），
 * 作答时间记在StartTime/EndTime数据项
 */
public class ZGDZ_HomeworkContent extends QS_HomeworkContent {
}
