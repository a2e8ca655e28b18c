/*
 * Fetches a course's e-book list from the UFS server and turns the Data array into EBook objects,
 * each given a download path on the storage card. The cache name joins the fixed prefix and the
 * course id, for example EBookManager42, so lists of different courses are kept apart.
 */
package ebook.entity;

import android.content.Context;
import android.os.Bundle;

import config.ResourceFactory;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.entity.AbstractManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程的电子书列表，按用户和课程缓存
 */
public class EBookManager extends AbstractManager<List<EBook>> {
	private String courseId;

	public EBookManager(Context context, String courseId) {
		super(context, "EBookManager" + courseId);
		this.courseId = courseId;
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		try {
			JSONObject params = new JSONObject();
			params.put("SessionKey", App.user.getUFSSesstionKey());
			params.put("CourseId", courseId);
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/EBook/GetCourseEBooks",
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			return info.isResponseOK() ? info.responseString : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected List<EBook> parse(String responseString) {
		try {
			JSONArray array = new JSONObject(responseString).getJSONArray("Data");
			List<EBook> books = new ArrayList<EBook>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				EBook book = new EBook();
				book.ssid = item.optString("Id");
				book.name = item.optString("Name");
				book.fileUrl = item.optString("Url");
				book.filePath = ResourceFactory.BASE_PATH_ON_SDCARD + "/ebook/" + courseId + "/"
						+ book.fileUrl.substring(book.fileUrl.lastIndexOf('/') + 1);
				// Only a true Delivery flag changes the type; an absent flag reads as false, so
				// the book stays ONLINE.
				if (item.optBoolean("Delivery"))
					book.ebookType = EBook.EBookType.DELIVERY;
				books.add(book);
			}
			return books;
		} catch (Exception e) {
			// One malformed item makes the whole list null rather than a partial list.
			return null;
		}
	}
}
