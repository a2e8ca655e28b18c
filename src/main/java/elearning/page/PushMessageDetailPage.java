/*
 * Shows one notification's title, date and HTML body. The message comes from
 * PushMessagePage.message or, when that is null, from NotificationActivity.message. On focus, the
 * static field that supplied the message is cleared, so it is shown only once. An unread message
 * is marked read in memory and in the local database, then reported to the server on a new thread
 * whose result is ignored.
 */
package elearning.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;
import elearning.NotificationActivity;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;
import elearning.entity.LineMsgUpdateManager;
import elearning.util.DateUtil;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

/**
* <p>Title: PushMessageDetailPage</p>
* <p>Description: 消息推送通知详情界面</p>
*
 */

public class PushMessageDetailPage extends Page {
    private WebView webView;
    private TextView mDate;
    private TextView mTitle;


    public PushMessageDetailPage(CustomActivity customActivity) {
        super(customActivity);

        needCache = false;

        this.title = "通知详情";
        this.titleBarStyle = new TitleBarStyle(title);

        View view = LayoutInflater.from(customActivity).inflate(R.layout.news_detail, null);

        addView(view);

        webView = (WebView) view.findViewById(R.id.news_detail_content);
        mDate = (TextView) view.findViewById(R.id.news_detail_date);
        mTitle = (TextView) view.findViewById(R.id.news_detail_title);
    }

    @Override
    public void receiveFocus() {
        // PushMessagePage wins when both are set; only the field actually used is cleared, so a
        // NotificationActivity message stays pending in that case.
        LineMessage msg = PushMessagePage.message;
        if (msg == null) {
            msg = NotificationActivity.message;
            NotificationActivity.message = null;
        } else {
            PushMessagePage.message = null;
        }
        if (msg != null) {
            //显示消息标题、时间和内容
            mTitle.setText(msg.title);
            mDate.setText(DateUtil.getDateFromMillis(msg.publishedTime));
            // No base URL is given; the history URL is whatever the WebView currently reports as
            // its original URL.
            webView.loadDataWithBaseURL(null, msg.content, "text/html", "UTF-8", webView.getOriginalUrl());
            if (!msg.hasRead) {
                msg.hasRead = true;
                // 标记为已读消息
                new LineMessageDBUtil(customActivity).mark(msg);
                // The id is copied into a final local so the anonymous thread can read it, keeping
                // the network call off the calling thread.
                final int id = msg.id;
                new Thread() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        // The id is sent as a string, e.g. 42 becomes "42".
                        bundle.putString("id", id+"");
                        getLineMsgUpdate().getDataFromServer(bundle);
                    }
                }.start();
            }
        }
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    public LineMsgUpdateManager getLineMsgUpdate() {
        return LineMsgUpdateManager.getInstance(customActivity);
    }

}
