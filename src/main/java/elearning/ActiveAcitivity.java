/*
 * Activation screen where the user enters an activation code. The activate button checks the
 * network and then passes the trimmed code to LoginControler. Results arrive through mHandler,
 * which is registered with LoginControler in onCreate and removed in onDestroy. Code 5 marks
 * success and closes the screen, 4 restores the button, and 2 shows a toast. finish is overridden
 * so every way out returns result code 1010 with the hasActived extra.
 */
package elearning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.ToastUtil;
import elearning.view.LoginControler;
import elearning.view.TipsViewManager;
import elearning.view.TitleBar;
import elearning.view.TitleBarStyle;

/**
 * 激活界面
 *
 */
public class ActiveAcitivity extends Activity implements View.OnClickListener{
    private LoginControler mLoginControler;
    private TitleBar mTitleBar;
    private EditText mActiveCode;
    private TextView mErrorMsg;
    private Button mActiveBtn;
    private Button mTryBtn;
    private NetworkReceiver mNetworkReceiver;

    /**
     * 是否激活过。
     */
    private boolean hasActived = false;

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginControler = LoginControler.getInstance(getApplicationContext());
        // Registration lets LoginControler deliver activation results here; the matching removal
        // in onDestroy stops delivery to a destroyed activity.
        mLoginControler.addHandler(mHandler);
        initView();
        registerNet();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginControler.removeHandler(mHandler);
        unregisterReceiver(mNetworkReceiver);
    }

    /**
     * Listens for connectivity changes; the receiver must stay in the field so onDestroy can
     * unregister the same instance.
     */
    private void registerNet() {
        mNetworkReceiver = new NetworkReceiver();
        IntentFilter networkActionFilter = new IntentFilter();
        networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, networkActionFilter);
    }

    private void initView() {
        bindView();
        initTitleBar();
        registeListener();
    }

    private void bindView() {
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.active);
        mTitleBar = (TitleBar) findViewById(R.id.active_titlebar);
        mActiveCode = (EditText) findViewById(R.id.et_login_activatecode);
        mErrorMsg = (TextView) findViewById(R.id.hint_textview);
        mActiveBtn = (Button) findViewById(R.id.bt_activate);
        mTryBtn = (Button) findViewById(R.id.bt_activate_try);
    }

    private void initTitleBar() {
        mTitleBar.updateTitleBar(new TitleBarStyle("激活"));
    }

    private void registeListener() {
        mTitleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {

            @Override
            public void rightPressed() {// do nothing
            }

            @Override
            public void leftPressed() {
                finish();
            }

            @Override
            public void editChanged(CharSequence s) {// do nothing
            }

			@Override
			public void dropPressed() {
			}
        });

        mActiveBtn.setOnClickListener(this);
        mTryBtn.setOnClickListener(this);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // hasActived is set before finish so that the overridden finish reports success to the
            // caller.
            case 5:
                mErrorMsg.setText("激活成功");
                hasActived = true;
                finish();
                break;
            case 4:
                mErrorMsg.setText("激活失败");
                // Restores the label that activate replaced with progress text.
                mActiveBtn.setText("激     活");
                break;

            case 2:
                // msg.obj is cast to String, so senders of code 2 must attach the text there.
                ToastUtil.toast(ActiveAcitivity.this, (String)msg.obj);
                break;

            default:
                break;
            }
        }
    };

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if(mActiveBtn == v){
            // Activation needs the network; without it, only a dialog with a close button is
            // shown.
            if (!NetworkReceiver.isNetworkAvailable()){
                showTipsDialog();
            } else {
                activate();
            }
        }else if(v == mTryBtn){
            finish();
        }
    }

    private void showTipsDialog() {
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

    private void activate() {
        String activateCode = mActiveCode.getText().toString().trim();
        // Input is trimmed first, so an entry of only spaces counts as empty and sends no request.
        if (TextUtils.isEmpty(activateCode)) {
            TipsViewManager.showShortTips(this, "请输入激活码");
        } else {
            mActiveBtn.setText("正在激活...");
            mLoginControler.activateCode(activateCode);
        }
    }

    /**
     * Every exit path passes through here: title bar back, the try button and success. hasActived
     * stays false unless code 5 arrived.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("hasActived", hasActived);
        setResult(1010, intent );
        super.finish();
    }
}
