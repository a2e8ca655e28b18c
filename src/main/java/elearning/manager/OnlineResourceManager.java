/*
 * Fetches a course's online resources by posting the course code and the current student id, then
 * turns the JSON "Data" array into OnlineResource items. For items of type 1, content holds HTML.
 * That HTML is written to a file named after the item id in a shared folder, and content is
 * replaced by the file's path. getResponseString clears that folder before each request. parse
 * keeps an existing file only when it is non-empty and isRefresh is false. The name given to the
 * base class joins the class name and course id, e.g. "OnlineResourceManager_123".
 */
package elearning.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.constant.UrlHelper;
import elearning.entity.AbstractManager;
import elearning.entity.ELearningManager;
import elearning.model.OnlineResource;
import elearning.util.ParserJSONUtil;
import elearning.util.download.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
* <p>Title: OnlineResourceManager</p>
* <p>Description: 在线课件的数据管理者</p>
*
 */
public class OnlineResourceManager extends AbstractManager<List<OnlineResource>>{
	
	private String folder = ELearningManager.BASE_PATH_ON_SDCARD + "/OnlineResource/";
	
	private String courseId;
	
	private boolean isRefresh = false;
	
	public OnlineResourceManager(Context context, String courseId, boolean isRefresh){
		super(context, OnlineResourceManager.class.getSimpleName() + "_" + courseId);
		this.courseId = courseId;
		this.isRefresh = isRefresh;
	}

	@Override
	protected String getResponseString(Bundle bundle) {

		// The folder is cleared before the request is sent, so HTML files written by an earlier
		// parse do not survive a server fetch.
		FileUtil.deleteFile(new File(folder));
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("CourseCode", courseId));
		params.add(new BasicNameValuePair("UserId", App.user.getStringInfo("STUDENT_ID")));
		
		ResponseInfo responseInfo = CSInteraction.getInstance().post(
				UrlHelper.getOnlineResourceUrl(), 
				new CSParams(CSParams.ParamType.FORM_S, params));
		
		// A response that is not OK yields null instead of its body.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected List<OnlineResource> parse(String data) {
		
		List<OnlineResource> result = new ArrayList<OnlineResource>();
		
		try {
			
			// A missing key or malformed JSON lands in the catch below, so the whole result
			// becomes null rather than a partial list.
			JSONArray array = new JSONObject(data).getJSONArray("Data");
			
			for (int i = 0; i < array.length(); i++) {
				
				JSONObject temp = array.getJSONObject(i);
				
				OnlineResource item = new OnlineResource();
				item.itemId  = ParserJSONUtil.getString("ItemId", temp);
				item.title   = ParserJSONUtil.getString("Title", temp);
				item.content = ParserJSONUtil.getString("Content", temp);
				item.type    = ParserJSONUtil.getInt("Type", temp);
				
				result.add(item);
			}
			
			for(OnlineResource res : result) {
				
				// Only type 1 items are written to disk; every other type keeps content exactly as
				// parsed.
				if(res.type == 1) {
				
					File f = resolveInFolder(res.itemId + ".html");
					
					// On refresh the file is deleted first, so the check below always rewrites it
					// with the new HTML.
					if(isRefresh == true)
						FileUtil.deleteFile(f);
					
					// A missing or empty file is recreated; an existing non-empty one is left
					// untouched and its older HTML is reused.
					if(!f.exists() || f.length() == 0) {
						FileUtil.deleteFile(f);
						FileUtil.createNewFile(f.getPath());
						
						// Append mode writes from the start here, because the file was just
						// recreated empty; getBytes uses the platform default charset.
						try (FileOutputStream fileOutputStream = new FileOutputStream(f, true)) {
							byte[] bt = res.content.getBytes();  
							fileOutputStream.write(bt);
						}
					}
					
					// From here on, content holds the file path, not the HTML.
					res.content = f.getPath();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return null;
			
		}
		
		return result;
	}
	
	/**
	 * Canonicalises both paths and throws IOException unless the target lies strictly inside the
	 * folder; an id such as "../x" is rejected. On success it returns the plain, non-canonical
	 * folder + name path.
	 */
	private File resolveInFolder(String name) throws IOException {
		File base = new File(folder).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid item id: " + name);
		}
		return new File(folder + name);
	}
}
