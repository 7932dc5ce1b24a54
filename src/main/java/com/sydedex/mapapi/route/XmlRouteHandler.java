/*
 * Route handler on the XML path that sets request type 1000 and service code 7; parseNode and
 * parseRoutes are empty, so neither adds anything to the list given.
 */
package com.sydedex.mapapi.route;

import java.net.Proxy;
import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * 该类实现了正常情况下的路径规划任务处理流程.
 */
class XmlRouteHandler extends RouteXmlHandler {

	public XmlRouteHandler(RouteParams routeparam, Proxy proxy, String key, String domain, String nameSpace) {
		super(routeparam, proxy, key, domain, nameSpace);
	}

	@Override
	protected int getRequestType() {
		return 1000;
	}

	@Override
	protected void parseNode(Node node, ArrayList<Route> list) {
	}
	@Override
	protected int getServiceCode() {
		return 7;
	}

	@Override
	protected void parseRoutes(ArrayList<Route> list) {
	}
}
