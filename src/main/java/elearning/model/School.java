/*
 * Represents one school in a letter-sorted list and maps a spinner position to that school's login
 * details. Each login getter builds a fresh UserLoginInfo. setLoginInfo then fills it from string
 * resources and a fixed school url, and also sets the app-wide school type through
 * App.setSchoolType, so the call changes global state beyond its return value. There are two
 * position tables: SchoolAll for the full list and SchoolZjjy for a shorter list. The same number
 * names different schools in each. An unknown position returns a UserLoginInfo with all fields
 * null and leaves the school type unchanged.
 */
package elearning.model;

import android.content.Context;

import com.feifanuniv.elearningmain.R;

import elearning.App;

public class School {
	private String sortLetters; //显示数据拼音的首字母
	private String allLetter; //用来对该列进行排序的所有字母
	/**
	 * Used only to read the string resources in setLoginInfo.
	 */
	private Context context;
	
	public School(Context context){
		this.context = context;
	}

	private String schoolName;
	private int schoolLogo;
	private int imgResId;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getAllLetter() {
		return allLetter;
	}

	public void setAllLetter(String allLetter) {
		this.allLetter = allLetter;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public int getSchoolLogo() {
		return schoolLogo;
	}

	public void setSchoolLogo(int schoolLogo) {
		this.schoolLogo = schoolLogo;
	}

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}
	/**
	 * Scratch target for setLoginInfo; each getter replaces it first, so an object returned by an
	 * earlier call is not altered by later ones.
	 */
	private UserLoginInfo userLoginInfo;
 
	/**
	 * The position is matched against SchoolAll numbers; e.g. 10 is SPINNER_XNJD, which uses the
	 * unsuffixed login_id and login_pwd resources. The order of the cases does not matter to the
	 * switch.
	 */
	public UserLoginInfo getLoginInfo(int position){
		userLoginInfo = new UserLoginInfo();
		switch (position) {
		case SchoolAll.SPINNER_DLLG:
			setLoginInfo(R.string.login_id_dllg, R.string.login_pwd_dllg, "edu.zalteno.dllg", App.SchoolType.DLLG);
			break;
		case SchoolAll.SPINNER_DZKD:
			setLoginInfo(R.string.login_id_dzkd, R.string.login_pwd_dzkd, "edu.zalteno.dzkd", App.SchoolType.DZKD);
			break;
		case SchoolAll.SPINNER_JLDX:
			setLoginInfo(R.string.login_id_jldx, R.string.login_pwd_jldx, "edu.zalteno.jldx", App.SchoolType.JLDX);
			break;
		case SchoolAll.SPINNER_JSKF:
			setLoginInfo(R.string.login_id_jskf, R.string.login_pwd_jskf, "edu.zalteno.jskf", App.SchoolType.JSKF);
			break;
		case SchoolAll.SPINNER_QSXT:
			setLoginInfo(R.string.login_id_qsxt, R.string.login_pwd_qsxt, "edu.zalteno.qsxt", App.SchoolType.QSXT);
			break;
		case SchoolAll.SPINNER_SCDX:
			setLoginInfo(R.string.login_id_scdx, R.string.login_pwd_scdx, "edu.zalteno.scdx", App.SchoolType.SCDX);
			break;
		case SchoolAll.SPINNER_SXSF:
			setLoginInfo(R.string.login_id_sxsf, R.string.login_pwd_sxsf, "edu.zalteno.sxsf", App.SchoolType.SXSF);
			break;
		case SchoolAll.SPINNER_WHDX:
			setLoginInfo(R.string.login_id_whdx, R.string.login_pwd_whdx, "edu.zalteno.whdx", App.SchoolType.WHDX);
			break;
		case SchoolAll.SPINNER_ZSDX:
			setLoginInfo(R.string.login_id_zsdx, R.string.login_pwd_zsdx, "edu.zalteno.zsdx", App.SchoolType.ZSDX);
			break;
		case SchoolAll.SPINNER_XBGY:
			setLoginInfo(R.string.login_id_xbgy, R.string.login_pwd_xbgy, "edu.zalteno.xbgy", App.SchoolType.XBGY);
			break;
		case SchoolAll.SPINNER_XNCJ:
			setLoginInfo(R.string.login_id_xncj, R.string.login_pwd_xncj, "edu.zalteno.xncj", App.SchoolType.XNCJ);
			break;
		case SchoolAll.SPINNER_XNJD:
			setLoginInfo(R.string.login_id, R.string.login_pwd, "edu.zalteno.nec.remote", App.SchoolType.XNJD);
			break;
		case SchoolAll.SPINNER_ZGDZ:
			setLoginInfo(R.string.login_id_zgdz, R.string.login_pwd_zgdz, "edu.zalteno.zgdz", App.SchoolType.ZGDZ);
			break;
		case SchoolAll.SPINNER_ZGNY:
			setLoginInfo(R.string.login_id_zgny, R.string.login_pwd_zgny, "edu.zalteno.zgny", App.SchoolType.ZGNY);
			break;
		// Leaves every field null and does not call App.setSchoolType.
		default:
			break;
		}
		return userLoginInfo;
	}
	/**
	 * Reads both strings through the context's resources and must run after a getter has assigned
	 * userLoginInfo, which the two getters do.
	 */
	private void setLoginInfo(int strId,int passId,String schoolurl,App.SchoolType schoolType){
		userLoginInfo.userName = context.getResources().getString(strId);
		userLoginInfo.passWord = context.getResources().getString(passId);
		userLoginInfo.schoolUrl = schoolurl;
		App.setSchoolType(schoolType);
	}
	
	/**
	 * 根据专家建言栏目选择的学校获取登录信息
	 * @return 登录信息
	 */
	public UserLoginInfo getZjjyLoginInfo(int position){
		// Uses SchoolZjjy numbering, so position 0 here is DZKD, while in getLoginInfo it is DLLG.
		userLoginInfo = new UserLoginInfo();
		switch (position) {
		case SchoolZjjy.SPINNER_DZKD:
			setLoginInfo(R.string.login_id_dzkd, R.string.login_pwd_dzkd, "edu.zalteno.dzkd", App.SchoolType.DZKD);
			break;
		case SchoolZjjy.SPINNER_SXSF:
			setLoginInfo(R.string.login_id_sxsf, R.string.login_pwd_sxsf, "edu.zalteno.sxsf", App.SchoolType.SXSF);
			break;
		case SchoolZjjy.SPINNER_WHDX:
			setLoginInfo(R.string.login_id_whdx, R.string.login_pwd_whdx, "edu.zalteno.whdx", App.SchoolType.WHDX);
			break;
		case SchoolZjjy.SPINNER_ZGDZ:
			setLoginInfo(R.string.login_id_zgdz, R.string.login_pwd_zgdz, "edu.zalteno.zgdz", App.SchoolType.ZGDZ);
			break;
		case SchoolZjjy.SPINNER_XBGY:
			setLoginInfo(R.string.login_id_xbgy, R.string.login_pwd_xbgy, "edu.zalteno.xbgy", App.SchoolType.XBGY);
			break;
		case SchoolZjjy.SPINNER_XNJD:
			setLoginInfo(R.string.login_id, R.string.login_pwd, "edu.zalteno.nec.remote", App.SchoolType.XNJD);
			break;
		// An unmatched position gives an empty UserLoginInfo, as in getLoginInfo.
		default:
			break;
		}
		return userLoginInfo;
	}
	/**
	 * Fourteen consecutive positions 0 to 13, each handled by exactly one case in getLoginInfo.
	 */
	interface SchoolAll{
		public static final int SPINNER_DLLG = 0;
		public static final int SPINNER_DZKD = 1;
		public static final int SPINNER_JSKF = 2;
		public static final int SPINNER_JLDX = 3;
		public static final int SPINNER_QSXT = 4;
		public static final int SPINNER_SXSF = 5;
		public static final int SPINNER_SCDX = 6;
		public static final int SPINNER_WHDX = 7;
		public static final int SPINNER_XBGY = 8;
		public static final int SPINNER_XNCJ = 9;
		public static final int SPINNER_XNJD = 10;
		public static final int SPINNER_ZGDZ = 11;
		public static final int SPINNER_ZGNY = 12;
		public static final int SPINNER_ZSDX = 13;
	}
	/**
	 * Six positions 0 to 5, each handled by one case in getZjjyLoginInfo; values overlap SchoolAll
	 * but name different schools.
	 */
	interface SchoolZjjy{
		public static final int SPINNER_DZKD = 0;
		public static final int SPINNER_SXSF = 1;
		public static final int SPINNER_WHDX = 2;
		public static final int SPINNER_XBGY = 3;
		public static final int SPINNER_XNJD = 4;
		public static final int SPINNER_ZGDZ = 5;
	}
	
	/**
	 * Its fields are package-private and are written only by School.setLoginInfo; callers read
	 * them through the getters, with getUrl returning schoolUrl.
	 */
	public static class UserLoginInfo{
		String userName;
		String passWord;
		String schoolUrl;
		public String getUserName() {
			return userName;
		}
		public String getPassWord() {
			return passWord;
		}
		public String getUrl() {
			return schoolUrl;
		}
	}
	
}
