/*
 * Abstract paged list of course notices for App.currentCourse, built on ListPage. The constructor
 * inflates the layout, sets up the adapter and listeners, and then calls show(), which starts a
 * new load only when the course changed or no notices are held. Every load goes through
 * UpdateNoticeTask: the first load, pull-to-refresh and load-more. The task fetches one page
 * through the subclass's manager and records the server total that limits load-more. Subclasses
 * supply the title, the manager and the detail page id, and they store the tapped notice before
 * that page opens.
 */
package elearning.course.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.CustomActivity;
import elearning.course.notice.manager.CourseNoticeManager;
import elearning.course.notice.model.CourseNotice;
import elearning.course.notice.model.CourseNoticeList;
import elearning.util.DateUtil;
import elearning.util.ListUtil;
import elearning.view.CustomPagingListView;
import elearning.view.ListPage;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ErrorMsgComponent;
import elearning.view.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:课程公告列表（基类）
 */
public abstract class BaseListPage extends ListPage {
    private CustomPagingListView mListView;
    private List<CourseNotice> mCourseNoticeList = new ArrayList<CourseNotice>();
    /**
     * The total reported by the server with the last fetched page. While the list is empty or its
     * size has reached this total, load-more makes no request.
     */
    private int mTotal = 0;
    /**
     * The course whose notices the list holds; null until the first show().
     */
    private String lastCourseId;
    private BaseAdapter adapter;

    /**
     * Built during field initialization. It must stay declared after mCourseNoticeList, because
     * its constructor binds that list and would otherwise bind null.
     */
    private UpdateNoticeTask mTask = new UpdateNoticeTask();

    public BaseListPage(CustomActivity customActivity) {
        super(customActivity);
        initTitleBar();
        // initView() has to run before show(), since show() uses the adapter and the list view
        // that initView() creates.
        initView();
        show();

    }



    /**
     * 如果课程id与当前课程id一致,使用已有的数据进行填充
     */
    @Override
    public void receiveFocus() {
        show();
    }

    @Override
    protected boolean hasData() {
        return !ListUtil.isEmpty(mCourseNoticeList);
    }

    private void show() {
        mTask.refresh();
        //请求更新
        if (!(TextUtils.equals(lastCourseId, App.currentCourse.id) && !ListUtil.isEmpty(mCourseNoticeList))) {
            lastCourseId = App.currentCourse.id;
            mCourseNoticeList.clear();
            adapter.notifyDataSetChanged();
            mListView.updateLastState();
            mTask.update(true);
        } else {
            clearMsg();
        }
    }

    private void initTitleBar() {
        // initTitle() must set title before the style is built from it.
        initTitle();
        titleBarStyle = new TitleBarStyle(title);
        customActivity.updateTitleBarStyle((!isOnTop), titleBarStyle);
    }

    protected abstract void initTitle(); // 由子类实现，于不同业务有关

    private void initView() {
        bindView();
        setAdapter();
        setListener();
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 0是列表头
                if (position != 0) {
                    setCurData(mCourseNoticeList.get(position - 1));
                    customActivity.openNewPage(getDetailPageId());
                }
            }

        });
        mListView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateLast() {
                updateData(true);
            }

            @Override
            public void onUpdateMore() {
                if (canloadMore()) {
                    updateData(false);
                } else {
                    // There is nothing more to fetch, so the load-more indicator closes at once.
                    // For example, with 40 notices held and a total of 40, no request is made.
                    mListView.onUpdateMoreComplete();
                }
            }

            private boolean canloadMore() {
                if (ListUtil.isEmpty(mCourseNoticeList)) {
                    return false;
                }
                if (mCourseNoticeList.size() >= mTotal) {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 更新数据
     *
     * @param isUpdateLast 是否刷新
     */
    private void updateData(boolean isUpdateLast) {
        mTask.update(isUpdateLast);
    }

    protected abstract void setCurData(CourseNotice courseNotice); // 由子类实现

    protected abstract int getDetailPageId(); // 由子类实现

    private void setAdapter() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mCourseNoticeList.size();
            }

            @Override
            public Object getItem(int position) {
                return mCourseNoticeList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(customActivity).inflate(R.layout.listview_item_1, null);
                }
                TextView title = (TextView) ViewHolder.get(convertView, R.id.listview_item_1_text);
                TextView pulishTime = (TextView) ViewHolder.get(convertView, R.id.listview_item_1_date);
                TextView publisher = (TextView) ViewHolder.get(convertView, R.id.type);

                CourseNotice courseNotice = mCourseNoticeList.get(position);
                title.setText(courseNotice.getTitle());
                pulishTime.setText(DateUtil.getDateFromMillis(courseNotice.getPublishTime()));
                String publisherStr = courseNotice.getPublisher();
                // Rows are recycled, so visibility is set in both branches; a row reused from one
                // without a publisher would otherwise stay hidden.
                if (!TextUtils.isEmpty(publisherStr)) {
                    publisher.setText(publisherStr);
                    publisher.setVisibility(VISIBLE);
                } else {
                    publisher.setVisibility(GONE);
                }
                return convertView;
            }

        };
        mListView.setAdapter(adapter);
    }

    private void bindView() {
        // The layout is inflated into this view, so findViewById works only after this line.
        LayoutInflater.from(customActivity).inflate(R.layout.course_notice, this);
        mListView = (CustomPagingListView) findViewById(R.id.notice_listview);
        mErrComponent = new ErrorMsgComponent(customActivity, this);
    }

    protected Bundle generateBundle(int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("CourseId", App.currentCourse.id);
        // All values are sent as strings, with the page size fixed at 20; page index 2 is sent as
        // "2".
        bundle.putString("PageIndex", pageIndex + "");
        bundle.putString("PageSize", "20");
        return bundle;
    }

    protected abstract CourseNoticeManager getManager();

    class UpdateNoticeTask extends ListPage.UpdateTask<CourseNotice> {

        UpdateNoticeTask() {
            bindData(mCourseNoticeList);
        }

        @Override
        protected void finishLoad() {
            // Both indicators are closed, whichever kind of load just finished.
            mListView.onUpdateLastComplete();
            mListView.onUpdateMoreComplete();
        }

        @Override
        protected List<CourseNotice> getResourceList(int pageIndex) {
            Bundle bundle = generateBundle(pageIndex);
            CourseNoticeList noticeList = getManager().getDataFromServer(bundle);
            if (noticeList == null) {
                // A null result from the manager is passed on as null and leaves mTotal unchanged.
                return null;
            } else {
                mTotal = noticeList.getTotal();
                return noticeList.getList();
            }
        }

        @Override
        protected boolean isSame(CourseNotice orgNotice, CourseNotice curNotice) {
            // Notices match by id, and two null ids count as equal.
            return TextUtils.equals(orgNotice.getId(), curNotice.getId());
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }
    }

}
