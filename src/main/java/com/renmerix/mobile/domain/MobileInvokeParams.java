/*
 * Carries the name of a backend method and its string parameters keyed by name, with the map
 * created along with the object.
 */
package com.renmerix.mobile.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装调用后台方法时的方法名及键值对参数
  */
public class MobileInvokeParams {
	String methodName;
	Map<String, String> parameterMap =new HashMap<String, String>();
	/**
	 * 设置对于后台方法的调用时Method
	 *
	 * @param methodName
	 * 调用的Method的名称
	 */
	public void setMethod(String methodName){
		this.methodName=methodName;
	}
	
	/**
	 * 
	 *
	 * @param paraName
	 * 参数的名称
	 * @param para
	 */
	public void setParameter(String paraName,String para){
		// Setting the same name again replaces the earlier value.
		parameterMap.put(paraName, para);
	}
	
	public String getMethod(){
		return this.methodName;
	}
	
	public String getParameter(String paraName){
		return parameterMap.get(paraName);
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getParameterMap(){
		return parameterMap;
	}
	
}
