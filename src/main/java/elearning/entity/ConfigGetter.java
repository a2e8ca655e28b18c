/*
 * Looks up the raw resource named by Constant.XML_CONFIG in the app's own package and opens it as
 * the stream AppConfig reads.
 */
package elearning.entity;

import android.content.Context;

import elearning.config.AppConfig;
import elearning.constants.Constant;

import java.io.InputStream;

/**
 * Opens this build's config (res/raw/config.xml, named by Constant.XML_CONFIG).
 */
public class ConfigGetter implements AppConfig.ConfigXmlInputStreamGetter {

	@Override
	public InputStream getConfigXmlInputStream(Context context) {
		// getIdentifier returns 0 when no such raw resource exists, and openRawResource then
		// throws Resources.NotFoundException.
		int id = context.getResources().getIdentifier(Constant.XML_CONFIG, "raw", context.getPackageName());
		return context.getResources().openRawResource(id);
	}
}
