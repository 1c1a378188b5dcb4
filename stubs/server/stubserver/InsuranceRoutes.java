/* Stand-in server routes: pension, medical and work-injury records (data/insurance.json, by sn_id).
 * One reply serves both versions: rows carry A's and B's keys, isPay as a JSON boolean. */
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

class InsuranceRoutes {

	static final String S = "/shebao_server";

	static void register() {
		route(S + "/endowment_json", r -> overview(r, "pension", "aiState", "未参加养老保险"));
		route(S + "/endowment_json/num_list_detail", r -> rows(r, "pension_paid", false));
		route(S + "/endowment_json/oldage_pension_detail", r -> rows(r, "pension_benefits", false));
		route(S + "/medicalcare_json", r -> overview(r, "medical", "hiState", "未参加医疗保险"));
		route(S + "/medicalcare_json/num_list", r -> rows(r, "medical_paid", false));
		route(S + "/medicalcare_json/num_list_detail", r -> rows(r, "medical_paid", false));
		route(S + "/medicalcare_json/pay_by_card_list", r -> rows(r, "card_use", true));
		route(S + "/other_insurance_json/hurt_list", r -> overview(r, "workinjury", "wiState", "未参加工伤保险"));
		route(S + "/workInjuryDetail", r -> rows(r, "workinjury_paid", true));
		route(S + "/treatment", r -> rows(r, "workinjury_benefits", true));
	}

	/** The person's records in data/insurance.json, or null for an unknown sn_id. */
	static JsonObject records(StubServer.Request r) throws Exception {
		return person(r.param("sn_id")) == null ? null
				: data("insurance").getAsJsonObject().getAsJsonObject(r.param("sn_id"));
	}

	/** The overview of one insurance, with the person's own fields from people.json. */
	static String overview(StubServer.Request r, String key, String stateKey, String none) throws Exception {
		JsonObject recs = records(r);
		if (recs == null) {
			return fail("未找到参保人信息");
		}
		if (!recs.has(key)) {
			return fail(none);
		}
		JsonObject p = person(r.param("sn_id")), item = new JsonObject();
		for (java.util.Map.Entry<String, JsonElement> e : recs.getAsJsonObject(key).entrySet()) {
			item.add(e.getKey(), e.getValue());
		}
		item.add("sn_id", p.get("sn_id"));
		item.add("name", p.get("user_name"));
		item.add("sex", p.get("sex"));
		item.add("user_status", p.get("user_states"));
		item.add("company_num", p.get("company_num"));
		item.add(stateKey, p.get(stateKey));
		return ok(item);
	}

	/**
	 * Page page_num of a list (10 rows a page), or with date_num the one row of that date. Past the
	 * last page: an empty array where the app reads that as the end (emptyEnds), else a failure.
	 */
	static String rows(StubServer.Request r, String key, boolean emptyEnds) throws Exception {
		JsonObject recs = records(r);
		if (recs == null) {
			return fail("未找到参保人信息");
		}
		JsonArray all = recs.has(key) ? recs.getAsJsonArray(key) : new JsonArray();
		if (r.param("date_num").length() > 0) {
			for (JsonElement row : all) {
				if (row.getAsJsonObject().get("date").getAsString().equals(r.param("date_num"))) {
					return ok(row);
				}
			}
			return fail("没有该期记录");
		}
		if (all.size() == 0) {
			return fail("暂无记录");
		}
		JsonArray rows = page(all, r.intParam("page_num", 1));
		return rows.size() == 0 && !emptyEnds ? fail("没有更多数据") : ok(rows);
	}
}
