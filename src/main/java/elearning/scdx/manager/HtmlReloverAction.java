/*
 * Overrides the base action's host with a fixed server address.
 */
package elearning.scdx.manager;

public class HtmlReloverAction extends elearning.data.HtmlReloverAction {

	@Override
	public String getHost() {
		return "http://www.scdx.example:8031";
	}
}
