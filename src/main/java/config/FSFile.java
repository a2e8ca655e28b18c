package config;

import java.io.Serializable;

/**
 * A file of a course's file system: id (its name in the course cache), path (relative to the
 * course's baseUrl), length in bytes; offset -1 marks a file that is not available.
 */
public class FSFile implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String path;
	public long length;
	public long offset;
}
