/*
 * Sends a blocking POST through HttpURLConnection and wraps the status and UTF-8 body in a
 * ResponseInfo. Form parameters are URL-encoded; a JSON body uses the ready text when it is given,
 * or is built from the pairs otherwise. Each call first clears ResponseError, and on a non-200
 * reply sets it to the server's Message or to the HTTP status line. Any exception yields status -1
 * with a null body.
 */
package elearning.connection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 与服务器交互：POST JSON或表单，返回状态与文本；服务器拒绝时把其Message记入ResponseError
 */
public class CSInteraction {

	private static CSInteraction instance;

	public static synchronized CSInteraction getInstance() {
		if (instance == null) instance = new CSInteraction();
		return instance;
	}

	public ResponseInfo post(String url, CSParams params) {
		return post(url, params, false);
	}

	/** getCookie: 调用方的旧参数，Cookie在响应正文里 */
	public ResponseInfo post(String url, CSParams params, boolean getCookie) {
		// Cleared first, so a reason left by an earlier call is never read as this call's.
		ResponseError.setErrorInfo(null);
		HttpURLConnection conn = null;
		try {
			String contentType;
			String body;
			// The form branch iterates params directly, so FORM_S needs a non-null list.
			if (params.type == CSParams.ParamType.FORM_S) {
				contentType = "application/x-www-form-urlencoded; charset=UTF-8";
				StringBuilder sb = new StringBuilder();
				for (BasicNameValuePair p : params.params) {
					if (sb.length() > 0) sb.append('&');
					// A null value is sent as an empty string, for example "a=&b=2".
					sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
				}
				body = sb.toString();
			} else {
				contentType = "application/json; charset=UTF-8";
				if (params.json != null) {
					body = params.json;
				} else {
					JSONObject json = new JSONObject();
					if (params.params != null) {
						for (BasicNameValuePair p : params.params) {
							json.put(p.getName(), p.getValue() == null ? "" : p.getValue());
						}
					}
					body = json.toString();
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Replies of 400 and above carry their body on the error stream; getInputStream throws
			// for them.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ResponseInfo info = new ResponseInfo(status, in == null ? null : read(in));
			if (!info.isResponseOK()) {
				String message = null;
				try {
					// A body that is not JSON throws here, and the reason falls back to the HTTP
					// status line.
					message = new JSONObject(info.responseString).optString("Message", null);
				} catch (Exception e) {
				}
				ResponseError.setErrorInfo(message != null && !message.equals("") ? message
						: "HTTP " + status + " " + conn.getResponseMessage());
			}
			return info;
		} catch (Exception e) {
			// Network or encoding failures give -1, which isResponseOK treats as failure.
			// ResponseError stays null in this case.
			return new ResponseInfo(-1, null);
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
		in.close();
		// The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
		// across reads stays intact.
		return bos.toString("UTF-8");
	}
}
