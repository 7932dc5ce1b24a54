package com.renmerix.mobile.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the coordinate-correction web service (坐标纠偏), which can't be had: a small HTTP
 * server on a loopback port. The app (gaode.CorrectCoordUtil) posts the form field
 * xys=lon,lat;lon,lat… to the URL of its setting (asset gaodekey.txt) with &amp;rid=n appended;
 * the reply is coord={"status":"E0","xys":"lon,lat;…"}: each GPS (WGS-84) point shifted into
 * the map's GCJ-02 coordinates, in the order sent. Points outside China come back unchanged, a
 * pair that is not two numbers comes back empty, and a request without xys gets status "E1".
 * Start: java -cp target/test-classes com.renmerix.mobile.host.CoordCorrectServer &lt;port&gt; (see README).
 */
public class CoordCorrectServer {
	/** The Krasovsky 1940 ellipsoid that GCJ-02 is defined on. */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	private final HttpServer http;

	private CoordCorrectServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] reply = ("coord=" + answer(read(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
	}

	public static CoordCorrectServer start(int port) throws IOException {
		CoordCorrectServer server = new CoordCorrectServer(port);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		CoordCorrectServer server = start(Integer.parseInt(args[0]));
		System.out.println("coordinate-correction stand-in at " + server.getUrl());
	}

	/** The URL the app's setting takes (what gaodekey.txt holds). */
	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/coordinate/simple?sid=15001&resType=json&key=local";
	}

	public void stop() {
		http.stop(0);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	/** The JSON answer to a form body. */
	static String answer(String form) throws IOException {
		String xys = null;
		for (String field : form.split("&")) {
			if (field.startsWith("xys=")) {
				xys = URLDecoder.decode(field.substring(4), "UTF-8");
			}
		}
		if (xys == null) {
			return "{\"status\":\"E1\"}";
		}
		String[] pairs = xys.split(";", -1);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < pairs.length; i++) {
			out.append(i > 0 ? ";" : "").append(correct(pairs[i]));
		}
		return "{\"status\":\"E0\",\"xys\":\"" + out + "\"}";
	}

	/** One "lon,lat" pair shifted into GCJ-02, or "" when it is not two numbers. */
	private static String correct(String pair) {
		String[] xy = pair.split(",");
		double lon;
		double lat;
		try {
			lon = Double.parseDouble(xy[0]);
			lat = Double.parseDouble(xy[1]);
		} catch (RuntimeException e) {
			return "";
		}
		if (xy.length != 2) {
			return "";
		}
		if (lon >= 72.004 && lon <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
			double dLat = shiftLat(lon - 105.0, lat - 35.0);
			double dLon = shiftLon(lon - 105.0, lat - 35.0);
			double radLat = Math.toRadians(lat);
			double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
			double sqrtMagic = Math.sqrt(magic);
			lat += dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
			lon += dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		}
		return String.format(Locale.ROOT, "%.6f,%.6f", lon, lat);
	}

	private static double shiftLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double shiftLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
