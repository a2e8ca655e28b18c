/*
 * Shows a spinner: an ImageView rotating one turn per second without end, with an optional
 * caption. With text, the image sits horizontally centered a quarter of the screen height down
 * with the caption under it; without text, it is centered on the bg color. show and hide change
 * visibility and the animation only when the requested state differs from lastShowState, under the
 * instance lock, while showTemp changes them without recording the state. The view is clickable,
 * so touches on it don't reach views behind it.
 */
package elearning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.App;

/**
 * 转动的进度条
 */
public class RollProgressBar extends RelativeLayout {

    //进度条的ID
    private static final int ROLLID = 1;

    private ImageView rollIv;
    private TextView textView;

    // 用于控制旋转动作
    private Animation mAnimation;

    private boolean lastShowState = false;

    /**
     * 构造函数
     *
     * @param context
     */
    public RollProgressBar(Context context) {
        super(context);
        init(null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public RollProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor ignores attrs and builds the layout without text.
        init(null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param text    进度条下的文字
     */
    public RollProgressBar(Context context, String text) {
        super(context);
        init(text);
    }

    /**
     * 显示进度条
     */
    public void show() {
        show(true);
    }

    /**
     * 隐藏进度条
     */
    public void hide() {
        show(false);
    }

    /**
     * 临时显示,不改变原状态. 通常不建议使用
     *
     * @param isShow
     */
    public void showTemp(boolean isShow) {
        synchronized (this) {
            // Acts only while shown. After showTemp(false), show() does nothing since the state
            // still says shown; hide() then show() restarts it.
            if (lastShowState)
                controlAnimation(isShow);
        }
    }

    /**
     * 初始化
     *
     * @param text
     */
    private void init(String text) {
        rollIv = new ImageView(getContext());
        rollIv.setMaxWidth(64);
        rollIv.setMaxHeight(64);
        // The id lets the caption be placed BELOW the image.
        rollIv.setId(ROLLID);
        rollIv.setImageResource(R.drawable.roll_progressbar_fg);
        LayoutParams rollParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An empty string counts as no text.
        if (text != null && !text.equals("")) {
            rollParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // E.g. with App.screenHeight of 1280 the top margin is 320 pixels.
            rollParams.setMargins(0, App.screenHeight / 4, 0, 0);
            addView(rollIv, rollParams);

            textView = new TextView(getContext());
            textView.setMinHeight(50);
            textView.setMinWidth(100);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.loading_text_green));
            textView.setText(text);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.BELOW, ROLLID);
            textParams.setMargins(0, 30, 0, 0);
            addView(textView, textParams);
        } else {
            setBackgroundColor(getResources().getColor(R.color.bg));
            rollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(rollIv, rollParams);
        }
        setClickable(true);
        initAnimation();
    }

    /**
     * 初始化动画效果
     */
    private void initAnimation() {
        // Rotates about the image's own center.
        mAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setFillAfter(true);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    private void show(boolean isShow) {
        synchronized (this) {
            // Repeated show() or hide() calls leave a running animation alone.
            if (isShow != lastShowState) {
                controlAnimation(isShow);
                lastShowState = isShow;
            }
        }
    }

    private void controlAnimation(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
            // Made visible first so the started animation is drawn.
            rollIv.startAnimation(mAnimation);
        } else {
            rollIv.clearAnimation();
            setVisibility(View.GONE);
        }
    }
}
