/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.XmlSegmentRouteTask (outside code that can't
 * be had): an XML route search whose route nodes hold one <segment> element per step. Each goes to
 * parseSegment; a route keeps the segments that have points, and one with none is dropped.
 */
package com.sydedex.mapapi.route;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

abstract class XmlSegmentRouteTask extends RouteXmlHandler {

	public XmlSegmentRouteTask(RouteParams params, Proxy proxy, String key, String arg1, String arg2) {
		super(params, proxy, key, arg1, arg2);
	}

	@Override
	protected void parseNode(Node node, ArrayList<Route> list) {
		LinkedList<Segment> segments = new LinkedList<Segment>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if ("segment".equals(child.getNodeName())) {
				Segment segment = parseSegment(child);
				if (segment.getShapes() != null && segment.getShapes().length > 0) {
					segments.add(segment);
				}
			}
		}
		if (segments.size() == 0) {
			return;
		}
		Route route = new Route(task.routeType);
		route.setSegments(segments);
		for (Segment segment : segments) {
			segment.setRoute(route);
		}
		list.add(route);
		parseRouteNode(node, list);
	}

	@Override
	protected void parseRoutes(ArrayList<Route> list) {
	}

	/** Reads what else a route node holds, after its route is in the list. */
	protected abstract void parseRouteNode(Node node, ArrayList<Route> list);

	protected abstract Segment parseSegment(Node node);
}
