/*
 * Classifies a file name by its extension as video, audio or, for anything else including null,
 * HTML.
 */
package elearning.player.component;

import java.util.Locale;

/**
 * Content type of a courseware file, by its name.
 */
public class SlideManager {
	public static SlideNode.ContentType getContentType(String name) {
		String n = String.valueOf(name).toLowerCase(Locale.ENGLISH);
		int q = n.indexOf('?');
		// The query string is cut off first, so "Lesson.MP4?t=1" becomes "lesson.mp4" and counts
		// as VIDEO.
		if (q >= 0)
			n = n.substring(0, q);
		if (n.matches(".*\\.(mp4|flv|3gp|avi|wmv|mkv|mov|m3u8|rmvb)$"))
			return SlideNode.ContentType.VIDEO;
		if (n.matches(".*\\.(mp3|wma|aac|m4a|amr)$"))
			return SlideNode.ContentType.AUDIO;
		return SlideNode.ContentType.HTML;
	}
}
