/*
 * Sets this school's host and passes image and HTML URLs through unchanged.
 */
package elearning.dllg.manager;

public class HtmlReloverAction extends elearning.data.HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.college.example:8010";
	}

	@Override
	public String getImageUrl(String url) {
		return url;
	}

	@Override
	public String getHtml(String url) {
		return url;
	}
}
