/*
 * Login screen that collects a student ID and password, or an activation code, and hands them to a
 * shared login controller. It reacts to result codes through a Handler registered with that
 * controller. Setup picks the school whose index matches the app's package name, prefills
 * credentials from the cache or from build defaults, loads two HTML hint pages and watches
 * connectivity. The screen moves between the login form, the activation form (isActiving) and
 * full-screen hint webviews. backAction and the title bar's left button step back through these
 * states. Both login and activation success open MainActivity and close this screen.
 */
package elearning;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.common.util.SchoolUtil;
import elearning.config.AppBuildConfig;
import elearning.connection.ResponseError;
import elearning.model.School;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.ToastUtil;
import elearning.util.cache.GlobalCache;
import elearning.view.LoginControler;
import elearning.view.NetworkStateReceiver;
import elearning.view.TipsViewManager;
import elearning.view.TitleBar;
import elearning.view.TitleBarStyle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses can override hooks such as isSupportTrial, loginSuccess, gotoActive, backAction and
 * chooseSchool. The protected view fields are assigned in findView during onCreate, so they are
 * null before that.
 */
public class BaseLoginActivity extends ElearningActivity {
    protected RelativeLayout mLoginContainer;// 登录框父容器
    private LoginControler mLoginControler;
    private TitleBar titleBar;
    /**
     * 学号
     */
    protected EditText mUserName;
    /**
     * 密码
     */
    private EditText mPassword;
    private TextView mLoginFailedMsg;
    /**
     * 登录
     */
    protected Button mLoginBtn;
    private LinearLayout loginContent;
    private EditText mActivateCode;
    private Button mActivateBtn;
    private TextView mTryBtn;
    private TextView mHint;
    protected LinearLayout mChooseSchoolContainer;// 选择学院的父容器
    protected ListView mChooseSchoolListview;
    protected School mSchool;
    private WebView loginWebView;
    private WebView activeWebView;

    private TextView hintText;
    /**
     * True while the activation-code form replaces the credential form. Only showActivateView sets
     * it and only showLoginView clears it. Back handling, the hint link and the title style all
     * read it.
     */
    private boolean isActiving = false;
    /**
     * Created in registerNet and unregistered in onDestroy; isNetError reads its state.
     */
    private NetworkStateReceiver mNetworkStateReceiver;

    /**
     * Registered with the login controller in onCreate. Each what code picks a reaction: 0 login
     * failure, 1 login success, 2 toast of a String payload, 3 switch to the activation form, 4
     * activation failure, 5 activation success, 65537 straight to success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Prefers the shared ResponseError text and falls back to a generic failure line
                // when it is null or empty. The button is re-enabled because login() disabled it
                // before sending.
                if (((ResponseError.getErrorInfo() != null) && (!ResponseError.getErrorInfo().equals("")))) {
                    showLoginMsg(ResponseError.getErrorInfo());
                }
                else {
                    showLoginMsg("登录失败");
                }
                mLoginBtn.setText("登  录");
                mLoginBtn.setClickable(true);
                break;
            case 1:
                mLoginBtn.setText("登录成功");
                loginSuccess();
                break;
            case 2:
                // msg.obj must be a String here, or the cast throws ClassCastException.
                ToastUtil.toast(BaseLoginActivity.this, (String) msg.obj);
                break;
            case 3:
                gotoActive();
                break;
            case 4:
                mHint.setText("激活失败");
                // Restores the label that activate() replaced with the in-progress text.
                mActivateBtn.setText("激     活");
                break;
            case 5:
                mHint.setText("激活成功");
                loginSuccess();
                break;
            case 65537:
                loginSuccess();
                break;
            default:
                break;
            }
        }
    };



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first lets backAction close a webview or leave the activation form. Only when it
        // reports nothing to undo is App.user cleared and the screen closed. The key counts as
        // consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backAction()) {
            }
            else {
                App.user = null;
                finish();
            }
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and the layout, so the window pans instead of resizing when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The controller is a shared instance; adding the handler lets results reach this screen
        // until onDestroy removes it.
        mLoginControler = LoginControler.getInstance(getApplicationContext());
        mLoginControler.addHandler(mHandler);
        // initView builds the UI and selects the school, then registerNet starts the connectivity
        // watch used by isNetError.
        initView();
        registerNet();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the handler so later controller results no longer reach this finished screen.
        mLoginControler.removeHandler(mHandler);
        mLoginControler = null;
        unregisterReceiver(mNetworkStateReceiver);
    }



    protected void gotoActive() {
        // login() left the button disabled with its in-progress label, so both are reset before
        // the activation form appears.
        mLoginBtn.setText("登  录");
        mLoginBtn.setClickable(true);
        showActivateView();
    }



    /**
     * 后退键操作
     * @return false 没被消费，继续传递； true 被消费
     */
    protected boolean backAction() {
        // An open hint webview closes first, then the activation form goes back to login. The
        // result is false only on the plain login form.
        boolean result = true;
        if ((loginWebView.getVisibility() == View.VISIBLE) || (activeWebView.getVisibility() == View.VISIBLE)) {
            hideWebview();
        }
        else {
            if (isActiving) {
                showLoginView();
            }
            else {
                result = false;
            }
        }
        return result;
    }



    protected void loginSuccess() {
        // Used by handler codes 1, 5 and 65537 and by the try button. finish() drops this screen,
        // so back from MainActivity does not return here.
        startActivity(new Intent(BaseLoginActivity.this, MainActivity.class));
        finish();
    }



    protected void initData() {
        // No base URL and a null MIME type, so each raw page is shown as HTML with relative links
        // left unresolved. getHintQuestions yields null if reading fails.
        loginWebView.loadDataWithBaseURL(null, getHintQuestions(false), null, "UTF-8", null);
        activeWebView.loadDataWithBaseURL(null, getHintQuestions(true), null, "utf-8", null);
        // Listeners are attached before initLogin because prefilling the name fires the watcher
        // that clears the password; setNameAndPwd relies on that order.
        setListener();
        initLogin();
    }



    /**
     * 是否支持试用
     */
    protected boolean isSupportTrial() {
        // Only the ZSDX school type offers a trial, which decides whether the try button appears
        // in activation mode.
        return App.schoolType == App.SchoolType.ZSDX;
    }



    protected void initLogin() {
        showLoginView(true);
        String[] schoolArray = getResources().getStringArray(R.array.all_school_url);
        List<String> list = Arrays.asList(schoolArray);
        // The package name's index in all_school_url is also used as the index into all_school, so
        // both arrays must list schools in the same order.
        int index = list.indexOf(getPackageName());
        chooseSchool(index, false);
    }



    /**
     * 更新学校名
     * @param schoolName
     */
    protected void updateSchooleName(String schoolName) {
        // The left title button is hidden only on the plain login form. In activation mode or on a
        // hint page it shows, and leftPressed calls backAction.
        TitleBarStyle style = new TitleBarStyle(schoolName + "  登录");
        if (isLoginViewShow()) {
            style.leftElementStyle = TitleBarStyle.STYLE_NULL;
        }
        else {
            style.leftElementStyle = TitleBarStyle.STYLE_BTN;
        }

        titleBar.updateTitleBar(style);
    }



    protected boolean isLoginViewShow() {
        // Showing a hint webview hides loginContent, so this is false while a webview is open or
        // while the activation form is active.
        return (loginContent.getVisibility() == View.VISIBLE) && (!isActiving);
    }



    /**
     * 显示登录界面
     * @param isVisible
     */
    protected void showLoginView(boolean isVisible) {
        // The school list and the login container are mutually exclusive.
        mChooseSchoolContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mLoginContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }



    /**
     * 选择学校
     * @param position
     * @param isSelectSchool
     */
    protected void chooseSchool(int position, boolean isSelectSchool) {
        // The list is rebuilt from the resource array on each call, so position must be a valid
        // index into it.
        List<School> schools = SchoolUtil.getSchoolList(this, R.array.all_school);
        mSchool = schools.get(position);

        // The same position picks the login info, which supplies the college URL stored in App and
        // the default credentials.
        School.UserLoginInfo userInfo = mSchool.getLoginInfo(position);
        App.setCollegeUrl(userInfo.getUrl());
        setNameAndPwd(userInfo);
        updateSchooleName(mSchool.getSchoolName());
    }



    private void initView() {
        // Views must be found before initLoginInfo disables fields and before initData fills them.
        setContentView(R.layout.login);
        findView();
        initLoginInfo();
        initData();
    }



    private void initLoginInfo() {
        // setNameAndPwd can still fill the fields, but the user cannot edit them.
        if (!AppBuildConfig.LOGIN_INFO_EDITABLE) {
            mUserName.setEnabled(false);
            mPassword.setEnabled(false);
        }
        showLoginMsg("");
    }



    private void findView() {
        mLoginContainer = (RelativeLayout) findViewById(R.id.login_parent);
        titleBar = (TitleBar) findViewById(R.id.login_titlebar);
        mUserName = (EditText) findViewById(R.id.login_content_id1);
        mPassword = (EditText) findViewById(R.id.login_content_id2);
        mHint = (TextView) findViewById(R.id.hint_textview);
        mLoginFailedMsg = (TextView) findViewById(R.id.error_msg);
        mLoginBtn = (Button) findViewById(R.id.login_content_enter);
        mActivateCode = (EditText) findViewById(R.id.et_login_activatecode);
        mActivateBtn = (Button) findViewById(R.id.bt_login_activatecode);
        mTryBtn = (TextView) findViewById(R.id.bt_activate_try);
        mChooseSchoolContainer = (LinearLayout) findViewById(R.id.choose_school_container);
        mChooseSchoolListview = (ListView) findViewById(R.id.choose_school_listview);
        hintText = (TextView) findViewById(R.id.login_hint);
        loginContent = (LinearLayout) findViewById(R.id.login_content);
        loginWebView = (WebView) findViewById(R.id.login_hint_content);
        activeWebView = (WebView) findViewById(R.id.active_hint_content);
    }



    private void showLoginMsg(String msg) {
        mLoginFailedMsg.setText(msg);
    }



    /**
     * Swaps the credential widgets for the activation widgets. The try button is shown only with
     * trial support, but it is made clickable in all cases, which undoes the setClickable(false)
     * from setListener. The title is refreshed because isLoginViewShow is now false.
     */
    private void showActivateView() {
        isActiving = true;
        mUserName.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mLoginFailedMsg.setVisibility(View.GONE);
        mLoginBtn.setVisibility(View.GONE);
        mActivateCode.setVisibility(View.VISIBLE);
        mActivateBtn.setVisibility(View.VISIBLE);
        mHint.setVisibility(View.VISIBLE);
        if (isSupportTrial()) {
            mTryBtn.setVisibility(View.VISIBLE);
        }
        mTryBtn.setTextColor(getResources().getColor(R.color.black));
        mTryBtn.setClickable(true);
        hintText.setText("获取激活码");
        updateSchooleName(mSchool.getSchoolName());
    }



    /**
     * Reverse of showActivateView, and it also hides the try button; backAction calls it from
     * activation mode.
     */
    private void showLoginView() {
        isActiving = false;
        mUserName.setVisibility(View.VISIBLE);
        mPassword.setVisibility(View.VISIBLE);
        mLoginFailedMsg.setVisibility(View.VISIBLE);
        mLoginBtn.setVisibility(View.VISIBLE);
        mActivateCode.setVisibility(View.GONE);
        mActivateBtn.setVisibility(View.GONE);
        mHint.setVisibility(View.GONE);
        mTryBtn.setVisibility(View.GONE);
        hintText.setText("登陆不了？");
        updateSchooleName(mSchool.getSchoolName());
    }



    private void registerNet() {
        mNetworkStateReceiver = new NetworkStateReceiver();
        IntentFilter networkActionFilter = new IntentFilter();
        networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, networkActionFilter);
    }



    private void setListener() {
        mUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }



            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }



            // Fires on every change, including setText from setNameAndPwd.
            @Override
            public void afterTextChanged(Editable s) {
                // 学号变动时清空密码
                mPassword.setText("");
            }
        });
        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
        mActivateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activate();
            }
        });
        mTryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginSuccess();
            }
        });
        // Opens the hint page for the current mode: login hints normally, activation hints while
        // isActiving, where the try button is also hidden. Hiding loginContent flips
        // isLoginViewShow, so the title gains its back button.
        hintText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isActiving) {
                    loginContent.setVisibility(View.GONE);
                    loginWebView.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    updateSchooleName(mSchool.getSchoolName());
                }
                else {
                    loginContent.setVisibility(View.GONE);
                    activeWebView.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    mTryBtn.setVisibility(View.GONE);
                    updateSchooleName(mSchool.getSchoolName());
                }

            }
        });
        titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {

            @Override
            public void rightPressed() {
            }



            @Override
            public void leftPressed() {
                // The result is ignored; on the plain login form the button is hidden anyway.
                backAction();
            }



            @Override
            public void editChanged(CharSequence text) {
            }
            @Override
            public void dropPressed() {
            }
        });

        // The try button starts unclickable until showActivateView enables it.
        mTryBtn.setClickable(false);

    }



    /**
     * Restores what the hint link hid. The try button comes back only in activation mode with
     * trial support.
     */
    private void hideWebview() {
        loginContent.setVisibility(View.VISIBLE);
        loginWebView.setVisibility(View.GONE);
        activeWebView.setVisibility(View.GONE);
        if (isActiving && isSupportTrial()) {
            mTryBtn.setVisibility(View.VISIBLE);
        }
        hintText.setVisibility(View.VISIBLE);
        updateSchooleName(mSchool.getSchoolName());
    }



    private String getHintQuestions(boolean isActive) {
        InputStream ins = getResources().openRawResource(isActive ? R.raw.active_question : R.raw.login_question);
        // Lines are joined with no separator, so line breaks are dropped. Any read error is
        // printed and null is returned. try-with-resources closes the reader and the raw stream.
        try (BufferedReader bReader = new BufferedReader(new InputStreamReader(ins, "UTF-8"))) {
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = bReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            return stringBuffer.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    private void activate() {
        // When offline, only a dialog is shown. An empty trimmed code gets a short tip. Otherwise
        // the button shows progress and the controller receives the code.
        if (isNetError()) {
            showTipsDialog();
        }
        else {
            String activeCode = mActivateCode.getText().toString().trim();
            if (TextUtils.isEmpty(activeCode)) {
                TipsViewManager.showShortTips(this, "请输入激活码");
            }
            else {
                mActivateBtn.setText("正在激活...");
                mLoginControler.activateCode(activeCode);
            }
        }
    }



    private boolean isNetError() {
        // Network state 0 counts as offline; any other value lets requests go out.
        return mNetworkStateReceiver.getNetworkState() == 0;
    }



    private void login() {
        // Disabled first to block repeated taps. Every early branch re-enables it. After a sent
        // request it stays disabled until handler code 0 or gotoActive restores it, or success
        // leaves the screen.
        mLoginBtn.setClickable(false);
        if (isNetError()) {
            showTipsDialog();
            mLoginBtn.setClickable(true);
        }
        else {
            showLoginMsg("");
            String username = mUserName.getText().toString().trim();
            String password = mPassword.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                showLoginMsg("请输入学号");
                mLoginBtn.setClickable(true);
            }
            else if (TextUtils.isEmpty(password)) {
                mLoginBtn.setClickable(true);
                showLoginMsg("请输入密码");
            }
            // 已停用的帐号
            else if (username.equals("W100000000000001")) {
                showLoginMsg("该帐号已停用，请使用弘成帐号登录。详情请联系学习中心。");
                mLoginBtn.setClickable(true);
            }
            else {
                // Both values were trimmed above, so surrounding spaces in the password are not
                // sent.
                mLoginBtn.setText("正在登陆...");
                mLoginControler.login(username, password);
                
            }
        }
    }



    protected void setNameAndPwd(School.UserLoginInfo loginInfo) {
        // Cached values under LOGIN_ID and LOGIN_PWD win. School defaults are used only when both
        // are empty and the build allows defaults. For example, a cached ID with an empty password
        // keeps the empty password and applies no default.
        String name = GlobalCache.getString("LOGIN_ID", "");
        String pwd = GlobalCache.getString("LOGIN_PWD", "");
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(pwd)) {
            if (AppBuildConfig.LOGIN_INFO_DEFAULT) {
                name = loginInfo.getUserName();
                pwd = loginInfo.getPassWord();
            }
        }
        // The name must be set before the password, since setting it fires the watcher that clears
        // the password.
        mUserName.setText(name);
        mPassword.setText(pwd);
    }



    private void showTipsDialog() {
        // Dialog with one close button that cancels it; the cancel callback does nothing.
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.setMessage("网络不可用，请连接网络后再尝试登录");
        dialogUtil.setPositiveButton("关闭");
        dialogUtil.setDialogListener(new DialogListener() {

            @Override
            public void positive(Dialog dialog) {
                dialog.cancel();
            }



            @Override
            public void cancel(Dialog dialog) {
            }
        });
        dialogUtil.showDialog();
    }

}
