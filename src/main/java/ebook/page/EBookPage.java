/*
 * Shows the textbook list for the current course and prepares locally stored books before listing
 * them. Each time the page gets focus, it clears the list and schedules a worker task. That task
 * fetches the books, copies matching local resources to their file paths, and then posts the list
 * to the handler. The handler runs on the thread that built the page and creates or reuses one row
 * view per book. The same handler also receives the loading and authorization codes 2, 3 and -1
 * that EbookItemView rows send while they open a book.
 */
package ebook.page;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.feifanuniv.elearningmain.R;

import config.FSFile;
import config.Resource;
import config.ResourceFactory;

import ebook.entity.EBook;
import ebook.entity.EBookManager;
import ebook.page.component.DeliveryEBookView;
import ebook.page.component.EbookItemView;

import elearning.App;
import elearning.CustomActivity;
import elearning.NetworkReceiver;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadTaskManager;
import elearning.util.download.FileUtil;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

/**
 * 电子书
 *
 */
public class EBookPage extends Page {

    /**
     * Course the list was last shown for; it is compared on focus to decide whether to reset the
     * scroll position.
     */
    private String courseId;
    private ScrollView scrollView;
    private LinearLayout container;

    /**
     * Row views cached under the book's ssid joined with its ebookType, so returning to the page
     * reuses the rows and their download tasks instead of building new ones.
     */
    private HashMap<String, View> ebookViewsMap = new HashMap<>();

    public EBookPage(CustomActivity activity) {
        super(activity);

        title = "青书教材";
        titleBarStyle = new TitleBarStyle(title);

        LayoutInflater.from(activity).inflate(R.layout.ebook, this);
        scrollView = (ScrollView) findViewById(R.id.ebook_scrollview);
        container = (LinearLayout) findViewById(R.id.ebook_container);
    }

    @Override
    public void receiveFocus() {
        // Only a change of course resets the scroll, but the list is reloaded on every focus.
        if (courseId != App.currentCourse.id) {
            courseId = App.currentCourse.id;
            scrollView.scrollTo(0, 0);
        }
        // Must run before the reload: case 1 re-adds cached views, and Android refuses to add a
        // view that still has a parent.
        container.removeAllViews();
        getData();
    }

    private void getData() {

        // Fetching and copying run off the UI thread, and results reach the UI only through
        // handler messages.
        ThreadProvider.getInstance().scheduleTask(EBookPage.class.getSimpleName(), new WorkerTask() {
            @Override
            public void run() {
                showLoadingView("获取教材信息");
                List<EBook> result = new EBookManager(customActivity, courseId).getDataServerPriority(null);
                // A null or empty list posts code 0, which shows a network or no-data tip
                // depending on connectivity.
                if (result == null || result.size() == 0) {
                    handler.sendEmptyMessage(0);
                } else {

                    // A copy failure is only logged and the list is still posted, so books that
                    // were not converted keep their original type.
                    try {
                        unzip(result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

                // Runs after either message is posted; it also clears the text that unzip may have
                // shown.
                hideLoadingView();

            }
        });

    }

    private Handler handler = new Handler() {

        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {

                case 0:
                    if (!NetworkReceiver.isNetworkAvailable()) {
                        customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", EBookPage.this);
                    } else {
                        customActivity.showTipsDialogWithGoBack("暂无数据", EBookPage.this);
                    }
                    break;
                // This code comes from an EbookItemView authorization thread while the code 2
                // loading view is up, so that view is hidden first.
                case -1:
                    hideLoadingView();
                    if (!NetworkReceiver.isNetworkAvailable()) {
                        customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", EBookPage.this);
                    } else {
                        customActivity.showTipsDialogWithGoBack("服务不可用，请稍后再试或联系青书售后", EBookPage.this);
                    }
                    break;
                case 1:

                    List<EBook> result = (List<EBook>) msg.obj;
                    View eBookView = null;
                    for (EBook e : result) {
                        // The key includes the type, so a book that unzip has just switched to
                        // LOCAL_FILE gets a new row rather than the one cached under its old type.
                        eBookView = ebookViewsMap.get(e.ssid + "" + e.ebookType);
                        if (eBookView == null) {
                            if (e.ebookType == EBook.EBookType.DELIVERY) {
                                eBookView = new DeliveryEBookView(EBookPage.this, e);
                            } else {
                                // Non-delivery books get a download row bound to a task from
                                // fileUrl to filePath, and handler is passed so the row can report
                                // authorization progress.
                                DownloadTask task = DownloadTaskManager.getInstance(customActivity).init(e.fileUrl, e.filePath);
                                eBookView = new EbookItemView(EBookPage.this, e.name, null, task, true, handler);
                            }
                            if (eBookView != null) {
                                ebookViewsMap.put(e.ssid + "" + e.ebookType, eBookView);
                            }
                        }
                        container.addView(eBookView);
                    }
                    break;
                case 2:
                    showLoadingView("正在认证CXKey");
                    break;
                case 3:
                    hideLoadingView();
                    break;
            }

        }
    };

    /**
     * 获取是否需要解压和解压操作
     */
    private void unzip(List<EBook> result) throws Exception {
        // Only runs when the course has a "CXEBook" category; each child resource is matched
        // against every non-delivery book by id equal to ssid.
        Resource resource = App.currentCourse.getResourceByCategory("CXEBook");

        if (resource != null) {
            for (Resource res : resource.resources) {
                for (EBook e : result) {

                    if (res.id.equals(e.ssid) && e.ebookType != EBook.EBookType.DELIVERY) {
                        String url = res.GetResourceByType("EBook").content;
                        FSFile fsFile = ResourceFactory.getFSFile(URLDecoder
                                .decode(url));

                        // The decoded URL must resolve to an FSFile whose offset is not -1;
                        // otherwise the book is left unchanged.
                        if (fsFile != null && fsFile.offset != -1) {
                            File file = new File(e.filePath);
                            // Completion is judged only by size: for example, a 1048576-byte file
                            // on disk with fsFile.length 1048576 is marked LOCAL_FILE without
                            // copying.
                            if (file.exists() && file.length() == fsFile.length) {
                                // 解压已完成
                                e.ebookType = EBook.EBookType.LOCAL_FILE;
                            } else {
                                showLoadingView("正在解压电子书，请耐心等候");
                                // Otherwise the partial file is replaced by a fresh copy from
                                // fileUrl, and the size is checked again; if it still differs, the
                                // type stays as it was and the row falls back to downloading.
                                file.delete();
                                FileUtil.createNewFile(e.filePath);
                                ResourceFactory.copyFile(e.fileUrl,
                                        e.filePath);
                                if (file.exists()
                                        && file.length() == fsFile.length) {
                                    // 解压已完成
                                    e.ebookType = EBook.EBookType.LOCAL_FILE;
                                }
                            }
                        }
                    }

                }
            }

        }
    }
}
