/* Stand-in server routes: version B's VIP task progress and the share task. The levels are
 * data/viptasks.json; each person's progress (data/vipprogress.json, by sn_id) holds the current
 * level, the shares done in it and the membership end date. A person who never shared has none. */
package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.person;
import static stubserver.StubServer.route;
import static stubserver.StubServer.status;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class VipRoutes {

	static final String S = "/shebao_server";

	static void register() {
		route(S + "/getUserTaskInfo", r -> {
			if (!known(r)) {
				return fail("用户不存在");
			}
			JsonObject o = status("1");
			o.add("userTask", progress().get(r.param("sn_id")));
			return o.toString();
		});
		// one share done: counts for the current level; a full level grants its months
		route(S + "/taskStart", r -> {
			if (!known(r)) {
				return fail("用户不存在");
			}
			JsonObject t = progress().getAsJsonObject(r.param("sn_id"));
			if (t == null) {
				t = new JsonObject();
				t.addProperty("time", "");
				t.addProperty("isPay", false);
				t.addProperty("taskLevel", 1);
				t.addProperty("taskCount", 0);
				progress().add(r.param("sn_id"), t);
			}
			int level = t.get("taskLevel").getAsInt(), count = t.get("taskCount").getAsInt() + 1;
			for (JsonElement e : data("viptasks").getAsJsonArray()) {
				JsonObject l = e.getAsJsonObject();
				if (l.get("level").getAsInt() == level && count >= l.get("count").getAsInt()) {
					String end = t.get("time").getAsString();
					LocalDate from = end.isEmpty() ? LocalDate.now() : LocalDate.parse(end);
					t.addProperty("time", from.plusMonths(l.get("time").getAsInt()).toString());
					t.addProperty("taskLevel", level + 1);
					count = 0;
				}
			}
			t.addProperty("taskCount", count);
			JsonObject o = status("1");
			o.add("userTask", t);
			return o.toString();
		});
	}

	static JsonObject progress() throws Exception {
		return data("vipprogress").getAsJsonObject();
	}

	static boolean known(StubServer.Request r) throws Exception {
		JsonObject p = person(r.param("sn_id"));
		return p != null && p.get("user_name").getAsString().equals(r.param("user_name"));
	}
}
