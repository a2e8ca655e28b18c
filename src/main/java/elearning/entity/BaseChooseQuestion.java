/*
 * Choice question whose text form joins the subject and option texts with ";", computed once and
 * then kept.
 */
package elearning.entity;

import android.text.TextUtils;

// 单/多选题
public abstract class BaseChooseQuestion extends BaseQuestion {

	// 选项
	public BaseQuestionOption[] options;

	private String toString;
	private static final String SEPARATOR=";";
	@Override
	public String toString() {
		// Once non-empty, the stored string is returned even if the options change later.
		if(!TextUtils.isEmpty(toString))
			return toString;
		if(options==null || options.length==0){
			toString=super.toString();
			return toString;
		}
		StringBuffer buffer=new StringBuffer();
		buffer.append(subject).append(SEPARATOR);
		for(BaseQuestionOption option:options){
			// Null options and options with empty text are skipped, e.g. options A, null, C give
			// "Q;A;C;".
			if(option==null || TextUtils.isEmpty(option.text))
				continue;
			buffer.append(option.text).append(SEPARATOR);
		}
		toString=buffer.toString();
		return toString;
	}
}
