/*
 * Runs a route query over a binary protocol-buffer exchange and turns the reply into Route
 * objects. makePostRequestBytes puts the request-type number 1814 in front of the serialized
 * RouteRequest, which is filled from the task fields that initParams sets. On the reply, loadData
 * reads every byte and parseProtoBufResponse checks the length-prefixed return code.
 * parseProtoBufResponse then copies the decoded message into the shared results field, and
 * buildRoute turns each result's steps into DriveWalkSegment objects. onRouteBuildFinish moves
 * each step's action onto the following step, and loadData throws SydeDexException when no route
 * survives.
 */
package com.sydedex.mapapi.route;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sydedex.mapapi.core.BinaryUtil;
import com.sydedex.mapapi.core.CommonProtoBuf;
import com.sydedex.mapapi.core.SydeDexException;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

abstract class ProtoBufRouteTask extends RouteProtoBufHandler {
	/**
	 * Rebuilt on every parseProtoBufResponse call and read by loadData right after it, so parsing
	 * must run before routes are built.
	 */
	private RouteResultList results;

	public ProtoBufRouteTask(RouteParams params, Proxy proxy, String key,
			String encoding, String requestTag) {
		super(params, proxy, key, encoding, requestTag);
	}

	/**
	 * Returns null when no step yields a non-empty shape array, so loadData skips that result;
	 * kept segments stay in step order, which onRouteBuildFinish depends on.
	 */
	private Route buildRoute(List<RouteResultList.RouteStep> routeStepList) {
		Route route = new Route(this.task.routeType);
		LinkedList<Segment> segmentLinkedList = new LinkedList<Segment>();
		int steplen = routeStepList.size();
		for (int j = 0; j < steplen; j++) {
			Segment segment = buildSegment(routeStepList.get(j));
			if (segment.getShapes().length != 0) {
				segmentLinkedList.add(segment);
			}
		}
		if (segmentLinkedList.size() == 0) {
			return null;
		}
		route.setSegments(segmentLinkedList);
		// Reached only with at least one segment, which onRouteBuildFinish needs since it reads
		// step 0 unconditionally.
		onRouteBuildFinish(route);
		List<Segment> routeSteps = route.getSegments();
		for (Segment routeStep : routeSteps) {
			routeStep.setRoute(route);
		}
		return route;
	}

	/**
	 * Always builds a DriveWalkSegment, which the casts in onRouteBuildFinish rely on.
	 */
	private Segment buildSegment(RouteResultList.RouteStep routeStep) {
		DriveWalkSegment driveSeg = new DriveWalkSegment();
		driveSeg.setRoadName(routeStep.roadName);
		String rtl = routeStep.length;
		int iLength;
		// "千米" is checked first because it also contains "米"; "1.5千米" gives 1.5 * 1000 = 1500,
		// "300米" gives 300, and text with neither, such as the default empty string, leaves the
		// length unset.
		if (rtl.contains("千米")) {
			String sLength = rtl.substring(0, rtl.lastIndexOf("千米"));
			iLength = (int) (Double.parseDouble(sLength) * 1000);
			driveSeg.setLength(iLength);
		} else if (rtl.contains("米")) {
			String sLength = rtl.substring(0, rtl.lastIndexOf("米"));
			iLength = Integer.parseInt(sLength);
			driveSeg.setLength(iLength);
		}
		driveSeg.setActionDescription(routeStep.actionDescription);
		rtl = routeStep.shapes;
		// Coordinates arrive as one comma-separated string, which buildShape receives already
		// split.
		driveSeg.setShapes(buildShape(rtl.split(",")));
		driveSeg.setConsumeTime(routeStep.consumeTime);
		return driveSeg;
	}

	/*
	 * 解析
	 */
	@Override
	protected ArrayList<Route> loadData(InputStream ins) throws SydeDexException {
		// Only the routeSteps of each result are turned into routes; route items, cities and the
		// other copied fields are not read here.
		ArrayList<Route> routeArrayList = new ArrayList<Route>();
		byte[] result = BinaryUtil.readBytes(ins);
		if (parseProtoBufResponse(result)) {
			int RouteResultLen = results.routeResults.size();
			for (int k = 0; k < RouteResultLen; k++) {
				Route route = buildRoute(results.routeResults.get(k).routeSteps);
				if (route != null) {
					route.setStartPlace(this.mStartPlace);
					route.setTargetPlace(this.mStopPlace);
					routeArrayList.add(route);
				}
			}
		}
		// The stream is closed only after parsing, whether or not parsing succeeded; a close
		// failure raises SydeDexException even if routes were built.
		if (ins != null) {
			try {
				ins.close();
			} catch (IOException e) {
				throw new SydeDexException("IO 操作异常 - IOException");
			}
		}
		// An empty list, from a bad return code, unparseable bytes or results with no shaped
		// steps, ends in an exception rather than an empty return.
		if (routeArrayList.size() == 0) {
			throw new SydeDexException("无查询结果-000001");
		}
		return routeArrayList;
	}

	/**
	 * Fixed values read later by makePostRequestBytes; accessKey comes from mKey.
	 */
	@Override
	protected void initParams(RouteParams params) {
		params.config = "R";
		params.resType = "buf";
		params.encoding = "UTF-8";
		params.accessKey = mKey;
		params.version = "2";
		params.perPage = "50";
	}

	@Override
	protected String[] getRequestLines() {
		return null;
	}

	@Override
	protected int getServiceCode() {
		return 0;
	}

	/*
	 * 封装二进制的请求
	 */
	@Override
	protected byte[] makePostRequestBytes() {
		
		// The request is this number's bytes from BinaryUtil.intToBytes followed directly by the
		// serialized message, with no separator.
		byte[] requestType = BinaryUtil.intToBytes(1814);
		
		RouteProtoBuf.RouteRequest.Builder routeRequest = RouteProtoBuf.RouteRequest
				.newBuilder();
		CommonProtoBuf.Common.Builder commonParams = CommonProtoBuf.Common.newBuilder();

		commonParams.setConfig(task.config);
		commonParams.setAK(task.accessKey);
		commonParams.setResType(task.resType);
		commonParams.setEnc(task.encoding);
		routeRequest.setCommon(commonParams);

		routeRequest.setX1(String.valueOf(task.fromLongitude()));
		routeRequest.setY1(String.valueOf(task.fromLatitude()));
		// wayPointsParam also fills wayPointXs and wayPointYs, so it must run before those fields
		// are read below; waypoints are sent only when it returns a non-empty string.
		String via = task.wayPointsParam();
		if (via != null && !via.equals("")) {
			routeRequest.setXs(task.wayPointXs);
			routeRequest.setYs(task.wayPointYs);
		}
		routeRequest.setX2(String.valueOf(task.toLongitude()));
		routeRequest.setY2(String.valueOf(task.toLatitude()));
		// Only the last decimal digit of routeType is sent, e.g. 13 gives "3".
		routeRequest.setRouteType(String.valueOf(task.routeType % 10));
		routeRequest.setPer(task.perPage);
		routeRequest.setVer(task.version);
		RouteProtoBuf.RouteRequest routeRequestBuilder = routeRequest
				.build();
		byte[] reqContent = routeRequestBuilder.toByteArray();
		byte[] requestBytes = new byte[requestType.length + reqContent.length];
		System.arraycopy(requestType, 0, requestBytes, 0, requestType.length);
		System.arraycopy(reqContent, 0, requestBytes, requestType.length,
				reqContent.length);
		return requestBytes;
	}

	/*
	 * 每段的动作取自上一段，起点段没有动作
	 */
	@Override
	protected void onRouteBuildFinish(Route route) {
		// Walks from the last step down so each step copies its predecessor's original action
		// before that predecessor is overwritten; actions A, B, C become none, A, B.
		for (int j = route.getStepCount() - 1; j > 0; j--) {
			DriveWalkSegment curSeg = (DriveWalkSegment) route.getStep(j);
			DriveWalkSegment prevSeg = (DriveWalkSegment) route.getStep(j - 1);
			curSeg.setActionCode(prevSeg.getActionCode());
			curSeg.setActionDescription(prevSeg.getActionDescription());
		}
		// The first step gets code -1 and an empty description since nothing precedes it.
		DriveWalkSegment startSeg = (DriveWalkSegment) route.getStep(0);
		startSeg.setActionCode(-1);
		startSeg.setActionDescription("");
	}

	/*
	 * 解析二进制数据
	 */
	@Override
	protected boolean parseProtoBufResponse(byte[] result) {
		// Reset before any check, so a failed parse leaves an empty result list rather than the
		// previous reply's data.
		results = new RouteResultList();
		if (result == null || result.length < 4) {
			return false;
		}
		// Layout: a length read from the first four bytes, that many bytes of return code, then
		// the message body; e.g. 10 bytes with a length of 6 hold the code in bytes 4 to 9 and an
		// empty body.
		byte[] retCodeLen = new byte[4];
		System.arraycopy(result, 0, retCodeLen, 0, 4);
		int retTypeLen = BinaryUtil.bytesToInt(retCodeLen);
		// Rejects a negative length or one longer than the bytes after the prefix, which would
		// make the copies below throw.
		if (retTypeLen < 0 || retTypeLen > result.length - 4) {
			return false;
		}
		byte[] retCode = new byte[retTypeLen];
		System.arraycopy(result, 4, retCode, 0, retTypeLen);
		// Kept in serverReturnCode even when it differs from "000000" and false is returned.
		serverReturnCode = new String(retCode);
		if (!"000000".equals(serverReturnCode)) {
			return false;
		}
		// The body is everything after the prefix and return code; an empty body parses as a
		// message with no results, so true is returned with nothing in results.
		byte[] res = new byte[result.length - retTypeLen - 4];
		System.arraycopy(result, retTypeLen + 4, res, 0, res.length);
		RouteProtoBuf.RouteResponse response = null;
		try {
			response = RouteProtoBuf.RouteResponse.parseFrom(res);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			return false;
		}
		if (response.getRouteResultCount() > 0) {
			List<RouteProtoBuf.RouteResult> routeResultList = response.getRouteResultList();
			int resultsLen = routeResultList.size();
			for (int i = 0; i < resultsLen; i++) {
				RouteProtoBuf.RouteResult routeResult = routeResultList.get(i);
				RouteResultList.RouteResult protoRouteResult = new RouteResultList.RouteResult();
				// Each field is copied only when present, so absent ones keep the holder's
				// defaults.
				if (routeResult.hasCount()) {
					protoRouteResult.count = routeResult.getCount();
				}
				if (routeResult.hasSearchtime()) {
					protoRouteResult.searchTime = routeResult.getSearchtime();
				}
				if (routeResult.hasCoors()) {
					protoRouteResult.coors = routeResult.getCoors();
				}
				if (routeResult.hasLength()) {
					protoRouteResult.length = routeResult.getLength();
				}
				if (routeResult.hasRoutev1()) {
					List<RouteProtoBuf.RouteItem> routePathList = routeResult.getRoutev1()
							.getRouteItemList();
					int pathsLen = routePathList.size();
					for (int j = 0; j < pathsLen; j++) {
						RouteResultList.RouteItem protoRoutePath = new RouteResultList.RouteItem();
						RouteProtoBuf.RouteItem routeItem = routePathList.get(j);
						if (routeItem.hasTurn()) {
							protoRoutePath.turn = routeItem.getTurn();
						}
						if (routeItem.hasCoor()) {
							protoRoutePath.coor = routeItem.getCoor();
						}
						if (routeItem.hasRoad()) {
							protoRoutePath.road = routeItem.getRoad();
						}
						if (routeItem.hasDire()) {
							protoRoutePath.direction = routeItem.getDire();
						}
						if (routeItem.hasDist()) {
							protoRoutePath.distance = routeItem.getDist();
						}
						protoRouteResult.routeItems.add(protoRoutePath);
					}
				}
				// These routev2 entries are the steps buildRoute later turns into segments; coor
				// becomes the step's shapes and driveTime its consume time.
				if (routeResult.hasRoutev2()) {
					List<RouteProtoBuf.Route> routeList = routeResult.getRoutev2()
							.getRouteList();
					int routesLen = routeList.size();
					for (int j = 0; j < routesLen; j++) {
						RouteResultList.RouteStep routeStep = new RouteResultList.RouteStep();
						RouteProtoBuf.Route route = routeList.get(j);
						if (route.hasRoadName()) {
							routeStep.roadName = route.getRoadName();
						}
						if (route.hasRoadLength()) {
							routeStep.length = route.getRoadLength();
						}
						if (route.hasDirection()) {
							routeStep.direction = route.getDirection();
						}
						if (route.hasAction()) {
							routeStep.actionDescription = route.getAction();
						}
						if (route.hasAccessorialInfo()) {
							routeStep.accessorialInfo = route
									.getAccessorialInfo();
						}
						if (route.hasDriveTime()) {
							routeStep.consumeTime = route.getDriveTime();
						}
						if (route.hasGrade()) {
							routeStep.grade = route.getGrade();
						}
						if (route.hasForm()) {
							routeStep.form = route.getForm();
						}
						if (route.hasTextInfo()) {
							routeStep.textInfo = route.getTextInfo();
						}
						if (route.hasCoor()) {
							routeStep.shapes = route.getCoor();
						}
						if (route.hasSoundID()) {
							routeStep.soundId = route.getSoundID();
						}
						if (route.hasVideoID()) {
							routeStep.videoId = route.getVideoID();
						}
						protoRouteResult.routeSteps.add(routeStep);
					}
				}
				if (routeResult.hasRouteCityList()) {
					List<RouteProtoBuf.RouteCity> cityList = routeResult.getRouteCityList()
							.getRouteCityList();
					int citysLen = cityList.size();
					if (citysLen > 0) {
						for (int j = 0; j < citysLen; j++) {
							RouteProtoBuf.RouteCity routeCity = cityList.get(j);
							RouteResultList.CityInfo cityInfo = new RouteResultList.CityInfo();
							if (routeCity.hasName()) {
								cityInfo.name = routeCity.getName();
							}
							if (routeCity.hasEname()) {
								cityInfo.englishName = routeCity.getEname();
							}
							if (routeCity.hasCode()) {
								cityInfo.code = routeCity.getCode();
							}
							if (routeCity.hasTelnum()) {
								cityInfo.telephone = routeCity.getTelnum();
							}
							if (routeCity.hasCitycode()) {
								cityInfo.cityCode = routeCity.getCitycode();
							}
							protoRouteResult.cities.add(cityInfo);
						}
					}
				}
				results.routeResults.add(protoRouteResult);
			}
		}
		return true;
	}

	/**
	 * Plain holders mirroring the response message. Each field stays 0 or null when the message
	 * lacks it, except a step's length and shapes, which stay empty.
	 */
	static class RouteResultList {
		public List<RouteResult> routeResults = new ArrayList<RouteResult>();

		static class RouteResult {
			public int count;
			public String searchTime;
			public String coors;
			public List<RouteItem> routeItems = new ArrayList<RouteItem>();
			public List<RouteStep> routeSteps = new ArrayList<RouteStep>();
			public String length;
			public List<CityInfo> cities = new ArrayList<CityInfo>();
		}

		static class RouteItem {
			public String turn;
			public String road;
			public String direction;
			public String distance;
			public String coor;
		}

		static class RouteStep {
			public String roadName;
			public String direction;
			/**
			 * Both this and shapes default to empty, so buildSegment's contains and split calls
			 * never meet null for a step missing these fields.
			 */
			public String length = "";
			public String actionDescription;
			public String accessorialInfo;
			public String consumeTime;
			public String grade;
			public String form;
			public String textInfo;
			public String shapes = "";
			public String soundId;
			public String videoId;
		}

		static class CityInfo {
			public String name;
			public String englishName;
			public String code;
			public String telephone;
			public String cityCode;
		}
	}
}
