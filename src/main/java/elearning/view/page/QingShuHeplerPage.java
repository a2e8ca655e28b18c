/*
 * Helper menu page: the config's menu for this page's id, shown under its own title.
 */
package elearning.view.page;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.TitleBarStyle;

/**
 * 课程助手（501）：配置中助手各页面的菜单
 */
public class QingShuHeplerPage extends MorePage {

	public QingShuHeplerPage(CustomActivity customActivity) {
		super(customActivity, PageIdBase.QingShuHelperPageId.QING_SHU_HELPER);
	}

	@Override
	protected void initTitleBar() {
		// Unlike MorePage's version, this leaves isMorePage unset.
		titleBarStyle = new TitleBarStyle("课程助手");
	}
}
