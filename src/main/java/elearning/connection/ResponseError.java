/*
 * Process-wide text of the last failure; volatile, so other threads see the newest write.
 */
package elearning.connection;

/**
 * 最近一次请求失败的原因（服务器的Message，或异常/HTTP信息）
 */
public class ResponseError {

	private static volatile String errorInfo;

	public static String getErrorInfo() {
		return errorInfo;
	}

	public static void setErrorInfo(String info) {
		errorInfo = info;
	}
}
