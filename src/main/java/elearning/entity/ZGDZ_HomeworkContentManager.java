/*
 * Sets up the school content manager for ZGDZ with a fixed-host action and makes it produce
 * ZGDZ_HomeworkContent objects. action() is static so the ZGDZ cache and list managers reuse it;
 * each call returns a new object that overrides only getHost.
 */
package elearning.entity;

import android.content.Context;

import elearning.ZGDZ_HtmlReloverAction;
import elearning.data.HtmlReloverAction;

/** ZGDZ的作业内容（题型1单选 2多选 3判断 4问答 5填空） */
public class ZGDZ_HomeworkContentManager extends SchoolHomeworkContentManager {

	public ZGDZ_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, action());
	}

	/** 主机由本类给出（ZGDZ_HtmlReloverAction只处理填空的下划线） */
	public static HtmlReloverAction action() {
		return new ZGDZ_HtmlReloverAction() {
			@Override
			public String getHost() {
				return "http://www.zgdz.example:8031";
			}
		};
	}

	@Override
	protected BaseHomeworkContent newContent() {
		return new ZGDZ_HomeworkContent();
	}
}
