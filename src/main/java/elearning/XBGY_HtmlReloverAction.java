/*
 * Host against which relative image addresses in question HTML are made absolute.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class XBGY_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.xbgy.example:8031";
	}
}
