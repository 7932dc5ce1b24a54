/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.RouteXmlHandler (outside code that can't be
 * had): the base of the route searches that get XML back. The request lines carry the same values
 * as the protobuf route request, as name=value pairs; each route node of the answer goes to
 * parseNode, and the finished list to parseRoutes.
 */
package com.sydedex.mapapi.route;

import java.net.Proxy;
import java.util.ArrayList;

import org.w3c.dom.Node;

abstract class RouteXmlHandler extends XmlRouteTask {

	public RouteXmlHandler(RouteParams params, Proxy proxy, String key, String arg1, String arg2) {
		super(params, proxy, key, arg1, arg2);
	}

	@Override
	protected void initParams(RouteParams params) {
		params.config = "R";
		params.resType = "xml";
		params.encoding = "UTF-8";
		params.accessKey = mKey;
		params.version = "2";
		params.perPage = "50";
	}

	@Override
	protected String[] getRequestLines() {
		ArrayList<String> lines = new ArrayList<String>();
		lines.add("config=" + task.config);
		lines.add("resType=" + task.resType);
		lines.add("enc=" + task.encoding);
		lines.add("ak=" + task.accessKey);
		lines.add("x1=" + task.fromLongitude());
		lines.add("y1=" + task.fromLatitude());
		lines.add("x2=" + task.toLongitude());
		lines.add("y2=" + task.toLatitude());
		lines.add("routeType=" + task.routeType);
		lines.add("per=" + task.perPage);
		lines.add("ver=" + task.version);
		// wayPointsParam gives "&xs=...&ys=..." or "".
		String via = task.wayPointsParam();
		if (via.length() > 0) {
			lines.add(via.substring(1));
		}
		return lines.toArray(new String[0]);
	}

	@Override
	protected Route parseRoute(Node routeNode) {
		ArrayList<Route> list = new ArrayList<Route>();
		parseNode(routeNode, list);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	protected void processRoutes(ArrayList<Route> list) {
		parseRoutes(list);
	}

	protected abstract void parseNode(Node node, ArrayList<Route> list);

	protected abstract void parseRoutes(ArrayList<Route> list);
}
