package elearning.player.component;

/**
 * A node of a presentation: a piece of content of one type.
 */
public class SlideNode {
	public enum ContentType {
		VIDEO, AUDIO, HTML
	}

	public String title;
	public String content;
	public ContentType contentType;
}
