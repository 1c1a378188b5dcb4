/* Stand-in server routes: unemployment, maternity, bank deductions (data/services.json, by sn_id),
 * guides (guides.json), inbox policies and payment reminders (inbox.json) and questions with their
 * answers (questions.json; a posted question is kept in memory). One reply serves both versions:
 * rows carry A's and B's keys, isPay as a JSON boolean; past the last page status "0". */
package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.person;
import static stubserver.StubServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ServicesRoutes {

	static final String S = "/shebao_server";

	static void register() {
		route(S + "/other_insurance_json/unemployment_list", r -> overview(r, "unemployment"));
		route(S + "/other_insurance_json/birth_list", r -> overview(r, "birth"));
		route(S + "/other_insurance_json/unemploy_detail", r -> paged(r, mine(r, "unemploy_detail"), "page_num"));
		route(S + "/birthCost", r -> paged(r, mine(r, "birthCost"), "page_num"));
		// version A's BankActivity and version B send pag_num, A's OtherBankActivity page_num
		route(S + "/other_insurance_json/bank_deducted_list", r -> paged(r, mine(r, "bank"),
				r.param("pag_num").length() > 0 ? "pag_num" : "page_num"));
		route("/work_flow/work_flow_list", r -> paged(r, where(data("guides"), "wf_type", r.param("wf_type")), "page_num"));
		route("/work_flow/work_flow_detail", r -> one(data("guides"), r.param("id")));
		route("/inbox/policy_list", r -> paged(r, inbox("policies").getAsJsonArray(), "page_num"));
		route("/inbox/policy_detail", r -> {
			JsonObject p = byId(inbox("policies"), r.param("id"));
			if (p != null) {
				p.add("time", p.get("create_date"));
				p.add("news_create_date", p.get("create_date")); // version B's NewsMsgActivity
			}
			return p == null ? fail("没有该政策") : ok(p);
		});
		route("/inbox/prompt_list", r -> {
			JsonObject all = inbox("prompts").getAsJsonObject();
			return paged(r, person(r.param("sn_id")) == null ? null
					: all.has(r.param("sn_id")) ? all.getAsJsonArray(r.param("sn_id")) : new JsonArray(), "page_num");
		});
		route("/inbox/question_list", r -> paged(r, person(r.param("sn_id")) == null ? null
				: where(data("questions"), "sn_id", r.param("sn_id")), "page_num"));
		route("/inbox/question_detail", r -> one(data("questions"), r.param("id")));
		route("/question/question_list", ServicesRoutes::answered);
		route("/question/question_add", ServicesRoutes::ask);
	}

	/** The person's list KEY in services.json: null for an unknown sn_id, empty if none. */
	static JsonArray mine(StubServer.Request r, String key) throws Exception {
		if (person(r.param("sn_id")) == null) {
			return null;
		}
		JsonObject recs = data("services").getAsJsonObject().getAsJsonObject(r.param("sn_id"));
		return recs != null && recs.has(key) ? recs.getAsJsonArray(key) : new JsonArray();
	}

	/** Unemployment or maternity overview with the person's states (A reads uiState/biState). */
	static String overview(StubServer.Request r, String key) throws Exception {
		JsonObject p = person(r.param("sn_id"));
		if (p == null) {
			return fail("未找到参保人信息");
		}
		JsonObject item = copy(data("services").getAsJsonObject().getAsJsonObject(r.param("sn_id"))
				.get(key));
		item.add("uiState", p.get("uiState"));
		item.add("biState", p.get("biState"));
		return ok(item);
	}

	/** Page PARAM of the rows (10 a page); status "0" for an unknown person, no rows or past the end. */
	static String paged(StubServer.Request r, JsonArray all, String param) {
		if (all == null) {
			return fail("未找到参保人信息");
		}
		if (all.size() == 0) {
			return fail("暂无记录");
		}
		JsonArray rows = page(all, r.intParam(param, 1));
		return rows.size() == 0 ? fail("已经是最后一页") : ok(rows);
	}

	static JsonArray where(JsonElement all, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : all.getAsJsonArray()) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				out.add(e);
			}
		}
		return out;
	}

	static JsonElement inbox(String key) throws Exception {
		return data("inbox").getAsJsonObject().get(key);
	}

	static JsonObject byId(JsonElement all, String id) {
		JsonArray found = where(all, "id", id);
		return found.size() == 0 ? null : copy(found.get(0));
	}

	static JsonObject copy(JsonElement e) {
		JsonObject o = new JsonObject();
		for (java.util.Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
			o.add(kv.getKey(), kv.getValue());
		}
		return o;
	}

	static String one(JsonElement all, String id) {
		JsonElement e = byId(all, id);
		return e == null ? fail("没有该记录") : ok(e);
	}

	/** Answered questions, newest first, those with the keyword in title or content if one is sent. */
	static String answered(StubServer.Request r) throws Exception {
		JsonArray out = new JsonArray();
		for (JsonElement e : data("questions").getAsJsonArray()) {
			JsonObject q = e.getAsJsonObject();
			String text = q.get("title").getAsString() + q.get("content").getAsString();
			if (q.get("answer").getAsString().length() > 0 && text.contains(r.param("keyword"))) {
				out.add(q);
			}
		}
		return paged(r, out, "page_num");
	}

	/** A new question of the person (newest first); result "成功" as version A checks. */
	static String ask(StubServer.Request r) throws Exception {
		if (person(r.param("sn_id")) == null) {
			return fail("未找到参保人信息");
		}
		if (r.param("title").trim().length() == 0 || r.param("content").trim().length() == 0) {
			return fail("标题和内容不能为空");
		}
		JsonArray all = data("questions").getAsJsonArray();
		int id = 0;
		for (JsonElement e : all) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
		}
		JsonObject q = new JsonObject();
		q.addProperty("id", String.valueOf(id + 1));
		q.addProperty("sn_id", r.param("sn_id"));
		q.addProperty("title", r.param("title"));
		q.addProperty("content", r.param("content"));
		q.addProperty("submit_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		q.addProperty("answer", "");
		q.addProperty("reply_date", "");
		JsonArray updated = new JsonArray();
		updated.add(q);
		for (JsonElement e : all) {
			updated.add(e);
		}
		StubServer.data.put("questions", updated);
		JsonObject item = new JsonObject();
		item.addProperty("result", "成功");
		return ok(item);
	}
}
