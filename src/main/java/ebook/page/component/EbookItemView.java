/*
 * A download row for one textbook that adds an authorization step before non-EPUB files open. EPUB
 * URLs open directly. For other URLs, a new thread sends code 2 to the page handler to show
 * loading, and tries to authorize only if the state is unable. It then sends -1 if authorization
 * still fails, or 3 and opens the book.
 */
package ebook.page.component;

import android.os.Handler;

import ebook.entity.AuthorizeControler;

import elearning.util.download.DownloadTask;
import elearning.util.download.view.CommonDownloadMaterialView;
import elearning.view.Page;

import java.util.Locale;

public class EbookItemView extends CommonDownloadMaterialView {

    private Handler handler;

    public EbookItemView(Page page, String title, String time, DownloadTask downloadTask, Handler handler) {
        super(page, title, time, downloadTask);
        this.handler = handler;
    }

    public EbookItemView(Page page, String title, String time, DownloadTask downloadTask, boolean needClickAction, Handler handler) {
        super(page, title, time, downloadTask, needClickAction);
        this.handler = handler;
    }

    @Override
    public void open() {
        // Lowercasing with Locale.ENGLISH keeps the ".epub" match independent of the device
        // locale's case rules.
        if (downloadTask.url.toLowerCase(Locale.ENGLISH).contains(".epub")) {
            super.open();
        } else {

            // 认证在后台线程中完成，同时要显示加载图标
            new Thread() {
                @Override
                public void run() {
                    // 显示认证loading
                    handler.sendEmptyMessage(2);
                    if (AuthorizeControler.getInstance(context).getAuthorizeState() == AuthorizeControler.AuthorizeType.unable) {
                        AuthorizeControler.getInstance(context).authorize(AuthorizeControler.AuthorizeType.read);
                    }

                    // The state is read again after the attempt, because that result decides
                    // between the failure path and opening.
                    if (AuthorizeControler.getInstance(context).getAuthorizeState() == AuthorizeControler.AuthorizeType.unable) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        handler.sendEmptyMessage(3);
                        // Calls the parent's open directly, skipping this override so
                        // authorization does not repeat.
                        EbookItemView.super.open();
                    }
                }
            }.start();
        }
    }

}
