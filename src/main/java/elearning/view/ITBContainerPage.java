/*
 * Builds a page around an ImgTextBtnContainer inside a full-size ScrollView and keeps the activity
 * title bar in step with whatever content the container reports. The constructor runs in a fixed
 * order: the overridable initContainer, the content-change listener, the initTitleBar hook, then
 * container.create with the title's center text, so both hooks run before any subclass field
 * initializers. It reads the cached activation flag and, while it is false, registers
 * mActiveState, whose callback sets isActived. The back key and the left title element both go to
 * the container's showBack.
 */
package elearning.view;

import android.app.Dialog;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import elearning.App;
import elearning.CustomActivity;
import elearning.entity.ImgTextBtnInfo;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.cache.UserReqCache;
import elearning.view.page.component.ActiveState;
import elearning.view.page.component.ImgTextBtnContainer;

public abstract class ITBContainerPage extends Page {
    public ImgTextBtnContainer container;
    private static final String PACKAGE_ZJQS = "edu.zalteno.zjjy";
    protected boolean isMorePage = false;
    protected boolean isActived;
    /**
     * Any activation change reported by the monitor marks the page active; the stored flag is not
     * re-read here.
     */
    protected ActiveState mActiveState = new ActiveState() {

        @Override
        protected void onActiveChanged() {
            isActived = true;
        }
    };

    public ITBContainerPage(CustomActivity customActivity, ImgTextBtnInfo[] imgTextBtnInfos) {
        super(customActivity);
        container = initContainer();
        container.setOnContentChangedListener(new ImgTextBtnContainer.OnContentChanged() {

            @Override
            public void onChanged(String imgTextInfo, int imgTextBtnId) {
                // Each content change builds a new style from the item text and the previous
                // style, then picks the left element below.
                titleBarStyle = new TitleBarStyle(imgTextInfo, titleBarStyle);

                // 更多页的首项显示返回样式
                if (imgTextBtnId == 0 && isMorePage) {
                    titleBarStyle.leftElementStyle = TitleBarStyle.STYLE_NULL;
                } else {
                    titleBarStyle.leftElementStyle = TitleBarStyle.STYLE_BTN;
                }

                // Pushes the style to the activity at once, passing the inverse of isOnTop first,
                // as Page's title handler also does.
                customActivity.updateTitleBarStyle(!isOnTop, titleBarStyle);
            }
        });

        initTitleBar();

        // Must follow initTitleBar, since the container is created with the center text that hook
        // may have set.
        container.create(titleBarStyle.centerElementBody, imgTextBtnInfos);

        ScrollView scrollView = new ScrollView(customActivity);

        scrollView.addView(container);
        scrollView.setVerticalScrollBarEnabled(false);
        // Stretches the container to the viewport height even when its content is shorter.
        scrollView.setFillViewport(true);
        LayoutParams lpLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(scrollView, lpLayoutParams);
        // 以上为生成主界面。
        // 以下为检查用户是否已激活，未激活则注册激活状态监听。
        isActived = hasActived();
        // Only a user who is not yet activated needs the monitor; isActived is set later by its
        // callback.
        if (!isActived) {
            mActiveState.registeMonitor(customActivity);
        }
    }

    protected ImgTextBtnContainer initContainer() {
        return new ImgTextBtnContainer(customActivity);
    }

    protected void initTitleBar() {
    }

    public void refresh() {
        if (this.container != null) {
            this.container.refresh(this.titleBarStyle.centerElementBody);
        }
    }

    @Override
    public boolean onBackKeyDown() {
        // The container's answer decides whether the key press is consumed.
        return this.container.showBack();
    }

    @Override
    public boolean onLeftElementPressed() {
        return this.container.showBack();

    }

    protected void showActiveDialog() {
        DialogUtil dialogUtil = new DialogUtil(customActivity);
        dialogUtil.setMessage("亲,该功能需要先激活用户");
        dialogUtil.setPositiveButton("激  活");
        dialogUtil.setCancelButton("不激活");
        dialogUtil.setDialogListener(new DialogListener() {

            @Override
            public void positive(Dialog dialog) {
                // Opens the activation screen, then closes the dialog; cancel only closes it.
                customActivity.gotoActiveActivity();
                dialog.dismiss();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialogUtil.showDialog();
    }

    protected boolean hasActived() {
        // Same preference file and key that LoginControler writes after login or activation.
        return UserReqCache.getBoolean(LaunchingControler.PREFERENCES_APP, "isActivated");
    }


    //是否是Zjqs专用方法
    protected final boolean isZjqs() {
        return PACKAGE_ZJQS.equals(customActivity.getPackageName());
    }

    protected final boolean isZsdx() {
        return App.schoolType == App.SchoolType.ZSDX;
    }

    protected final boolean isJskf() {
        return App.schoolType == App.SchoolType.JSKF;
    }

    protected final boolean isZgny() {
        return App.schoolType == App.SchoolType.ZGNY;
    }

}
