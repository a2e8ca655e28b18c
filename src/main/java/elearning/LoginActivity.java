/*
 * Adds package-specific behaviour to the base login screen. For the package named by PACKAGE_ZJQS,
 * a school list with a header row replaces the usual login setup. The chosen list index is
 * persisted in GlobalCache under "LastSchool", with a first-time flag under "ChooseSchool".
 * Picking a school sets mSchool, the college URL and the prefilled credentials, then slides from
 * the list to the login form; back slides the other way. For one other package, and for the QSXT
 * school type, the shown school name follows the typed user name by substring match against
 * QSXT_SCHOOL_NAME.
 */
package elearning;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.feifanuniv.elearningmain.R;

import elearning.common.util.SchoolUtil;
import elearning.model.School;
import elearning.util.cache.GlobalCache;
import elearning.view.sortlistview.SchoolChooseAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class LoginActivity extends BaseLoginActivity { 

	/**
	 * Package name that switches on the school list, trial support and back-to-list navigation
	 * (see isZjqs).
	 */
	private static final String PACKAGE_ZJQS = "edu.zalteno.zjjy";
	/**
	 * Starts from the cached "ChooseSchool" flag and stays true until the user first clicks a
	 * school, when changeChooseType clears it here and in the cache.
	 */
	private boolean mIsFirstTimeToChooseSchool;//首次选择高校
	/**
	 * Filled by initAdapter; its indices are list positions minus the header row and are the
	 * values stored under "LastSchool".
	 */
	private List<School> mSchoolList;

	/**
	 * Keys are matched as substrings of the user name, and the first hit wins. Keys are tried in
	 * the order they are put, and a key that holds another, such as "jxddc" holding "jxdd", is put
	 * first.
	 */
	public HashMap<String, String> QSXT_SCHOOL_NAME = new LinkedHashMap<String, String>(){
		private static final long serialVersionUID = 1L;
		{
			put("demo", "演示专用");
			put("fjcz", "福建船政交通职业学院");
			put("fjjy", "福建教育学院");
			put("jxddc", "江西广播电视大学（成教）");
			put("jxdd", "江西广播电视大学（自考）");
			put("jxkjsf", "江西科技师范大学");
			put("jxsf", "江西师范大学");
			put("nchk", "南昌航空");
			put("sckz", "四川科技职业学院");
			put("xbdx", "西北大学");
			put("xjgy", "新疆工业");
			put("yzzy", "扬州职业大学");
			put("zjhy", "浙江海洋学院");
		}
	};

	/**
	 * On the matching package, each edit of the user name re-derives the shown school name. A name
	 * that contains no key, such as "student01", falls back to mSchool's own name.
	 */
	protected void initData() {
		super.initData();
		if ("edu.zalteno.qsxt".equals(getPackageName())) {
			mUserName.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String userName = s.toString();
					for(String key : QSXT_SCHOOL_NAME.keySet()){
						if(userName.contains(key)){
							updateSchooleName(QSXT_SCHOOL_NAME.get(key));
							return;
						}
					}
					updateSchooleName(mSchool.getSchoolName());
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}
	
	/**
	 * For these three school types, a successful login skips the base activation step and finishes
	 * at once.
	 */
	protected void gotoActive() {
		if (App.schoolType == App.SchoolType.ZSDX
				|| App.schoolType == App.SchoolType.JSKF
				|| App.schoolType == App.SchoolType.ZGNY) {
			mLoginBtn.setText("登录成功");
			loginSuccess();
			return;
		}
		super.gotoActive();
	}
	 
 
	private boolean isZjqs() {
		return PACKAGE_ZJQS.equals(getPackageName());
	}

	@Override
	public boolean backAction() {
		// The base handler goes first; only if it leaves back unconsumed, and the login form is
		// showing, does back return to the school list.
		if (!super.backAction()) {
			if (isZjqs() && mChooseSchoolContainer.getVisibility() != View.VISIBLE) {
				turnToChooseSchool();
				return true;
			}
			return false;
		}
		return true;
	}

	protected void initLogin() {
		// On this package the school selector replaces the base login setup entirely.
		if (isZjqs()) {
			initSchoolSelector();
		} else {
			super.initLogin();
		}
	}
	
	@Override
	protected boolean isSupportTrial() {
		return super.isSupportTrial() || isZjqs();
	}

	private void initSchoolSelector() {
		mIsFirstTimeToChooseSchool = isFirstTimeToChooseSchool();
		// A first-time user sees the school list; afterwards the login form is shown directly.
		showLoginView(!mIsFirstTimeToChooseSchool);
		// Must run before the getLastSchool lookups below, which index into mSchoolList.
		initAdapter();
		// GlobalCache returns 0 when nothing is stored, so a fresh install preselects the first
		// school.
		int lastChooseSchool = getLastSchool();
		//更新高校名称
		if (lastChooseSchool != -1) {
			updateSchooleName(mSchoolList.get(lastChooseSchool).getSchoolName());
		}
		chooseSchool(lastChooseSchool, true);
		mChooseSchoolListview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						//点中HeadView的时候不处理
						if (position > 0) {
							// The header takes position 0, so a click at position 3 selects
							// mSchoolList index 2.
							clickSchool(position - 1);
						} 
					}
				});
	}

	private void clickSchool(int position) {
		mSchool = mSchoolList.get(position);
		// Stored before turnToLogin because, on this package, updateSchooleName reads the name via
		// getLastSchool; the other order would show the previously chosen school.
		setLastSchool(position);
		turnToLogin(position);
		chooseSchool(position, true);
		if (mIsFirstTimeToChooseSchool) {
			changeChooseType();
		}
	}

	private void changeChooseType() {
		mIsFirstTimeToChooseSchool = false;
		// Persisted, so the next launch opens on the login form instead of the list.
		GlobalCache.cacheBoolean("ChooseSchool", false);
	}

	@Override
	protected void updateSchooleName(String schoolName) {
		// On this package the argument is ignored and the persisted school's name is shown, which
		// needs mSchoolList to be loaded already.
		super.updateSchooleName(isZjqs() ? mSchoolList.get(getLastSchool())
				.getSchoolName() : schoolName);
	}

	@Override
	protected boolean isLoginViewShow() {
		// On this package the login view is never reported as shown, whatever the base class
		// decides.
		return super.isLoginViewShow() && !isZjqs();
	}


	private void turnToLogin(int position) {
		mChooseSchoolContainer.setVisibility(View.GONE);
		Animation outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_alpha_out_left);
		mChooseSchoolContainer.startAnimation(outAnimation);
		mLoginContainer.setVisibility(View.VISIBLE);
		Animation inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_alpha_in_right);
		mLoginContainer.startAnimation(inAnimation);

		// Refreshes the title after the switch; on this package the name comes from the cached
		// index.
		updateSchooleName(mSchool.getSchoolName());
	}

	private int getLastSchool() {
		return GlobalCache.getInt("LastSchool", 0);
	}

	private void initAdapter() {
		mSchoolList = SchoolUtil.getSchoolList(this, R.array.schools);
		SchoolChooseAdapter schoolAdapter = new SchoolChooseAdapter(this,
				mSchoolList);
		mChooseSchoolListview.addHeaderView(initHeadView());
		mChooseSchoolListview.setAdapter(schoolAdapter);

	}

	private View initHeadView() {
		return LayoutInflater.from(this).inflate(R.layout.select_school_head,
				null);
	}

	private void turnToChooseSchool() {
		mLoginContainer.setVisibility(View.GONE);
		Animation outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_alpha_out_right);
		mLoginContainer.startAnimation(outAnimation);
		mChooseSchoolContainer.setVisibility(View.VISIBLE);
		Animation inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_alpha_in_left);
		mChooseSchoolContainer.startAnimation(inAnimation);
	}

	private boolean isFirstTimeToChooseSchool() {
		return GlobalCache.getBoolean("ChooseSchool", true);
	}
 

	protected void chooseSchool(int position, boolean isSelectSchool) {
		// True means a school was picked from the list: its login info sets the college URL and
		// the prefilled name and password, and the index is persisted.
		if (isSelectSchool) {
			// 选择学校
			mSchool = mSchoolList.get(position);
			School.UserLoginInfo loginInfo = mSchool.getZjjyLoginInfo(position);
			App.setCollegeUrl(loginInfo.getUrl());
			setNameAndPwd(loginInfo);
			setLastSchool(position);
		} else {
			//修改学校
			super.chooseSchool(position,isSelectSchool);
			if(App.schoolType == App.SchoolType.QSXT) {
				Editable editable = mUserName.getText();
				if(null != editable) {
					String userName = editable.toString();
					for(String key : QSXT_SCHOOL_NAME.keySet()){
						if(userName.contains(key)){
							updateSchooleName(QSXT_SCHOOL_NAME.get(key));
							return;
						}
					}
					updateSchooleName(mSchool.getSchoolName());
				}
				 
			}
		}
	}

	private void setLastSchool(int school) {
		// Shared with getLastSchool under the same cache key.
		GlobalCache.cacheInt("LastSchool", school);
	}
}
