/*
 * Abstract list page that shows a course's items and reloads when the current course changes. The
 * constructor sets the title, inflates the list, wires the adapter and listeners, gets the update
 * task from the subclass, then shows. The task pushes loaded rows into mSourceList through setData
 * and signals the handler, which notifies the adapter. Pull-to-refresh reloads from the start, and
 * scrolling to the end loads more while the list is non-empty and canloadMore holds.
 */
package elearning.common.listpage.basic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.CustomActivity;
import elearning.common.listpage.basic.constant.BasicMessage;
import elearning.util.ListUtil;
import elearning.view.CustomPagingListView;
import elearning.view.ListPage;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ErrorMsgComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicListPage<T> extends ListPage {

    protected CustomPagingListView mListView;

    protected boolean canloadMore = true;

    protected BasicAdapter<T> adapter;

    private BasicUpdateTask<T> mTask;

    protected List<T> mSourceList = new ArrayList<T>();

    /**
     * Course id of the last load; it is compared with the current course to decide whether to
     * reload.
     */
    private String lastCourseId;

    /**
     * Field initializers run before the constructor body, so the handler exists when initTask
     * builds the task. REFRESH_SUCCESS is the only message it handles.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case BasicMessage.REFRESH_SUCCESS:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public BasicListPage(CustomActivity customActivity) {
        super(customActivity);

        initTitleBar();
        initView();
        // initTask runs after initView, so mListView and mHandler are ready for the subclass to
        // pass to the task.
        mTask = initTask();
        show();
    }

    /**
     * Replaces the contents in place rather than the reference; a null argument would throw from
     * addAll.
     */
    public void setData(List<T> sourceList) {
        mSourceList.clear();
        mSourceList.addAll(sourceList);
    }

    @Override
    public void receiveFocus() {
        show();
    }

    @Override
    protected boolean hasData() {
        return !ListUtil.isEmpty(mSourceList);
    }

    @Override
    protected void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    protected void showEmptyList(boolean isUpdateLast) {
        super.showEmptyList(isUpdateLast);
    }

    @Override
    protected void clearMsg() {
        super.clearMsg();
    }

    protected void show() {
        mTask.refresh();
        // If the course is the same, items are already shown and no refresh is forced, only
        // messages are cleared. Otherwise, for example after switching courses, the page reloads
        // from the first page.
        if (isSameContent() && !ListUtil.isEmpty(mSourceList) && !isForcedRefresh()) {
            clearMsg();
        } else {
            lastCourseId = App.currentCourse.id;
            // A forced refresh keeps the old rows visible while reloading; otherwise they are
            // cleared first.
            if (!isForcedRefresh()) {
                mSourceList.clear();
                notifyDataSetChanged();
            }
            mListView.updateLastState();
            mTask.update(true);
        }
    }

    protected boolean isSameContent() {
        return TextUtils.equals(lastCourseId, App.currentCourse.id);
    }

    protected boolean isForcedRefresh() {
        return false;
    }

    private void initTitleBar() {
        initTitle();
        super.titleBarStyle = new TitleBarStyle(this.title);
        customActivity.updateTitleBarStyle(!isOnTop, titleBarStyle);
    }

    private void initView() {
        bindView();
        setAdapter();
        setListener();
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so data indexes are shifted by one: tapping
                // position 3 passes 2.
                if (position != 0) {
                    onListItemClick(position - 1);
                }
            }

        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses on position 0 are consumed without any action.
                return position == 0 ? true : onListItemLongClick(position - 1);
            }
        });
        mListView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {

            @Override
            public void onUpdateLast() {
                updateData(true);
            }

            @Override
            public void onUpdateMore() {
                // Loading more needs a non-empty list and the canloadMore flag; otherwise the
                // footer is just marked complete.
                if (canloadMore() && canloadMore) {
                    updateData(false);
                } else {
                    mListView.onUpdateMoreComplete();
                }
            }

            private boolean canloadMore() {
                return !ListUtil.isEmpty(mSourceList);
            }
        });
    }

    private void updateData(boolean isUpdateLast) {
        mTask.update(isUpdateLast);
    }

    private void setAdapter() {
        adapter = getAdapter();
        mListView.setAdapter(adapter);
    }

    protected void bindView() {
        LayoutInflater.from(customActivity).inflate(R.layout.basic_list_page, this);
        mListView = (CustomPagingListView) findViewById(R.id.basic_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
    }

    protected void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    protected abstract BasicAdapter<T> getAdapter();

    protected abstract BasicUpdateTask<T> initTask();

    protected abstract void initTitle();

    protected abstract void onListItemClick(int location);

    protected abstract boolean onListItemLongClick(int location);

}
