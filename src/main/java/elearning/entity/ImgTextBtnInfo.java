package elearning.entity;

/**
 * One entry of a tab bar or menu of the config (res/raw/config.xml): the page it opens, its text,
 * the resource category (Type) for page 109, its width in grid cells and its sub-entries.
 */
public class ImgTextBtnInfo {
	public int PageId;
	public String Text;
	public String Type;
	public int Size = 1;
	public ImgTextBtnInfo[] Childs;
	public int resBg;
	public int resIcon;
	/** element name in the config */
	public String tag;

	public boolean isClickable() {
		return true;
	}
}
