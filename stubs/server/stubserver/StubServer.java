/*
 * Stand-in for the app's server, which can't be had. It answers the app's actions from its own
 * data (data.json beside it): it checks passwords, filters, sorts and pages lists, and keeps what
 * the app saves in memory while it runs. The app reaches it through the JVM's HTTP proxy setting
 * (http.proxyHost / http.proxyPort), so requests arrive in proxy form and are dispatched on the
 * last part of the path, whatever the host. It also serves the photos as small PNG images and the
 * update's apk file.
 *
 * Run on its own: java -cp <test classes>:<gson> stubserver.StubServer <port>
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Each request runs on the HttpServer's thread: handle() serves .png and .apk paths directly, and
 * otherwise merges query and form-body parameters (the body's value wins on a duplicate key) and
 * passes the last path segment to answer() under the server's lock, where null becomes a bodiless
 * 404. List actions pick rows from the shared data tree with select(), narrow and order them, then
 * page() cuts PAGE rows, so page 2 of seven matches holds indices 3 to 5. saveInquiry and change
 * write into that same tree, and reset() drops those writes by parsing data.json again.
 */
public class StubServer {

	/** Rows in one page of a list. */
	public static final int PAGE = 3;

	private static StubServer shared;

	private final HttpServer http;
	/** The data the server works on; reset() loads it again from data.json. */
	public JsonObject data;
	private int nextInquiry = 1;

	public StubServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** One server for this JVM on a free port, with the JVM's HTTP proxy pointed at it. */
	public static synchronized StubServer shared() throws IOException {
		if (shared == null) {
			shared = new StubServer(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(shared.port()));
		return shared;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public synchronized void reset() {
		InputStream in = StubServer.class.getResourceAsStream("data.json");
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		if (path.endsWith(".png")) {
			reply = image(path);
			type = "image/png";
		} else if (path.endsWith(".apk")) {
			reply = apk();
			type = "application/vnd.android.package-archive";
		} else {
			Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
			params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			JsonObject answer;
			synchronized (this) {
				answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			reply = answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new HashMap<>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.put(key, value);
		}
		return params;
	}

	JsonObject answer(String action, Map<String, String> p) {
		switch (action) {
		case "mapkinfo!userLogin.do": {
			JsonObject user = find("users", "username", p.get("username"));
			if (user == null || !text(user, "password").equals(p.get("password"))) {
				return fail(user == null ? "用户名不存在" : "密码错误");
			}
			JsonObject ok = ok();
			ok.add("user", user);
			return ok;
		}
		case "mapkinfo!getAppInfo.do": {
			JsonObject ok = ok();
			ok.add("info", data.get("appinfo"));
			return ok;
		}
		case "mapkinfo!getAllArea.do": {
			JsonObject ok = new JsonObject();
			ok.add("area", data.get("area"));
			return ok;
		}
		case "mapkinfo!getDirection.do": {
			JsonObject ok = new JsonObject();
			ok.add("direction", data.get("direction"));
			return ok;
		}
		case "mestate!getEstateList.do":
			return page(filter("estates", p, "averageprice", estateSort(p.get("sort"))), p);
		case "mhouse!getHouseList.do":
			return page(filter("houses", p, "sellprice", houseSort(p.get("sort"))), p);
		case "mhouse!getHouseTopList.do":
			return list(select("houses", row -> row.get("top").getAsBoolean()));
		case "mestate!getEstateInfoById.do": {
			JsonObject estate = find("estates", "enid", p.get("enid"));
			if (estate == null) {
				return fail("楼盘不存在");
			}
			JsonObject ok = ok();
			ok.add("estate", estate);
			return ok;
		}
		case "mestate!getEstateApartment.do":
			return list(select("apartments", row -> text(row, "enid").equals(p.get("enid"))));
		case "mapkinfo!getPics.do": {
			JsonObject ok = ok();
			JsonElement pics = data.getAsJsonObject("pics").get(String.valueOf(p.get("belongid")));
			ok.add("list", pics == null ? new JsonArray() : pics);
			return ok;
		}
		case "minquiry!getInquiryList.do":
			return inquiries(p);
		case "minquiry!saveInquiry.do":
			return saveInquiry(p);
		case "mnotice!getNoticeList.do":
			return list(before(select("notices", row -> true), "createtime", p.get("lastDate")));
		case "mapkinfo!modifyPassword.do":
			return change("uid", p.get("uid"), "password", p.get("newpwd"));
		case "mapkinfo!modifyMobile.do":
			return change("empid", p.get("empid"), "contactmobile", p.get("mobile"));
		default:
			return null;
		}
	}

	/** Rows in the district, street, name and price range the parameters ask for, in order. */
	private List<JsonObject> filter(String table, Map<String, String> p, String priceField, Comparator<JsonObject> order) {
		List<JsonObject> rows = select(table, row -> {
			if (p.containsKey("estatename") && !text(row, "estatename").contains(p.get("estatename"))) return false;
			if (p.containsKey("dsname") && !text(row, "dsname").equals(p.get("dsname"))) return false;
			if (p.containsKey("picename") && !text(row, "picename").equals(p.get("picename"))) return false;
			double price = row.get(priceField).getAsDouble();
			if (p.containsKey("minPrice") && price < Double.parseDouble(p.get("minPrice"))) return false;
			if (p.containsKey("maxPrice") && price > Double.parseDouble(p.get("maxPrice"))) return false;
			if (p.containsKey("house")) {
				int rooms = Integer.parseInt(text(row, "countf"));
				int wanted = Integer.parseInt(p.get("house"));
				if (wanted <= 5 ? rooms != wanted : rooms <= 5) return false;
			}
			if (p.containsKey("direction") && !text(row, "propertydirction").equals(p.get("direction"))) return false;
			if (p.containsKey("floortype")) {
				double share = Double.parseDouble(text(row, "floor")) / Double.parseDouble(text(row, "floorall"));
				int third = share <= 1.0 / 3 ? 1 : share <= 2.0 / 3 ? 2 : 3;
				if (third != Integer.parseInt(p.get("floortype"))) return false;
			}
			return true;
		});
		if (order != null) {
			rows.sort(order);
		}
		return rows;
	}

	private static Comparator<JsonObject> by(String field) {
		return Comparator.comparingDouble(row -> row.get(field).getAsDouble());
	}

	private static Comparator<JsonObject> estateSort(String sort) {
		if ("2".equals(sort)) return by("averageprice");
		if ("3".equals(sort)) return by("averageprice").reversed();
		return null;
	}

	private static Comparator<JsonObject> houseSort(String sort) {
		if ("2".equals(sort)) return by("sellprice");
		if ("3".equals(sort)) return by("sellprice").reversed();
		if ("4".equals(sort)) return by("square");
		if ("5".equals(sort)) return by("square").reversed();
		return null;
	}

	private JsonObject page(List<JsonObject> rows, Map<String, String> p) {
		int pagenum = p.containsKey("pagenum") ? Integer.parseInt(p.get("pagenum")) : 1;
		int from = Math.min((pagenum - 1) * PAGE, rows.size());
		JsonObject ok = list(rows.subList(from, Math.min(from + PAGE, rows.size())));
		ok.addProperty("pagenum", pagenum);
		return ok;
	}

	/** Rows older than lastDate (when given), newest first, one page. */
	private static List<JsonObject> before(List<JsonObject> rows, String dateField, String lastDate) {
		if (lastDate != null) {
			rows.removeIf(row -> row.get(dateField).getAsLong() >= Long.parseLong(lastDate));
		}
		rows.sort(Comparator.comparingLong((JsonObject row) -> row.get(dateField).getAsLong()).reversed());
		return rows.subList(0, Math.min(PAGE, rows.size()));
	}

	private JsonObject inquiries(Map<String, String> p) {
		List<JsonObject> rows = select("inquiries", row -> {
			if (!text(row, "regperson").equals(p.get("empid"))) return false;
			if (p.containsKey("status") && !text(row, "statusid").equals(p.get("status"))) return false;
			return !"true".equals(p.get("seeflag")) || !text(row, "dutyofficer").isEmpty();
		});
		return list(before(rows, "regdate", p.get("lastDate")));
	}

	private JsonObject saveInquiry(Map<String, String> p) {
		JsonObject estate = find("estates", "enid", p.get("enid"));
		if (estate == null) {
			return fail("楼盘不存在");
		}
		if (p.getOrDefault("custname", "").isEmpty() || p.getOrDefault("custtel", "").isEmpty()) {
			return fail("请输入姓名和手机号");
		}
		JsonObject inquiry = new JsonObject();
		inquiry.addProperty("inquiryid", "new" + nextInquiry++);
		inquiry.addProperty("enid", p.get("enid"));
		inquiry.addProperty("custname", p.get("custname"));
		inquiry.addProperty("custtel", p.get("custtel"));
		inquiry.addProperty("estatename", text(estate, "estatename"));
		inquiry.addProperty("status", "有效");
		inquiry.addProperty("statusid", "valid");
		inquiry.addProperty("dutyofficer", "");
		inquiry.addProperty("regdate", System.currentTimeMillis());
		inquiry.addProperty("regperson", p.get("regperson"));
		inquiry.addProperty("comid", p.get("comid"));
		data.getAsJsonArray("inquiries").add(inquiry);
		JsonObject ok = ok();
		ok.addProperty("msg", "客户添加成功");
		return ok;
	}

	private JsonObject change(String key, String value, String field, String newValue) {
		JsonObject user = find("users", key, value);
		if (user == null || newValue == null || newValue.isEmpty()) {
			return fail("用户不存在");
		}
		user.addProperty(field, newValue);
		return ok();
	}

	private List<JsonObject> select(String table, Predicate<JsonObject> keep) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement row : data.getAsJsonArray(table)) {
			if (keep.test(row.getAsJsonObject())) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	private JsonObject find(String table, String key, String value) {
		List<JsonObject> rows = select(table, row -> text(row, key).equals(value));
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static String text(JsonObject row, String field) {
		JsonElement value = row.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject ok() {
		JsonObject ok = new JsonObject();
		ok.addProperty("ret", 1);
		return ok;
	}

	private static JsonObject fail(String msg) {
		JsonObject fail = new JsonObject();
		fail.addProperty("ret", 0);
		fail.addProperty("msg", msg);
		return fail;
	}

	private static JsonObject list(List<JsonObject> rows) {
		JsonObject ok = ok();
		ok.add("list", new Gson().toJsonTree(rows));
		return ok;
	}

	/** A small image of one colour, taken from its name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The update's package: a zip holding the version it carries. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
			zip.write(text(data.getAsJsonObject("appinfo"), "vername").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
			byte[] body = new byte[64 * 1024];
			new java.util.Random(text(data.getAsJsonObject("appinfo"), "vercode").hashCode()).nextBytes(body);
			zip.write(body);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(Integer.parseInt(args[0]));
		System.out.println("stand-in server on 127.0.0.1:" + server.port());
	}
}
