/*
 * Builds a title bar with a left back control, a centre title or search box and a right element,
 * and redraws those parts from the TitleBarStyle passed to updateTitleBar. The constructor
 * inflates the layout and looks up the child views. It then wires the click and text listeners,
 * reads the background attribute and installs a layout listener that caps the title width. Clicks
 * and text changes are forwarded to one ElementPressedListener, which has to be set before the
 * user can touch the bar. The static mTitleContainer is shared by all instances and points at
 * whichever bar last bound or updated it.
 */
package elearning.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

/**
 * 标题条
 * 
 * l        center       r
 * eleft   element    eright
 *
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
	private TextView mTitle;
	private TextView mBackContainer;
	private LinearLayout rightElementContent;
	private ImageView mDropBtn,mRefreshView;
	private TextView mRightTextView;
	private ImageView mFuctionMenu,mCancleBtn;
	private EditText mEditText;
	private TitleBarStyle currentStyle;
	private ElementPressedListener elementListener;
	private RelativeLayout titleBarContent;
	/**
	 * Static, so the static helpers below act on the container of the most recently constructed or
	 * updated bar.
	 */
	public static LinearLayout mTitleContainer;
	private ViewTreeObserver titlebarObserver;
	private int fullWidth;
	
	private AttributeSet attrs;
	private Context context;
	
	/**
	 * Turns a full circle about the view's centre; one instance is shared by every call to
	 * showAnim.
	 */
	private Animation rotateAnimation =new RotateAnimation(
			0, 360, Animation.RELATIVE_TO_SELF, 
			0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
	
	//接口，定义了按钮按下时的动作
	public static interface ElementPressedListener {
		public void leftPressed();
		public void rightPressed();
		public void dropPressed();
		public void editChanged(CharSequence s);
	}

	
	public static int getmTitleContainerChildCount()
	{
		return mTitleContainer.getChildCount();
	}
	
	public static void setmTitleContainerAddView(View view)
	{
		// Adds only when exactly two children are present, so at most one extra view is ever
		// appended, at index 2.
		if(getmTitleContainerChildCount() == 2 )
		{
			mTitleContainer.addView(view);
		}
		
	}
	
	public static void setmTitleContainerRemoveView()
	{
		// Removes index 2 only when exactly three children exist, undoing
		// setmTitleContainerAddView.
		if(getmTitleContainerChildCount() == 3)
		{
			mTitleContainer.removeViewAt(2);
		}
	}
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		// The order matters: bindView needs the inflated children, setListener needs the bound
		// views, and setAttrs uses titleBarContent and the child widths.
		inflate(context);
		bindView();
		setListener();
		setAttrs();
	}

	/**
	 * 设置动作的响应
	 */
	public void setElementPressedListener(ElementPressedListener elementListener){
		this.elementListener = elementListener;
	}


	public TitleBar(Context context) {
		this(context, null);
	}
	
	/**
	 * 解析属性
	 */
	private void setAttrs(){
		//从属性文件中读取背景图
		int bgRes = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "titlebar_background", 0);
		// A resource id of 0, which is also the result when attrs is null or lacks
		// titlebar_background, leaves the layout's own background in place.
		if(bgRes != 0){
			titleBarContent.setBackgroundResource(bgRes);
		}
		
		//标题的最大宽度
		titlebarObserver = getViewTreeObserver();
		titlebarObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				 fullWidth = getWidth();
			     int bW = mBackContainer.getWidth();
			     int rW = rightElementContent.getWidth();
			     // The wider of the two side areas is reserved on both sides so the title stays
			     // centred; e.g. width 720, back 100, right 150 gives 720 - 2 * 150 = 420.
			     int max = fullWidth - 2 * (bW > rW ? bW : rW);
			     // Skipped when the result is not positive or is unchanged, so a layout pass that
			     // changes nothing does not set the width again.
			     if(max > 0 && max != mTitle.getMaxWidth()) mTitle.setMaxWidth(max);
			}
		});
		
	}
	
	/**
	 * 设定监听器
	 */
	private void setListener(){
		mBackContainer.setOnClickListener(this);
		mDropBtn.setOnClickListener(this);
		mFuctionMenu.setOnClickListener(this);
		mRightTextView.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The cancel button shows for non-empty text and hides for empty text; the
				// listener then receives the new text.
				showCancle(!isEmpty(s));
				elementListener.editChanged(s);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		
		});
	}
	/**
	 * 是否显示删除按钮
	 */
	private void showCancle(boolean show){
		// Only moves between GONE and VISIBLE; a button that is INVISIBLE is left as it is.
		if(show && mCancleBtn.getVisibility() == View.GONE){
			mCancleBtn.setVisibility(View.VISIBLE);
		}else if(!show && mCancleBtn.getVisibility() == View.VISIBLE){
			mCancleBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 检查是否为空
	 */
	private  boolean isEmpty(CharSequence s){
		return s == null || s.length() == 0;
	}
	
	private void bindView(){
		titleBarContent = (RelativeLayout)findViewById(R.id.titleBar_content);
		mBackContainer = (TextView)findViewById(R.id.back_container);
		mDropBtn = (ImageView)findViewById(R.id.drop_down_btn);
		mFuctionMenu = (ImageView)findViewById(R.id.right_img);
		mRefreshView = (ImageView)findViewById(R.id.refresh);
		mTitle = (TextView)findViewById(R.id.center_element);
		mRightTextView = (TextView)findViewById(R.id.right_text);
		rightElementContent = (LinearLayout)findViewById(R.id.right_element_container);
		mTitleContainer = (LinearLayout)findViewById(R.id.title_container_normal);
		mEditText = (EditText)findViewById(R.id.search_bar);
		mCancleBtn = (ImageView)findViewById(R.id.cancel);
	}
	
	private void inflate(Context context){
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
	}
	
	/**
	 * 更新标题条
	 */
	public void updateTitleBar(TitleBarStyle style){
		currentStyle = style;
		updateBackContainer();
		updateTitle();
		updateMenuContainer();
		// Points the static container at the title's parent after every restyle.
		mTitleContainer = (LinearLayout)mTitle.getParent();
		
	}
	
	/**
	 * 更新右键显示
	 */
	private void updateMenuContainer(){
		boolean dropDown = false;
		boolean rightElement = false;
		boolean textElement = false;
		// STYLE_TEXT shows the right text. The image styles share mFuctionMenu and differ only by
		// drawable, with SUBMIT and SYNRECORD using the same one. RUNNING, RIGHT and WRONG set no
		// flag because updateTitle draws them in the centre. A value with no case, such as
		// STYLE_NULL, leaves all three right views hidden or invisible.
		switch(currentStyle.rightElementStyle){
		case TitleBarStyle.STYLE_TEXT:
			textElement = true;
			mRightTextView.setText(currentStyle.rightElementBody);
			break;
		case TitleBarStyle.RIGHT_CANCEL:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.btn_cancel_up);
			break;
		case TitleBarStyle.RIGHT_POST:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.btn_post_up);
			break;
		case TitleBarStyle.RIGHT_DROPDOWN:
			dropDown = true;
			break;
		case TitleBarStyle.RIGHT_RUNNING:
			break;
		case TitleBarStyle.RIGHT_RIGHT:
			break;
		case TitleBarStyle.RIGHT_WRONG:
			break;
		case TitleBarStyle.RIGHT_SUBMIT:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.btn_syn_record);
			break;
		case TitleBarStyle.RIGHT_SYNRECORD:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.btn_syn_record);
			break;
		case TitleBarStyle.RIGHT_REFRESH:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.btn_refresh_white);
			break;
		case TitleBarStyle.RIGHT_SEARCH:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.titlebar_search_btn);
			break;	
		case TitleBarStyle.RIGHT_LIST:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.expand_button);
			break;	
		case TitleBarStyle.RIGHT_LIST_EXPAND:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.expand_button1);
			break;
		case TitleBarStyle.RIGHT_ACCESSORY:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.attachment);
			break;
		case TitleBarStyle.RIGHT_DOWNLOAD:
			rightElement = true;
			mFuctionMenu.setImageResource(R.drawable.btn_download);
			break;	
		default:
			break;
		}
		//下拉按钮显示时功能按钮不占位
		mFuctionMenu.setVisibility(rightElement ? View.VISIBLE : (dropDown ? View.GONE : View.INVISIBLE));
		mDropBtn.setVisibility(dropDown ? View.VISIBLE : View.GONE);
		mRightTextView.setVisibility(textElement ? View.VISIBLE : View.GONE);
	}
	private void showAnim(final View mRefresh){
		// The listener is replaced on each call because the animation object is shared.
		rotateAnimation.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation animation) {
				// Loops only while the style is still RIGHT_RUNNING; after the first 1000 ms turn,
				// each restart takes 800 ms. A restyle to anything else lets the current turn
				// finish and then stop.
				if(currentStyle.rightElementStyle == TitleBarStyle.RIGHT_RUNNING){
					rotateAnimation.setDuration(800); //速度加快..
					mRefresh.startAnimation(rotateAnimation);
				}
				
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
			
		});
		
		rotateAnimation.setDuration(1000); //1000为动画效果停留的时间
		mRefresh.startAnimation(rotateAnimation);
	}
	/**
	 * 更新中间
	 */
	private void updateTitle(){
		// Input mode hides the normal title container and leaves the indicator as it was.
		if(currentStyle.centerElementStyle == TitleBarStyle.STYLE_INPUT){
			findViewById(R.id.title_container_normal).setVisibility(View.GONE);
			findViewById(R.id.title_container_input).setVisibility(View.VISIBLE);
			
			
			
		}else{
			findViewById(R.id.title_container_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.title_container_input).setVisibility(View.GONE);
		
			mTitle.setText(currentStyle.centerElementBody);
			//为中间的刷新设定样式
			 if(currentStyle.rightElementStyle == TitleBarStyle.RIGHT_RUNNING){
				mRefreshView.setImageResource(R.drawable.refresh_round);
				mRefreshView.setVisibility(View.VISIBLE);
				showAnim(mRefreshView);
			}else if(currentStyle.rightElementStyle == TitleBarStyle.RIGHT_RIGHT){
				mRefreshView.setImageResource(R.drawable.refresh_success);
				mRefreshView.clearAnimation();
				mRefreshView.setVisibility(View.VISIBLE);
				
			}else if(currentStyle.rightElementStyle == TitleBarStyle.RIGHT_WRONG){
				mRefreshView.setImageResource(R.drawable.refresh_failed);
				mRefreshView.clearAnimation();
				mRefreshView.setVisibility(View.VISIBLE);
				
			}else if(currentStyle.rightElementStyle != TitleBarStyle.RIGHT_CANCEL){
				mRefreshView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 左边的按钮或文字
	 */
	private void updateBackContainer(){
		// Only STYLE_BTN shows the back control; any other style makes it INVISIBLE, so it still
		// takes width in the title cap.
		boolean showBackView = currentStyle.leftElementStyle == TitleBarStyle.STYLE_BTN;
		mBackContainer.setVisibility(showBackView ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * setElementPressedListener has to have been called for the back, right and drop controls to
	 * be handled.
	 */
	public void onClick(View v) {
		if(v == mBackContainer){
			elementListener.leftPressed();
		}else if(v == mFuctionMenu || v == mRightTextView){
			elementListener.rightPressed();
		}else if(v == mDropBtn){
			elementListener.dropPressed();
		}else if(v == mCancleBtn){
			// Clearing the text fires the text watcher, which hides the cancel button and sends
			// the empty text to the listener.
			mEditText.setText("");
		}
	}
}
