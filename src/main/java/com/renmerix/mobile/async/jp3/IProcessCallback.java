package com.renmerix.mobile.async.jp3;

/**
 * 在线进程回调接口
 */
public interface IProcessCallback {
	
	
	/**
	 * 进程执行后的操作
	 */
	public void after();

	/**
	 * 进程执行前的操作
	 */
	public void before() ;

	
}
