/*
 * Supplies this school's host for completing relative image addresses in question HTML.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class WHDX_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.whdx.example:8031";
	}
}
