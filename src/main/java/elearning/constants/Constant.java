/*
 * Shared constants: SharedPreferences file and key names, page sizes for list loading, and
 * activation request and result codes. Nested groups hold the course-switch actions and the keys
 * of line-message fields.
 */
package elearning.constants;

public interface Constant {
    //分隔符：有些xml需要加个前缀作为id，做一个分隔符
    String SLIDE_LINE = "_";

    //用来存储sharedPreferences登录信息的xml名称
    String SP_LOGIN = "Login";

    String HAS_ACTIVED = "hasActived";

    String PUSH_TAG = "PushTag";

    /*课程切换时相应操作标志*/
    interface DropDownList {
        int BASE = 0;

        int CLOSE = 1;

        int CHECK = 2;
    }

    /*电子图书数据加载*/
    interface MaterialConstant {
        /**
         * E-book loading uses 20 items per page, twice DEFAULT_PAGE_SIZE.
         */
        int PAGE_SIZE = 20;
    }

    interface LineMessageConstant {
        String ID = "id";
        String TITLE = "title";
        String CONTENT = "content";
        String PUBLISH_TIME = "publish_time";
        String HAS_READ = "hasRead";
    }

    /**
     * 审核相关数据
     */

    int ACTIVE_CODE = 1010;

    interface ActiveConstant {
        //验证账户是否被激活
        int ACTIVE_REQUEST_CODE = 100;

        String ACTIVE_TAG         = "isActivated";
        int    ACTIVE             = 1000;
        //账户已经被激活/审核
        int    ACTIVE_SUCCESS     = 1;
    }


    int DEFAULT_PAGE_SIZE = 10;
    /*存放配置信息的xml名称*/
    String XML_CONFIG = "config";

    /*新闻，一页加载多少条信息*/
    int NEWS_PAGE_SIZE = 20;

}
