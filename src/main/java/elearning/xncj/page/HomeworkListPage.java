/*
 * Homework list page whose item views come from the data component's homework view for this page.
 */
package elearning.xncj.page;

import elearning.CustomActivity;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.BaseHomeworkView;

public class HomeworkListPage extends BaseHomeworkListPage {
    public HomeworkListPage(CustomActivity customActivity) {
        super(customActivity);
        // Loading more items is switched off as soon as the base page has been built.
        this.listView.setCanLoadMore(false);
    }

    @Override
    protected BaseHomeworkView getHomeworkView() {
        return this.dataComponent.getHomeworkView(this);
    }
}
