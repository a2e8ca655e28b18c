package elearning.connection;

import java.util.List;

/**
 * 一次请求的结果：HTTP状态码与响应文本
 */
public class ResponseInfo {

	public int status;
	public String responseString;
	/** 响应的Set-Cookie（仅在请求时要求） */
	public List<String> cookies;

	public ResponseInfo(int status, String responseString) {
		this.status = status;
		this.responseString = responseString;
	}

	public boolean isResponseOK() {
		return status == 200;
	}
}
