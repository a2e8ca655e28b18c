package config;

/**
 * A file of a course's file system: id (its name in the course cache), path (relative to the
 * course's baseUrl), length in bytes; offset -1 marks a file that is not available.
 */
public class FSFile {
	public String id;
	public String path;
	public long length;
	public long offset;
}
