package elearning.config;

import android.content.Context;
import android.util.Xml;

import elearning.MainActivity;
import elearning.entity.ConfigGetter;
import elearning.entity.ImgTextBtnInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This build's tabs and menus, read from the config XML: {@code <tabs>} holds the tab entries
 * (PageId = MainActivity flag), each {@code <menu PageId="n">} the entries of the menu page n;
 * entries nest as Childs. Attributes: PageId, Text, Type, Size.
 */
public class AppConfig {

	public interface ConfigXmlInputStreamGetter {
		InputStream getConfigXmlInputStream(Context context);
	}

	private static ConfigXmlInputStreamGetter getter;
	private static ImgTextBtnInfo root;

	public static void setConfigXmlInputStreamGetter(ConfigXmlInputStreamGetter configGetter) {
		getter = configGetter;
	}

	public AppConfig(MainActivity activity) {
		load(activity);
	}

	public static synchronized void load(Context context) {
		if (getter == null) {
			getter = new ConfigGetter();
		}
		try {
			InputStream in = getter.getConfigXmlInputStream(context);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			parser.nextTag();
			root = parse(parser);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException("config", e);
		}
	}

	private static ImgTextBtnInfo parse(XmlPullParser parser) throws Exception {
		ImgTextBtnInfo info = new ImgTextBtnInfo();
		info.tag = parser.getName();
		String value = parser.getAttributeValue(null, "PageId");
		info.PageId = value == null ? 0 : Integer.parseInt(value);
		info.Text = parser.getAttributeValue(null, "Text");
		info.Type = parser.getAttributeValue(null, "Type");
		value = parser.getAttributeValue(null, "Size");
		info.Size = value == null ? 1 : Integer.parseInt(value);
		List<ImgTextBtnInfo> childs = new ArrayList<ImgTextBtnInfo>();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			childs.add(parse(parser));
		}
		if (!childs.isEmpty()) {
			info.Childs = childs.toArray(new ImgTextBtnInfo[childs.size()]);
		}
		return info;
	}

	private static ImgTextBtnInfo[] childs(String tag, int pageId) {
		if (root != null && root.Childs != null) {
			for (ImgTextBtnInfo info : root.Childs) {
				if (tag.equals(info.tag) && (pageId == 0 || info.PageId == pageId)) {
					return info.Childs;
				}
			}
		}
		return new ImgTextBtnInfo[0];
	}

	public static ImgTextBtnInfo[] getTabItems() {
		return childs("tabs", 0);
	}

	/**
	 * The entries of menu page pageId (e.g. 102 course menu, 801 More), loading the config on
	 * first use.
	 */
	public static ImgTextBtnInfo[] getMenu(Context context, int pageId) {
		if (root == null) {
			load(context);
		}
		return childs("menu", pageId);
	}
}
