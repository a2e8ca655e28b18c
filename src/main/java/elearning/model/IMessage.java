package elearning.model;

/**
 * A line of text shown under a menu entry (ContentContainer).
 */
public interface IMessage {
	public String getText();
}
