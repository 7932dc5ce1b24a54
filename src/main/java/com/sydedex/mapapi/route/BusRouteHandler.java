/*
 * Plans public transit routes over a protobuf exchange and turns the reply into Route objects.
 * initParams fills the task fields that makePostRequestBytes packs after a fixed integer tag.
 * loadData reads the whole reply, and parseProtoBufResponse checks the header code and copies the
 * body into the instance field parsed. buildRoute then turns each candidate line into a Route of
 * ride segments, and onRouteBuildFinish joins them with straight two-point links, including links
 * from the trip start and to the trip end. Loading throws when no route could be built.
 */
package com.sydedex.mapapi.route;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sydedex.mapapi.core.BinaryUtil;
import com.sydedex.mapapi.core.CommonProtoBuf;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 该类实现了公交线路规划请求类 
 */
class BusRouteHandler extends RouteProtoBufHandler {

	/**
	 * Result of the latest parseProtoBufResponse call; it is replaced at each call and read by
	 * loadData right after.
	 */
	private BusResult parsed;

	public BusRouteHandler(RouteParams routeparam, Proxy proxy, String key, String domain, String nameSpace) {
		super(routeparam, proxy, key, domain, nameSpace);
	}

	@Override
	protected int getServiceCode() {
		return 0x00;
	}

	@Override
	protected String[] getRequestLines() {
		return null;
	}

    /**
     * Builds a straight two-point segment. Because the deltas are long, the squares cannot
     * overflow int. Example: deltaLat 300 and deltaLng 400 give a raw length of 500 E6 units
     * before convertLength. A converted length of 0 is replaced by 10.
     */
    private Segment createLink(GeoPoint lastpoint, GeoPoint point) {
        Segment tran = new Segment();
        GeoPoint[] shape = new GeoPoint[2];
        tran.setShapes(shape);
        shape[0] = lastpoint;
        shape[1] = point;
        long deltaLat = (point.getLatitudeE6() - lastpoint.getLatitudeE6());
        long deltaLng = (point.getLongitudeE6() - lastpoint.getLongitudeE6());

        int length = (int) (Math.sqrt(deltaLng * deltaLng + deltaLat * deltaLat));
        tran.setLength(StringUtil.convertLength(length));
          if (tran.getLength() == 0) {
              tran.setLength(10);
          }
        return tran;
    }
	
	/**
	 * 构建Route对象
	 * 
	 * @return route对象,如果构建路线对象失败则返回null. 
	 */
	private Route buildRoute(BusLine line) {
		// Segments whose shape has no points are dropped, and the route is null if none remain, so
		// addConnectors always gets at least one segment.
		Route route = new Route(task.routeType);
		Segment stmp;
		LinkedList<Segment> busroute = new LinkedList<Segment>();
		int busSegNum = line.segments.size();
		for (int i = 0; i < busSegNum; i++) {
			// 构造路段各项信息
			stmp = buildBusSegment(line.segments.get(i));

			if (stmp.getShapes().length != 0) {
				busroute.add(stmp);
			}
		}

		if (busroute.size() == 0) {
			return null;
		}

		route.setSegments(busroute);

		// Connectors are added before the loop below, so the inserted links also get their owning
		// route set.
		onRouteBuildFinish(route);

		for (Segment tmp : route.getSegments()) {
			tmp.setRoute(route);
		}

		return route;
	}

	private Segment buildBusSegment(BusSegmentInfo seg) {
		// Slot 0 and the last slot of the stop arrays hold the boarding and alighting stops, and
		// the middle slots hold the intermediate stops. Example: count "2" gives arrays of length
		// 4. The count, stop names, both coordinate strings and length must be present, because a
		// field absent from the reply stays null and the parse or split here throws.
		BusSegment res = new BusSegment();
		String firstStopName = seg.startName;
		String lastStopName = seg.endName;
		String lineName = seg.busName;
		String stops = seg.passDepotName;
		String len = seg.driverLength;
		String count = seg.passDepotCount;
		// parse
		parseLineName(res, lineName);
		// Negative counts are clamped to 0, which still leaves room for the two end stops.
		int stopcount = Math.max(0, Integer.parseInt(count));
		String[] names = new String[stopcount + 2];
		GeoPoint[] pos = new GeoPoint[stopcount + 2];
		String[] stopList = stops.split(" ");
		String[] stoppos = seg.passDepotCoordinate.split(",");
		String[] trpos = seg.coordinateList.split(",");
		res.setLength(Integer.parseInt(len));

		copyStopNames(names, stopList);
		parsePoints(pos, stoppos);
		res.setShapes(buildShape(trpos));
		// The end positions are taken from the drawn shape rather than from the stop coordinate
		// list. They are copied so that the stop array does not share point objects with the
		// shape.
		pos[0] = res.getFirstPoint().copy();
		pos[pos.length - 1] = res.getLastPoint().copy();
		names[0] = firstStopName;
		names[names.length - 1] = lastStopName;
		res.setPassStopPos(pos);
		res.setPassStopName(names);
		return res;
	}

	/**
	 * 构造一个List
	 */
	private List<Segment> addConnectors(LinkedList<Segment> routes) {
		// Connectors are computed before any insertion because each insertion shifts later
		// indices. The caller guarantees count >= 1; with 0 the array size would be negative.
		int count = routes.size();
		Segment[] connectors = new Segment[count - 1];
		for (int i = 0; i <= count - 2; i++) {
			Segment seg = routes.get(i);
			Segment nextSeg = routes.get(i + 1);
			Segment connector = createLink(seg.getLastPoint(), nextSeg
					.getFirstPoint());
			connectors[i] = connector;
		}
		for (int i = 0; i <= count - 2; i++) {
			// Each earlier insertion shifts the list by one, so 2i+1 lands just after original
			// segment i. Example: [A,B,C] becomes [A,c0,B,C] and then [A,c0,B,c1,C].
			int index = i * 2 + 1;// start position;
			Segment conn = connectors[i];
			routes.add(index, conn);
		}
		// Walking links from mStartPos and to mStopPos bracket the rides, so n rides become 2n+1
		// segments.
		routes.addFirst(createLink(mStartPos, routes.getFirst().getFirstPoint()));
		routes.addLast(createLink(routes.getLast().getLastPoint(), mStopPos));
		return routes;
	}

	/**
	 * Defaults keep the whole text as the line name with empty station names. Example: "12(A--B)"
	 * gives the line name "12", first station "A" and last station "B".
	 */
	private void parseLineName(BusSegment res, String lineName) {
		res.setLineName(lineName);
		res.setFirstStationName("");
		res.setLastStationName("");

		int l = lineName.indexOf("(");
		int r = lineName.lastIndexOf(")");
		// l <= 0 covers both a missing "(" and one at position 0, which would leave an empty line
		// name.
		if (l <= 0 || r <= 0 || r <= l) {
			return;
		}

		res.setLineName(lineName.substring(0, l));
		try {
			String sstart = lineName.substring(l + 1, r);
			String[] stations = sstart.split("--");
			res.setFirstStationName(stations[0]);
			// Without "--" this index throws and the catch keeps the first station as the whole
			// bracket text, with the last station left empty.
			res.setLastStationName(stations[1]);
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Reads alternating longitude,latitude strings into the middle slots pos[1..length-2], scaling
	 * degrees by 1e6 and truncating. Example: "116.3","39.9" gives GeoPoint(39900000, 116300000),
	 * latitude first. A pair whose first entry is empty is skipped, but its slot is still consumed
	 * and stays null.
	 */
	private void parsePoints(GeoPoint[] pos, String[] ll) {
		int c = 1;
		for (int i = 0; i + 1 < ll.length && c < pos.length - 1;) {
			if (ll[i] != null && ll[i].equals("")) {
				i += 2;
			} else {
				double longitude = Double.parseDouble(ll[i]) * 1.0E6;
				double latitude = Double.parseDouble(ll[i + 1]) * 1.0E6;
				pos[c] = new GeoPoint((int) latitude, (int) longitude);
				i += 2;
			}
			c++;
		}
	}

	private void copyStopNames(String[] names, String[] stops) {
		// Copying stops when either the names or the middle slots run out. An empty stop string
		// splits into one empty name.
		for (int i = 0; i < stops.length && i + 1 < names.length - 1; i++) {
			names[(i + 1)] = stops[i];
		}
	}

	@Override
	protected void initParams(RouteParams params) {
		params.config = "BR";
		params.resType = "buf";
		params.encoding = "UTF-8";
		// The access key comes from mKey; every other field is fixed.
		params.accessKey = mKey;
		params.version = "2";
		params.perPage = "50";
	} 

	@Override
	protected byte[] makePostRequestBytes() {
		// The request is this integer tag's bytes followed directly by the serialized
		// BusRouteRequest.
		byte[] tag = BinaryUtil.intToBytes(1815);

		BusRouteProtoBuf.BusRouteRequest.Builder requestBuilder = BusRouteProtoBuf.BusRouteRequest
				.newBuilder();
		CommonProtoBuf.Common.Builder commonBuilder = CommonProtoBuf.Common
				.newBuilder();
		commonBuilder.setConfig(task.config);
		commonBuilder.setAK(task.accessKey);
		commonBuilder.setResType(task.resType);
		commonBuilder.setEnc(task.encoding);
		requestBuilder.setCommon(commonBuilder);
		// requestTag is sent as the city code, and the coordinates are sent as decimal strings.
		requestBuilder.setCityCode(task.requestTag);
		requestBuilder.setX1(String.valueOf(task.fromLongitude()));
		requestBuilder.setY1(String.valueOf(task.fromLatitude()));
		requestBuilder.setX2(String.valueOf(task.toLongitude()));
		requestBuilder.setY2(String.valueOf(task.toLatitude()));
		requestBuilder.setPer(task.perPage);
		requestBuilder.setRouteType(String.valueOf(task.routeType));
		requestBuilder.setVer(task.version);

		byte[] entity = requestBuilder.build().toByteArray();

		byte[] request = new byte[tag.length + entity.length];
		System.arraycopy(tag, 0, request, 0, tag.length);
		System.arraycopy(entity, 0, request, tag.length, entity.length);
		return request;
	}

	@Override
	protected void onRouteBuildFinish(Route route) {
		route.setSegments(addConnectors((LinkedList<Segment>) route.getSegments()));

	}

	@Override
	protected boolean parseProtoBufResponse(byte[] buf) throws SydeDexException {

		// Reset first, so a rejected reply leaves an empty result instead of the previous one.
		parsed = new BusResult();

		// Layout: a 4-byte header length, the header bytes, then the protobuf body filling the
		// rest. Example: 30 bytes with headlength 6 give header bytes 4..9 and a 20-byte body. The
		// bounds check keeps the copies below in range.
		if (buf == null || buf.length < 4) {
			return false;
		}
		byte[] len = new byte[4];
		System.arraycopy(buf, 0, len, 0, 4);
		int headlength = BinaryUtil.bytesToInt(len);
		if (headlength < 0 || headlength > buf.length - 4) {
			return false;
		}
		byte[] headbyte = new byte[headlength];
		System.arraycopy(buf, 4, headbyte, 0, headlength);
		int bodylength = buf.length - (4 + headlength);
		byte[] busbyte = new byte[bodylength];
		System.arraycopy(buf, 4 + headlength, busbyte, 0, bodylength);

		// 获得服务器返回的错误码,检查是否可以成功的返回
		serverReturnCode = new String(headbyte);
		if ("000000".equals(serverReturnCode) == false) {
			throwsProtoBufferSydeDexException();
			return false;
		}

		BusRouteProtoBuf.BusRouteResponse response = null;
		try {
			response = BusRouteProtoBuf.BusRouteResponse.parseFrom(busbyte);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			return false;
		}

		// Optional fields are copied only when present, so absent ones keep their null or 0
		// defaults.
		if (response.hasCount()) {
			parsed.count = response.getCount();
		}

		if (response.hasSearchtime()) {
			parsed.searchTime = response.getSearchtime();
		}

		if (response.hasCache()) {
			parsed.cache = response.getCache();
		}

		if (response.hasBusv1()) {
			List<BusRouteProtoBuf.BusItem> businters = response.getBusv1()
					.getBusItemList();
			for (int i = 0, l = businters.size(); i < l; i++) {
				BusStop bi = new BusStop();
				BusRouteProtoBuf.BusItem businter = businters.get(i);
				if (businter.hasText()) {
					bi.text = businter.getText();
				}

				if (businter.hasCoor()) {
					bi.coor = businter.getCoor();
				}
				if (businter.hasBounds()) {
					bi.bounds = businter.getBounds();
				}
				parsed.busItems.add(bi);
			}
		}

		if (response.hasBusv2()) {
			List<BusRouteProtoBuf.Bus> buses = response.getBusv2().getBusList();
			for (int i = 0, l = buses.size(); i < l; i++) {
				BusRouteProtoBuf.Bus buslist = buses.get(i);
				BusLine bus = new BusLine();
				if (buslist.hasFootEndLength()) {
					bus.footEndLength = buslist.getFootEndLength();
				}
				if (buslist.hasBounds()) {
					bus.bounds = buslist.getBounds();
				}
				if (buslist.hasExpense()) {
					bus.expense = buslist.getExpense();
				}
				int scount = buslist.getSegmentCount();
				List<BusRouteProtoBuf.Segment> segments = buslist.getSegmentList();
				if (scount > 0) {
					for (int j = 0; j < scount; j++) {
						BusSegmentInfo seg = new BusSegmentInfo();
						BusRouteProtoBuf.Segment segment = segments.get(j);
						if (segment.hasStartName()) {
							seg.startName = segment.getStartName();
						}
						if (segment.hasEndName()) {
							seg.endName = segment.getEndName();
						}
						if (segment.hasBusName()) {
							seg.busName = segment.getBusName();
						}
						if (segment.hasPassDepotName()) {
							seg.passDepotName = segment.getPassDepotName();
						}
						if (segment.hasDriverLength()) {
							seg.driverLength = segment.getDriverLength();
						}
						if (segment.hasFootLength()) {
							seg.footLength = segment.getFootLength();
						}
						if (segment.hasPassDepotCount()) {
							seg.passDepotCount = segment.getPassDepotCount();
						}
						if (segment.hasCoordinateList()) {
							seg.coordinateList = segment.getCoordinateList();
						}
						if (segment.hasPassDepotCoordinate()) {
							seg.passDepotCoordinate = segment.getPassDepotCoordinate();
						}
						bus.segments.add(seg);
					}
				}
				parsed.buses.add(bus);
			}
		}

		return true;
	}

	@Override
	protected ArrayList<Route> loadData(InputStream in) throws SydeDexException {
        ArrayList<Route> list = new ArrayList<Route>();
        try {
            // A failed parse leaves the list empty, which leads to the no-result exception below.
            byte[] buf = BinaryUtil.readBytes(in);
            if (parseProtoBufResponse(buf)) {
            	//依次获得公交线路的各项信息
            	int busListCount = parsed.buses.size();
            	Route route;
                for (int i=0;i < busListCount;i++) {
                	route = buildRoute(parsed.buses.get(i));
                	if(route!=null){
                		route.setStartPlace(mStartPlace);
                		route.setTargetPlace(mStopPlace);
                		list.add(route);
                	}
                }
            }
        } finally {
            // The stream is closed even when parsing throws. A close failure raises a
            // SydeDexException that replaces any exception already in flight.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new SydeDexException("IO 操作异常 - IOException");
                }
            }
        }
        if (list.size() == 0) {
            throw new SydeDexException("无查询结果-000001");
        }
        return list;
    }

	/**
	 * Raw parsed reply, kept as strings the way the protobuf delivers them.
	 */
	static class BusResult {
		public int count;
		public String searchTime;
		public String cache;
		public List<BusStop> busItems = new ArrayList<BusStop>();
		public List<BusLine> buses = new ArrayList<BusLine>();
	}

	static class BusStop {
		public String text;
		public String coor;
		public String bounds;
	}

	/**
	 * One candidate transit plan; each entry in segments is one ride that buildBusSegment turns
	 * into a BusSegment.
	 */
	static class BusLine {
		public List<BusSegmentInfo> segments = new ArrayList<BusSegmentInfo>();
		public String footEndLength;
		public String bounds;
		public String expense;
	}

	static class BusSegmentInfo {
		public String startName;
		public String endName;
		public String busName;
		public String passDepotName;
		public String driverLength;
		public String footLength;
		public String passDepotCount;
		public String coordinateList;
		public String passDepotCoordinate;
	}
}
