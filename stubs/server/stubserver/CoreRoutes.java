/* Stand-in server routes: the start (channel report, ads and their pictures, update check, VIP
 * levels), the person's login, logout, profile and password, and version A's push poll. */
package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.person;
import static stubserver.StubServer.route;
import static stubserver.StubServer.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class CoreRoutes {

	static final String S = "/shebao_server";
	static final String PICS = "http://server.example/pics/";
	/** channel reports received (Welcome sends one per new versionCode) */
	public static int channelReports;
	/** sn_id of each logout received, in order */
	public static final List<String> logouts = new ArrayList<String>();

	static void register() {
		channelReports = 0;
		route(S + "/marketFrommarketFrom", r -> {
			channelReports++;
			return ok(new JsonPrimitive(r.param("id")));
		});
		// version A: {pic_url, web_url}
		route("/adv_json", r -> {
			JsonArray item = new JsonArray();
			for (JsonElement e : data("ads").getAsJsonArray()) {
				JsonObject ad = e.getAsJsonObject(), o = new JsonObject();
				o.addProperty("pic_url", PICS + ad.get("pic").getAsString());
				o.addProperty("web_url", ad.get("web_url").getAsString());
				item.add(o);
			}
			return ok(item);
		});
		// version B: {type, id, url, imageURL}
		route(S + "/adv", r -> {
			JsonArray adv = new JsonArray();
			for (JsonElement e : data("ads").getAsJsonArray()) {
				JsonObject ad = e.getAsJsonObject(), o = new JsonObject();
				o.add("type", ad.get("type"));
				o.add("id", ad.get("id"));
				o.add("url", ad.get("web_url"));
				o.addProperty("imageURL", PICS + ad.get("pic").getAsString());
				adv.add(o);
			}
			JsonObject o = status("1");
			o.add("adv", adv);
			return o.toString();
		});
		route("/pics/", r -> StubServer.file("pics/" + r.path.substring("/pics/".length())));
		// the newest version; no item when the app's versionCode is as new
		route(S + "/checkUpdate", r -> {
			JsonObject latest = data("update").getAsJsonObject();
			boolean newer = latest.get("version").getAsInt() > r.intParam("version", 0);
			return ok(newer ? latest : null);
		});
		route(S + "/getTaskList", r -> {
			JsonObject o = status("1");
			o.add("taskList", data("viptasks"));
			return o.toString();
		});
		route(S + "/sign/login", CoreRoutes::login);
		logouts.clear();
		route("/sign/logout", r -> {
			logouts.add(r.param("sn_id"));
			return ok(new JsonPrimitive(r.param("sn_id")));
		});
		route(S + "/persion", CoreRoutes::profile);
		route(S + "/updatePwd", CoreRoutes::updatePwd);
		// version A's push poll: the interval in minutes, then per person the kinds with news
		route("/push/android_set", r -> ok(data("push").getAsJsonObject().get("times")));
		route("/push/android", CoreRoutes::push);
	}

	/** The person whose sn_id is sent, and whose user_name too when one is sent; else null. */
	static JsonObject sender(StubServer.Request r) throws Exception {
		JsonObject p = person(r.param("sn_id"));
		String name = r.param("user_name");
		return p == null || (!name.isEmpty() && !name.equals(p.get("user_name").getAsString())) ? null : p;
	}

	/** A reads item.user_name / sn_id / user_card..., B reads item.name and the same states. */
	static String profile(StubServer.Request r) throws Exception {
		JsonObject p = sender(r);
		if (p == null) {
			return fail("没有该用户的信息");
		}
		return ok(withoutPassword(p));
	}

	/** A posts sn_id (the ID-card number), oldPwd, newPwd and reads item; B also sends user_name and reads msg. */
	static String updatePwd(StubServer.Request r) throws Exception {
		JsonObject p = sender(r);
		String msg = p == null ? "没有该用户"
				: !p.get("password").getAsString().equals(r.param("oldPwd")) ? "原密码错误"
				: r.param("newPwd").isEmpty() ? "新密码不能为空" : null;
		JsonObject o = status(msg == null ? "1" : "0");
		if (msg == null) {
			p.addProperty("password", r.param("newPwd"));
			msg = "密码修改成功";
		}
		o.addProperty("msg", msg);
		o.addProperty("item", msg);
		return o.toString();
	}

	/** The kinds with news for the person ("1"), each reported once: a poll marks them read. */
	static String push(StubServer.Request r) throws Exception {
		JsonObject news = data("push").getAsJsonObject().getAsJsonObject("people")
				.getAsJsonObject(r.param("sn_id"));
		if (person(r.param("sn_id")) == null) {
			return fail("未登录");
		}
		JsonObject item = new JsonObject();
		for (String kind : new String[] { "question", "policy", "pay_by_card", "prompt_pay_taxes" }) {
			boolean fresh = news != null && news.has(kind) && news.get(kind).getAsBoolean();
			item.addProperty(kind, fresh ? "1" : "0");
			if (fresh) {
				news.addProperty(kind, false);
			}
		}
		return ok(item);
	}

	/**
	 * One reply for both versions: A reads item.result / sn_id / is_pay / user_name, B reads
	 * status[0], msg and item.name / sn_id / isPay.
	 */
	static String login(StubServer.Request r) throws Exception {
		JsonObject p = person(r.param("user_card"));
		if (p == null || !p.get("user_name").getAsString().equals(r.param("userName"))
				|| !p.get("password").getAsString().equals(r.param("phone"))) {
			JsonObject o = status("0");
			o.addProperty("msg", "身份证号、姓名或密码错误");
			JsonObject item = new JsonObject();
			item.addProperty("result", "0");
			o.add("item", item);
			return o.toString();
		}
		JsonObject item = withoutPassword(p);
		item.addProperty("result", "1");
		item.addProperty("is_pay", "0");
		item.addProperty("isPay", false);
		JsonObject o = status("1");
		o.addProperty("msg", "登录成功");
		o.add("item", item);
		return o.toString();
	}

	/** The person's fields but the password, with user_name also as "name" (version B). */
	static JsonObject withoutPassword(JsonObject p) {
		JsonObject item = new JsonObject();
		for (java.util.Map.Entry<String, JsonElement> e : p.entrySet()) {
			if (!e.getKey().equals("password")) {
				item.add(e.getKey(), e.getValue());
			}
		}
		item.add("name", p.get("user_name"));
		return item;
	}
}
