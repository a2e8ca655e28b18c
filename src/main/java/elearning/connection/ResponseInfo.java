/*
 * Carries the outcome of one request back to its caller.
 */
package elearning.connection;

/**
 * 一次请求的结果：HTTP状态码与响应文本
 */
public class ResponseInfo {

	public int status;
	public String responseString;

	public ResponseInfo(int status, String responseString) {
		this.status = status;
		this.responseString = responseString;
	}

	/**
	 * Only 200 counts as OK; -1 and the other 2xx codes do not.
	 */
	public boolean isResponseOK() {
		return status == 200;
	}
}
