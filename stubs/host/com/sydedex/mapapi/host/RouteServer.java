/*
 * Stand-in for the map SDK's search server (outside server that can't be had): it answers the
 * SDK's route, bus-route and bus-line searches on loopback. Point the SDK at it with
 * ServerUrlManager.getInstance().setPoiSearchUrl(url) or a ServerUrlSetting's strPoiSearchUrl.
 *
 * A request is a 4-byte big-endian request type and its body: 1814 a RouteRequest (drive route),
 * 1815 a BusRouteRequest, 1813 a BusLineRequest, each answered by a 4-byte length N, N bytes of
 * return code ("000000", or "000001" for a request it can't read) and the response message; 1000
 * name=value pairs joined by '&' (XML route), answered by XML.
 * Routes are computed from the request's points: a drive goes along the parallel of each point to
 * the next point's meridian, then along that meridian; a bus rides straight between the stops
 * nearest the start and the target, on a grid of stops every 0.01 degree, with a stop about every
 * kilometre. Bus lines are searched in a small sample of lines (LINES).
 *
 * Run: java ... com.sydedex.mapapi.host.RouteServer <port>; it serves http://127.0.0.1:<port>/.
 */
package com.sydedex.mapapi.host;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sydedex.mapapi.route.BusLineProtoBuf;
import com.sydedex.mapapi.route.BusRouteProtoBuf;
import com.sydedex.mapapi.route.RouteProtoBuf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RouteServer {

	static final String OK = "000000";
	static final String BAD_REQUEST = "000001";
	private static final double METRES_PER_DEGREE = 6378137 * Math.PI / 180;
	private static final double GRID = 0.01;
	/** Driving speed for the times given, metres a minute (30 km/h). */
	private static final double DRIVE_SPEED = 500;

	/** Sample bus lines: id, name, first bus, last bus, then stops as name, longitude, latitude. */
	static final String[][] LINES = {
			{ "110100010001", "1路", "05:00", "23:00", "天安门西", "116.3912", "39.9070", "天安门东", "116.4012",
					"39.9075", "王府井", "116.4109", "39.9079", "东单", "116.4181", "39.9082" },
			{ "110100010002", "2路", "05:30", "22:30", "前门", "116.3979", "39.8996", "天安门东", "116.4012", "39.9075",
					"东四", "116.4170", "39.9245" }, };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("route server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Serves on loopback at that port (0 for any free one). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", RouteServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange ex) throws IOException {
		byte[] request = ex.getRequestBody().readAllBytes();
		byte[] answer;
		if (request.length < 4) {
			answer = null;
		} else {
			byte[] body = Arrays.copyOfRange(request, 4, request.length);
			int type = ByteBuffer.wrap(request, 0, 4).getInt();
			answer = type == 1000 ? xmlRoute(new String(body, StandardCharsets.UTF_8)) : binary(type, body);
		}
		if (answer == null) {
			ex.sendResponseHeaders(400, -1);
		} else {
			ex.sendResponseHeaders(200, answer.length);
			OutputStream out = ex.getResponseBody();
			out.write(answer);
			out.close();
		}
		ex.close();
	}

	private static byte[] binary(int type, byte[] body) throws IOException {
		byte[] message;
		try {
			if (type == 1814) {
				message = driveRoute(RouteProtoBuf.RouteRequest.parseFrom(body)).toByteArray();
			} else if (type == 1815) {
				message = busRoute(BusRouteProtoBuf.BusRouteRequest.parseFrom(body)).toByteArray();
			} else if (type == 1813) {
				message = busLines(BusLineProtoBuf.BusLineRequest.parseFrom(body)).toByteArray();
			} else {
				return null;
			}
		} catch (InvalidProtocolBufferException | NumberFormatException | NullPointerException e) {
			return reply(BAD_REQUEST, new byte[0]);
		}
		return reply(OK, message);
	}

	private static byte[] reply(String code, byte[] message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(code.length());
		out.writeBytes(code);
		out.write(message);
		return bytes.toByteArray();
	}

	/** One straight piece of a drive: from (x1, y1) to (x2, y2), degrees. */
	static class Step {
		double x1, y1, x2, y2;

		Step(double x1, double y1, double x2, double y2) {
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		int metres() {
			return (int) Math.round(distance(x1, y1, x2, y2));
		}

		boolean eastWest() {
			return y1 == y2;
		}

		String road() {
			return eastWest() ? "东西大街" : "南北大街";
		}

		String heading() {
			return eastWest() ? (x2 > x1 ? "东" : "西") : (y2 > y1 ? "北" : "南");
		}

		String coor() {
			return x1 + "," + y1 + "," + x2 + "," + y2;
		}
	}

	static double distance(double x1, double y1, double x2, double y2) {
		double dx = (x2 - x1) * Math.cos(Math.toRadians((y1 + y2) / 2));
		return Math.hypot(dx, y2 - y1) * METRES_PER_DEGREE;
	}

	/** Start, waypoints (comma lists, may be empty) and target to steps; empty steps are left out. */
	static List<Step> drive(String x1, String y1, String xs, String ys, String x2, String y2) {
		List<Double> xList = new ArrayList<Double>();
		List<Double> yList = new ArrayList<Double>();
		xList.add(Double.parseDouble(x1));
		yList.add(Double.parseDouble(y1));
		if (xs != null && xs.length() > 0) {
			for (String x : xs.split(",")) {
				xList.add(Double.parseDouble(x));
			}
			for (String y : ys.split(",")) {
				yList.add(Double.parseDouble(y));
			}
		}
		xList.add(Double.parseDouble(x2));
		yList.add(Double.parseDouble(y2));
		List<Step> steps = new ArrayList<Step>();
		for (int i = 0; i + 1 < xList.size(); i++) {
			double ax = xList.get(i), ay = yList.get(i), bx = xList.get(i + 1), by = yList.get(i + 1);
			if (ax != bx) {
				steps.add(new Step(ax, ay, bx, ay));
			}
			if (ay != by) {
				steps.add(new Step(bx, ay, bx, by));
			}
		}
		return steps;
	}

	/** The manoeuvre at the end of step i, toward step i + 1. */
	static String turn(List<Step> steps, int i) {
		if (i + 1 >= steps.size()) {
			return "到达终点";
		}
		Step a = steps.get(i), b = steps.get(i + 1);
		double cross = (a.x2 - a.x1) * (b.y2 - b.y1) - (a.y2 - a.y1) * (b.x2 - b.x1);
		return cross > 0 ? "左转" : cross < 0 ? "右转" : "直行";
	}

	static String lengthText(int metres) {
		return metres < 1000 ? metres + "米" : String.format(Locale.ROOT, "%.1f千米", metres / 1000.0);
	}

	static RouteProtoBuf.RouteResponse driveRoute(RouteProtoBuf.RouteRequest req) {
		List<Step> steps = drive(req.getX1(), req.getY1(), req.getXs(), req.getYs(), req.getX2(), req.getY2());
		RouteProtoBuf.RouteResponse.Builder response = RouteProtoBuf.RouteResponse.newBuilder();
		if (steps.isEmpty()) {
			return response.build();
		}
		RouteProtoBuf.Routev2.Builder routes = RouteProtoBuf.Routev2.newBuilder();
		int total = 0;
		for (int i = 0; i < steps.size(); i++) {
			Step s = steps.get(i);
			total += s.metres();
			routes.addRoute(RouteProtoBuf.Route.newBuilder().setRoadName(s.road()).setRoadLength(lengthText(s.metres()))
					.setDirection(s.heading()).setAction(turn(steps, i))
					.setDriveTime((int) Math.ceil(s.metres() / DRIVE_SPEED) + "分钟").setCoor(s.coor()));
		}
		response.addRouteResult(RouteProtoBuf.RouteResult.newBuilder().setCount(steps.size())
				.setSearchtime(String.valueOf(System.currentTimeMillis())).setLength(lengthText(total))
				.setRoutev2(routes));
		return response.build();
	}

	private static byte[] xmlRoute(String form) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		try {
			List<Step> steps = drive(p.get("x1"), p.get("y1"), p.get("xs"), p.get("ys"), p.get("x2"), p.get("y2"));
			xml.append("<count>").append(steps.isEmpty() ? 0 : 1).append("</count><busList>");
			if (!steps.isEmpty()) {
				xml.append("<route>");
				for (Step s : steps) {
					xml.append("<segment><roadName>").append(s.road()).append("</roadName><roadLength>")
							.append(s.metres()).append("</roadLength><action>向").append(s.heading())
							.append("行驶</action><coor>").append(s.coor()).append("</coor></segment>");
				}
				xml.append("</route>");
			}
			xml.append("</busList>");
		} catch (NumberFormatException | NullPointerException e) {
			xml.append("<error>").append(BAD_REQUEST).append("</error>");
		}
		return xml.append("</response>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static double snap(double degrees) {
		return Math.round(degrees / GRID) * GRID;
	}

	private static String stopName(double x, double y) {
		return String.format(Locale.ROOT, "%.2f,%.2f站", x, y);
	}

	private static String point(double x, double y) {
		return String.format(Locale.ROOT, "%.6f,%.6f", x, y);
	}

	static BusRouteProtoBuf.BusRouteResponse busRoute(BusRouteProtoBuf.BusRouteRequest req) {
		double ax = snap(Double.parseDouble(req.getX1())), ay = snap(Double.parseDouble(req.getY1()));
		double bx = snap(Double.parseDouble(req.getX2())), by = snap(Double.parseDouble(req.getY2()));
		BusRouteProtoBuf.BusRouteResponse.Builder response = BusRouteProtoBuf.BusRouteResponse.newBuilder()
				.setSearchtime(String.valueOf(System.currentTimeMillis())).setCache("0");
		int metres = (int) Math.round(distance(ax, ay, bx, by));
		if (metres == 0) {
			return response.setCount(0).build();
		}
		// intermediate stops about every kilometre
		int legs = Math.max(1, metres / 1000);
		StringBuilder names = new StringBuilder(), stops = new StringBuilder(), course = new StringBuilder();
		for (int i = 0; i <= legs; i++) {
			double x = ax + (bx - ax) * i / legs, y = ay + (by - ay) * i / legs;
			course.append(i > 0 ? "," : "").append(point(x, y));
			if (i > 0 && i < legs) {
				names.append(names.length() > 0 ? " " : "").append(stopName(x, y));
				stops.append(stops.length() > 0 ? "," : "").append(point(x, y));
			}
		}
		String first = stopName(ax, ay), last = stopName(bx, by);
		BusRouteProtoBuf.Segment.Builder segment = BusRouteProtoBuf.Segment.newBuilder().setStartName(first)
				.setEndName(last).setBusName("直达线(" + first + "--" + last + ")").setPassDepotName(names.toString())
				.setDriverLength(String.valueOf(metres)).setFootLength("0")
				.setPassDepotCount(String.valueOf(legs - 1)).setCoordinateList(course.toString())
				.setPassDepotCoordinate(stops.toString());
		BusRouteProtoBuf.Bus bus = BusRouteProtoBuf.Bus.newBuilder().setExpense("2").addSegment(segment).build();
		return response.setCount(1).setBusv2(BusRouteProtoBuf.Busv2.newBuilder().addBus(bus)).build();
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "GBK");
		} catch (IOException e) {
			return s;
		}
	}

	/** Lines matching the request's id list, name or stop name, paged by number and batch (from 1). */
	static BusLineProtoBuf.BusLineResponse busLines(BusLineProtoBuf.BusLineRequest req) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] line : LINES) {
			boolean match;
			if (req.hasIds()) {
				match = Arrays.asList(decode(req.getIds()).split(",")).contains(line[0]);
			} else if (req.hasBusName()) {
				match = line[1].contains(decode(req.getBusName()));
			} else if (req.hasStationName()) {
				match = false;
				for (int s = 4; s < line.length; s += 3) {
					match |= line[s].equals(decode(req.getStationName()));
				}
			} else {
				match = false;
			}
			if (match) {
				found.add(line);
			}
		}
		int number = Integer.parseInt(req.getNumber());
		int batch = Integer.parseInt(req.getBatch());
		BusLineProtoBuf.BusLineResponse.Builder response = BusLineProtoBuf.BusLineResponse.newBuilder()
				.setCount(found.size());
		for (int i = (batch - 1) * number; i < found.size() && i < batch * number; i++) {
			response.addBusLine(busLine(found.get(i)));
		}
		return response.build();
	}

	private static BusLineProtoBuf.BusLine busLine(String[] line) {
		StringBuilder xys = new StringBuilder(), stations = new StringBuilder("<STATIONS>");
		double metres = 0;
		for (int s = 4; s < line.length; s += 3) {
			double x = Double.parseDouble(line[s + 1]), y = Double.parseDouble(line[s + 2]);
			if (s > 4) {
				metres += distance(Double.parseDouble(line[s - 2]), Double.parseDouble(line[s - 1]), x, y);
			}
			xys.append(s > 4 ? "," : "").append(line[s + 1]).append(",").append(line[s + 2]);
			stations.append("<STATION><DATA name=\"NAME\">").append(line[s]).append("</DATA><DATA name=\"XY_COORDS\">")
					.append(line[s + 1]).append(";").append(line[s + 2])
					.append("</DATA><DATA name=\"STATION_NUM\">").append((s - 1) / 3).append("</DATA></STATION>");
		}
		String lastStop = line[line.length - 3];
		return BusLineProtoBuf.BusLine.newBuilder().setLineId(line[0]).setName(line[1]).setStartTime(line[2])
				.setEndTime(line[3]).setFrontName(line[4]).setTerminalName(lastStop)
				.setLength(String.format(Locale.ROOT, "%.2f", metres / 1000)).setBasicPrice("2").setTotalPrice("2")
				.setAir("1").setIcCard("1").setLoop("0").setXys(xys.toString())
				.setStationdes(stations.append("</STATIONS>").toString()).build();
	}
}
