/*
 * Relover variant that only overrides the host, returning a fixed portal address.
 */
package elearning;

import elearning.data.HtmlReloverAction;

public class ZSDX_HtmlReloverAction extends HtmlReloverAction{
	
	@Override
	public String getHost() {
		return "http://portal.school.example/";
	}
	
	
	
}
