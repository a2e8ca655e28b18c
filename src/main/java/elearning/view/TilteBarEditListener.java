package elearning.view;

/*
 * 
 * 标题条编辑的监听器
 */
public interface TilteBarEditListener {
	
	
	/**
	 * 文本内容发生变化
	 */
	public void onEditChanged(CharSequence s);
}
