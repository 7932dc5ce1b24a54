/*
 * Builds drive segments from XML step elements for the XML route flow. parseSegment reads each
 * child element by name into a DriveWalkSegment and ignores unknown names. It cleans the action
 * text with stripDrivingSuffix and turns the coordinate list into points through parseGeoPoints.
 */
package com.sydedex.mapapi.route;

import java.net.Proxy;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XmlDriveRouteTask extends XmlSegmentRouteTask {

	public XmlDriveRouteTask(RouteParams params, Proxy proxy, String key,
			String encoding, String requestTag) {
		super(params, proxy, key, encoding, requestTag);
	}

	@Override
	protected void processRoutes(ArrayList<Route> list) {
	}

	@Override
	protected void parseRouteNode(Node node, ArrayList<Route> list) {
	}

	@Override
	protected Segment parseSegment(Node node) {
		NodeList childNodeList = node.getChildNodes();
		DriveWalkSegment driveWalkSegment = new DriveWalkSegment();
		// A later element with the same name overwrites the value set by an earlier one.
		for (int childIndx = 0; childIndx < childNodeList.getLength(); childIndx++) {
			Node childNode = childNodeList.item(childIndx);
			String nodeName = childNode.getNodeName();
			if (nodeName.equals("roadName")) {
				String roadName = getNodeText(childNode);
				driveWalkSegment.setRoadName(roadName);
			} else if (nodeName.equals("roadLength")) {
				String strLength = getNodeText(childNode);
				// roadLength must be plain integer text; anything else throws
				// NumberFormatException.
				int length = Integer.parseInt(strLength);
				driveWalkSegment.setLength(length);
			} else if (nodeName.equals("action")) {
				String action = getNodeText(childNode);
				action = stripDrivingSuffix(action);
				driveWalkSegment.setActionDescription(action);
			} else if (nodeName.equals("accessorialInfo")) {
				String accessorialInfo = getNodeText(childNode);
				driveWalkSegment.setAccessorialInfo(accessorialInfo);
			} else if (nodeName.equals("coor")) {
				String coorString = getNodeText(childNode);
				driveWalkSegment.setShapes(parseGeoPoints(coorString.split(",")));
			}
		}
		return driveWalkSegment;
	}

	// 以"行驶"结尾时去掉其中的"向"、"行"、"驶"字
	private String stripDrivingSuffix(String s) {
		// Removes every such character, not just the ending: "向东行驶" becomes "东"; text not ending
		// in "行驶", and null, come back unchanged.
		String newString = null;
		if (s != null && s.endsWith("行驶")) {
			char[] cSegment = s.toCharArray();
			StringBuffer sb2 = new StringBuffer();
			// Compares one char at a time; each of the three characters fits in a single char.
			for (int i = 0; i < cSegment.length; i++) {
				if (!"向".equals("" + cSegment[i])
						&& !"行".equals("" + cSegment[i])
						&& !"驶".equals("" + cSegment[i])) {
					sb2.append(cSegment[i]);
				}
			}
			newString = sb2.toString();
		} else {
			newString = s;
		}
		return newString;
	}

	@Override
	protected int getRequestType() {
		return 1000;
	}

	@Override
	protected int getServiceCode() {
		return 8;
	}
}
