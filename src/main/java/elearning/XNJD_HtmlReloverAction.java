/*
 * Gives the host prefix for relative image addresses found in question HTML.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class XNJD_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.xnjd.example:8031";
	}
}
