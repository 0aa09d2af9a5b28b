/*
 * Builds the HTML for each page path the server answers, from its loaded tables, taking name and
 * text columns by the language suffix that viewType gives; a path it does not know gives null,
 * which the server turns into a 404. Names and texts pass through Xml.escape, and the rcmpApp page
 * also keeps each request marked refer=push in the server's pushClicks.
 */
package standin;

import java.net.URLEncoder;
import java.util.Map;

/** The HTML pages of the stand-in server, in the language that viewType asks for. */
class Pages {

	static String page(TransitApiServer s, String path, Map<String, String> q, String self) {
		String lang = suffix(q.get("viewType"));
		switch (path) {
		case "/mobile/content/view":
			return content(s.product(q.get("pdId")), q, lang, self);
		case "/mobile/subwaySearch/list": {
			String word = TransitApiServer.nonNull(q.get("searchWord")).trim().toLowerCase();
			StringBuilder b = new StringBuilder("<h1>" + Xml.escape(word) + "</h1><ul>");
			for (Map<String, String> p : s.products()) {
				if (!word.isEmpty() && names(p).toLowerCase().contains(word)) {
					b.append("<li><a href=\"contentview:?pdId=").append(p.get("product_id")).append("\">")
							.append(Xml.escape(p.get("name" + lang))).append("</a></li>");
				}
			}
			return html("Search", b + "</ul><a href=\"search@close\">Close</a>");
		}
		case "/mobile/news/list": {
			StringBuilder b = new StringBuilder("<ul>");
			String code = TransitApiServer.nonNull(q.get("viewType"));
			for (Map<String, String> n : s.news()) {
				if (n.get("lang_sel_cd").equals(code)) {
					b.append("<li>").append(Xml.escape(n.get("title"))).append("</li>");
				}
			}
			return html("News", b + "</ul><a href=\"view@close\">Close</a>");
		}
		case "/mobile/notice/list": {
			StringBuilder b = new StringBuilder("<ul>");
			for (Map<String, String> n : s.notices()) {
				b.append("<li>").append(Xml.escape(n.get("subject" + (lang.isEmpty() ? "_simp" : lang)))).append("</li>");
			}
			return html("Notices", b + "</ul>");
		}
		case "/mobile/content/pdInfoMap": {
			String scode = TransitApiServer.nonNull(q.get("scode"));
			StringBuilder b = new StringBuilder("<h1>" + Xml.escape(scode) + "</h1><ul>");
			for (Map<String, String> p : s.products()) {
				if (("," + p.get("scodes") + ",").contains("," + scode + ",")) {
					b.append("<li data-lat=\"").append(p.get("latitude")).append("\" data-lng=\"").append(p.get("longitude"))
							.append("\">").append(Xml.escape(p.get("name" + lang))).append("</li>");
				}
			}
			return html("Around the station", b + "</ul>");
		}
		case "/mobile/rcmpApp/content": {
			if ("push".equals(q.get("refer"))) {
				s.pushClicks.add(q);
			}
			for (Map<String, String> a : s.apps()) {
				if (a.get("seq").equals(q.get("seq"))) {
					return html(a.get("name_eng"), "<p>" + Xml.escape(a.get("intro_eng")) + "</p>");
				}
			}
			return html("App", "<p></p>");
		}
		default:
			return null;
		}
	}

	private static String content(Map<String, String> p, Map<String, String> q, String lang, String self) {
		if (p == null) {
			return null;
		}
		String id = p.get("product_id");
		String name = p.get("name" + lang);
		String enc = encode(name);
		String bookmark = "Y".equals(q.get("isBookmark")) ? "N" : "Y";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta property=\"og:image\" content=\"" + self
				+ "/img/p" + id + ".png\"><title>" + Xml.escape(name) + "</title></head><body><h1>" + Xml.escape(name)
				+ "</h1><img src=\"" + self + "/img/p" + id + ".png\"><p>" + Xml.escape(p.get("summ_info" + lang))
				+ "</p><p><a href=\"tel:" + p.get("tel") + "\">" + p.get("tel") + "</a></p><p><a href=\"siteurl:"
				+ p.get("homepage") + "\">" + p.get("homepage") + "</a></p><p><a href=\"share://" + id + "/" + enc
				+ "\">Share</a> <a href=\"content-bookmark://" + id + "/" + bookmark + "\">Bookmark</a> "
				+ "<a href=\"content-report://" + id + "/" + enc + "\">Report</a> "
				+ "<a href=\"http://tour-guide.example/mobile/detail/directions?pdId=" + id + "&myLat=&myLng=\">Directions</a>"
				+ " <a href=\"view@close\">Close</a></p></body></html>";
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Xml.escape(title) + "</title></head><body>"
				+ body + "</body></html>";
	}

	/** The column suffix of a view type: simp, orig, kor, eng, jap. */
	private static String suffix(String viewType) {
		if (viewType == null || viewType.equals("kor") || viewType.equals("03")) {
			return "";
		}
		if (viewType.equals("orig") || viewType.equals("02")) {
			return "_orig";
		}
		if (viewType.equals("eng") || viewType.equals("jap")) {
			return "_" + viewType;
		}
		return "_simp";
	}

	private static String names(Map<String, String> p) {
		return p.get("name") + " " + p.get("name_simp") + " " + p.get("name_orig") + " " + p.get("name_jap") + " "
				+ p.get("name_eng");
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
