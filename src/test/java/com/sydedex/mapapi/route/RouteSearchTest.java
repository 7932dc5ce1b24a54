/*
 * Runs the route, bus-route and bus-line search tasks against RouteServer on loopback. Each calls
 * GetData directly, so the search finishes on the test thread before its results are checked.
 * Before each test a server starts on a free port and ServerUrlManager's POI search URL is pointed
 * at it; after each test the server is stopped. Every drive route starts at (116.4, 39.9).
 */
package com.sydedex.mapapi.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.ServerUrlManager;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.host.RouteServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Route, bus-route and bus-line searches against the search server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteSearchTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 takes a free port, and the URL is built from the port actually bound.
		server = RouteServer.start(0);
		ServerUrlManager.getInstance().setPoiSearchUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		// Stopping with no delay frees the port before the next test starts another server.
		server.stop(0);
	}

	/** From (116.4, 39.9) to (116.405, 39.92): about 427 m east, then 2226 m north. */
	private static RouteParams params(int toLatE6, int toLonE6) {
		// GeoPoint takes latitude first, both values in millionths of a degree, so 39900000 is
		// 39.9°.
		return new RouteParams(new Route.FromAndTo(new GeoPoint(39900000, 116400000), new GeoPoint(toLatE6, toLonE6)), 0);
	}

	@Test
	public void driveRouteStepsCarryTheTurnThatBeginsThem() throws Exception {
		ArrayList<Route> routes = new ProtoBufDriveRouteTask(params(39920000, 116405000), null, "k", "UTF-8", "")
				.GetData();
		Route route = routes.get(0);
		assertEquals(2, route.getStepCount());
		DriveWalkSegment east = (DriveWalkSegment) route.getStep(0);
		DriveWalkSegment north = (DriveWalkSegment) route.getStep(1);
		// The first step begins the route, so it carries no turn: an empty description and action
		// code -1. The second step begins with "左转".
		assertEquals("", east.getActionDescription());
		assertEquals(-1, east.getActionCode());
		assertEquals("左转", north.getActionDescription());
		// "427米" and "2.2千米"
		assertEquals(427, east.getLength(), 1);
		// Lengths come from the step texts. "427米" allows ±1, while "2.2千米" gives 2200, not the
		// 2226 m that the XML route reports.
		assertEquals(2200, north.getLength());
		assertEquals(39920000, north.getLastPoint().getLatitudeE6());
		assertEquals(116405000, north.getLastPoint().getLongitudeE6());
	}

	@Test
	public void xmlDriveRouteKeepsEachStepsHeading() throws Exception {
		Route route = new XmlDriveRouteTask(params(39920000, 116405000), null, "k", "UTF-8", "").GetData().get(0);
		assertEquals(2, route.getStepCount());
		// The XML reply gives each step its heading instead of a turn, and the second step's exact
		// length of 2226 m.
		assertEquals("东", ((DriveWalkSegment) route.getStep(0)).getActionDescription());
		assertEquals("北", ((DriveWalkSegment) route.getStep(1)).getActionDescription());
		assertEquals(2226, route.getStep(1).getLength());
	}

	@Test
	public void aRouteToTheStartPointFindsNothing() {
		try {
			// With the target equal to the start there is no route, so the task throws
			// SydeDexException carrying the server's code 000001; fail() turns a normal return
			// into a failed test.
			new ProtoBufDriveRouteTask(params(39900000, 116400000), null, "k", "UTF-8", "").GetData();
			fail();
		} catch (SydeDexException e) {
			assertEquals("无查询结果-000001", e.getMessage());
		}
	}

	@Test
	public void busRouteWalksToTheLineAndFromIt() throws Exception {
		// stops nearest start and target: (116.40, 39.90) and (116.42, 39.93), about 3.75 km apart
		RouteParams params = new RouteParams(new Route.FromAndTo(new GeoPoint(39901000, 116402000),
				new GeoPoint(39929000, 116418000)), 0);
		params.setRequestTag("010");
		Route route = new BusRouteHandler(params, null, "k", "UTF-8", "010").GetData().get(0);
		// The route has three steps: a walk, the ride and a walk. Stop names are built from their
		// coordinates, as in "116.40,39.90站".
		assertEquals(3, route.getStepCount());
		BusSegment bus = (BusSegment) route.getStep(1);
		assertEquals("直达线", bus.getLineName());
		String[] stops = bus.getPassStopName();
		assertEquals(4, stops.length);
		assertEquals("116.40,39.90站", stops[0]);
		assertEquals("116.42,39.93站", stops[3]);
		// the walk to the first stop starts at the start point and ends where the ride begins
		assertEquals(39901000, route.getStep(0).getFirstPoint().getLatitudeE6());
		assertEquals(bus.getFirstPoint().getLongitudeE6(), route.getStep(0).getLastPoint().getLongitudeE6());
		assertTrue(route.getStep(0).getLength() > 200);
	}

	@Test
	public void busLineSearchByStopPagesTheLines() throws Exception {
		BusLineSearch search = new BusLineSearch(new BusLineQuery("天安门东", "bus_line_station", "北京"), null, "k",
				"bus_line_station", "北京");
		// With setNumber(1) and setBatch(2), getCount reports both matching lines, while GetData
		// returns only one, "2路".
		search.setNumber(1);
		search.setBatch(2);
		ArrayList<BusLineItem> lines = search.GetData();
		assertEquals(2, search.getCount());
		assertEquals(1, lines.size());
		BusLineItem line = lines.get(0);
		assertEquals("2路", line.getName());
		assertEquals(3, line.getXys().size());
		assertEquals("天安门东", line.getStations().get(1).getStationName());
	}
}
