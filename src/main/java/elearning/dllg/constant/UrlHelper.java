/*
 * Builds the exercise list, detail and submit endpoints by appending fixed paths to one base URL,
 * so changing getBaseUrl moves all three.
 */
package elearning.dllg.constant;

public class UrlHelper {
    public static String getBaseUrl(){
        return "http://www.college.example:8031";
    }
    public static String getExamListUrl() {
        return getBaseUrl() + "/Course/GetCourseOnlineExerciseList";
    }

    public static String getExamDetailUrl() {
        return getBaseUrl() + "/Course/GetCourseOnlineExerciseDetail";
    }

    public static String getUploadExamAnswersUrl() {
        return getBaseUrl() + "/Course/SubmitCourseOnlineExercise";
    }
}
