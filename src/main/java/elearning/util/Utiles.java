package elearning.util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此工具类用于存放与应用程序想关的公用方法
 * 
 */
public class Utiles {
	
	private Utiles(){}
	
	/**
	 * 保留一位小数
	 * @param data 浮点数
	 * @return 保留小数后浮点数
	 */
	public static double keepADecimal(double data)
	{
		// valueOf takes the double's shortest decimal form, so 2.3 stays 2.3 and is not 2.29999….
		BigDecimal decimal = BigDecimal.valueOf(data);
		// ROUND_DOWN truncates toward zero, e.g. 2.79 becomes 2.7 and
		// -2.79 becomes -2.7.
		decimal = decimal.setScale(1,BigDecimal.ROUND_DOWN);
	
		return decimal.doubleValue();
	}
	
	/**
	 * 判断当前的设备类型
	 * @return 青蜀Q201平板则返回true，否则返回false
	 */
	public static boolean checkModel() {
		String model = Build.MODEL;
		// matches() needs the whole model string, e.g. "Q2015A" or "q2019b". "XQ2015A" does not
		// match.
		Pattern p = Pattern.compile("[Qq]201\\d[abAB]$", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(model);
		return m.matches()||model.equals("QINGSHU_Pad");
	}
	/**
	 * 删除应用数据目录下的文件，保留lib目录、UFS.db和global.xml文件
	 * @param context
	 */
	public static void clearApplicationData(Context context) {
		File cache = context.getCacheDir();
		// The parent of the cache directory is the app's data directory.
		final String cacheDirPath = cache.getParent();

		File applicationPath = new File(cacheDirPath);
		if (applicationPath.exists()) {
			for (File f : applicationPath.listFiles()) {
				// Top-level plain files return at once because they have no children, so only
				// files inside subdirectories are deleted. The top-level lib directory is kept too.
				if (!f.getName().equals("lib"))
					searchFileByFolderAndDelete(f);
			}
		}
	}

	private static void searchFileByFolderAndDelete(File file) {
		LogUtil.w("search file:", file.getAbsolutePath());
		File[] childs = file.listFiles();
		if (childs == null || childs.length == 0)
			return;
		for (File child : childs) {
			if (child.isDirectory()) {
				// The lib directory is skipped at any depth, with its whole subtree.
				if (!child.getName().equals("lib"))
					searchFileByFolderAndDelete(child);
			} else {
				String name = child.getName();
				// Kept names include any containing "UFS.db", such as a journal file beside it.
				if (name.contains("UFS.db")||name.endsWith("global.xml")) {
					LogUtil.i("undelete file:", name);
					continue;
				}
				// Only files are removed. Directories stay, and a failed delete is not reported.
				child.delete();
				LogUtil.i("delete file:", name);
			}
		}
	}
}
