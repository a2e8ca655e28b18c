package elearning.view.page;

import elearning.CustomActivity;
import elearning.config.AppConfig;
import elearning.constants.PageIdBase;
import elearning.entity.ImgTextBtnInfo;
import elearning.view.ITBContainerPage;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ImgTextBtnContainer;

/**
 * 更多（801）：配置中的更多菜单，点击打开对应页面
 */
public class MorePage extends ITBContainerPage {

	public MorePage(CustomActivity customActivity) {
		this(customActivity, PageIdBase.MorePageId.MORE);
	}

	/** The config's menu of page menuId; every entry opens its page. */
	protected MorePage(CustomActivity customActivity, int menuId) {
		super(customActivity, AppConfig.getMenu(customActivity, menuId));
		container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
			@Override
			public boolean onClick(ImgTextBtnInfo imgTextBtnInfo) {
				return true;
			}
		});
	}

	@Override
	protected void initTitleBar() {
		// Runs inside the super constructor, before the menu is created: its root shows no back button.
		isMorePage = true;
		titleBarStyle = new TitleBarStyle("更多");
	}

	@Override
	public void receiveFocus() {
		updateTitleBar();
	}
}
