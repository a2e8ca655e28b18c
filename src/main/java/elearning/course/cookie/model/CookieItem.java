/*
 * Plain name/value bean with no checks; either field stays null until it is set.
 */
package elearning.course.cookie.model;

/**
 * 一项cookie：名称与值
 */
public class CookieItem {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
