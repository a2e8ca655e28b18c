package elearning.view.page;

import elearning.CustomActivity;
import elearning.entity.ImgTextBtnInfo;
import elearning.view.ITBContainerPage;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ImgTextBtnContainer;

/**
 * 课程助手（501）：助手各页面的菜单
 */
public class QingShuHeplerPage extends ITBContainerPage {
	static final String[] TEXTS = { "教学资源", "教学资源列表", "英语模拟考试", "计算机模拟考试", "新闻", "意见回馈", "帮助" };
	static final int[] PAGE_IDS = { 502, 504, 503, 505, 401, 506, 507 };

	public QingShuHeplerPage(CustomActivity customActivity) {
		super(customActivity, getMenu());
		container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
			@Override
			public boolean onClick(ImgTextBtnInfo imgTextBtnInfo) {
				return true;
			}
		});
	}

	static ImgTextBtnInfo[] getMenu() {
		ImgTextBtnInfo[] infos = new ImgTextBtnInfo[TEXTS.length];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = new ImgTextBtnInfo();
			infos[i].Text = TEXTS[i];
			infos[i].PageId = PAGE_IDS[i];
			infos[i].Size = 1;
		}
		return infos;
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
