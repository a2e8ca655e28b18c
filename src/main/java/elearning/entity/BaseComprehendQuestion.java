/*
 * Composite question holding sub-questions; its text form is the subject followed by each
 * sub-question's text, separated by ";" and stored after the first call.
 */
package elearning.entity;

import android.text.TextUtils;

//综合题
public class BaseComprehendQuestion extends BaseQuestion{

	//综合题的子题
	public BaseQuestion[] questions;
	private String toString;
	private static final String SEPARATOR = ";";

	@Override
	public String toString() {
		if(!TextUtils.isEmpty(toString))
			return toString;
		// Without sub-questions the subject alone is used, and an empty result is recomputed on
		// the next call.
		if(questions==null || questions.length==0){
			toString=super.toString();
			return toString;
		}
		StringBuffer buffer=new StringBuffer();
		buffer.append(subject).append(SEPARATOR);
		for(BaseQuestion question:questions){
			// Each sub-question's toString is called twice; null or empty ones add nothing.
			if(question==null || TextUtils.isEmpty(question.toString()))
				continue;
			buffer.append(question.toString()).append(SEPARATOR);
		}
		toString=buffer.toString();
		return toString;
	}

}
