/*
 * Builds a JSON profile of the logged-in user from App.user and the college settings, posts it to
 * the user-add URL, and reads an integer QyffId back from the reply's "Data" object. It fills the
 * AbstractManager<Integer> hooks: getDef supplies the default, getResponseString does the request
 * and parse reads the reply. The default is -1 and a reply that can't be read gives 0, so
 * isAvailable treats both as having no id.
 */
package elearning.data;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.conn.CollectionUrlHelper;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.entity.AbstractManager;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

public class QyffIdfManager extends AbstractManager<Integer> {

    /**
     * The tag goes to the base constructor, and because it embeds App.versionName, each version
     * name gives a different tag.
     */
    public static String TAG = "QyffId_" + App.versionName;

    public QyffIdfManager(Context context) {
        super(context, TAG);
    }

    @Override
    protected Integer getDef() {
        // -1 marks that no id has been fetched yet, and isAvailable rejects it.
        return -1;
    }

    @Override
    protected String getResponseString(Bundle params) {
        // The request body is generateJsonObject() serialized, and a reply that is not OK yields
        // null instead of its body.
        ResponseInfo responseInfo = CSInteraction.getInstance().post(CollectionUrlHelper.getUserAddURL(), new CSParams(CSParams.ParamType.JSON, generateJsonObject().toString()));
        return responseInfo.isResponseOK() ? responseInfo.responseString : null;
    }

    @Override
    protected Integer parse(String responseString) {
        // Expects a reply shaped like {"Data":{"QyffId":n}}; any exception, such as a null or
        // malformed reply or a missing "Data" object, ends in 0.
        try {
            JSONObject jsonObject = new JSONObject(responseString).getJSONObject("Data");
            return ParserJSONUtil.getInt("QyffId", jsonObject, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isAvailable(int id) {
        // Both -1 (the default) and 0 (the parse failure value) mean no id, so 5 gives true and 0
        // gives false.
        return id != -1 && id != 0;
    }

    public JSONObject generateJsonObject() {
        JSONObject user = new JSONObject();
        try {
            // StudentId and LoginId below both take the login id, and several server keys read
            // user-info keys of another name, such as Address from "NativePlace".
            user.put("StudentId", App.user.getLoginId());
            user.put("CollegeUrl", App.collegeUrl);
            user.put("Name", App.user.getName());
            user.put("Phone", App.user.getStringInfo("Phone"));
            user.put("Gender", App.user.getStringInfo("Gender"));
            user.put("Age", App.user.getStringInfo("age"));
            user.put("IdCard", App.user.getStringInfo("IDCardNumber"));
            user.put("Nation", App.user.getStringInfo("Race"));
            user.put("Party", App.user.getStringInfo("PoliticalStatus"));
            user.put("Birthday", App.user.getStringInfo("Birthday"));
            user.put("Married", App.user.getStringInfo("Marriage"));
            user.put("Degree", App.user.getStringInfo("EducationBackground"));
            user.put("Province", App.user.getStringInfo("Province"));
            user.put("City", App.user.getStringInfo("City"));
            user.put("Area", App.user.getStringInfo("Area"));
            user.put("Address", App.user.getStringInfo("NativePlace"));
            user.put("Center", App.user.getStringInfo("Center"));
            user.put("Major", App.user.getStringInfo("Major"));
            user.put("Class", App.user.getStringInfo("ClassId"));
            user.put("Extra", "");
            user.put("LoginId", App.user.getLoginId());
            user.put("Password", App.user.getPassword());
            user.put("College", App.user.getStringInfo("AcademyName"));
            user.put("Level", App.user.getStringInfo("EducationType"));
            user.put("CollegeName", App.user.getStringInfo("CollegeName"));
            // Batch depends on the school type: Grade for ZGDZ and HZSF, AdmissionTime for XBGY,
            // and the Batch info key for every other type.
            if (App.schoolType == App.SchoolType.ZGDZ || App.schoolType == App.SchoolType.HZSF) {
                user.put("Batch", App.user.getStringInfo("Grade"));
            } else if (App.schoolType == App.SchoolType.XBGY) {
                user.put("Batch", App.user.getStringInfo("AdmissionTime"));
            } else {
                user.put("Batch", App.user.getStringInfo("Batch"));
            }
        } catch (Exception e) {
        }
        // If a put throws partway, the keys added so far are still returned.
        return user;
    }
}
