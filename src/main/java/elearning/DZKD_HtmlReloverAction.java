/*
 * Supplies the host that relative image addresses in question HTML are completed against.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class DZKD_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.dzkd.example:8031";
	}
}
