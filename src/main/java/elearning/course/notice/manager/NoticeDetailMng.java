/*
 * Fetches a single notice's title and HTML content. getResponseString posts the session key and
 * the open course id and notice id from the Bundle as JSON to the detail URL. parse fills a new
 * CourseNotice with Title and Content from the Data object, and leaves its other fields unset.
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
import elearning.entity.AbstractManager;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import ufs.conn.UFSUrlHelper;

public class NoticeDetailMng extends AbstractManager<CourseNotice> {
    private static final String TAG = "NoticeDetailMng";

	public NoticeDetailMng(Context ctx) {
		// Uses the class tag. The two-argument form lets a caller supply its own tag.
		this(ctx ,TAG);
	}
	
	public NoticeDetailMng(Context ctx, String tag) {
		super(ctx, tag);
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair(NoticeConstant.NoticeDetail.SESSION_KEY, App.user.getUFSSesstionKey()));
		p.add(new BasicNameValuePair(NoticeConstant.NoticeDetail.OPEN_COURSE_ID, params.getString(NoticeConstant.NoticeDetail.OPEN_COURSE_ID)));
		p.add(new BasicNameValuePair(NoticeConstant.NoticeDetail.NOTICE_ID, params.getString(NoticeConstant.NoticeDetail.NOTICE_ID)));
		ResponseInfo respInfo = CSInteraction.getInstance().post(
				UFSUrlHelper.getCourseNoticeDetailUrl(),
				new CSParams(CSParams.ParamType.JSON, p));
		// On a non-OK response the method falls back to the base class's result for the same
		// params.
		return respInfo.isResponseOK() ? respInfo.responseString : super.getResponseString(params);
	}
	
	@Override
	protected CourseNotice parse(String responseString) {
		CourseNotice result = null;
		// A reply that is not JSON or has no Data object yields null, which NoticeDetailPage shows
		// as a no-data dialog. The CourseNotice is created only after Data is found.
		try {
			JSONObject json =  new JSONObject(responseString);
			JSONObject dataJson = json.getJSONObject(NoticeConstant.NoticeDetail.DATA);
			result = new CourseNotice();
			result.setTitle(ParserJSONUtil.getString(NoticeConstant.NoticeDetail.TITLE, dataJson));
			result.setContent(ParserJSONUtil.getString(NoticeConstant.NoticeDetail.CONTENT, dataJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
