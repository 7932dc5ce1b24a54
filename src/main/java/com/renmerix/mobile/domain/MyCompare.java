/*
 * Orders GrpSet objects by comparing their getCode() values and returns only -1, 0 or 1.
 */
package com.renmerix.mobile.domain;

import java.util.Comparator;

public class MyCompare implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		// Any argument that is not a GrpSet throws ClassCastException here.
		GrpSet data1=(GrpSet)o1;
		GrpSet data2=(GrpSet)o2;
		if(data1.getCode().compareTo(data2.getCode())<0){
			return -1;
		}else if(data1.getCode().compareTo(data2.getCode())>0){
			return 1;
		}else{
			return 0;
		}
	}

}
