// Stand-in for the reader SDK's settings holder (com.chaoxing.other.util), a library no package registry
// serves; the app only writes these two fields at start.
package com.chaoxing.other.util;

import java.io.File;

public class ConstantModule {

	public static String packageName;
	public static File homeFolder;
}
