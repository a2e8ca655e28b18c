/*
 * Builds request URLs for the exam server by appending paths to one fixed base address.
 */
package elearning.zgny.constant;

public abstract class UrlHelper {
    public static String getBaseUrl(){
        return "http://exam-server.example:6270";
    }

    public static String getExamList(){
        return getBaseUrl() + "/Course/GetCourseOnlineExerciseList";
    }
}
