package ufs.entity;

/**
 * One study session of a courseware (row of URecords).
 */
public class URecord {
	public String studentId;
	public String courseVersion;
	public String courseId;
	public String nid;
	public String title;
	public long startTime;
	public long endTime;
	public String guid;
	public String courseWareType;
	public String clientType;
	public String networkType;
}
