/*
 * Holds the left, centre and right element kinds and texts that TitleBar.updateTitleBar reads to
 * draw the bar. The STYLE_ values describe the left and centre elements and the RIGHT_ values the
 * right element, with STYLE_TEXT and STYLE_NULL also used as right values. The shorter
 * constructors fill in defaults: a back button on the left and text in the centre.
 */
package elearning.view;

/**
 * 标题条的样式
 */
public class TitleBarStyle {
	/**
	 * The left and centre kinds use 1 to 6, and RIGHT_CANCEL is also 6, so the two sets stay apart
	 * only by which field holds them.
	 */
	public static final int STYLE_INPUT = 6; //仅输入框
	public static final int STYLE_NULL = 5;
	public static final int STYLE_BTN = 4;  //图片按钮
	public static final int STYLE_BTN_UNCLICKABLE = 3; //不响应点击的图片按钮
	public static final int STYLE_TEXT = 2;
	public static final int STYLE_TEXT_CLICKABLE = 1;
	
	public static final int RIGHT_DROPDOWN = 13;//带弹出列表的按钮
	public static final int RIGHT_REFRESH = 9;//无需动画的刷新按钮
	public static final int RIGHT_SEARCH = 10;//搜索按钮
	public static final int RIGHT_CANCEL = 6;//取消按钮
	public static final int RIGHT_POST = 7; //所有带发布按钮的 
	public static final int RIGHT_SUBMIT = 8; //所有带提交按钮的
	public static final int RIGHT_DOWNLOAD = 15; //下载按钮
	public static final int RIGHT_SYNRECORD = 11; //同步按钮
	public static final int RIGHT_LIST = 14; //展开列表
	public static final int RIGHT_LIST_EXPAND = 18;//展开列表点击后的图标变化
	public static final int RIGHT_ACCESSORY = 19;//附件图标
	
	public static final int RIGHT_RUNNING = 12;//正在刷新的按钮
	public static final int RIGHT_RIGHT = 16;//刷新成功的按钮
	public static final int RIGHT_WRONG = 17;//刷新失败的按钮
	
	public int leftElementStyle = STYLE_BTN;
	public int centerElementStyle = STYLE_TEXT;
	public int rightElementStyle = STYLE_NULL;
	
	public String leftElementBody = "";
	public String centerElementBody = "";
	public String rightElementBody = "";
	public String centerRightElementBody = "";
	
	public TitleBarStyle(int leftStyle,String leftBody,int centerStyle,String centerBody,int rightStyle,String rightBody){
		leftElementStyle = leftStyle;
		leftElementBody = leftBody;
		centerElementStyle = centerStyle;
		centerElementBody = centerBody;
		// Set to null here, replacing the empty-string default.
		centerRightElementBody = null;
		rightElementStyle = rightStyle;
		rightElementBody = rightBody;
	}
	
	/**
	 * Copies every kind and text from style except the centre text, e.g. to keep a page's buttons
	 * under a new title.
	 */
	public TitleBarStyle(String centerBody,TitleBarStyle style){
		leftElementStyle = style.leftElementStyle;
		leftElementBody = style.leftElementBody;
		centerElementStyle = style.centerElementStyle;
		centerElementBody = centerBody;
		centerRightElementBody = null;
		rightElementStyle = style.rightElementStyle;
		rightElementBody = style.rightElementBody;
	}
	
	public TitleBarStyle(String centerBody){
		// STYLE_NULL on the right matches no case in TitleBar.updateMenuContainer, so no right
		// element is shown.
		this(STYLE_BTN , "" , STYLE_TEXT , centerBody , STYLE_NULL , "");
	}
	
	public TitleBarStyle(String centerBody,int rightStyle, String rightBody){
		this(STYLE_BTN , "" , STYLE_TEXT , centerBody , rightStyle , rightBody);
	}
	
	public TitleBarStyle(int leftStyle,String leftBody,String centerBody){
		// The right kind is STYLE_BTN, which also has no case in TitleBar.updateMenuContainer, so
		// the right side stays empty.
		this(leftStyle , leftBody , STYLE_TEXT , centerBody , STYLE_BTN , "");
	}
}
