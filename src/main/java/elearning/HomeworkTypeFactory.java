/*
 * Maps a school type and a homework-kind string to a HomeworkType constant, where each constant
 * bundles the classes that make up one homework flow. getHomeworkType is a stateless lookup, and
 * callers then read the public Class fields of the returned constant to pick the concrete
 * components. A null field means that constant supplies no class for that role, so consumers must
 * check it before use. The lookup returns null for any school type or kind it does not match.
 */
package elearning;

import elearning.entity.BaseHomeworkAnswerManager;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContentManager;
import elearning.entity.BaseHomeworkManager;
import elearning.entity.DZKD_HomeworkCacheManager;
import elearning.entity.DZKD_HomeworkContentManager;
import elearning.entity.DZKD_HomeworkManager;
import elearning.entity.QSXT_HomeworkCacheManager;
import elearning.entity.QSXT_HomeworkContentManager;
import elearning.entity.QSXT_HomeworkManager;
import elearning.entity.QSXT_QMKS_HomeworkContentManager;
import elearning.entity.QSXT_QMKS_HomeworkManager;
import elearning.entity.QSXT_QMKS__HomeworkCacheManager;
import elearning.entity.WHDX_HomeworkCacheManager;
import elearning.entity.WHDX_HomeworkContentManager;
import elearning.entity.WHDX_HomeworkManager;
import elearning.entity.XBGY_XTJ_HomeworkContentManager;
import elearning.entity.XBGY_XTJ_HomeworkManager;
import elearning.entity.XBGY_ZJCS_HomeworkCacheManager;
import elearning.entity.XBGY_ZJCS_HomeworkContentManager;
import elearning.entity.XBGY_ZJCS_HomeworkManager;
import elearning.entity.XNJD_HomeworkAnswerManager;
import elearning.entity.XNJD_HomeworkCacheManager;
import elearning.entity.XNJD_HomeworkContentManager;
import elearning.entity.XNJD_HomeworkManager;
import elearning.entity.ZGDZ_HomeworkAnswerManager;
import elearning.entity.ZGDZ_HomeworkContentManager;
import elearning.entity.ZGDZ_JDZY_HomeworkCacheManager;
import elearning.entity.ZGDZ_JDZY_HomeworkManager;
import elearning.entity.ZGDZ_ZHCS_HomeworkCacheManager;
import elearning.entity.ZGDZ_ZHCS_HomeworkManager;
import elearning.entity.ZSDX_KCZY_HomeworkCacheManager;
import elearning.entity.ZSDX_KCZY_HomeworkContentManager;
import elearning.entity.ZSDX_KCZY_HomeworkManager;
import elearning.entity.ZSDX_WJDC_HomeworkCacheManager;
import elearning.entity.ZSDX_WJDC_HomeworkContentManager;
import elearning.entity.ZSDX_WJDC_HomeworkManager;
import elearning.entity.ZSDX_ZJLX_HomeworkCacheManager;
import elearning.entity.ZSDX_ZJLX_HomeworkContentManager;
import elearning.entity.ZSDX_ZJLX_HomeworkManager;
import elearning.entity.err.QSERR_EN_HomeworkManager;
import elearning.entity.err.QSERR_HomeworkCacheManager;
import elearning.entity.err.QSERR_HomeworkContentManager;
import elearning.entity.err.QSERR_PC_HomeworkManager;
import elearning.entity.sim.QSSIM_EN_HomeworkManager;
import elearning.entity.sim.QSSIM_HomeworkAnswerManager;
import elearning.entity.sim.QSSIM_HomeworkCacheManager;
import elearning.entity.sim.QSSIM_HomeworkContentManager;
import elearning.entity.sim.QSSIM_PC_HomeworkManager;
import elearning.view.page.component.BaseHomeworkView;
import elearning.view.page.component.DZKD_HomeworkView;
import elearning.view.page.component.QSXT_QMKS_HomeworkView;
import elearning.view.page.component.WHDX_HomeworkView;
import elearning.view.page.component.XNJD_HomeworkView;
import elearning.view.page.component.ZGDZ_JDZY_HomeworkView;
import elearning.view.page.component.ZSDX_HomeworkView;

/**
 * Holds only a static method and a nested enum, so nothing here keeps state between calls.
 */
public class HomeworkTypeFactory {

    /**
     * Picks the constant with a switch on schoolType. The type string is consulted only for ZGDZ,
     * XBGY, ZSDX and QSXT, so a null type throws NullPointerException from equals for those four
     * and is ignored for the rest. A null schoolType also throws, because switching on a null enum
     * does. Matching is exact and case-sensitive, so "ZHCS" under ZGDZ gives null.
     */
    public static HomeworkType getHomeworkType(App.SchoolType schoolType, String type) {
        // Stays null unless a branch assigns it, which is how unmatched input reaches the caller
        // as null.
        HomeworkType homeworkType = null;

        switch (schoolType) {
            case XNJD:
                homeworkType = HomeworkType.XNJD;
                break;
            case ZGDZ:
                // ZGDZ has no fallback: a type other than "zhcs" or "jdzy" leaves the result null.
                if (type.equals("zhcs")) {
                    homeworkType = HomeworkType.ZGDZ_ZHCS;
                } else if (type.equals("jdzy")) {//阶段作业
                    homeworkType = HomeworkType.ZGDZ_JDZY;
                }
                break;
            case DZKD:
                homeworkType = HomeworkType.DZKD;
                break;
            case XBGY:
                // XBGY does fall back, so any other string, e.g. "zjcs" or "", maps to XBGY, whose
                // manager, content and cache classes are the XBGY_ZJCS ones.
                if (type.equals("xtj")) {//习题集
                    homeworkType = HomeworkType.XBGY_XTJ;
                } else {
                    homeworkType = HomeworkType.XBGY;
                }
                break;
            case XNCJ:
                homeworkType = HomeworkType.XNCJ;
                break;
            case WHDX:
                homeworkType = HomeworkType.WHDX;
                break;
            case ZSDX:
                // Like ZGDZ, ZSDX yields null for any kind outside these three strings.
                if (type.equals("zjlx")) {//章节练习
                    homeworkType = HomeworkType.ZSDX_ZJLX;
                } else if (type.equals("kczy")) {//课程作业
                    homeworkType = HomeworkType.ZSDX_KCZY;
                } else if (type.equals("wjdc")) {//问卷调查
                    homeworkType = HomeworkType.ZSDX_WJDC;
                }
                break;
            case QSXT:
                // Preset so that QSXT never yields null here. Only "qmks" switches to QSXT_QMKS,
                // while "kczy" and every other string keep QSXT.
                homeworkType = HomeworkType.QSXT;
                if (type.equals("kczy")) {//课程作业
                    homeworkType = HomeworkType.QSXT;
                } else if (type.equals("qmks")) {//期末考试
                    homeworkType = HomeworkType.QSXT_QMKS;
                }
                break;
            case SCDX:
                homeworkType = HomeworkType.SCDX;
                break;
            case DLLG:
                homeworkType = HomeworkType.DLLG;
                break;
            case ZGNY:
                homeworkType = HomeworkType.ZGNY;
                break;
            // School types without a case of their own land here and return null.
            default:
                break;
        }

        // Callers receive null for unmatched input and must check it before reading any field.
        return homeworkType;
    }

    /**
     * Each constant fixes, in constructor order, the seven classes of one homework flow. Several
     * constants share classes; for example, both ZGDZ kinds use the same content manager, answer
     * manager and HTML action and differ in manager, cache manager, controller and view.
     */
    public enum HomeworkType {
        /**
         * The two QSSIM constants differ only in the manager class and share all their other
         * components.
         */
        QSSIM_EN(QSSIM_EN_HomeworkManager.class,
                QSSIM_HomeworkContentManager.class,
                QSSIM_HomeworkAnswerManager.class,
                QSSIM_HomeworkCacheManager.class,
                QSSIM_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                QS_HtmlReloverAction.class),
        QSSIM_PC(QSSIM_PC_HomeworkManager.class,
                QSSIM_HomeworkContentManager.class,
                QSSIM_HomeworkAnswerManager.class,
                QSSIM_HomeworkCacheManager.class,
                QSSIM_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                QS_HtmlReloverAction.class),
        /**
         * The QSERR pair likewise differ only in the manager, and neither supplies an answer
         * manager.
         */
        QSERR_EN(QSERR_EN_HomeworkManager.class,
                QSERR_HomeworkContentManager.class,
                null,
                QSERR_HomeworkCacheManager.class,
                QSERR_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                QS_HtmlReloverAction.class),
        QSERR_PC(QSERR_PC_HomeworkManager.class,
                QSERR_HomeworkContentManager.class,
                null,
                QSERR_HomeworkCacheManager.class,
                QSERR_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                QS_HtmlReloverAction.class),
        /**
         * Besides the QSSIM pair, only XNJD and both ZGDZ constants supply an answer manager; the
         * others pass null in that slot.
         */
        XNJD(XNJD_HomeworkManager.class,
                XNJD_HomeworkContentManager.class,
                XNJD_HomeworkAnswerManager.class,
                XNJD_HomeworkCacheManager.class,
                XNJD_HomeworkActivityController.class,
                XNJD_HomeworkView.class,
                XNJD_HtmlReloverAction.class),
        ZGDZ_JDZY(ZGDZ_JDZY_HomeworkManager.class,
                ZGDZ_HomeworkContentManager.class,
                ZGDZ_HomeworkAnswerManager.class,
                ZGDZ_JDZY_HomeworkCacheManager.class,
                ZGDZ_JDZY_HomeworkActivityController.class,
                ZGDZ_JDZY_HomeworkView.class,
                ZGDZ_HtmlReloverAction.class),
        ZGDZ_ZHCS(ZGDZ_ZHCS_HomeworkManager.class,
                ZGDZ_HomeworkContentManager.class,
                ZGDZ_HomeworkAnswerManager.class,
                ZGDZ_ZHCS_HomeworkCacheManager.class,
                ZGDZ_ZHCS_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                ZGDZ_HtmlReloverAction.class),
        DZKD(DZKD_HomeworkManager.class,
                DZKD_HomeworkContentManager.class,
                null,
                DZKD_HomeworkCacheManager.class,
                DZKD_HomeworkActivityController.class,
                DZKD_HomeworkView.class,
                DZKD_HtmlReloverAction.class),
        WHDX(WHDX_HomeworkManager.class,
                WHDX_HomeworkContentManager.class,
                null,
                WHDX_HomeworkCacheManager.class,
                WHDX_HomeworkActivityController.class,
                WHDX_HomeworkView.class,
                WHDX_HtmlReloverAction.class),
        /**
         * XBGY uses the XBGY_ZJCS classes for manager, content and cache. XBGY_XTJ below shares
         * that cache manager and the HTML action, but has its own manager, content manager and
         * controller, and uses AutoloadHomeworkView.
         */
        XBGY(XBGY_ZJCS_HomeworkManager.class,
                XBGY_ZJCS_HomeworkContentManager.class,
                null,
                XBGY_ZJCS_HomeworkCacheManager.class,
                XBGY_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                XBGY_HtmlReloverAction.class),
        XBGY_XTJ(XBGY_XTJ_HomeworkManager.class,
                XBGY_XTJ_HomeworkContentManager.class,
                null,
                XBGY_ZJCS_HomeworkCacheManager.class,
                XBGY_XTJ_HomeworkActivityController.class,
                elearning.view.page.component.AutoloadHomeworkView.class,
                XBGY_HtmlReloverAction.class),
        /**
         * All three ZSDX kinds share the view and the HTML action. WJDC and KCZY also share the
         * controller, while ZJLX has its own.
         */
        ZSDX_WJDC(ZSDX_WJDC_HomeworkManager.class,
                ZSDX_WJDC_HomeworkContentManager.class,
                null,
                ZSDX_WJDC_HomeworkCacheManager.class,
                ZSDX_HomeworkActivityController.class,
                ZSDX_HomeworkView.class,
                ZSDX_HtmlReloverAction.class),
        ZSDX_ZJLX(ZSDX_ZJLX_HomeworkManager.class,
                ZSDX_ZJLX_HomeworkContentManager.class,
                null,
                ZSDX_ZJLX_HomeworkCacheManager.class,
                ZSDX_ZJLX_HomeworkActivityController.class,
                ZSDX_HomeworkView.class,
                ZSDX_HtmlReloverAction.class),
        ZSDX_KCZY(ZSDX_KCZY_HomeworkManager.class,
                ZSDX_KCZY_HomeworkContentManager.class,
                null,
                ZSDX_KCZY_HomeworkCacheManager.class,
                ZSDX_HomeworkActivityController.class,
                ZSDX_HomeworkView.class,
                ZSDX_HtmlReloverAction.class),
        QSXT(QSXT_HomeworkManager.class,
                QSXT_HomeworkContentManager.class,
                null,
                QSXT_HomeworkCacheManager.class,
                QSXT_HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                QSXT_HtmlReloverAction.class),
        /**
         * QSXT_QMKS keeps QSXT's HTML action but has its own view, where QSXT uses
         * NormalHomeworkView.
         */
        QSXT_QMKS(QSXT_QMKS_HomeworkManager.class,
                QSXT_QMKS_HomeworkContentManager.class,
                null,
                QSXT_QMKS__HomeworkCacheManager.class,
                QSXT_QMKS_HomeworkActivityController.class,
                QSXT_QMKS_HomeworkView.class,
                QSXT_HtmlReloverAction.class),
        /**
         * JLDX provides only a view, so reading any other field for it gives null.
         */
        JLDX(null, null, null, null, null, elearning.view.page.component.NormalHomeworkView.class, null),
        /**
         * XNCJ, DLLG and SCDX take their classes from per-school packages rather than
         * elearning.entity. DLLG and SCDX also bring their own HomeworkItemView.
         */
        XNCJ(elearning.xncj.manager.HomeworkManager.class,
                elearning.xncj.manager.HomeworkContentManager.class,
                null,
                elearning.xncj.manager.HomeworkCacheManager.class,
                elearning.xncj.manager.HomeworkActivityController.class,
                elearning.view.page.component.NormalHomeworkView.class,
                elearning.xncj.manager.HtmlReloverAction.class),
        DLLG(elearning.dllg.manager.HomeworkManager.class,
                elearning.dllg.manager.HomeworkContentManager.class,
                null,
                elearning.dllg.manager.HomeworkCacheManager.class,
                elearning.dllg.manager.HomeworkActivityController.class,
                elearning.dllg.view.HomeworkItemView.class,
                elearning.dllg.manager.HtmlReloverAction.class),
        SCDX(elearning.scdx.manager.HomeworkManager.class,
                elearning.scdx.manager.HomeworkContentManager.class,
                null,
                elearning.scdx.manager.HomeworkCacheManager.class,
                elearning.scdx.manager.HomeworkActivityController.class,
                elearning.scdx.view.HomeworkItemView.class,
                elearning.scdx.manager.HtmlReloverAction.class),
        /**
         * ZGNY supplies just a manager and a view. Its content, answer, cache, controller and
         * HTML-action slots are null.
         */
        ZGNY(
                elearning.zgny.manager.HomeworkManager.class,
                null,
                null,
                null,
                null,
                elearning.zgny.view.HomeworkView.class,
                null);

        /**
         * These fields are public and not final and are read directly. Each holds a Class token,
         * not an instance.
         */
        public Class<? extends elearning.entity.BaseHomeworkManager> homeworkManagerClass;
        public Class<? extends elearning.entity.BaseHomeworkContentManager> homeworkCotentManagerClass;
        /**
         * Null for most constants; only the QSSIM, XNJD and ZGDZ constants set it.
         */
        public Class<? extends elearning.entity.BaseHomeworkAnswerManager> homeworkAnswerManagerClass;
        public Class<? extends elearning.entity.BaseHomeworkCacheManager> cacheManagerClass;
        /**
         * BaseHomeworkActivityController is not imported, so it resolves from package elearning.
         */
        public Class<? extends BaseHomeworkActivityController> controllerClass;
        public Class<? extends elearning.view.page.component.BaseHomeworkView> homeworkViewClass;
        /**
         * Named in full as elearning.data.HtmlReloverAction. The per-school HtmlReloverAction
         * classes in elearning.xncj.manager and the other school packages must extend it for the
         * constants above to compile.
         */
        public Class<? extends elearning.data.HtmlReloverAction> htmlReloverActionClass;

        /**
         * Stores the seven arguments by position. A null argument stays null, which is how a
         * constant marks a role it does not fill.
         */
        HomeworkType(Class<? extends BaseHomeworkManager> homeworkManagerClass,
                     Class<? extends BaseHomeworkContentManager> homeworkCotentManagerClass,
                     Class<? extends BaseHomeworkAnswerManager> homeworkAnswerManagerClass,
                     Class<? extends BaseHomeworkCacheManager> cacheManagerClass,
                     Class<? extends BaseHomeworkActivityController> controllerClass,
                     Class<? extends BaseHomeworkView> homeworkViewClass,
                     Class<? extends elearning.data.HtmlReloverAction> htmlReloverActionClass) {
            this.homeworkManagerClass = homeworkManagerClass;
            this.homeworkCotentManagerClass = homeworkCotentManagerClass;
            this.homeworkAnswerManagerClass = homeworkAnswerManagerClass;
            this.cacheManagerClass = cacheManagerClass;
            this.controllerClass = controllerClass;
            this.homeworkViewClass = homeworkViewClass;
            this.htmlReloverActionClass = htmlReloverActionClass;
        }

        /**
         * Leaves all seven fields null.
         */
        HomeworkType() {
        }
    }
}
