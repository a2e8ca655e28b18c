/*
 * Loads one page of a course's notices and parses it into a CourseNoticeList. getResponseString
 * posts the pairs built by getParams as JSON to the notice list URL. parse reads the items under
 * Data.NoticeList and the count under Data.Total. getParams is protected, so a subclass can change
 * the request while keeping the same URL and parser.
 */
package elearning.course.notice.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.course.notice.contant.NoticeConstant;
import elearning.course.notice.model.CourseNotice;
import elearning.course.notice.model.CourseNoticeList;
import elearning.entity.AbstractManager;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import ufs.conn.UFSUrlHelper;

public class CourseNoticeManager extends AbstractManager<CourseNoticeList> {
    private static final String TAG = "CourseNoticeManager";

	public CourseNoticeManager(Context ctx) {
		super(ctx, TAG);
	}

	public CourseNoticeManager(Context ctx, String tag) {
		super(ctx, tag);
	}

	@Override
	protected String getResponseString(Bundle params) {
    	ResponseInfo respInfo = CSInteraction.getInstance().post(
				UFSUrlHelper.getCourseNoticeListUrl(),
				new CSParams(CSParams.ParamType.JSON, getParams(params)));
    	return respInfo.isResponseOK() ? respInfo.responseString : super.getResponseString(params);
	}

	/**
	 * Reads course id, page size, page index and semester id as strings from the Bundle, which
	 * must not be null. An absent key gives null, and that null is still added as a pair. The
	 * session key comes from the logged-in user, not from the Bundle.
	 */
	protected List<BasicNameValuePair> getParams(Bundle params) {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		addParam(p, NoticeConstant.NoticeList.SESSION_KEY, App.user.getUFSSesstionKey());
		addParam(p, NoticeConstant.NoticeList.COURSE_ID, params.getString(NoticeConstant.NoticeList.COURSE_ID));
		addParam(p, NoticeConstant.NoticeList.PAGE_SIZE, params.getString(NoticeConstant.NoticeList.PAGE_SIZE));
		addParam(p, NoticeConstant.NoticeList.PAGE_INDEX, params.getString(NoticeConstant.NoticeList.PAGE_INDEX));
		addParam(p, NoticeConstant.NoticeList.SEMESTER_ID, params.getString(NoticeConstant.NoticeList.SEMESTER_ID));
		return p;
	}
	
	/**
	 * Final, so subclasses overriding getParams build each pair the same way.
	 */
	protected final void addParam(List<BasicNameValuePair> params, String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	@Override
	protected CourseNoticeList parse(String responseString) {
		CourseNoticeList result = null;
		// Any failure, such as a missing key or a publish time with no digits, drops the whole
		// page. result is created only after every item has parsed, so it stays null.
		try {
			JSONObject json =  new JSONObject(responseString);
			JSONObject dataJson = json.getJSONObject(NoticeConstant.NoticeList.DATA);
			JSONArray jsonArr = dataJson.getJSONArray(NoticeConstant.NoticeList.NOTICE_LIST);
			List<CourseNotice> resultList = new ArrayList<CourseNotice>();
			int length = jsonArr.length();
			for (int i = 0; i < length; i++) {
				CourseNotice item = new CourseNotice();
				JSONObject obj = jsonArr.getJSONObject(i);
				item.setId(ParserJSONUtil.getString(NoticeConstant.NoticeList.ID, obj));
				item.setTitle(ParserJSONUtil.getString(NoticeConstant.NoticeList.TITLE, obj));
				item.setPublisher(ParserJSONUtil.getString(NoticeConstant.NoticeList.PUBLISHER, obj));
				String time = ParserJSONUtil.getString(NoticeConstant.NoticeList.PUBLISH_TIME, obj);
				item.setPublishTime(parseTime(time));
				resultList.add(item);
			}
			result = new CourseNoticeList();
			result.setList(resultList);
			// Total is read from the Data object, not counted from the parsed list.
			result.setTotal(ParserJSONUtil.getInt(NoticeConstant.NoticeList.TOTAL, dataJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Keeps only the digit characters and reads them as a long, so "ab12c3" becomes 123. A string
	 * with no digits throws NumberFormatException, which parse catches. A null date throws
	 * NullPointerException, which parse also catches.
	 */
	private long parseTime(String date) {
		return Long.parseLong(date.replaceAll("[^0-9]", ""));
	}
}
