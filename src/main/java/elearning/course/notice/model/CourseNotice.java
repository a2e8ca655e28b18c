/*
 * Plain bean for one course notice, whose fields are set and read through accessors without any
 * validation.
 */
package elearning.course.notice.model;

/**
 * 课程通知
 */
public class CourseNotice {
	private String id;
	private String title;
	private String publisher;
	/**
	 * A long that defaults to 0 when it is never set; the class fixes no unit.
	 */
	private long publishTime;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
