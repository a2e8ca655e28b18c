package ufs.entity;

/**
 * Local sessions of one courseware summed up: count and total milliseconds.
 */
public class URecordColl {
	public String courseWareType;
	public String studentId;
	public String courseId;
	public String nid;
	public int studyTimes;
	public int duration;
}
