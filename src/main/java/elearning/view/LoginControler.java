/*
 * Performs login and activation-code checks on ThreadProvider worker threads and reports each
 * outcome as a message code through BaseLogic's sendEmptyMessage and sendMessage. Login stores the
 * fetched user in App, and a null user sends 0. With a user it sets App.qyffId, then either treats
 * school type QSXT as activated or checks the stored activation info, sending 1 on success or 3 on
 * failure. activateCode reuses the manager and info kept from login, sending 5 on success, 4 when
 * the check returns nothing, or 2 with result[1] otherwise. Both paths persist the isActivated
 * flag read at launch.
 */
package elearning.view;

import android.content.Context;

import elearning.App;
import elearning.data.EventManager;
import elearning.entity.ActivateInfo;
import elearning.entity.ActivateInfoManager;
import elearning.logic.base.BaseLogic;
import elearning.util.cache.GlobalCache;
import elearning.util.cache.UserReqCache;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

/**
 * 登录功能的核心控制类 一：登录及登录后的用户信息获取。 二：登录后的激活功能。
 * 
 */
public class LoginControler extends BaseLogic {

    private static LoginControler mLoginControler;
    private Context mContext;

    private ActivateInfo activateInfo = null;
    private ActivateInfoManager activateInfoManager = null;

    private LoginControler(Context context) {
        mContext = context;
    }

    /**
     * Singleton: the context from the first call is kept and later contexts are ignored; the
     * method is synchronized so two threads cannot create two instances.
     */
    public static synchronized LoginControler getInstance(Context context) {
        if (mLoginControler == null) {
            mLoginControler = new LoginControler(context);
        }
        return mLoginControler;
    }

    public void login(final String studentId, final String password) {
        ThreadProvider.getInstance().scheduleTask("login", new WorkerTask() {
            @Override
            public void run() {
                App.setUser(mContext,
                        App.getUserManager(mContext).getFromNetwork(studentId, password));
                // A null user after the network fetch means the login failed.
                if (App.user == null) {
                    sendEmptyMessage(0);
                }
                else {
                    //1.获取qyffId
                    App.qyffId = EventManager.getInstance().getQyffId();
                    //2.判断用户激活状态
                    //2.1齐盛西天教师版
                    if (App.schoolType == App.SchoolType.QSXT) {

                        // QSXT skips the activation check and is stored as activated.
                        saveIsActivated(true);
                        sendEmptyMessage(1);
                    }
                    //2.2 激活
                    else {
                        // activateInfoManager and activateInfo are kept for activateCode, which
                        // creates them itself when no login reached this branch.
                        activateInfoManager = new ActivateInfoManager(mContext);
                            //3.获取激活信息
                            activateInfo= activateInfoManager.getActivateInfo();
                        //4.判断激活信息
                        String[] result = activateInfoManager.checkActivateInfo(activateInfo);
                        // Success needs result[0] to be exactly "true" or "True"; e.g. "TRUE", a
                        // null array or a null first element all send 3.
                        if (result == null || result[0] == null || (!"true".equals(result[0])) && (!"True".equals(result[0]))) {
                            //删除激活信息（登录失败）
                            saveIsActivated(false);
                            //登录失败
                            sendEmptyMessage(3);
                        }
                        else {
                            //4.1激活成功：登录成功
                            saveIsActivated(true);
                            sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }


    public void activateCode(final String activateCode) {

        ThreadProvider.getInstance().scheduleTask("activate", new WorkerTask() {
            @Override
            public void run() {

                //重用登录时的activateInfoManager
                if (activateInfoManager == null) {
                    activateInfoManager = new ActivateInfoManager(mContext);
                    activateInfo = activateInfoManager.getActivateInfo();
                }
                // The entered code replaces the one in the shared info before the check, so it
                // stays there for later calls.
                activateInfo.ActivateCode = activateCode;
                String[] result = activateInfoManager.checkActivateInfo(activateInfo);
                if (result == null) {
                    sendEmptyMessage(4);
                }
                else if (result[0] != null && (("true".equals(result[0])) || ("True".equals(result[0])))) {
                    //1.保存激活状态
                    saveIsActivated(true);
                    //2.设置qyffId
                    App.qyffId = EventManager.getInstance().getQyffId();
                    //3.成功激活
                    sendEmptyMessage(5);
                }
                else {
                    //1.删除激活状态
                    saveIsActivated(false);
                    // The second element of the result is sent as the message payload for code 2.
                    sendMessage(2, result[1]);

                }
            }
        });
    }


    /**
     * 存储应用的激活状态
     *
     * @param flag true 为已激活
     */
    private void saveIsActivated(boolean flag) {
        // Key under PREFERENCES_APP that LaunchingControler.isActivate and
        // ITBContainerPage.hasActived read.
        UserReqCache.putBoolean(LaunchingControler.PREFERENCES_APP, "isActivated", flag);

    }

    public void setChooseSchoolState() {
        GlobalCache.cacheBoolean("ChooseSchool", false);
    }


}
