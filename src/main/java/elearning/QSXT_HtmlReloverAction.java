/*
 * Supplies a fixed HTTP base address, ending in a slash, as the host.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class QSXT_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://203.0.113.22:6280/";
	}
	
}
