/*
 * Loads the online exercise list of one course and turns it into Homework items. getResponseString
 * posts the user's session key and the course id as JSON parameters to the exam list URL and
 * returns the body on success. parse reads each entry under Data.ExerciseList into a Homework with
 * id, title, start and end times and the student's score.
 */
package elearning.zgny.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkManager;
import elearning.util.DateUtil;
import elearning.util.ParserJSONUtil;
import elearning.zgny.constant.UrlHelper;
import elearning.zgny.model.Homework;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkManager extends BaseHomeworkManager{
    public HomeworkManager(Context context, String courseId) {
        super(context, courseId, null);
    }

    @Override
    protected String getResponseString(Bundle args) {
        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>();
        basicNameValuePairs.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
        basicNameValuePairs.add(new BasicNameValuePair("CourseId", this.courseId));
        String url = UrlHelper.getExamList();
        ResponseInfo responseInfo = CSInteraction.getInstance().post(url, new CSParams(CSParams.ParamType.JSON,
                basicNameValuePairs));
        // When the request does not succeed, the base class supplies the response instead.
        if (responseInfo.isResponseOK()){
            return responseInfo.responseString;
        } else {
            return super.getResponseString(args);
        }
    }

    @Override
    protected List<BaseHomework> parse(String response) {
        List<BaseHomework> baseHomeworkList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing Data or ExerciseList key throws and lands in the catch below.
            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("ExerciseList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Homework homework = new Homework();
                homework.id = ParserJSONUtil.getString("Id", object);
                homework.title = ParserJSONUtil.getString("Name", object);
                // Start and end times arrive as server date strings and are converted to long
                // values through DateUtil.
                homework.startTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", object));
                homework.endTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", object));
                // The score is kept as text with the unit appended: a StudentScore of 85 becomes
                // "85分".
                homework.tokenScore = ParserJSONUtil.getInt("StudentScore", object) + "分";
                baseHomeworkList.add(homework);
            }
            return baseHomeworkList;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
