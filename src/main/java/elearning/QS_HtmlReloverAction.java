/*
 * Supplies the host used to complete relative image addresses in question HTML.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class QS_HtmlReloverAction extends HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.qs-exam.example:6280";
	}
}
