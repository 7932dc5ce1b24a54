/*
 * Builds a binary bus-line request and turns the binary reply into a list of BusLineItem objects.
 * The request is a 4-byte header followed by a protobuf BusLineRequest, filled from the query
 * fields that initParams sets plus the paging values held in batch and number. loadData reads the
 * reply and hands it to parseProtoBufResponse. That method checks the return-code prefix, decodes
 * the BusLineResponse, stores the total in count and adds one item per BusLine to lines. Route
 * coordinates come from a comma-separated string, and stations come from an XML fragment read with
 * a pull parser.
 */
package com.sydedex.mapapi.route;

import android.util.Xml;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sydedex.mapapi.core.BinaryUtil;
import com.sydedex.mapapi.core.CommonProtoBuf.Common;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.SearchTask;
import com.sydedex.mapapi.core.StringUtil;
import com.sydedex.mapapi.route.BusLineItem.BusStationItem;
import com.sydedex.mapapi.route.BusLineProtoBuf.BusLine;
import com.sydedex.mapapi.route.BusLineProtoBuf.BusLineRequest;
import com.sydedex.mapapi.route.BusLineProtoBuf.BusLineResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds state across calls. batch stores the page size, set through setNumber and read by
 * getNumber, and number stores the page index, set through setBatch. loadData rebuilds lines on
 * every response.
 */
public class BusLineSearch extends
	SearchTask<BusLineQuery,BusLineItem> {

	/**
	 * 服务器返回数量
	 */
	private int count = 0;
	
	/**
	 * 解析出的公交线路
	 */
	private ArrayList<BusLineItem> lines = null;

	/**
	 * 显示公交详细信息个数
	 */
	private int batch = 10;

	/**
	 * 显示公交线路默认第一页
	 */
	private int number = 1;
	
	public BusLineSearch(BusLineQuery busLineQuery,Proxy proxy,String key,String category,String city) {
		super(busLineQuery, proxy,key,category,city);
	}

	/**
	 * @return 返回显示公交详细信息个数
	 */
	public int getNumber() {
		return batch;
	}

	/**
	 * 设置初始查询的参数
	 */
	@Override
	protected void initParams(BusLineQuery busLineQuery) {

		// These four values are later copied by makePostRequestBytes into the Common message as
		// config, AK, result type and encoding, so they must be set before the request is built.
		busLineQuery.a = "BusLine";//操作
		busLineQuery.b = mKey;
		busLineQuery.c = "buf";//返回数据
		busLineQuery.d = "UTF-8";
	}
	
	@Override
	protected byte[] makePostRequestBytes() {
		
		Common.Builder common = Common.newBuilder();
		common.setConfig(task.a);
		common.setAK(task.b);
		common.setResType(task.c);
		common.setEnc(task.d);
		
		BusLineRequest.Builder request = BusLineRequest.newBuilder();
		request.setCommon(common);
		
		// The returned array is this 4-byte header followed directly by the serialized request.
		// Bytes 0 to 3 come from intToBytes and the protobuf body starts at offset 4.
		byte[] header = BinaryUtil.intToBytes(1813);
		
		String c = task.getCity();
		// When StringUtil.b accepts the city, the request uses the literal city code "total".
		// Otherwise the GBK URL-encoded city is used.
		if (StringUtil.b(c)) {
			request.setCityCode("total");
		}
		else {
			try {
					
				request.setCityCode(URLEncoder.encode(c, "GBK"));
					
			} catch (Exception ex) {
				
				ex.printStackTrace();
				
			}
		}
		
		String keyword = task.getQueryString();
		try {
			
			// If GBK encoding fails, keyword keeps its raw, unencoded value and is still sent.
			keyword = URLEncoder.encode(keyword, "GBK");
			
		} catch (Exception  ex) {
			
			ex.printStackTrace();
			
		}
		
		// The category picks which request field carries the keyword. A category other than these
		// three strings sets none of them, and a null category throws NullPointerException here.
		if(task.getCategory().equals("bus_line_id"))
			request.setIds(keyword);
		else if(task.getCategory().equals("bus_line_name")) 
			request.setBusName(keyword);
		else if(task.getCategory().equals("bus_line_station"))
			request.setStationName(keyword);
		
		// The request's number field gets the page size (batch) and its batch field gets the page
		// index (number), matching how setNumber and setBatch store them.
		request.setNumber(String.valueOf(this.batch));  
		request.setBatch(String.valueOf(this.number));
		
		byte[] body = request.build().toByteArray();
		
		byte[] result = new byte[header.length + body.length];
		
		System.arraycopy(header, 0, result, 0, header.length);
		System.arraycopy(body, 0, result, header.length, body.length);
		
		return result;
	}
	
	@Override
	protected int getServiceCode() {
		return 0;
	}
	
	public int getCount() {
		return count;
	}

	/**
	 * 设置显示公交的页码
	 * 
	 * @param batch
	 */
	public void setBatch(int batch) {
		// Stores the page index in the number field. This value is sent as the request's batch
		// field.
		this.number = batch;
	}

	/**
	 * 设置显示公交详细信息个数
	 * 
	 * @param number
	 *            大于20时取20，小于1时取20
	 */
	public void setNumber(int number) {
		// Clamps the page size to the range 1 to 20, with anything out of range becoming 20: 35
		// gives 20, 7 stays 7, and 0 or -5 give 20.
		number = number > 20 ? 20 : number;
		number = number > 0 ? number : 20;
		this.batch = number;
	}

	/**
	 * 获取查询条件
	 */
	public BusLineQuery getTask() {
		return task;
	}

	/**
	 * 解析数据
	 * 
	 * @param in
	 * @return
	 * @throws SydeDexException 
	 */
	@Override
	protected ArrayList<BusLineItem> loadData(InputStream in) throws SydeDexException {
		// A new list is created on each call, so items from an earlier response never carry over.
		// parseProtoBufResponse adds to this list.
		lines = new ArrayList<BusLineItem>();//初始化
		
		try {
			boolean execute = parseProtoBufResponse(BinaryUtil.readBytes(in));
			// A false result means the server code was not "000000" and the exception helper
			// returned normally. In that case the caller gets null, not an empty list.
			if(!execute) {
				return null;
			}
		}finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
					// This is reached only when closing fails. Because it is thrown from finally,
					// it replaces any exception already propagating from the parse.
					throw new SydeDexException("IO 操作异常 - IOException");
				}
			}
		}
		return lines;
	}
	
	private ArrayList<GeoPoint> parseXys(String data) {
		
		ArrayList <GeoPoint > geoPointList = new ArrayList <GeoPoint> ();
		// Expects alternating x,y values. For example, "116.5,39.5" yields one GeoPoint(39500000,
		// 116500000), with y first and each value scaled by 1E6 and truncated to int.
		String [] pointXY = data.split(",");
		GeoPoint gp = null;
		// Stopping at length-1 drops an unpaired trailing value. An empty string splits to one
		// element, so the result is an empty list.
		for(int i =0; i< pointXY.length-1; i = i + 2) {            
			gp = null;
			try {
				gp = new GeoPoint((int)(Double.parseDouble(pointXY[i + 1]) * 1E6),
						(int)(Double.parseDouble(pointXY[i])*1E6));           
			} catch (NumberFormatException e) {
				// A pair with a non-numeric value is skipped, and the later pairs are still read.
				e.printStackTrace();            
			}
			if (gp != null)
				geoPointList.add(gp);
		}
		return geoPointList;
		
	}
	
	private ArrayList <BusStationItem> parseStations(String data) {

		ArrayList <BusStationItem> busStationList = null;
		 BusStationItem busStation = null;
		ByteArrayInputStream inputstream = null;
		String tag = "";   	

		try {
			inputstream = new ByteArrayInputStream(data.getBytes("UTF-8"));
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputstream,"UTF-8");
			int eventType = xmlPullParser.getEventType();

			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType){           
					case XmlPullParser.START_DOCUMENT:                  
						// The list exists only once START_DOCUMENT is seen, so if the parser fails
						// before that, the method returns null.
						busStationList = new ArrayList <BusStationItem> ();                  
						break;          
					case XmlPullParser.START_TAG:          	
						String name = xmlPullParser.getName().trim();
						// A new item starts at each STATION tag. Text is applied only while an
						// item is open, and the item is added to the list at the matching end tag.
						if(name.equals("STATION")) 
							busStation = new BusLineItem.BusStationItem();
						if(name.equals("DATA")){ 
							// The first attribute's value of a DATA element chooses which station
							// field the following text fills. An unknown value leaves the previous
							// tag in place until the DATA element closes.
							if(xmlPullParser.getAttributeValue(0).equals("NAME"))
								tag = "NAME";   
							else if(xmlPullParser.getAttributeValue(0).equals("XY_COORDS"))
								tag = "XY_COORDS";
							else if(xmlPullParser.getAttributeValue(0).equals("SPELL"))
								tag = "SPELL";
							else if(xmlPullParser.getAttributeValue(0).equals("Code"))
								tag = "Code";
							else if(xmlPullParser.getAttributeValue(0).equals("STATION_NUM"))
								tag = "STATION_NUM";
						}
						break;                       
	
					case XmlPullParser.END_TAG:                         
						if("STATION".equals(xmlPullParser.getName())){                           
							busStationList.add(busStation);           	
							busStation = null;  
							tag = "";
						}
						else if("DATA".equals(xmlPullParser.getName()))
							tag = "";
						break;                  
					case XmlPullParser.TEXT :
						if(busStation != null){
							if(tag.equals("NAME"))
								busStation.setStationName(xmlPullParser.getText());
							else if(tag.equals("XY_COORDS")){
								// Station coordinates use "x;y". For example, "116.5;39.5" becomes
								// GeoPoint(39500000, 116500000), the same order and scale that
								// parseXys uses.
								String[] Coord = xmlPullParser.getText().split(";");
								busStation.setStationCoord(
										new GeoPoint((int)(Double.parseDouble(Coord[1]) * 1E6), 
													 (int)(Double.parseDouble(Coord[0]) * 1E6)));
							}
							else if(tag.equals("SPELL"))
								busStation.setSpell(xmlPullParser.getText());
							else if(tag.equals("Code"))
								busStation.setCode(xmlPullParser.getText());
							else if(tag.equals("STATION_NUM"))
							try {
								// A non-integer station number is printed and skipped, and the
								// station keeps its default number.
								busStation.setStationNum(Integer.parseInt(xmlPullParser.getText()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						break;	
				}          
				
				eventType = xmlPullParser.next();          
			}
		} catch(Exception e){          
			// Any parse error ends the loop. The stations collected so far are still returned, and
			// a station left open at that point is dropped.
			e.printStackTrace();
		} finally {
			if(inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
				}
			}
		}

		return busStationList;
		
	}

	@Override
	protected String[] getRequestLines() {
		return null;
	}

	@Override
	protected boolean parseProtoBufResponse(byte[] data) throws SydeDexException {
		boolean execute = true;
		byte[] dst = new byte[4];
		System.arraycopy(data, 0, dst, 0, 4);
		// The reply layout is a 4-byte length L, then L bytes of return code, then the protobuf
		// body. For L = 6 and the code "000000", the body starts at offset 10.
		int serverReturnCodeLength = BinaryUtil.bytesToInt(dst);
		byte[] dst2 = new byte[serverReturnCodeLength];
		System.arraycopy(data, 4, dst2, 0, serverReturnCodeLength);
		
		// This uses the platform default charset and stores the code in the serverReturnCode field
		// for the exception helper.
		serverReturnCode = new String(dst2);
		
		// Any code other than "000000" goes to throwsProtoBufferSydeDexException; false is returned
		// if that call comes back, and loadData then returns null.
		if(!"000000".equals(serverReturnCode)) {
			throwsProtoBufferSydeDexException();
			return false;
		}
		
		// The body is everything after the code. Its length is the total length minus the 4 length
		// bytes and L.
		byte[] dst3 = new byte[data.length - 4 - serverReturnCodeLength];
		System.arraycopy(data, serverReturnCodeLength + 4, dst3, 0, dst3.length);
		
		BusLineResponse busList = null;
		try {
			
			busList = BusLineResponse.parseFrom(dst3);
			
		} catch (InvalidProtocolBufferException ex) {
			
			throw new SydeDexException("protobuf解析错误 - InvalidProtocolBufferException");
			
		}
		
		// count is updated only when the response carries it, so a missing count leaves the
		// previous value.
		if(busList.hasCount())
			count = busList.getCount();
		
		List<BusLine> buslines = busList.getBusLineList();
		if(buslines == null) 
			return execute;
		int route = buslines.size();
		// An empty line list still returns true, so loadData returns an empty list rather than
		// null.
		if(route <= 0)
			return execute;
		for (int i = 0; i < route; i ++) {
			
			BusLineItem item = new BusLineItem();
			BusLine busLine = buslines.get(i);
			
			// Flag fields arrive as strings. "0" maps to false and any other integer to true,
			// while an empty string leaves the item's field unset.
			if(busLine.hasAir()) {
				String air = busLine.getAir();
				if(!"".equals(air)) {
					int isAir = 0;
					try {
						// If the air, auto-ticket or commutation flag is not an integer, it still
						// sets false, because the setter runs outside the try with isAir
						// defaulting to 0.
						isAir = Integer.parseInt(air);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					item.setHasAir(isAir == 0 ? false : true);//空调
				}
			}
			
			if(busLine.hasAutoTicket()) {//自动售票
				String autoTicket = busLine.getAutoTicket();
				if(!"".equals(autoTicket)) {
					int isAutoTicket = 0;
					try {
						isAutoTicket = Integer.parseInt(autoTicket);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					item.setAuto(isAutoTicket == 0 ? false : true);
				}
			}
			
			if(busLine.hasBasicPrice()) {
				String basicPrice = busLine.getBasicPrice();
				if(!"".equals(basicPrice)) {
					try {
						// A price, length, speed, status, type or data source that cannot be
						// parsed is printed and left unset. The other fields of the line are still
						// filled.
						item.setBasicPrice(Float.parseFloat(basicPrice));//基础票价
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasCommutationTicket()) {//一卡通
				String commutation = busLine.getCommutationTicket();
				if(!"".equals(commutation)) {
					int isCommutation = 0;
					try {
						isCommutation = Integer.parseInt(commutation);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					item.setCommunicationTicket(isCommutation == 0 ? false : true);
				}
			}
			
			if(busLine.hasCompany())
				item.setCompany(busLine.getCompany());//公司
			
			if(busLine.hasDataSource()) {//数据来源
				String source = busLine.getDataSource();
				if(!"".equals(source)) {
					try {
						item.setDataSource(Integer.parseInt(source));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasDescription())
				item.setDescription(busLine.getDescription());//描述
			
			if(busLine.hasEndTime())
				item.setEndTime(busLine.getEndTime());//末班车
			
			if(busLine.hasFrontName())
				item.setFrontName(busLine.getFrontName());//最近站前
			
			if(busLine.hasFrontSpell())
				item.setFrontSpell(busLine.getFrontSpell());//最近站前简拼
			
			if(busLine.hasKeyName())
				item.setKeyName(busLine.getKeyName());//最近站名称
			
			if(busLine.hasLength()) {
				String length = busLine.getLength();
				if(!"".equals(length)) {
					try {
						item.setLength(Float.parseFloat(length));//线路长
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasLineId())
				item.setLineId(busLine.getLineId());//线路id
			
			if(busLine.hasName())
				item.setName(busLine.getName());//公交名称
			
			if(busLine.hasSpeed()) {
				String speed = busLine.getSpeed();
				if(!"".equals(speed)) {
					try {
					item.setSpeed(Float.parseFloat(speed));//速度
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				}
			}
			
			if(busLine.hasStartTime())
				item.setStartTime(busLine.getStartTime());//首发
			
			if(busLine.hasStatus()) {
				String status = busLine.getStatus();
				if(!"".equals(status)) {
					try {
						item.setStatus(Integer.parseInt(status));//线路状态
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasTerminalName())
				item.setTerminalName(busLine.getTerminalName());//最近终点
			
			if(busLine.hasTerminalSpell())
				item.setTerminalSpell(busLine.getTerminalSpell());//最近终点简拼
			
			if(busLine.hasTotalPrice()) {
				String totalPrice = busLine.getTotalPrice();
				if(!"".equals(totalPrice)) {
					try {
						item.setTotalPrice(Float.parseFloat(totalPrice));//总票价
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasType()) {
				String type = busLine.getType();
				if(!"".equals(type)) {
					try {
						item.setType(Integer.parseInt(type));//线路类型
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasDoubleDeck()) {//双层车
				String doubleDeck = busLine.getDoubleDeck();
				if(!"".equals(doubleDeck)) {
					int double_deck = 0;
					try {
						// For the double-deck, express-way, IC-card and loop flags, the setter is
						// inside the try, so a non-integer value leaves the flag untouched instead
						// of forcing false.
						double_deck = Integer.parseInt(doubleDeck);
						item.setDoubleDeck(double_deck == 0 ? false : true);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasExpressWay()) {
				String express = busLine.getExpressWay();
				if(!"".equals(express)) {
					int isexpress = 0;
					try {
						isexpress = Integer.parseInt(express);
						item.setExpressWay(isexpress == 0 ? false : true);//高速
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasIcCard()) {
				String isICCard = busLine.getIcCard();
				if(!"".equals(isICCard)) {
					int isuseIccard = 0;
					try {
						isuseIccard = Integer.parseInt(isICCard);
						item.setUseICCard(isuseIccard == 0 ? false : true);//IC卡
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasLoop()) {
				String isloop = busLine.getLoop();
				if(!"".equals(isloop)) {
					int loop = 0;
					try {
						loop = Integer.parseInt(isloop);
						item.setLoop(loop == 0 ? false : true);//回路
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(busLine.hasXys()) {
				String xys = busLine.getXys();
				// An empty coordinate string is passed through and produces an empty point list.
				item.setXys(parseXys(xys));//X,Y坐标	
			}
			
			if(busLine.hasStationdes()) {
				String stationdes = busLine.getStationdes();
				if(!"".equals(stationdes))
					item.setStations(parseStations(stationdes));//站点	
			}
			
			// Every BusLine adds exactly one item, so lines keeps the server's order and size.
			lines.add(item);
		}
		
		return execute;
	}
			
}
