/*
 * Tracks the record of the courseware now open in current: createRecord inserts it with equal
 * start and end times, and finishRecord moves its end in the database. upload sends the pending
 * records one by one and stops at the first failure. download merges the server's rows per
 * courseware into totals and stores them.
 */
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
	/**
	 * Application context, so the action can outlive the Activity that made it.
	 */
	private Context context;
	/**
	 * Only the latest record is tracked; creating another before finishRecord leaves the earlier
	 * one with endTime equal to startTime.
	 */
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
		// Without a user or a course, nothing is recorded and current keeps its old value.
		if (App.user == null || App.currentCourse == null)
			return;
		URecord record = new URecord();
		record.studentId = App.user.getLoginId();
		record.courseId = App.currentCourse.id;
		record.courseVersion = App.currentCourse.version;
		record.courseWareType = courseWareType;
		record.nid = nid;
		record.title = title;
		record.guid = UUID.randomUUID().toString();
		// Equal times give zero duration until finishRecord updates the row.
		record.startTime = record.endTime = System.currentTimeMillis();
		record.clientType = "Android";
		record.networkType = NetworkReceiver.isNetworkAvailable() ? "online" : "offline";
		DatabaseAction.getInstance(context).insertURecord(record);
		current = record;
	}

	/** The player of the last opened courseware closed: its record ends now. */
	public void finishRecord() {
		if (current == null)
			return;
		long end = System.currentTimeMillis();
		// Rounds up to a whole second: 12345 ms becomes 13000, and 12000 stays.
		end = end % 1000 == 0 ? end : (end / 1000 + 1) * 1000;
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		// The uploaded=0 condition leaves an already sent record untouched; the in-memory URecord
		// is not changed.
		db.execSQL("UPDATE URecords SET endTime=? WHERE guid=? AND uploaded=0", new Object[] { end, current.guid });
		db.close();
		current = null;
	}

	/** Sends each record of the course not yet uploaded; the ones the server took are marked. */
	public int upload(String courseId) {
		int count = 0;
		DatabaseAction action = DatabaseAction.getInstance(context);
		for (URecord record : action.getURecordsByCouseId(courseId)) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// Needs a logged-in App.user for the UFS session key.
			params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
			params.add(new BasicNameValuePair("CourseId", record.courseId));
			params.add(new BasicNameValuePair("CourseVersion", record.courseVersion));
			params.add(new BasicNameValuePair("Nid", record.nid));
			params.add(new BasicNameValuePair("Title", record.title));
			params.add(new BasicNameValuePair("CourseWareType", record.courseWareType));
			params.add(new BasicNameValuePair("Guid", record.guid));
			params.add(new BasicNameValuePair("StartTime", String.valueOf(record.startTime)));
			params.add(new BasicNameValuePair("EndTime", String.valueOf(record.endTime)));
			params.add(new BasicNameValuePair("ClientType", record.clientType));
			params.add(new BasicNameValuePair("NetworkType", record.networkType));
			ResponseInfo info = CSInteraction.getInstance().post(getUploadUrl(), new CSParams(CSParams.ParamType.JSON, params));
			// Stops at the first refused record; it and the rest stay unmarked for the next call,
			// and count gives how many went through.
			if (!info.isResponseOK())
				break;
			action.markURecordToUploaded(record);
			count++;
		}
		return count;
	}

	/** The server's records of the course summed per courseware into DRecords_v3; false on failure. */
	public boolean download(String courseId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", courseId));
		ResponseInfo info = CSInteraction.getInstance().post(getDownloadUrl(), new CSParams(CSParams.ParamType.JSON, params));
		if (!info.isResponseOK())
			return false;
		try {
			JSONArray data = new JSONObject(info.responseString).getJSONArray("Data");
			HashMap<String, DRecord> byNid = new HashMap<String, DRecord>();
			List<DRecord> list = new ArrayList<DRecord>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject json = data.getJSONObject(i);
				// Rows of one courseware are merged by Nid; the first row supplies the version,
				// title and type.
				DRecord record = byNid.get(json.optString("Nid"));
				if (record == null) {
					record = new DRecord();
					record.studentId = App.user.getLoginId();
					record.courseId = courseId;
					record.courseVersion = json.optString("CourseVersion");
					record.nid = json.optString("Nid");
					record.title = json.optString("Title");
					record.courseWareType = json.optString("CourseWareType");
					byNid.put(record.nid, record);
					list.add(record);
				}
				long end = json.optLong("EndTime");
				// Adds seconds per row regardless of the order of the two times: start 1000 and
				// end 61000 add 60.
				record.duration += (int) (Math.abs(end - json.optLong("StartTime")) / 1000);
				// Each server row counts as one study session.
				record.studyTimes++;
				record.lastStudyTime = Math.max(record.lastStudyTime, end);
			}
			DatabaseAction.getInstance(context).insertDRecords(list);
			return true;
		} catch (Exception e) {
			// A malformed reply stores nothing and reports false.
			return false;
		}
	}
}
