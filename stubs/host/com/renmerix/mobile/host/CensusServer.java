package com.renmerix.mobile.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the census server (统计局在线服务器), which can't be had: a small HTTP server on a
 * loopback port that does the server's work from what the app sends. It serves the sample
 * packs (SamplePacks), keeps the reports uploaded to it (in memory) and answers deletions,
 * statistics, comparisons and queries from them and from the sample regime's forms. Texts the
 * app encodes with MobileCryptUtil (Base64 of UTF-8) are decoded the same way. Every reply is
 * HTTP 200; success or failure is told in the JSON envelope {"status","result","errorCode"}.
 * The app reaches it through its SERVER_URL setting (e.g. http://127.0.0.1:8080/DR84): requests
 * are told apart by the end of their path, so any base path works.
 * Start: java … com.renmerix.mobile.host.CensusServer &lt;port&gt; (see README).
 */
public class CensusServer {
	private static final String DOWNLOAD = "application/x-msdownload";
	private static final String HOUSEHOLD_TABLE = "8600000002014102207004677";
	private static final String DEAD_TABLE = "8600000002015011907005118";
	private static final String METAID_DR = "8600000002014050602880001";
	private static final String METAID_BIRTHS = "8600000002014102202000005";
	private static final String METAID_DEATHS = "8600000002013082202120005";
	private static final String METAID_SEX = "8600000002015011902000004";

	private final HttpServer http;
	/** uploaded reports by "tableId/period/code", each the map the app sent */
	private final Map<String, Map<String, String>> reports = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, byte[]> attachments = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private String password;

	private CensusServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					reply(exchange, "application/json;charset=UTF-8", envelope("FAIL", "服务器内部错误: " + e, 0));
				}
			}
		});
	}

	/** Starts a server on the given loopback port; port 0 takes a free one. */
	public static CensusServer start(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		CensusServer server = new CensusServer(port);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		CensusServer server = start(Integer.parseInt(args[0]));
		System.out.println("census server stand-in at " + server.getUrl());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The base URL to type into the login screen's server field. */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/DR84";
	}

	public void stop() {
		http.stop(0);
	}

	/** A report uploaded to the server, or null. */
	public synchronized Map<String, String> getReport(String tableId, String period, String code) {
		return reports.get(tableId + "/" + period + "/" + code);
	}

	/** The signature zip uploaded with a report, or null. */
	public synchronized byte[] getAttachment(String tableId, String period, String code) {
		return attachments.get(tableId + "/" + period + "/" + code);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		readBody(exchange, params, files);
		if (path.endsWith("/system/validatecode.do")) {
			reply(exchange, "image/png", captcha());
			return;
		}
		Object reply;
		if (path.endsWith("/user/modifypassword.do")) {
			reply = modifyPassword(params);
		} else if (path.endsWith("/mobile/updatemeta.do") || path.endsWith("/mobile/updatepushdata.do")) {
			boolean meta = path.endsWith("/mobile/updatemeta.do");
			Properties info = SamplePacks.regimeInfo();
			String version = meta ? info.getProperty("stylever") : SamplePacks.dataDesc().getProperty("version");
			if (!info.getProperty("regimeId").equals(params.get("regimeId"))) {
				reply = envelope("FAIL", "服务器上没有制度" + params.get("regimeId"), 0);
			} else if (version.equals(params.get("version"))) {
				reply = envelope("SUCCESS", meta ? "制度包已是最新版本" : "数据包已是最新版本", 0);
			} else {
				reply(exchange, DOWNLOAD, meta ? SamplePacks.regimePack() : SamplePacks.dataPack());
				return;
			}
		} else if (path.endsWith("/mobile/api.do")) {
			reply = invoke(JSON.parseObject(decode(params.get("invoke"))));
		} else if (path.endsWith("/mobile/mobileflexquery.do")) {
			reply = envelope("SUCCESS", query(JSON.parseObject(decode(params.get("query")))), 0);
		} else if (path.endsWith("/mobile/upload.do")) {
			reply = upload(params, files.get("file"));
		} else if (path.endsWith("/mobile/getDRInfo.do")) {
			reply = openTables(params.get("tableIds"));
		} else if (path.endsWith("/mobile/getReportList.do")) {
			reply = reportList(params.get("regimeId"));
		} else {
			reply = envelope("FAIL", "没有该服务: " + path, 0);
		}
		reply(exchange, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
	}

	/** A PNG of a 4-digit code it makes up, drawn with some noise. */
	private byte[] captcha() throws IOException {
		String code = String.format("%04d", random.nextInt(10000));
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			g.drawLine(random.nextInt(80), random.nextInt(30), random.nextInt(80), random.nextInt(30));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			g.drawString(code.substring(i, i + 1), 8 + i * 17, 22 + random.nextInt(5) - 2);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private Map<String, Object> modifyPassword(Map<String, String> params) {
		String newPwd = params.get("newPwd");
		if (password != null && !password.equals(params.get("oldPwd"))) {
			return envelope("FAIL", "原密码不正确", 0);
		}
		if (newPwd == null || newPwd.isEmpty() || !newPwd.equals(params.get("confirmPwd"))) {
			return envelope("FAIL", "两次输入的新密码不一致", 0);
		}
		password = newPwd;
		return envelope("SUCCESS", "密码修改成功", 0);
	}

	/** api.do: {"method":…,"parameterMap":{…}} */
	private Map<String, Object> invoke(JSONObject call) throws IOException {
		String method = call.getString("method");
		JSONObject param = call.getJSONObject("parameterMap");
		String period = param.getString("period");
		if ("deletereport".equals(method)) {
			String key = param.getString("tableId") + "/" + period + "/" + param.getString("code");
			if (reports.remove(key) == null) {
				return envelope("FAIL", "服务器上没有该数据", 999);
			}
			attachments.remove(key);
			return envelope("SUCCESS", "删除成功", 0);
		} else if ("deadcomplement".equals(method)) {
			return envelope("SUCCESS", deadComplement(canton(param.getString("orgId")), period), 0);
		} else if ("homestatistics".equals(method)) {
			return envelope("SUCCESS", homeStatistics(param.getString("orgId").substring(2), period), 0);
		}
		return envelope("FAIL", "没有该方法: " + method, 0);
	}

	/**
	 * The registered households of the area whose reported deaths fall short of the deaths the
	 * household declared, with the dead persons reported so far (code = the person's number
	 * after the 18-digit household code).
	 */
	private List<Map<String, Object>> deadComplement(String canton, String period) throws IOException {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String deaths = field(HOUSEHOLD_TABLE, METAID_DEATHS);
		String sex = field(DEAD_TABLE, METAID_SEX);
		String name = field(DEAD_TABLE, null);
		for (Map<String, String> household : reports(HOUSEHOLD_TABLE, period, canton)) {
			String hCode = household.get("1000000002");
			int total = number(household.get(deaths));
			List<Map<String, String>> persons = new ArrayList<Map<String, String>>();
			for (Map<String, String> dead : reports(DEAD_TABLE, period, hCode)) {
				Map<String, String> person = new LinkedHashMap<String, String>();
				person.put("code", dead.get("1000000002").substring(hCode.length()));
				person.put("name", dead.get(name));
				person.put("sex", dead.get(sex));
				persons.add(person);
			}
			if (total > persons.size()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("hCode", hCode);
				row.put("totalDeadPersonNum", String.valueOf(total));
				row.put("currentDeadPersonNum", persons.size());
				row.put("existDeadPersonList", persons);
				rows.add(row);
			}
		}
		return rows;
	}

	/** Counts over the registered households whose codes start with the area's code. */
	private Map<String, Object> homeStatistics(String codePrefix, String period) throws IOException {
		String empty = SamplePacks.form(HOUSEHOLD_TABLE).getString("emptySoModelId");
		String dr = field(HOUSEHOLD_TABLE, METAID_DR);
		String births = field(HOUSEHOLD_TABLE, METAID_BIRTHS);
		int reported = 0, web = 0, birthNum = 0, emptyNum = 0;
		for (Map<String, String> household : reports(HOUSEHOLD_TABLE, period, codePrefix)) {
			if ("1".equals(household.get(fieldId(empty)))) {
				emptyNum++;
				continue;
			}
			reported++;
			if ("1".equals(household.get(dr))) {
				web++;
			}
			birthNum += number(household.get(births));
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("reportedNum", reported);
		result.put("webReportedHomeNum", web);
		result.put("actualBirthNum", birthNum);
		result.put("actualDeadNum", reports(DEAD_TABLE, period, codePrefix).size());
		result.put("emptyHomeNum", emptyNum);
		return result;
	}

	/**
	 * mobileflexquery.do: one row per report of the query's table in its period and area that
	 * passes its filter ("&lt;tableId&gt;.M&lt;modelId&gt; == \"value\""): the row number, then the
	 * value of each data item, taken from the report of the item's table with the same code.
	 */
	private List<List<String>> query(JSONObject query) {
		String period = query.getString("period");
		Matcher filter = Pattern.compile("(\\d+)\\.M(\\d+)\\s*==\\s*\"([^\"]*)\"")
				.matcher(String.valueOf(query.getString("filterCond")));
		boolean filtered = filter.find();
		List<List<String>> rows = new ArrayList<List<String>>();
		for (Map<String, String> report : reports(query.getString("tableId"), period, canton(query.getString("orgId")))) {
			String code = report.get("1000000002");
			if (filtered && !filter.group(3).equals(value(filter.group(1), period, code, filter.group(2)))) {
				continue;
			}
			List<String> row = new ArrayList<String>();
			row.add(String.valueOf(rows.size() + 1));
			JSONArray items = query.getJSONArray("dataItems");
			for (int i = 0; i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				row.add(value(item.getString("tableId"), period, code, item.getString("modelId")));
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * upload.do: dataEncoded is the report map, encoded (or plain JSON from the older upload
	 * paths); a report without "1000000002" (an empty household) has its code under its table's
	 * key field. A file part is the report's signature zip.
	 */
	private Map<String, Object> upload(Map<String, String> params, byte[] file) throws IOException {
		String data = params.get("dataEncoded");
		if (data == null) {
			return envelope("FAIL", "没有上报数据", 0);
		}
		Map<String, String> report = JSON.parseObject(data.startsWith("{") ? data : decode(data),
				new com.alibaba.fastjson.TypeReference<LinkedHashMap<String, String>>() {
				});
		String tableId = report.get("1000000000");
		JSONObject form = tableId == null ? null : SamplePacks.form(tableId);
		if (form == null) {
			return envelope("FAIL", "制度中没有报表" + tableId, 0);
		}
		String code = report.get("1000000002");
		if (code == null) {
			code = report.get(fieldId(form.getString("keyModelId")));
			report.put("1000000002", code);
		}
		String period = report.get("1000000001");
		if (code == null || period == null) {
			return envelope("FAIL", "上报数据缺少代码或报告期", 0);
		}
		String key = tableId + "/" + period + "/" + code;
		reports.put(key, report);
		if (file != null) {
			attachments.put(key, file);
		}
		return envelope("SUCCESS", "上报成功", 0);
	}

	/** getDRInfo.do: the asked tables of the regime whose report period is open today. */
	private List<Map<String, String>> openTables(String tableIds) throws IOException {
		Properties info = SamplePacks.regimeInfo();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<Map<String, String>> open = new ArrayList<Map<String, String>>();
		if (tableIds == null || today.compareTo(info.getProperty("reportStartDate")) < 0
				|| today.compareTo(info.getProperty("reportEndDate")) > 0) {
			return open;
		}
		for (String tableId : tableIds.split(",")) {
			if (SamplePacks.form(tableId.trim()) != null) {
				Map<String, String> table = new LinkedHashMap<String, String>();
				table.put("tableId", tableId.trim());
				table.put("period", info.getProperty("period"));
				open.add(table);
			}
		}
		return open;
	}

	/** getReportList.do: the reports kept and the regime's report period per table. */
	private Map<String, Object> reportList(String regimeId) throws IOException {
		Properties info = SamplePacks.regimeInfo();
		if (!info.getProperty("regimeId").equals(regimeId)) {
			return envelope("FAIL", "服务器上没有制度" + regimeId, 0);
		}
		List<Map<String, String>> gather = new ArrayList<Map<String, String>>();
		JSONArray tables = SamplePacks.tables();
		for (int i = 0; i < tables.size(); i++) {
			if ("1".equals(tables.getJSONObject(i).getString("tableType"))) {
				Map<String, String> one = new LinkedHashMap<String, String>();
				one.put("reportperiod", info.getProperty("period"));
				one.put("orgId", "86" + SamplePacks.dataDesc().getProperty("orgId"));
				one.put("statTableId", tables.getJSONObject(i).getString("tableId"));
				one.put("reportStartDate", info.getProperty("reportStartDate"));
				one.put("reportEndDate", info.getProperty("reportEndDate"));
				gather.add(one);
			}
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("reportList", new ArrayList<Map<String, String>>(reports.values()));
		result.put("gatherInfoList", gather);
		return envelope("SUCCESS", result, 0);
	}

	/** The reports of a table and period whose codes start with the prefix. */
	private List<Map<String, String>> reports(String tableId, String period, String codePrefix) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> report : reports.values()) {
			if (tableId.equals(report.get("1000000000")) && period.equals(report.get("1000000001"))
					&& report.get("1000000002").startsWith(codePrefix)) {
				found.add(report);
			}
		}
		return found;
	}

	private String value(String tableId, String period, String code, String modelId) {
		Map<String, String> report = getReport(tableId, period, code);
		String value = report == null || modelId == null ? null : report.get(fieldId(modelId));
		return value == null ? "" : value;
	}

	/** The report-map key of a field of the sample form, found by its meta id (null: the name field). */
	private static String field(String tableId, String metaId) throws IOException {
		JSONObject form = SamplePacks.form(tableId);
		if (metaId == null) {
			return fieldId(form.getString("nameModelId"));
		}
		for (Object block : form.getJSONArray("groups")) {
			for (Object group : ((JSONObject) block).getJSONArray("groups")) {
				for (Object component : ((JSONObject) group).getJSONArray("components")) {
					if (metaId.equals(((JSONObject) component).getString("metaId"))) {
						return fieldId(((JSONObject) component).getString("modelId"));
					}
				}
			}
		}
		return null;
	}

	/** The key of a top-level field in a report map: 10000000 + modelId. */
	private static String fieldId(String modelId) {
		return modelId == null ? null : String.valueOf(10000000 + Integer.parseInt(modelId));
	}

	/** The 12-digit area code of an org id ("86" + code, maybe padded). */
	private static String canton(String orgId) {
		String code = orgId.startsWith("86") ? orgId.substring(2) : orgId;
		return code.length() > 12 ? code.substring(0, 12) : code;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String decode(String encoded) {
		return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}

	private static Map<String, Object> envelope(String status, Object result, int errorCode) {
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		envelope.put("status", status);
		envelope.put("result", result);
		envelope.put("errorCode", errorCode);
		return envelope;
	}

	private static void reply(HttpExchange exchange, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Reads a url-encoded body into params, or a multipart one into params and files. */
	private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
			throws IOException {
		InputStream in = exchange.getRequestBody();
		byte[] body = in.readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0) {
			return;
		}
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
		} else if (type.startsWith("multipart/form-data")) {
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (!boundary.find()) {
				return;
			}
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String delimiter = "--" + boundary.group(1);
			for (String part : text.split(Pattern.quote(delimiter))) {
				int headerEnd = part.indexOf("\r\n\r\n");
				if (headerEnd < 0) {
					continue;
				}
				String headers = part.substring(0, headerEnd);
				String content = part.substring(headerEnd + 4, part.lastIndexOf("\r\n"));
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
				if (!name.find()) {
					continue;
				}
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (headers.contains("filename=")) {
					files.put(name.group(1), bytes);
				} else {
					params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
				}
			}
		}
	}
}
