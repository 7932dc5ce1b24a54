/*
 * Base for route tasks whose reply is XML. loadData walks the top-level nodes and passes each
 * child of a busList element to the subclass's parseRoute. It labels every route returned with the
 * start and target place texts, then hands the whole list to processRoutes before closing the
 * stream. parseGeoPoints serves subclasses that turn coordinate strings into GeoPoint arrays.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.XmlProtocolHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlRouteTask extends XmlProtocolHandler<RouteParams, Route> {

	protected String startPlace = "起点";
	protected String targetPlace = "终点";

	/**
	 * Field initializers run after the superclass constructor returns, so these read task as that
	 * constructor left it.
	 */
	protected GeoPoint startPoint = task.fromAndTo.mFrom;
	protected GeoPoint targetPoint = task.fromAndTo.mTo;

	public XmlRouteTask(RouteParams params, Proxy proxy, String key,
			String encoding, String requestTag) {
		super(params, proxy, key, encoding, requestTag);
	}

	/*
	 * 解析XML数据
	 */
	@Override
	protected ArrayList<Route> loadData(InputStream in) throws SydeDexException {
		NodeList childNodeList = parseXmlNodes(in);
		ArrayList<Route> routeList = new ArrayList<Route>();

		int len = childNodeList.getLength();
		for (int i = 0; i < len; i++) {
			Node node = childNodeList.item(i);
			String nodeName = node.getNodeName();
			if (nodeName.equals("count")) {
				String sCount = getNodeText(node);
				Integer.parseInt(sCount);
			} else if (nodeName.equals("busList")) {
				NodeList subChildNodeList = node.getChildNodes();
				int subChildNodeLen = subChildNodeList.getLength();
				for (int subChildIndx = 0; subChildIndx < subChildNodeLen; subChildIndx++) {
					Node subChildnode = subChildNodeList.item(subChildIndx);
					// Any exception from one entry drops only that entry; the loop continues with
					// the next.
					try {
						Route route = parseRoute(subChildnode);
						if (route != null) {
							route.setStartPlace(startPlace);
							route.setTargetPlace(targetPlace);
							routeList.add(route);
						}
					} catch (Exception e) {
					}

				}
			}
		}
		// Reached with no routes when no busList held a parsable entry; processRoutes therefore
		// always gets a non-empty list.
		if (routeList.size() == 0) {
			throw new SydeDexException("IO 操作异常 - IOException");
		}
		if (routeList.size() > 0) {
			processRoutes(routeList);
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				throw new SydeDexException("IO 操作异常 - IOException");
			}
		}

		return routeList;
	}

	protected abstract Route parseRoute(Node routeNode);

	protected abstract void processRoutes(ArrayList<Route> list);

	// 坐标串按 经度,纬度 成对排列
	protected GeoPoint[] parseGeoPoints(String[] coordinates) {
		// Uses truncating casts: "116.5,39.5" gives one point with latitudeE6 39500000 and
		// longitudeE6 116500000, passed latitude first.
		int n = coordinates.length / 2;
		GeoPoint[] trackPoints = new GeoPoint[n];
		for (int i = 0; i < coordinates.length; i += 2) {
			double d = Double.parseDouble(coordinates[i]);
			long longitudeE6 = (long) (d * 1E6);
			String sLatitude = coordinates[i + 1];
			double dLatitude = Double.parseDouble(sLatitude);
			long latitudeE6 = (long) (dLatitude * 1E6);
			trackPoints[i / 2] = new GeoPoint(latitudeE6, longitudeE6);
		}
		return trackPoints;

	}

}
