/* Stand-in server routes: news categories, a category's stories by page, one story (both versions;
 * the inbox policy detail is served by ServicesRoutes with the policy list). */
package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.route;
import static stubserver.StubServer.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class NewsRoutes {

	static void register() {
		route("/news/news_type", r -> ok(data("news").getAsJsonObject().get("categories")));
		route("/news/news_type_list", NewsRoutes::list);
		route("/news/news_detail", r -> {
			for (JsonElement e : stories()) {
				if (e.getAsJsonObject().get("news_id").getAsString().equals(r.param("news_id"))) {
					return ok(detail(e.getAsJsonObject()));
				}
			}
			return fail("没有该新闻");
		});
	}

	static JsonArray stories() throws Exception {
		return data("news").getAsJsonObject().getAsJsonArray("stories");
	}

	/**
	 * A category's stories by page_num (1 = first), the pinned one apart in "sticky" (a JSON string:
	 * version B reads it as text); past the last page status "0", which both versions read as no more.
	 */
	static String list(StubServer.Request r) throws Exception {
		JsonArray rows = new JsonArray();
		JsonObject sticky = null;
		for (JsonElement e : stories()) {
			JsonObject s = e.getAsJsonObject();
			if (!s.get("type_id").getAsString().equals(r.param("type_id"))) {
				continue;
			}
			if (s.has("sticky")) {
				sticky = new JsonObject();
				sticky.add("news_id", s.get("news_id"));
				sticky.add("title", s.get("title"));
				sticky.add("path", s.get("path"));
				continue;
			}
			JsonObject row = new JsonObject();
			for (String k : new String[] { "news_id", "title", "content", "news_create_date", "path" }) {
				row.add(k, s.get(k));
			}
			row.addProperty("ispush", "0");
			rows.add(row);
		}
		rows = page(rows, r.intParam("page_num", 1));
		JsonObject o = status(rows.size() > 0 ? "1" : "0");
		if (rows.size() == 0) {
			o.addProperty("msg", "没有更多数据");
		}
		if (sticky != null) {
			o.addProperty("sticky", sticky.toString());
		}
		o.add("item", rows);
		return o.toString();
	}

	/** {title, content, source, path, news_id, news_create_date}: both versions read these */
	static JsonObject detail(JsonObject s) {
		JsonObject d = new JsonObject();
		for (String k : new String[] { "news_id", "title", "content", "source", "news_create_date", "path" }) {
			d.add(k, s.get(k));
		}
		return d;
	}
}
