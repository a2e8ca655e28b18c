/*
 * Groups numeric page identifiers by module, one nested interface each with its own BASE: courses
 * from 100, homework 200, forum 300, information center 400, QingShuHelper 500, tasks 600, more
 * 800, e-books 900, notifications 1000 and teaching resources 5000. No two constants across these
 * interfaces share a value, though the course module's ids run well above its base, up to 171.
 */
package elearning.constants;

public interface PageIdBase {
    /*课程页面标识基类*/
    interface CoursePageId {
        /**
         * Course ids are grouped loosely: its own pages at 101–111, homework and e-book at
         * 121–122, evaluation, downloads, surveys and courseware at 133–138, discussions in the
         * 150s, downloads in the 160s and notices in the 170s.
         */
        int BASE = 100;
        /*我的课程页面*/
        int MY_COURSE = 101;
        /*课程页面下三级页面*/
        int COURSE = 102;
        //课程公告
        int COURSE_NOTICE = 170;
        //课程公告详情
        int COURSE_NOTICE_DETAIL = 171;
        /*课程模块中我的作业页面*/
        int HOMEWORK = 121;
        /*课程模块中电子图书页面*/
        int EBOOK = 122;
        /*我的课程页面的课程分析*/
        int COURSE_STUDY_ANALYSIS = 109;
        /*我的课程页面的课程学习进度*/
        int COURSE_STUDY_SCHEDULE = 110;
        /*我的课程页面的课程学习进度所有课程任务*/
        int COURSE_STUDY_SHEDULE_ALL = 111;
        /*教师评价*/
        int TEACHER_EVALUATION = 133;

        /*课程讨论标识*/
        int DISCUSS_LIST = 150;
        /**
         * The discussion list, detail, reply and send pages take the consecutive ids 150 to 153.
         */
        int DISCUSS_DETAIL = 151;
        int DISCUSS_REPLY = 152;
        int DISCUSS_SEND = 153;
        /*课程评估*/
        int COURSE_ESTIMATE = 135;
        /*调查问卷*/
        int SURVEY = 136;
        /*清书通课件*/
        int QSXT_COURSEWARE = 137;
        //清书通练习成绩
        int QSXT_COURSE_SCORE = 138;
        /*下载*/
        int DOWNLOAD = 160;
        /**
         * The second download page takes the id right after DOWNLOAD.
         */
        int DOWNLOAD_ZSDX = 161;
        /*下载资料*/
        int DOWNLOAD_MATERIALS = 134;
    }

    /*信息中心标识基类*/
    interface InfomationCenterPageId {
        int BASE = 400;
        int NEWS = 401;
        int NEWS_DETAIL = 402;
        int NEWS_SEARCH = 403;
    }

    /*我的作业标识符*/
    interface WorkPageId {
        /**
         * Homework ids are not contiguous: 201 and 202, then 208 and 209.
         */
        int BASE = 200;
        /*我的作业页面*/
        int MY_WORK = 201;
        /*点击我的作业列表的某个item所需要加载的页面*/
        int MY_WORK_ITEM = 202;
        //我的作业下载
        int DOWNLOAD_MATERIAL = 209;
        //作业列表
        int HOMEWORK_LIST = 208;
    }

    /*电子图书基类*/
    interface EBookPageId {
        int BASE = 900;
        int EBOOK = 901;
        int EBOOK_MALL = 902;
        int EBOOK_SEARCH = 903;
        int EBOOK_CLOUND = 904;
    }

    interface BbsPageId {
        int BASE = 300;
        int BBS_CATEGORY = 301;
        int BBS_FORUM = 302;
        int BBS_TOPIC = 303;
        int BBS_NEW_TOPIC = 304;
        int BBS_NEW_REP = 305;
    }

    /*我的任务标识符*/
    interface TaskPageId {
        int BASE = 600;
        /*我的任务界面*/
        int MY_TASK = 601;

    }

    //通知模块id
    interface NotificationPageId {
        int BASE = 1000;
        int PUSH_MESSAGE = 1001;
        /**
         * Derived from BASE, so it is 1002 and shifts if BASE changes.
         */
        int PUSH_MESSAGE_DETAIL = BASE + 2;
    }

    /*清书通助手模块*/
    interface QingShuHelperPageId {
        int BASE = 500;
        //清书通助手
        int QING_SHU_HELPER = 501;
        //英语资料
        int ENGLISH_MATERIAL = 502;
        //英语模拟考试
        int ENGLISH_SIMULATION = 503;
        //计算机资料
        int COMPUTER_MATERIAL = 504;
        //计算机模拟考试
        int COMPUTER_SIMULATION = 505;
        //意见回馈
        int FEEDBACK = 506;
        //帮助
        int HELPER = 507;
    }

    /*更多*/
    interface MorePageId {
        int BASE = 800;
        /*更多页面*/
        int MORE = 801;
        /*关于*/
        int ABOUT = 802;
        /*关于学校*/
        int ABOUT_SCHOOL = 803;
        /*设置*/
        int SETTING = 804;
        int ABOUT_ZJ = 805;
        /*售后服务*/
        int AFTER_SERVER = 806;
        int ABOUT_WHDX = 807;
        //帮助文档
        int HELP_DOC = 808;
        //字体
        int TYPE_FACE = 809;
        /* 网站地址*/
        int WEB = 810;
        /*意见回馈*/
        int FEEDBACK = 811;
        /* 手机学校*/
        int MOBILE_SCHOOL = 812;
    }

    /*教学资源*/
    interface MaterialPageId {
        /**
         * Teaching resources use the 5000 block; VIDEO sits at 5071 rather than next to BASE.
         */
        int BASE = 5000;
        int VIDEO = 5071;
    }
}
