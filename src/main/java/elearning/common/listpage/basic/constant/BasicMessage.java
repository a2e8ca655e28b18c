package elearning.common.listpage.basic.constant;

/**
 * 描述：基本的消息状态
 */
public interface BasicMessage {

	/*刷新数据成功*/
	public static final int REFRESH_SUCCESS = 20020;
}
