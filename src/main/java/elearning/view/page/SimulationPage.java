/*
 * Simulation exam list on BaseHomeworkListPage. The flag selects the title and the homework type:
 * 0 gives QSSIM_EN and any other value QSSIM_PC.
 */
package elearning.view.page;

import elearning.CustomActivity;
import elearning.HomeworkTypeFactory;
import elearning.view.TitleBarStyle;

/**
 * 模拟考试：助手的QSSIM作业流程，flag 0 英语（503，QSSIM_EN），flag 1 计算机（505，QSSIM_PC）
 */
public class SimulationPage extends BaseHomeworkListPage {
	// The flag is needed while the super constructor builds the data component.
	private static int creatingFlag;

	public SimulationPage(CustomActivity customActivity, int flag) {
		// setFlag runs as the super call's argument, so creatingFlag is stored before the super
		// constructor runs, while an instance field would still be unset.
		super(setFlag(customActivity, flag));
		title = flag == 0 ? "英语模拟考试" : "计算机模拟考试";
		titleBarStyle = new TitleBarStyle(title);
	}

	private static CustomActivity setFlag(CustomActivity customActivity, int flag) {
		creatingFlag = flag;
		return customActivity;
	}

	@Override
	protected HomeworkTypeFactory.HomeworkType getHomeworkType() {
		// The field is static, so this returns the flag of the last SimulationPage created.
		return creatingFlag == 0 ? HomeworkTypeFactory.HomeworkType.QSSIM_EN : HomeworkTypeFactory.HomeworkType.QSSIM_PC;
	}
}
