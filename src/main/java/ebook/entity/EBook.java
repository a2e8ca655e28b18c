/*
 * Holds one e-book entry as EBookManager parses it; the type stays ONLINE unless the server marks
 * the book for delivery.
 */
package ebook.entity;

/**
 * 电子书（教材）
 */
public class EBook {
	public enum EBookType {
		/** 需下载的电子书 */
		ONLINE,
		/** 纸质配送的教材 */
		DELIVERY,
		/** 已解压到本地的电子书 */
		LOCAL_FILE
	}

	public String ssid;
	public String name;
	public String fileUrl;
	public String filePath;
	public EBookType ebookType = EBookType.ONLINE;
}
