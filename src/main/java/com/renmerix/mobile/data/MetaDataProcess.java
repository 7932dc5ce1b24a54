/*
 * Reads and updates single code items through the database manager taken from the application's
 * bean registry. An update also patches the matching entry in the application's cached list for
 * that code class, so readers of the cache see the new memo.
 */
package com.renmerix.mobile.data;

import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.CodeItem;

import java.util.List;

/**
 * 独立于月报的数据处理
 */
public class MetaDataProcess {
	private DatabaseManager manager = null;
	
	public MetaDataProcess(){
		this.manager = (DatabaseManager)WFApplication.getBean("databaseManager");
	}	

	public CodeItem getCodeItem(String codeClass, String code) {
		
		return manager.getCodeItem(codeClass, code);
	}

	public void updateCodeItem(String codeClass, String code, String memo) {
		 manager.updateCodeItem(codeClass, code, memo);
		 List<CodeItem> codeItems = WFApplication.getCodeItems(codeClass);
		 for (CodeItem codeItem : codeItems) {
			 if(code.equals(codeItem.getCode())) {
				 codeItem.setMemo(memo);
				 // Stops at the first code that matches, so only one cached entry is patched.
				 break;
			 }
		}
	}
}
