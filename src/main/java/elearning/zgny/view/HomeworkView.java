/*
 * Homework list item view that shows the title and the student's score, hides the total score, and
 * answers a tap on unavailable work with a notice that the feature is not open yet.
 */
package elearning.zgny.view;

import android.content.Context;
import android.view.View;

import elearning.util.ToastUtil;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.NormalHomeworkView;

public class HomeworkView extends NormalHomeworkView {
    private Context mContext;

    public HomeworkView(final BaseHomeworkListPage homeworkListPage) {
        super(homeworkListPage);
        mContext =  homeworkListPage.customActivity;
    }

    @Override
    public void refershState() {
        // The view updates are posted to the view's handler rather than done on the calling
        // thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                HomeworkView.this.titleTv.setText(HomeworkView.this.homework.title);
                // tokenScore already carries its unit from the manager, so a score of 85 is shown
                // as "得分：85分".
                HomeworkView.this.tokenScoreTv.setText("得分：" + HomeworkView.this.homework.tokenScore);
                HomeworkView.this.totalScoreTv.setVisibility(View.GONE);
                HomeworkView.this.setAvailableTips();
            }
        });
    }

    @Override
    protected void showUnable() {
        // The context was taken from the page's activity in the constructor.
        ToastUtil.toast(mContext, "该功能暂未开放");
    }

}
