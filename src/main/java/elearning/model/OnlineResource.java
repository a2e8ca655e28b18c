/*
 * Holds one parsed online resource; for type 1, content ends up as a file path.
 */
package elearning.model;

/**
 * 
* <p>Title: OnlineResource</p>
* <p>Description: 在线课件</p>
*
 */
public class OnlineResource {
	
	public String itemId;
	
	public String title;
	
	public String content;
	
	public int    type;
}
