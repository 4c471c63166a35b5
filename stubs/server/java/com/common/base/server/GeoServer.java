package com.common.base.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: the SpringMVC server at http://server.example:8399/SpringMVC/...,
 * its pages at http://geo-server.example:8399/SpringMVC/html/... and the report photos at
 * http://images.example/<path> (port 80). It listens on 127.0.0.1 only, on every port given to
 * start(port), and all ports share one state. Data comes from seed.json in its folder (stubs/server,
 * or the system property geo.server.dir); pages from html/ and photos from files/ there. Changes
 * (passwords, new reports) live in memory until the instance is dropped.
 *
 * Replies are one flat object {"statu":"1","msg":"…","data":"<payload as JSON text>"}; failures
 * have statu "0" and a message.
 */
public class GeoServer {
	/** Reports per page of GuardController/guardQueryAll.json. */
	public static final int PAGE_SIZE = 10;

	private final File dir;
	private final JsonArray users, areas, spots, monitors, guards;
	private final String readingStart;
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	public GeoServer() throws IOException {
		this(new File(System.getProperty("geo.server.dir", "stubs/server")));
	}

	public GeoServer(File dir) throws IOException {
		this.dir = dir;
		String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
		JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
		users = seed.getAsJsonArray("users");
		areas = seed.getAsJsonArray("areas");
		spots = seed.getAsJsonArray("spots");
		monitors = seed.getAsJsonArray("monitors");
		guards = seed.getAsJsonArray("guards");
		readingStart = seed.get("readingStart").getAsString();
	}

	/** Listens on 127.0.0.1:port as well; may be called for several ports. */
	public synchronized void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		servers.add(server);
	}

	/** Closes every port. */
	public synchronized void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		servers.clear();
	}

	/** Manual start: the ports to listen on, by default 8399 and 80. */
	public static void main(String[] args) throws IOException {
		GeoServer server = new GeoServer();
		String[] ports = args.length > 0 ? args : new String[] { "8399", "80" };
		for (String port : ports) {
			server.start(Integer.parseInt(port));
			System.out.println("GeoServer listening on 127.0.0.1:" + port);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/SpringMVC/html/")) {
				sendFile(ex, new File(dir, "html"), path.substring("/SpringMVC/html/".length()));
			} else if (path.startsWith("/SpringMVC/") && path.endsWith(".json")) {
				Map<String, String> p = params(ex);
				String[] reply;
				synchronized (this) {
					reply = api(path.substring("/SpringMVC/".length()), p);
				}
				if (reply == null) {
					send(ex, 404, "text/plain; charset=utf-8", "no such endpoint".getBytes(StandardCharsets.UTF_8));
					return;
				}
				JsonObject o = new JsonObject();
				o.addProperty("statu", reply[0]);
				o.addProperty("msg", reply[1]);
				o.addProperty("data", reply[2]);
				send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				sendFile(ex, new File(dir, "files"), path.substring(1));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	// 返回 {statu, msg, data}；null 为没有这个接口
	private String[] api(String name, Map<String, String> p) {
		switch (name) {
		case "UserController/userLogin.json": {
			JsonObject user = find(users, "login_name", p.get("login_name"));
			if (user == null) {
				return fail("用户不存在");
			}
			if (!user.get("password").getAsString().equalsIgnoreCase(p.get("password"))) {
				return fail("密码错误");
			}
			return ok("登录成功", user);
		}
		case "UserController/pwdUpdate.json": {
			JsonObject user = find(users, "user_id", p.get("user_id"));
			String pwd = p.get("password");
			if (user == null) {
				return fail("用户不存在");
			}
			// 空密码的 MD5 也算空
			if (pwd.isEmpty() || pwd.equalsIgnoreCase("d41d8cd98f00b204e9800998ecf8427e")) {
				return fail("新密码不能为空");
			}
			user.addProperty("password", pwd.toLowerCase());
			return ok("密码修改成功", new JsonArray());
		}
		case "AreaController/areaQueryAll.json":
			return ok("查询成功", areas);
		case "HiddenPointsController/hidQueryAll.json":
			return ok("查询成功", spots);
		case "MonitoringController/monQueryAll.json":
		case "MonitoringController/monQueryName.json": {
			boolean names = name.endsWith("monQueryName.json");
			JsonArray list = new JsonArray();
			for (JsonElement e : monitors) {
				JsonObject m = e.getAsJsonObject();
				JsonObject spot = find(spots, "spotsNumber", m.get("spotsNumber").getAsString());
				if (matches(spot, "province", p.get("province")) && matches(spot, "city", p.get("city"))
						&& matches(spot, "district", p.get("district")) && matches(spot, "spotsNumber", p.get("spotsNumber"))) {
					list.add(names ? monitorName(m, spot) : monitor(m, spot));
				}
			}
			return ok("查询成功", list);
		}
		case "MonitoringController/monQueryOne.json": {
			JsonObject m = find(monitors, "spotsNumber", p.get("spotsNumber"));
			if (m == null) {
				return fail("监测点不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement s : m.getAsJsonArray("sensors")) {
				list.add(gathe(s.getAsJsonObject(), m));
			}
			return ok("查询成功", list);
		}
		case "MonitoringController/monQueryGPRS.json": {
			double lat, lng, range;
			try {
				lat = Double.parseDouble(p.get("latitude"));
				lng = Double.parseDouble(p.get("longitude"));
				range = Double.parseDouble(p.get("range"));
			} catch (NumberFormatException e) {
				return fail("参数错误");
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : monitors) {
				for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sensors")) {
					JsonObject so = s.getAsJsonObject();
					if (distance(lat, lng, so.get("latitude").getAsDouble(), so.get("longitude").getAsDouble()) <= range) {
						list.add(gathe(so, e.getAsJsonObject()));
					}
				}
			}
			return ok("查询成功", list);
		}
		case "MonitoringController/monQueryData.json": {
			JsonObject sensor = null;
			for (JsonElement e : monitors) {
				JsonObject s = find(e.getAsJsonObject().getAsJsonArray("sensors"), "sensorId", p.get("sensorId"));
				sensor = s != null ? s : sensor;
			}
			if (sensor == null) {
				return fail("传感器不存在");
			}
			String start = p.get("startTime"), end = p.get("endTime");
			try {
				SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
				day.setLenient(false);
				day.parse(start);
				day.parse(end);
			} catch (ParseException e) {
				return fail("日期格式错误");
			}
			JsonArray list = new JsonArray();
			JsonArray readings = sensor.getAsJsonArray("readings");
			for (int i = 0; i < readings.size(); i++) {
				String time = readingTime(i);
				String date = time.substring(0, 10);
				if (!readings.get(i).isJsonNull() && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
					JsonObject g = new JsonObject();
					g.addProperty("sensorId", sensor.get("sensorId").getAsString());
					g.addProperty("sensorName", sensor.get("sensorName").getAsString());
					g.addProperty("gatherContent", readings.get(i).getAsString());
					g.addProperty("gatherTime", time);
					list.add(g);
				}
			}
			if (list.size() == 0) {
				return fail("该时间段内无监测数据");
			}
			return ok("查询成功", list);
		}
		case "GuardController/guardQueryAll.json": {
			String area = p.get("area");
			int pageNo;
			try {
				pageNo = Integer.parseInt(p.get("pageNo"));
			} catch (NumberFormatException e) {
				return fail("参数错误");
			}
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : guards) {
				JsonObject g = e.getAsJsonObject();
				if (isAny(area) || area.equals(g.get("district").getAsString()) || area.equals(g.get("city").getAsString())
						|| area.equals(g.get("province").getAsString())) {
					mine.add(g);
				}
			}
			// 新的在前
			mine.sort((a, b) -> {
				int c = b.get("time").getAsString().compareTo(a.get("time").getAsString());
				return c != 0 ? c : b.get("guardId").getAsInt() - a.get("guardId").getAsInt();
			});
			JsonArray page = new JsonArray();
			for (int i = pageNo * PAGE_SIZE; i >= 0 && i < mine.size() && i < (pageNo + 1) * PAGE_SIZE; i++) {
				page.add(mine.get(i));
			}
			return ok("查询成功", page);
		}
		case "GuardController/guardQueryOne.json": {
			JsonObject g = find(guards, "guardId", p.get("guardId"));
			return g == null ? fail("上报信息不存在") : ok("查询成功", g);
		}
		case "GuardController/guardAdd.json":
			return guardAdd(p);
		default:
			return null;
		}
	}

	private String[] guardAdd(Map<String, String> p) {
		JsonObject spot = find(spots, "spotsNumber", p.get("spotsNumber"));
		if (spot == null) {
			return fail("隐患点不存在");
		}
		if (p.get("guardname").trim().isEmpty()) {
			return fail("上报名称不能为空");
		}
		int id = 0;
		for (JsonElement e : guards) {
			id = Math.max(id, e.getAsJsonObject().get("guardId").getAsInt());
		}
		JsonObject g = new JsonObject();
		g.addProperty("guardId", id + 1);
		g.addProperty("spotsNumber", spot.get("spotsNumber").getAsInt());
		g.addProperty("spotsName", p.get("spotsName").isEmpty() ? spot.get("spotsName").getAsString() : p.get("spotsName"));
		String[] ints = { "spotsType", "IndexType", "province", "city", "district", "testIp" };
		for (String key : ints) {
			int v = toInt(p.get(key));
			// 没给的区划取隐患点的
			g.addProperty(key, v == 0 && spot.has(key) ? spot.get(key).getAsInt() : v);
		}
		String[] texts = { "IndexContect", "testName", "title", "testNumber", "description", "figureAdress", "guardname" };
		for (String key : texts) {
			g.addProperty(key, p.get(key));
		}
		g.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		g.addProperty("checkflag", 0);
		guards.add(g);
		return ok("上报成功", g);
	}

	// 监测点：按类型汇总传感器台数和最高预警级别
	private JsonObject monitor(JsonObject m, JsonObject spot) {
		Map<String, int[]> types = new LinkedHashMap<String, int[]>();
		int degree = 0;
		for (JsonElement e : m.getAsJsonArray("sensors")) {
			JsonObject s = e.getAsJsonObject();
			int flag = s.get("flag").getAsInt();
			int[] t = types.computeIfAbsent(s.get("sensorName").getAsString(), k -> new int[2]);
			t[0]++;
			t[1] = Math.max(t[1], flag);
			degree = Math.max(degree, flag);
		}
		JsonArray sensors = new JsonArray();
		for (Map.Entry<String, int[]> t : types.entrySet()) {
			JsonObject s = new JsonObject();
			s.addProperty("sensorName", t.getKey());
			s.addProperty("sensorNum", String.valueOf(t.getValue()[0]));
			s.addProperty("flag", t.getValue()[1]);
			sensors.add(s);
		}
		JsonObject o = monitorName(m, spot);
		o.addProperty("degree", degree);
		o.addProperty("longitude", m.get("longitude").getAsDouble());
		o.addProperty("latitude", m.get("latitude").getAsDouble());
		o.add("sensors", sensors);
		return o;
	}

	private JsonObject monitorName(JsonObject m, JsonObject spot) {
		JsonObject o = new JsonObject();
		o.addProperty("spotsNumber", m.get("spotsNumber").getAsInt());
		o.addProperty("spotsName", spot.get("spotsName").getAsString());
		return o;
	}

	// 传感器和它的最新采集
	private JsonObject gathe(JsonObject s, JsonObject m) {
		JsonArray readings = s.getAsJsonArray("readings");
		int last = readings.size() - 1;
		while (last >= 0 && readings.get(last).isJsonNull()) {
			last--;
		}
		JsonObject g = new JsonObject();
		g.addProperty("sensorId", s.get("sensorId").getAsString());
		g.addProperty("sensorName", s.get("sensorName").getAsString());
		g.addProperty("spotsNumber", m.get("spotsNumber").getAsInt());
		g.addProperty("gatherContent", last >= 0 ? readings.get(last).getAsString() : "");
		g.addProperty("gatherTime", last >= 0 ? readingTime(last) : "");
		g.addProperty("flag", s.get("flag").getAsInt());
		g.addProperty("longitude", s.get("longitude").getAsDouble());
		g.addProperty("latitude", s.get("latitude").getAsDouble());
		return g;
	}

	// 第 i 次采集的时间：readingStart 起每天一次
	private String readingTime(int i) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(f.parse(readingStart));
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		c.add(Calendar.DAY_OF_MONTH, i);
		return f.format(c.getTime());
	}

	/** Great-circle (haversine) distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	// 空值、"0" 和 "null" 匹配全部
	private static boolean isAny(String v) {
		return v == null || v.trim().isEmpty() || v.trim().equals("0") || v.trim().equals("null");
	}

	private static boolean matches(JsonObject o, String key, String v) {
		return isAny(v) || o.get(key).getAsString().equals(v.trim());
	}

	private static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (value != null && e.getAsJsonObject().get(key).getAsString().equals(value.trim())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static int toInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String[] ok(String msg, JsonElement data) {
		return new String[] { "1", msg, data.toString() };
	}

	private static String[] fail(String msg) {
		return new String[] { "0", msg, "" };
	}

	// 查询串和表单的参数；没有的参数读作 ""
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				String v = super.get(key);
				return v == null ? "" : v;
			}
		};
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		String query = ex.getRequestURI().getRawQuery();
		String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
		for (String pair : all.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return p;
	}

	private static String decode(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}

	private static void sendFile(HttpExchange ex, File root, String path) throws IOException {
		File f = new File(root, path);
		if (path.contains("..") || !f.isFile()) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = path.endsWith(".html") ? "text/html; charset=utf-8"
				: path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
