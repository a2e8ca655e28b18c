/*
 * Holds page ids for online courseware study (133) and the test stage (151).
 */
package elearning.constant;

public interface PageId {


    // 课程学习 133
    int ONLINE_COURSEWARE = 133;
    /**
     * 考试阶段
     */
    int TEST_STAGE = 151;
}
