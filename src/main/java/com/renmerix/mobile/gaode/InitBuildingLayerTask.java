/*
 * Loads a layer's buildings off the UI thread and fills in corrected map coordinates for those
 * that lack them, then hands the list to the activity. A progress dialog is shown before the
 * background work and cancelled after the activity's overlay is updated, so the dialog lifetime
 * brackets the whole task. Buildings with raw coordinates are sent as one batch to
 * CorrectCoordUtil, and each returned point is written back to its building and saved through the
 * same BuildingDataProcess. If correction fails, a message is kept and shown as a toast once the
 * task ends.
 */
package com.renmerix.mobile.gaode;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.renmerix.mobile.DataFillMapActivity;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Building;
import com.renmerix.mobile.domain.Gps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//图层数据初始化异步任务类,对图层数据进行纠偏
public class InitBuildingLayerTask extends AsyncTask<String, Integer, List<Building>>
{
	private DataFillMapActivity activity = null;
	private ProgressDialog processDialog = null;
	/**
	 * Set in the background only when correction fails or returns the wrong count; null means no
	 * toast.
	 */
	private String msg = null;
	
	public InitBuildingLayerTask(DataFillMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(List<Building> result)
	{
		// The overlay is updated before the refresh so the redraw shows the new buildings.
		activity.updateOverlayBuildings(result);
		activity.refreshMapView();
		if(msg != null){
			activity.showToast(msg);
		}
		
		processDialog.cancel();
		// Both references are dropped once the result is delivered, so the finished task no longer
		// holds the activity.
		activity = null;
		processDialog = null;
	}
	
	@Override
	protected void onPreExecute()
	{
		processDialog = DialogUtil.addprossDiadog(activity, 
				null, 
				"正在初始化地图上的建筑物...");
		processDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{
	}

	@Override
	protected List<Building> doInBackground(String... params)
	{
		List<Building> buildings = null;
		// params[0] is the layer table name; the task expects exactly one argument.
		String layerTableName = params[0];
		
		BuildingDataProcess dataProcess = new BuildingDataProcess();
		buildings = dataProcess.getBuildings(layerTableName);
		
		if(buildings != null)
		{
			//获得图层的建筑物后,需要对其进行纠偏显示
			List<Gps> polygonDataList = new ArrayList<Gps>();			
			// Kept parallel to polygonDataList: index i of each refers to the same building, which
			// is what lets the results be paired back by position.
			List<Building> buildingList = new ArrayList<Building>();
			//这里优先使用经纠偏后的预验收坐标
			for(Building building : buildings)
			{
				String adjustLongitude = building.getAdjustLongitude();
				String adjustLatitude = building.getAdjustLatitude();
				String longitude = building.getLongitude();
				String latitude = building.getLatitude();
				
				// Empty strings, null and "-1" all count as a missing coordinate; a building that
				// already has an adjusted pair is skipped and keeps it.
				if(adjustLongitude != null && adjustLatitude != null 					
					&& !"".equals(adjustLongitude) && !"".equals(adjustLatitude)
					&& !"-1".equals(adjustLongitude) && !"-1".equals(adjustLatitude))
				{
					//不做任何事情
				}
				else if(longitude != null && latitude != null
						&& !"".equals(longitude) && !"".equals(latitude)
						&& !"-1".equals(longitude) && !"-1".equals(latitude))
				{										
					Gps gps = new Gps();
					gps.setLongitude(Double.parseDouble(longitude));
					gps.setLatitude(Double.parseDouble(latitude));
					
					polygonDataList.add(gps);
					buildingList.add(building);
				}			
			}
			
			List<Gps> coorUnRevertCoordinate = CorrectCoordUtil.correctCoord(polygonDataList);
			if(coorUnRevertCoordinate == null){
				msg = "网络原因导致无法获得纠偏坐标，只能使用原始GPS坐标!";
			}else if(coorUnRevertCoordinate.size() != polygonDataList.size()){
				msg = "网络返回的纠偏坐标个数匹配错误，只能使用原始GPS坐标!";
			}else{
				
				Iterator<Gps> itGps = coorUnRevertCoordinate.iterator();	
				Iterator<Building> itBuilding = buildingList.iterator();
				while(itGps.hasNext() && itBuilding.hasNext())
				{
					Gps gps = itGps.next();
					Building building = itBuilding.next();
					// Points the service marks invalid leave that building's adjusted fields
					// unchanged.
					if(gps.isValid()){
						building.setAdjustLongitude(String.valueOf(gps.getLongitude()));
						building.setAdjustLatitude(String.valueOf(gps.getLatitude()));
						
						dataProcess.updateBuilding(building);
					}
				}															
			}							
		}				
		// The original list is returned; corrected buildings were changed in place, so skipped and
		// uncorrected ones are still in it.
		return buildings;
	}
	
}
