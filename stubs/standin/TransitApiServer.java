/*
 * Loads six tab-separated tables once at construction, then answers every request on one loopback
 * HttpServer context through handle, which merges query and POST form fields into one map before
 * dispatch. /OpenApi goes to api, which picks the call by "method" and builds each XML answer with
 * Xml, giving an error envelope for a missing field or an unknown method; /img/ paths get a
 * Placeholder PNG, paths with @close an empty page, and the rest go to Pages. Calls that save data
 * add to the synchronized public collections. A RuntimeException while handling becomes a 500
 * reply.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (http://transit-api.example), which can't be had here. It answers
 * on loopback the XML calls of POST /OpenApi (the form field "method" picks the call) and serves
 * the pages and images that the app loads, from the small data files in stubs/data. What the app
 * sends is kept in memory. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 *
 * Run alone: java standin.TransitApiServer [port] (default 8089).
 */
public class TransitApiServer {

	public static final String OK = "0000";

	private final HttpServer server;
	private final List<Map<String, String>> products;
	private final List<Map<String, String>> recommended;
	private final List<Map<String, String>> apps;
	private final List<Map<String, String>> notices;
	private final List<Map<String, String>> ads;
	private final List<Map<String, String>> news;

	/** What the app has sent: devices by id, questions, reports, ad statistics and clicks. */
	public final Map<String, Map<String, String>> devices = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
	public final List<Map<String, String>> vocs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> stats = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> pushClicks = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public TransitApiServer(File dataDir, int port) throws IOException {
		products = readTable(new File(dataDir, "products.tsv"));
		recommended = readTable(new File(dataDir, "recommended.tsv"));
		apps = readTable(new File(dataDir, "apps.tsv"));
		notices = readTable(new File(dataDir, "notices.tsv"));
		ads = readTable(new File(dataDir, "ads.tsv"));
		news = readTable(new File(dataDir, "news.tsv"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		TransitApiServer s = new TransitApiServer(new File("stubs/data"), port);
		System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
	}

	/** A tab-separated file whose first line names the columns. */
	static List<Map<String, String>> readTable(File file) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		String[] head = lines.get(0).split("\t", -1);
		for (String line : lines.subList(1, lines.size())) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i], i < cells.length ? cells[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				q.putAll(parseForm(readBody(ex.getRequestBody())));
			}
			String self = "http://" + hostOf(ex);
			if (path.equals("/OpenApi")) {
				send(ex, 200, "text/xml", api(q, self));
			} else if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", Placeholder.png(path));
			} else if (path.contains("@close")) {
				send(ex, 200, "text/html", "<html><body></body></html>");
			} else {
				String page = Pages.page(this, path, q, self);
				send(ex, page == null ? 404 : 200, "text/html", page == null ? Pages.html("Not found", "<p>Not found</p>") : page);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "error");
		}
	}

	private static String hostOf(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return host == null ? "transit-api.example" : host;
	}

	/** Runs one call of /OpenApi and gives its XML answer. */
	String api(Map<String, String> q, String self) {
		String method = q.get("method");
		if (method == null || method.isEmpty()) {
			return Xml.error("1001", "method is required");
		}
		Xml x = new Xml();
		switch (method) {
		case "SUMM_TOUR_LIST":
			return summTourList(x, self);
		case "RCMD_STATION_LIST":
			for (Map<String, String> r : recommended) {
				x.item(r.get("kind") + "_info", r, "city_cd", "name_simp");
			}
			return x.ok();
		case "TOUR_PRODUCT_LIST": {
			String scode = q.get("scode");
			if (scode == null || scode.isEmpty()) {
				return Xml.error("1001", "scode is required");
			}
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> p : products) {
				if (("," + p.get("scodes") + ",").contains("," + scode + ",")
						&& (isEmpty(q.get("cate_id")) || q.get("cate_id").equals(p.get("cate_id")))) {
					found.add(p);
				}
			}
			found.sort((a, b) -> Double.compare(Double.parseDouble(b.get("fav_lank")), Double.parseDouble(a.get("fav_lank"))));
			for (Map<String, String> p : found) {
				product(x, p, self, false);
			}
			return x.ok();
		}
		case "BOOKMARKED_TOUR_SITE_LIST":
			for (String id : nonNull(q.get("products")).split(",")) {
				Map<String, String> p = product(id);
				if (p != null) {
					product(x, p, self, false);
				}
			}
			return x.ok();
		case "RCMD_TOUR_SITE_LIST": {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> p : products) {
				if (!isEmpty(p.get("rcmd_order"))) {
					found.add(p);
				}
			}
			found.sort((a, b) -> Integer.parseInt(a.get("rcmd_order")) - Integer.parseInt(b.get("rcmd_order")));
			for (Map<String, String> p : found) {
				product(x, p, self, true);
			}
			return x.ok();
		}
		case "APP_RECOM_LIST":
			for (Map<String, String> a : apps) {
				Map<String, String> row = new LinkedHashMap<String, String>(a);
				row.put("link_url", self + "/mobile/rcmpApp/content?seq=" + a.get("seq"));
				row.put("thumb_url", self + "/img/app" + a.get("seq") + ".png");
				x.item("app_info", row, "name", "name_simp", "name_orig", "name_jap", "name_eng", "link_url",
						"thumb_url", "android_call_uri", "intro", "intro_simp", "intro_orig", "intro_jap", "intro_eng");
			}
			return x.ok();
		case "VOC_LIST": {
			String device = q.get("device_id");
			if (isEmpty(device)) {
				return Xml.error("1001", "device_id is required");
			}
			List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
			synchronized (vocs) {
				for (Map<String, String> v : vocs) {
					if (device.equals(v.get("device_id"))) {
						mine.add(0, v);
					}
				}
			}
			int offset = parseInt(q.get("offset"), 0);
			int limit = parseInt(q.get("limit"), 20);
			for (Map<String, String> v : mine.subList(Math.min(offset, mine.size()), Math.min(offset + limit, mine.size()))) {
				x.item("voc_info", v, "subject", "text", "is_answered", "answer", "regdate");
			}
			return x.ok();
		}
		case "SEND_VOC": {
			String missing = missing(q, "title", "desc", "device_id");
			if (missing != null) {
				return Xml.error("1001", missing + " is required");
			}
			Map<String, String> v = new LinkedHashMap<String, String>();
			v.put("device_id", q.get("device_id"));
			v.put("subject", q.get("title"));
			v.put("text", q.get("desc"));
			v.put("email", nonNull(q.get("email")));
			v.put("is_answered", "N");
			v.put("answer", "");
			v.put("regdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			vocs.add(v);
			return x.ok();
		}
		case "PD_CONSUMER_REPORT": {
			String missing = missing(q, "product_id", "text");
			if (missing != null) {
				return Xml.error("1001", missing + " is required");
			}
			if (product(q.get("product_id")) == null) {
				return Xml.error("2001", "No such place: " + q.get("product_id"));
			}
			reports.add(q);
			return x.ok();
		}
		case "SYS_NOTI": {
			if (notices.isEmpty()) {
				return Xml.error("2001", "no notice");
			}
			Map<String, String> n = notices.get(notices.size() - 1);
			x.fields(n, "version", "ntc_type", "app_ver", "update_type", "link_url", "subject_simp", "subject_orig",
					"subject_jap", "subject_eng", "desc_simp", "desc_orig", "desc_jap", "desc_eng", "desc");
			return x.ok();
		}
		case "MAIN_COMM_LIST":
			for (Map<String, String> a : ads) {
				Map<String, String> row = new LinkedHashMap<String, String>(a);
				row.put("image_url", self + "/img/ad" + a.get("banr_seq") + ".png");
				x.item("comm_list", row, "banr_seq", "link_type", "product_id", "link_url", "sort_ord", "image_url");
			}
			return x.ok();
		case "BANR_AD_LIST":
			return x.ok();
		case "SAVE_STATS_INFO":
			stats.add(q);
			return x.ok();
		case "MAIN_COMM_CLICK":
			clicks.add(q);
			return x.ok();
		case "SAVE_TOKN":
		case "SAVE_SEL_LANG": {
			if (isEmpty(q.get("device_id"))) {
				return Xml.error("1001", "device_id is required");
			}
			Map<String, String> d = devices.get(q.get("device_id"));
			if (d == null) {
				d = new LinkedHashMap<String, String>();
				devices.put(q.get("device_id"), d);
			}
			for (Map.Entry<String, String> e : q.entrySet()) {
				if (!(e.getKey().equals("is_use") && e.getValue().isEmpty())) {
					d.put(e.getKey(), e.getValue());
				}
			}
			return x.ok();
		}
		default:
			return Xml.error("9999", "unknown method " + method);
		}
	}

	private String summTourList(Xml x, String self) {
		Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
		for (Map<String, String> p : products) {
			int cate = Integer.parseInt(p.get("cate_id"));
			for (String scode : p.get("scodes").split(",")) {
				int[] c = counts.get(scode);
				if (c == null) {
					c = new int[7];
					counts.put(scode, c);
				}
				c[cate]++;
			}
		}
		for (Map.Entry<String, int[]> e : counts.entrySet()) {
			int[] c = e.getValue();
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("scode", e.getKey());
			row.put("tip_cnt", String.valueOf(c[1]));
			row.put("food_cnt", String.valueOf(c[2]));
			row.put("shopping_cnt", String.valueOf(c[3]));
			row.put("coupon_cnt", "0");
			row.put("lodge_cnt", String.valueOf(c[5]));
			x.item("station_info", row, "scode", "tip_cnt", "food_cnt", "shopping_cnt", "coupon_cnt", "lodge_cnt");
		}
		for (Map<String, String> p : products) {
			if ("Y".equals(p.get("is_best"))) {
				Map<String, String> row = new LinkedHashMap<String, String>(p);
				row.put("title", p.get("name"));
				for (String lang : new String[] { "simp", "orig", "eng", "jap" }) {
					row.put("title_" + lang, p.get("name_" + lang));
				}
				row.put("thumb_url", self + "/img/p" + p.get("product_id") + ".png");
				x.item("fav_info", row, "product_id", "cate_id", "title", "title_simp", "title_orig", "title_eng",
						"title_jap", "thumb_url");
			}
		}
		return x.ok();
	}

	private void product(Xml x, Map<String, String> p, String self, boolean withOrder) {
		Map<String, String> row = new LinkedHashMap<String, String>(p);
		row.put("thumb_url", self + "/img/p" + p.get("product_id") + ".png");
		row.put("view_lang", "01,02,03");
		row.put("order_num", nonNull(p.get("rcmd_order")));
		String[] keys = { "product_id", "cate_id", "fav_lank", "latitude", "longitude", "summ_info", "summ_info_simp",
				"summ_info_orig", "summ_info_eng", "summ_info_jap", "name", "name_simp", "name_orig", "name_jap",
				"name_eng", "prime_cost", "prime_cost_cny", "remaining", "thumb_url", "view_lang" };
		if (withOrder) {
			keys = java.util.Arrays.copyOf(keys, keys.length + 1);
			keys[keys.length - 1] = "order_num";
		}
		x.item("fav_info", row, keys);
	}

	Map<String, String> product(String id) {
		for (Map<String, String> p : products) {
			if (p.get("product_id").equals(id)) {
				return p;
			}
		}
		return null;
	}

	List<Map<String, String>> products() {
		return products;
	}

	List<Map<String, String>> news() {
		return news;
	}

	List<Map<String, String>> notices() {
		return notices;
	}

	List<Map<String, String>> apps() {
		return apps;
	}

	private static String missing(Map<String, String> q, String... keys) {
		for (String k : keys) {
			if (isEmpty(q.get(k))) {
				return k;
			}
		}
		return null;
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static int parseInt(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}

	/** Form fields or a query string; a value that is not percent-encoded is taken as it is. */
	static Map<String, String> parseForm(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(k), decode(v));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + (body instanceof String ? "; charset=UTF-8" : ""));
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
