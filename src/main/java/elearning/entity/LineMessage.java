/*
 * Plain holder filled by LineMessageManager and read by LineMessageSender.
 */
package elearning.entity;

/**
 * 推送消息
 */
public class LineMessage {
	public int id;
	public String title;
	public String content;
	public long publishedTime;
	public boolean hasRead;
}
