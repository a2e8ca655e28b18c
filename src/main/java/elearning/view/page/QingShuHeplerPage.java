package elearning.view.page;

import elearning.CustomActivity;
import elearning.config.AppConfig;
import elearning.entity.ImgTextBtnInfo;
import elearning.view.ITBContainerPage;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ImgTextBtnContainer;

/**
 * 课程助手（501）：配置中助手各页面的菜单
 */
public class QingShuHeplerPage extends ITBContainerPage {

	public QingShuHeplerPage(CustomActivity customActivity) {
		super(customActivity, AppConfig.getMenu(customActivity, 501));
		container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
			@Override
			public boolean onClick(ImgTextBtnInfo imgTextBtnInfo) {
				return true;
			}
		});
	}

	@Override
	protected void initTitleBar() {
		titleBarStyle = new TitleBarStyle("课程助手");
	}

	@Override
	public void receiveFocus() {
		updateTitleBar();
	}
}
