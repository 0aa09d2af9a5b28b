package standin;

import java.util.Map;

/** The stand-in server's XML answers: the envelope the app checks, and the data elements. */
class Xml {

	private final StringBuilder data = new StringBuilder();

	/** One element named tag holding a child element for each key, with the row's value. */
	Xml item(String tag, Map<String, String> row, String... keys) {
		data.append('<').append(tag).append('>');
		fields(row, keys);
		data.append("</").append(tag).append('>');
		return this;
	}

	/** A child element for each key, straight under data. */
	Xml fields(Map<String, String> row, String... keys) {
		for (String k : keys) {
			String v = row.get(k);
			data.append('<').append(k).append('>').append(escape(v == null ? "" : v)).append("</").append(k).append('>');
		}
		return this;
	}

	String ok() {
		return envelope(TransitApiServer.OK, "OK", "<data>" + data + "</data>");
	}

	static String error(String code, String message) {
		return envelope(code, message, "");
	}

	private static String envelope(String code, String message, String data) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><common><ret_code>" + code
				+ "</ret_code><ret_mesg>" + escape(message) + "</ret_mesg></common>" + data + "</response>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
