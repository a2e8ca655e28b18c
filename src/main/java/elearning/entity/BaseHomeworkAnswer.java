package elearning.entity;

/**
 * Answer sheet data: identity, title, latest score and the answered questions.
 */
public class BaseHomeworkAnswer extends DataPackage {

	public String id;
	
	public String title;
		
	public String latestScore;
	
	public BaseQuestion[] questions;

}
