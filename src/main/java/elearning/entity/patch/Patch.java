package elearning.entity.patch;

/**
 * Replaces a course content id and sets its required study time (seconds).
 */
public class Patch {
	public String contentId;
	public String newContentId;
	public long requiredStudyDuration;
}
