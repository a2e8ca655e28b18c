/*
 * Subclass of the shared HTML action that supplies one fixed host address and passes HTML text and
 * image sources through unchanged.
 */
package elearning.xncj.manager;

public class HtmlReloverAction extends elearning.data.HtmlReloverAction{
    @Override
    public String getHost() {
        return "http://www.online-school.example:18888";
    }

    @Override
    public String getHtml(String html) {
        return html;
    }

    private static final String REGEX = "<[^<]+?/>";
    private static final String REGEX2 = "<[^<]+?>[\\s\\S]*?</[^<]+?>";

    @Override
    public String getImageUrl(String imgSource) {
        return imgSource;
    }
}
