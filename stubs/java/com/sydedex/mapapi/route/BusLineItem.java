/*
 * Stand-in for the map SDK's com.sydedex.mapapi.route.BusLineItem (outside code that can't be
 * had): one bus line found by BusLineSearch, with its course and its stops.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

public class BusLineItem {

	/** One stop of a line. */
	public static class BusStationItem {
		private String stationName;
		private GeoPoint stationCoord;
		private String spell;
		private String code;
		private int stationNum;

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public String getStationName() {
			return stationName;
		}

		public void setStationCoord(GeoPoint stationCoord) {
			this.stationCoord = stationCoord;
		}

		public void setSpell(String spell) {
			this.spell = spell;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setStationNum(int stationNum) {
			this.stationNum = stationNum;
		}
	}
	private boolean hasAir;
	private boolean auto;
	private boolean communicationTicket;
	private boolean doubleDeck;
	private boolean expressWay;
	private boolean useICCard;
	private boolean loop;
	private float basicPrice;
	private float length;
	private float speed;
	private float totalPrice;
	private int dataSource;
	private int status;
	private int type;
	private String company;
	private String description;
	private String endTime;
	private String frontName;
	private String frontSpell;
	private String keyName;
	private String lineId;
	private String name;
	private String startTime;
	private String terminalName;
	private String terminalSpell;
	private ArrayList<GeoPoint> xys;
	private ArrayList<BusStationItem> stations;

	public void setHasAir(boolean hasAir) {
		this.hasAir = hasAir;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public void setCommunicationTicket(boolean communicationTicket) {
		this.communicationTicket = communicationTicket;
	}

	public void setDoubleDeck(boolean doubleDeck) {
		this.doubleDeck = doubleDeck;
	}

	public void setExpressWay(boolean expressWay) {
		this.expressWay = expressWay;
	}

	public void setUseICCard(boolean useICCard) {
		this.useICCard = useICCard;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setBasicPrice(float basicPrice) {
		this.basicPrice = basicPrice;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setDataSource(int dataSource) {
		this.dataSource = dataSource;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFrontName(String frontName) {
		this.frontName = frontName;
	}

	public void setFrontSpell(String frontSpell) {
		this.frontSpell = frontSpell;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public void setTerminalSpell(String terminalSpell) {
		this.terminalSpell = terminalSpell;
	}

	public String getName() {
		return name;
	}

	public void setXys(ArrayList<GeoPoint> xys) {
		this.xys = xys;
	}

	public ArrayList<GeoPoint> getXys() {
		return xys;
	}

	public void setStations(ArrayList<BusStationItem> stations) {
		this.stations = stations;
	}

	public ArrayList<BusStationItem> getStations() {
		return stations;
	}
}
