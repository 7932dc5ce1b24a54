/*
 * Shows every stored field of a unit record as label/value rows. onCreate reads the "orgcode"
 * extra, loads the HcData through a new BuildingDataProcess and flattens it with getValueInfo into
 * a fixed array of 75 strings. That array goes to ListViewAdapter together with the labels from
 * R.array.viewUnitArray, and values and labels are paired by index. Both orders must stay in step
 * when fields are added or moved.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.HcData;

public class ViewUnitActivity extends Activity {
	
	/**
	 * Assigned in onCreate after the layout is set; null before that.
	 */
	private ListView listView = null;

	/**
	 * @function : 查看统一代码信息
	 * @param hcData 统一代码的一些信息等
	 */
	private String[] getValueInfo(HcData hcData)
	{
		// Index i holds the value for label i of R.array.viewUnitArray, so this size and the order
		// below must match that resource; hcData must be non-null, and getters that return null
		// leave null slots.
		String[] valueInfo = new String[75];
		valueInfo[0] = hcData.getCountryDRUnit();
		valueInfo[1] = hcData.getProvinceDRUnit();
		valueInfo[2] = hcData.getFinancialSystemUnit();
		valueInfo[3] = hcData.getRailwaySystemUnit();
		valueInfo[4] = hcData.getContact();
		valueInfo[5] = hcData.getBaseEnrollType();
		valueInfo[6] = hcData.getBianZhDepInfo();
		valueInfo[7] = hcData.getDeptCode();
		valueInfo[8] = hcData.getStatus();
		valueInfo[9] = hcData.getMemo();
		valueInfo[10] = hcData.getCode();
		valueInfo[11] = hcData.getDirCode();
		valueInfo[12] = hcData.getOrgTypeCode();
		valueInfo[13] = hcData.getOrgCode();
		valueInfo[14] = hcData.getOrgName();
		valueInfo[15] = hcData.getOrgMan();
		valueInfo[16] = hcData.getAreaCode();
		valueInfo[17] = hcData.getOrgAdress();
		valueInfo[18] = hcData.getOrgAdress2();
		valueInfo[19] = hcData.getRegistAreaCode();
		valueInfo[20] = hcData.getZoneCode();
		valueInfo[21] = hcData.getFixedLineNum();
		valueInfo[22] = hcData.getExtensionNum();
		valueInfo[23] = hcData.getPhone();
		valueInfo[24] = hcData.getFaxNum();
		valueInfo[25] = hcData.getFaxExtensionNum();
		valueInfo[26] = hcData.getZip();
		valueInfo[27] = hcData.getEmailAddress();
		valueInfo[28] = hcData.getWebsite();
		// Indexes 29 to 60 are business and classification fields; 61 to 64 describe the parent
		// organization, 65 to 74 the ten extra marks.
		valueInfo[29] = hcData.getUniverse();
		valueInfo[30] = hcData.getPrimaryBusiness();
		valueInfo[31] = hcData.getPrimaryBusiness2();
		valueInfo[32] = hcData.getPrimaryBusiness3();
		valueInfo[33] = hcData.getGongShDep();
		valueInfo[34] = hcData.getMinZhDep();
		valueInfo[35] = hcData.getBianZhDep();
		valueInfo[36] = hcData.getGuoShDep();
		valueInfo[37] = hcData.getDiShDep();
		valueInfo[38] = hcData.getOtherDep();
		valueInfo[39] = hcData.getGongShNum();
		valueInfo[40] = hcData.getMinZhNum();
		valueInfo[41] = hcData.getBianZhNum();
		valueInfo[42] = hcData.getGuoShNum();
		valueInfo[43] = hcData.getDiShNum();
		valueInfo[44] = hcData.getOtherNum();
		valueInfo[45] = hcData.getEnrollType();
		valueInfo[46] = hcData.getStockType();
		valueInfo[47] = hcData.getSubRelation();
		valueInfo[48] = hcData.getOpenYear();
		valueInfo[49] = hcData.getOpenMonth();
		valueInfo[50] = hcData.getBusinessStatus();
		valueInfo[51] = hcData.getAccountingRulesType();
		valueInfo[52] = hcData.getIs06Rule();
		valueInfo[53] = hcData.getOrganizationType();
		valueInfo[54] = hcData.getConstructionGrade();
		valueInfo[55] = hcData.getRealtyGrade();
		valueInfo[56] = hcData.getPilingType();
		valueInfo[57] = hcData.getLingshouType();
		valueInfo[58] = hcData.getZhucanType();
		valueInfo[59] = hcData.getZhusuLevel();
		valueInfo[60] = hcData.getChanyeUnitType();
		valueInfo[61] = hcData.getParentOrgCode();
		valueInfo[62] = hcData.getParentorgName();
		valueInfo[63] = hcData.getParentAddress();
		valueInfo[64] = hcData.getParentAreaCode();
		valueInfo[65] = hcData.getAdditionalMark1();
		valueInfo[66] = hcData.getAdditionalMark2();
		valueInfo[67] = hcData.getAdditionalMark3();
		valueInfo[68] = hcData.getAdditionalMark4();
		valueInfo[69] = hcData.getAdditionalMark5();
		valueInfo[70] = hcData.getAdditionalMark6();
		valueInfo[71] = hcData.getAdditionalMark7();
		valueInfo[72] = hcData.getAdditionalMark8();
		valueInfo[73] = hcData.getAdditionalMark9();
		valueInfo[74] = hcData.getAdditionalMark10();
		return valueInfo;
	}
	
	/**
	 * Closes this screen; the view argument is not used.
	 */
	public void backForword(View view)
	{
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewunit_activity);
		listView = (ListView)findViewById(R.id.viewUnitListView);
		String orgcode = getIntent().getStringExtra("orgcode");
		// A fresh instance built directly, not the shared bean from BeanFactory used elsewhere.
		BuildingDataProcess process = new BuildingDataProcess();
		HcData hcData = process.getHcData(orgcode);
		// Labels and values are passed as two parallel arrays plus the row layout; their pairing
		// is positional.
		ListViewAdapter adapter = new ListViewAdapter(this, getResources().getStringArray(R.array.viewUnitArray), getValueInfo(hcData), R.layout.viewunit_item);
		listView.setAdapter(adapter);
	}

	
}
