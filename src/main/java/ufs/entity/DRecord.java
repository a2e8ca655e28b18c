package ufs.entity;

/**
 * Study total of a courseware downloaded from the server (row of DRecords_v3).
 */
public class DRecord {
	public String studentId;
	public String courseVersion;
	public String courseId;
	public String nid;
	public String title;
	public int duration;
	public int studyTimes;
	public String courseWareType;
	public long lastStudyTime;
}
