/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.BusLineQuery (outside code that can't be
 * had): what a bus-line search asks for. The category is "bus_line_id", "bus_line_name" or
 * "bus_line_station" and says whether the query text is a line id, a line name or a stop name;
 * a blank city searches all. Fields a to d carry the protocol values BusLineSearch fills in.
 */
package com.sydedex.mapapi.route;

public class BusLineQuery {
	String a;
	String b;
	String c;
	String d;

	private final String queryString;
	private final String category;
	private final String city;

	public BusLineQuery(String queryString, String category, String city) {
		this.queryString = queryString;
		this.category = category;
		this.city = city;
	}

	public String getQueryString() {
		return queryString;
	}

	public String getCategory() {
		return category;
	}

	public String getCity() {
		return city;
	}
}
