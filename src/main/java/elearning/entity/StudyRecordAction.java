package elearning.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import elearning.App;
import elearning.NetworkReceiver;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.config.AppBuildConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import ufs.db.DatabaseAction;
import ufs.db.DatabaseHelper;
import ufs.entity.DRecord;
import ufs.entity.URecord;

/**
 * Study records: one URecord per opened courseware of the current course (its end time is set
 * when the player closes), upload of the records not yet uploaded, download of the server's
 * totals into DRecords_v3.
 */
public class StudyRecordAction {
	private Context context;
	private URecord current;

	public StudyRecordAction(Context context) {
		this.context = context.getApplicationContext();
	}

	public static String getUploadUrl() {
		return AppBuildConfig.URL_UFS + "/StudyRecord/Upload";
	}

	public static String getDownloadUrl() {
		return AppBuildConfig.URL_UFS + "/StudyRecord/GetRecords";
	}

	public void createRecord(String courseWareType, String nid, String title) {
		if (App.user == null || App.currentCourse == null)
			return;
		URecord r = new URecord();
		r.studentId = App.user.getLoginId();
		r.courseId = App.currentCourse.id;
		r.courseVersion = App.currentCourse.version;
		r.courseWareType = courseWareType;
		r.nid = nid;
		r.title = title;
		r.guid = UUID.randomUUID().toString();
		r.startTime = r.endTime = System.currentTimeMillis();
		r.clientType = "Android";
		r.networkType = NetworkReceiver.isNetworkAvailable() ? "online" : "offline";
		DatabaseAction.getInstance(context).insertURecord(r);
		current = r;
	}

	/** The player of the last opened courseware closed: its record ends now. */
	public void finishRecord() {
		if (current == null)
			return;
		long end = System.currentTimeMillis();
		end = end % 1000 == 0 ? end : (end / 1000 + 1) * 1000;
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		db.execSQL("UPDATE URecords SET endTime=? WHERE guid=? AND uploaded=0", new Object[] { end, current.guid });
		db.close();
		current = null;
	}

	/** Sends each record of the course not yet uploaded; the ones the server took are marked. */
	public int upload(String courseId) {
		int count = 0;
		DatabaseAction action = DatabaseAction.getInstance(context);
		for (URecord r : action.getURecordsByCouseId(courseId)) {
			List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
			p.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
			p.add(new BasicNameValuePair("CourseId", r.courseId));
			p.add(new BasicNameValuePair("CourseVersion", r.courseVersion));
			p.add(new BasicNameValuePair("Nid", r.nid));
			p.add(new BasicNameValuePair("Title", r.title));
			p.add(new BasicNameValuePair("CourseWareType", r.courseWareType));
			p.add(new BasicNameValuePair("Guid", r.guid));
			p.add(new BasicNameValuePair("StartTime", String.valueOf(r.startTime)));
			p.add(new BasicNameValuePair("EndTime", String.valueOf(r.endTime)));
			p.add(new BasicNameValuePair("ClientType", r.clientType));
			p.add(new BasicNameValuePair("NetworkType", r.networkType));
			ResponseInfo info = CSInteraction.getInstance().post(getUploadUrl(), new CSParams(CSParams.ParamType.JSON, p));
			if (!info.isResponseOK())
				break;
			action.markURecordToUploaded(r);
			count++;
		}
		return count;
	}

	/** The server's records of the course summed per courseware into DRecords_v3; false on failure. */
	public boolean download(String courseId) {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		p.add(new BasicNameValuePair("CourseId", courseId));
		ResponseInfo info = CSInteraction.getInstance().post(getDownloadUrl(), new CSParams(CSParams.ParamType.JSON, p));
		if (!info.isResponseOK())
			return false;
		try {
			JSONArray data = new JSONObject(info.responseString).getJSONArray("Data");
			HashMap<String, DRecord> byNid = new HashMap<String, DRecord>();
			List<DRecord> list = new ArrayList<DRecord>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				DRecord d = byNid.get(o.optString("Nid"));
				if (d == null) {
					d = new DRecord();
					d.studentId = App.user.getLoginId();
					d.courseId = courseId;
					d.courseVersion = o.optString("CourseVersion");
					d.nid = o.optString("Nid");
					d.title = o.optString("Title");
					d.courseWareType = o.optString("CourseWareType");
					byNid.put(d.nid, d);
					list.add(d);
				}
				long end = o.optLong("EndTime");
				d.duration += (int) (Math.abs(end - o.optLong("StartTime")) / 1000);
				d.studyTimes++;
				d.lastStudyTime = Math.max(d.lastStudyTime, end);
			}
			DatabaseAction.getInstance(context).insertDRecords(list);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
