package elearning.view.page;

import elearning.CustomActivity;
import elearning.view.TitleBarStyle;

/**
 * 课程助手（501）：配置中助手各页面的菜单
 */
public class QingShuHeplerPage extends MorePage {

	public QingShuHeplerPage(CustomActivity customActivity) {
		super(customActivity, 501);
	}

	@Override
	protected void initTitleBar() {
		titleBarStyle = new TitleBarStyle("课程助手");
	}
}
