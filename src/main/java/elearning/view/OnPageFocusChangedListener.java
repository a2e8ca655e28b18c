package elearning.view;

/**
 * 视图焦点丢失监听器
 * 
 * 
 */
public interface OnPageFocusChangedListener {
	/**
	 * 视图被释放
	 */
	public void missFocus();

	/**
	 * 后台视图被释放
	 */
	public void release(boolean isGotoForeground);

	/**
	 * 重新获取焦点
	 */
	public void receiveFocus();

	/**
	 * 后台视图回收
	 */
	public void recycle(boolean isCache);

	/**
	 * 整个框架销毁
	 */
	public void destory();
}
