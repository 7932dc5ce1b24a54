/*
 * Imports polygon shapes from a shapefile into the DAO named "sydedexDao", grouped by the area
 * code in field 17 of each dbf record. It also rebuilds a map PolygonItem for one area code from
 * the stored points. parseAreaShap splits each record's points into rings with dongdongkao and
 * saves them. getAreaShap loads the stored rings back, and parseDongDongKaoDatas turns each record
 * into an outer polygon with inner holes.
 */
package com.renmerix.mobile.pushdata;

import android.graphics.Color;
import android.util.Log;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PolygonItem;
import com.sydedex.mapapi.core.PolygonItem.InnerPolygonItem;
import com.sydedex.mapapi.core.PolygonItem.OuterPolygonItem;
import com.sydedex.shp.lib.RecordPolygonContent;
import com.sydedex.shp.lib.ShapeReadLauncher;
import com.sydedex.shp.lib.ShpPoints;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.dao.InitSydedexDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SydedexDataParserAndReader {
	
	private static final String TAG = "SydedexDataParserAndReader";
	
	/**
	 * 按各部分的起始位置把点列表拆分成若干段
	 * @param hs 各部分在点列表中的起始下标
	 * @param l 全部点
	 * @return 拆分后的各段点列表
	 */
	public static List<List<ShpPoints>> dongdongkao(int[] hs,List<ShpPoints> l){
		List<List<ShpPoints>> l1=new ArrayList<List<ShpPoints>>();
		// With a single start index, the input list itself becomes the only part, whatever that
		// index is. For example, hs = {0, 4, 9} over 12 points gives the parts 0..3, 4..8 and
		// 9..11.
		if(hs.length!=1){
			for(int i=0;i<hs.length-1;i++){
				List<ShpPoints> l2=new ArrayList<ShpPoints>();
				int start=hs[i];
				int end=hs[i+1];
				for(int j=start;j<end;j++){
					l2.add(l.get(j));
				}
				l1.add(l2);
			}
			// The last part runs from the last start index to the end of the list.
			List<ShpPoints> l3=new ArrayList<ShpPoints>();
			for(int k=hs[hs.length-1];k<l.size();k++){
				l3.add(l.get(k));
			}
			l1.add(l3);
		}else{
			l1.add(l);
		}
		
		Log.v("dongdong", "测试："+" "+l1.size());
		return l1;
	}
	
	
	
	/**
	 * Builds a yellow-filled, green-stroked polygon item whose id is areaCode. Each stored record
	 * adds one outer polygon to outerPolyItem after the item has been built from that list.
	 */
	public static PolygonItem getAreaShap(String areaCode){
		InitSydedexDAO imd=(InitSydedexDAO)WFApplication.getBean("sydedexDao");
		ArrayList<OuterPolygonItem> outerPolyItem=new ArrayList<OuterPolygonItem>();
		PolygonItem pi=new PolygonItem(outerPolyItem);
		pi.setId(areaCode);
		pi.setFillColor(Color.YELLOW);
		pi.setAlpha(30);
		pi.setStrokeColor(Color.GREEN);
		List<List<List<ShpPoints>>> l =imd.getSydedexAreaCodeShpPoint(areaCode);
		for(int i=0;i<l.size();i++){
			List<List<ShpPoints>> l2=l.get(i);
			parseDongDongKaoDatas(outerPolyItem,l2);
		}
			 
		return pi;
	}
	
	
	
	
	 /**
	  * 读取shp文件，按area_code分组后把各多边形的点存入数据库
	  * @param filepath shp文件路径
	  */
    public static void parseAreaShap(String filepath){
    	InitSydedexDAO imd=(InitSydedexDAO)WFApplication.getBean("sydedexDao");
    	ShapeReadLauncher shapeReadLauncher = new ShapeReadLauncher();
		shapeReadLauncher.setShapeFilePath(filepath);
		// Only the first shp and dbf entries are read, and polygon record i is paired with dbf row
		// i.
		List<RecordPolygonContent> polygonDataList = shapeReadLauncher.shpInfoList.get(0).PolygonDataList;
		List<String[]> codeList = shapeReadLauncher.dbfInfoList.get(0).recordData;
		
    	Set<String>codes=new HashSet<String>();
    	String co="";
    	// A set of trimmed codes gives the distinct area codes.
    	for(int i=0;i<polygonDataList.size();i++){
    		co=codeList.get(i)[17].trim();
    		codes.add(co);
    	}
    	Log.e(TAG, "无序不重复的area_code: "+codes.size());
    	String[] s=codes.toArray(new String[codes.size()]);
    	List<List<Integer>> l=new ArrayList<List<Integer>>();
    	// Collects the record indexes for each code by scanning every record once per code.
    	for(int k=0;k<s.length;k++){
    		List<Integer> integers=new ArrayList<Integer>();
    		int sz=polygonDataList.size();
    		for(int i=0;i<sz;i++){
        		if(s[k].equals(codeList.get(i)[17].trim())){
    				integers.add(i);
    			}
    		}
    		l.add(integers);
    	}
    	
    	for(int m=0;m<l.size();m++){
    		String codeStr=s[m];
    		// Clearing first makes a re-import replace a code's points; n is the record's position
    		// within its code.
    		imd.clearSydedexAreaCodeShpPoint(codeStr);
    		
    		for(int n=0;n<l.get(m).size();n++){
    			imd.saveSydedexAreaCodeShpPoint(
    					codeStr, 
    					n,
    					dongdongkao(polygonDataList.get(l.get(m).get(n)).startPosArr, 
    							    polygonDataList.get(l.get(m).get(n)).PolygonPointList));
    		}
    	}
    }
	
	
	
	private static void parseDongDongKaoDatas(	ArrayList<OuterPolygonItem> outerPolyItem,
		                                       List<List<ShpPoints>> l){
		
		// An empty list goes to the else branch, where l.get(0) throws IndexOutOfBoundsException.
		if(l.size()==1){
			List<ShpPoints> l1=l.get(0);
			List<GeoPoint> ggg=new ArrayList<GeoPoint>();
			OuterPolygonItem oti=null;
			for(ShpPoints shp:l1){
				// Degrees become integer millionths by truncation, latitude first. For example,
				// 39.9042 becomes 39904200.
				GeoPoint gp=new GeoPoint((int)(shp.getLatitude()*1000000),(int)(shp.getLongtitude()*1000000));
				ggg.add(gp);
			}
			
			oti=new PolygonItem.OuterPolygonItem(ggg);
			outerPolyItem.add(oti);
		}else{
			// 第一段为外环，其余各段为内环
			List<GeoPoint> ggg=new ArrayList<GeoPoint>();
			OuterPolygonItem oti=null;
			List<ShpPoints> l1=l.get(0);
			for(ShpPoints shp:l1){
				GeoPoint gp=new GeoPoint((int)(shp.getLatitude()*1000000),(int)(shp.getLongtitude()*1000000));
				ggg.add(gp);
			}
			oti=new PolygonItem.OuterPolygonItem(ggg);
			
			InnerPolygonItem ipi=null;
			List<InnerPolygonItem> l9=new ArrayList<InnerPolygonItem>();
			// Index 0 is skipped because that part is already the outer ring.
			for(int i=0;i<l.size();i++){
				if(i==0){
					continue;
				}
				List<GeoPoint> ggg1=new ArrayList<GeoPoint>();
				List<ShpPoints> l2=l.get(i);
				for(ShpPoints shp2:l2){
					GeoPoint gp=new GeoPoint((int)(shp2.getLatitude()*1000000),(int)(shp2.getLongtitude()*1000000));
					ggg1.add(gp);
				}
				ipi=new InnerPolygonItem(ggg1);
				l9.add(ipi);
			}
			oti.setInnerPolyItem(l9);
			outerPolyItem.add(oti);
		}	
	}

}
