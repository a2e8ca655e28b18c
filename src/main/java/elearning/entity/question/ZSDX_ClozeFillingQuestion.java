/*
 * Holds a cloze question as a list of blanks, each with its own options, the id of its answer and
 * the id the user picked (empty until chosen), and finds a blank by id.
 */
package elearning.entity.question;

import elearning.entity.BaseQuestion;
import elearning.entity.BaseQuestionOption;

import java.util.ArrayList;
import java.util.List;

public class ZSDX_ClozeFillingQuestion extends BaseQuestion{
	public List<Content> contentList = new ArrayList<Content>();

	public class Content{
		public int id;
		public int order;
		public String topic;
		public String answerId;
		public String selectedId = "";
		public BaseQuestionOption[] options;
	}
	
	/**
	 * Scans the list in order and returns the first blank whose id matches, or null when none
	 * matches or the list is empty.
	 */
	public Content getContentById(int id) {
		Content content = null;
		for (int i = 0; i < contentList.size(); i++) {
			content = contentList.get(i);
			if(content.id == id) return content;
		}
		return null;
	}
}
