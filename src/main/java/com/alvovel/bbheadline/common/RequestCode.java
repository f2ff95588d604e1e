package com.alvovel.bbheadline.common;

/**
 * @Description: 请求代码
 */
public class RequestCode {

	/**录制播放*/
	public static int RECORD_SHOW=10001;
}
