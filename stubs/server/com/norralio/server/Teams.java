// Server stand-in: teams, recruitments (zhaomu), joining (relation), sign-in and the hours it earns.
package com.norralio.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.norralio.server.Server.*;

/**
 * Registers request handlers in the shared API map that serve recruitments, applications, team
 * membership, sign-in and sign-out, and earned hours from tables reached through Server's static
 * helpers. Listing handlers pass each recruitment through recruit, which copies the row and adds
 * its team's fields, the count of relations not in state "2", and the distance from juli; they
 * pass lists through near, which sorts by distance only when lng is sent. join stores a relation
 * in state 0 after checking for a duplicate application, existing team membership and the people
 * cap. calculatTime pairs the first type-1 sign found with the last type-2 sign found and rounds
 * the gap to hours. It adds only the change from the stored duration row to the member's
 * activeLength and jifen, and counts activeNums once per recruitment.
 */
final class Teams {
	static void register() {
		API.put("zhaomu/showDetial", p -> {
			JsonObject z = byId("zhaomu", p.get("id"));
			return z == null ? fail("活动不存在") : ok(recruit(z, p));
		});
		API.put("zhaomu/teamDataGrid", p -> ok(page(p, newest(find("zhaomu", z -> eq(z, "tdid", p.get("tdid")))), z -> recruit(z, p))));
		API.put("zhaomu/activeDataGrid", p -> ok(page(p, near(find("zhaomu", z -> s(z, "endtime").compareTo(now()) >= 0 && like(z, "name", p.s("title"))), p),
				z -> recruit(z, p))));
		API.put("zhaomuDays/newlyActiveDataGrid", p -> ok(page(p, coming(), z -> recruit(z, p))));
		API.put("zhaomuDays/newlyActiveNums", p -> {
			long days = Long.MAX_VALUE;
			for (JsonObject z : coming()) days = Math.min(days, Math.max(0, (time(s(z, "startime")) - System.currentTimeMillis() + 86399999) / 86400000));
			JsonObject d = new JsonObject();
			d.addProperty("days", coming().isEmpty() ? 0 : days);
			d.addProperty("totalNums", coming().size());
			return ok(d);
		});
		API.put("zhaomu/zhaomuMemberList", p -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject r : find("relation", r -> eq(r, "zmid", p.get("id")) && !eq(r, "state", "2"))) if (member(s(r, "mid")) != null) l.add(member(s(r, "mid")));
			return ok(page(p, l, Accounts::out));
		});

		API.put("relation/isJoinTeam", p -> inTeam(p, p.get("tdid")) ? ok(null, "已加入该团队") : fail("未加入该团队"));
		API.put("relation/isJoinActive", p -> ok(first("relation", r -> eq(r, "mid", p.get("mid")) && eq(r, "zmid", p.get("zmid")))));
		API.put("relation/addTeam", p -> join(p, true));
		API.put("relation/addActive", p -> join(p, false));
		API.put("member/removePersonByTdidMid", p -> table("relation").removeAll(find("relation", r -> eq(r, "tdid", p.get("tdid"))
				&& eq(r, "mid", p.get("mid")))) ? ok(null, "操作成功") : fail("该成员不在团队中"));

		API.put("member/searchMyActive", p -> ok(all(joined(p, false), z -> recruit(z, p))));
		API.put("member/findMyActive", p -> ok(all(joined(p, false), z -> recruit(z, p))));
		API.put("member/searchNearActive", p -> ok(all(near(joined(p, true), p), z -> recruit(z, p))));
		API.put("member/findMyTeam", p -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject r : find("relation", r -> eq(r, "mid", p.get("mid")) && eq(r, "state", "1"))) {
				JsonObject t = member(s(r, "tdid"));
				if (t == null || l.stream().anyMatch(x -> eq(x, "id", s(t, "id")))) continue;
				JsonObject o = Accounts.out(t);
				o.addProperty("relationId", s(r, "id"));
				o.addProperty("joinTime", s(r, "time"));
				o.addProperty("juli", juli(t, p));
				l.add(o);
			}
			return ok(all(l, t -> t));
		});
		API.put("member/teamDataGrid", p -> ok(page(p, near(find("member", m -> eq(m, "type", "2")), p), t -> {
			JsonObject o = Accounts.out(t);
			o.addProperty("juli", juli(t, p));
			o.addProperty("isActive", first("zhaomu", z -> eq(z, "tdid", s(t, "id")) && s(z, "endtime").compareTo(now()) >= 0) == null ? 0 : 1);
			return o;
		})));

		API.put("member/addSign", p -> {
			if (member(p.get("mid")) == null || byId("zhaomu", p.get("zmid")) == null) return fail("签到失败");
			JsonObject s = new JsonObject();
			for (String k : new String[]{"mid", "zmid", "lng", "lat", "positionDesc", "imgName"}) s.addProperty(k, p.s(k));
			s.addProperty("type", p.n("type"));
			s.addProperty("qdtime", System.currentTimeMillis());
			add("sign", s);
			return ok(null, p.n("type") == 2 ? "签退成功" : "签到成功");
		});
		API.put("zhaomu/getSign", p -> ok(all(find("sign", s -> eq(s, "mid", p.get("mid")) && eq(s, "zmid", p.get("zmid"))), s -> s)));
		API.put("zhaomu/calculatTime", p -> {
			JsonObject m = member(p.get("mid"));
			long start = 0, end = 0;
			for (JsonObject s : find("sign", s -> eq(s, "mid", p.get("mid")) && eq(s, "zmid", p.get("zmid")))) {
				if (n(s, "type") == 1 && start == 0) start = n(s, "qdtime");
				if (n(s, "type") == 2) end = n(s, "qdtime");
			}
			if (m == null || start == 0 || end < start) return fail("请先签到和签退");
			long hours = Math.round((end - start) / 3600000.0);
			JsonObject d = first("duration", r -> eq(r, "mid", p.get("mid")) && eq(r, "zmid", p.get("zmid")));
			if (d == null) {
				d = new JsonObject();
				d.addProperty("mid", p.get("mid"));
				d.addProperty("zmid", p.get("zmid"));
				add("duration", d);
				m.addProperty("activeNums", n(m, "activeNums") + 1);
			}
			long more = hours - n(d, "hours");
			d.addProperty("hours", hours);
			m.addProperty("activeLength", n(m, "activeLength") + more);
			m.addProperty("jifen", n(m, "jifen") + more);
			return ok(hours, "本次活动时长" + hours + "小时");
		});
	}

	/** A recruitment with its team's data, the current applicants and the distance to lng/lat when sent. */
	private static JsonObject recruit(JsonObject z, Req p) {
		JsonObject o = z.deepCopy(), t = member(s(z, "tdid"));
		o.addProperty("tuantiname", s(t, "tuantiname"));
		o.addProperty("tdImgPath", s(t, "headpic"));
		o.addProperty("tdTotalNums", n(t, "people"));
		o.addProperty("fwqy_name", s(t, "fwqy_name"));
		o.addProperty("activeClassName", dict(s(z, "activeClass")));
		o.addProperty("joinNums", find("relation", r -> eq(r, "zmid", s(z, "id")) && !eq(r, "state", "2")).size());
		o.addProperty("juli", juli(z, p));
		return o;
	}

	/** Whether mid is an approved member of team tdid. */
	private static boolean inTeam(Req p, String tdid) {
		return first("relation", r -> eq(r, "mid", p.get("mid")) && eq(r, "tdid", tdid) && eq(r, "state", "1")) != null;
	}

	private static JsonObject join(Req p, boolean team) {
		JsonObject z = byId("zhaomu", p.get("zmid"));
		if (z == null || member(p.get("mid")) == null) return fail("报名失败");
		if (first("relation", r -> eq(r, "mid", p.get("mid")) && eq(r, "zmid", p.get("zmid"))) != null) return fail("您已报名");
		if (team && inTeam(p, s(z, "tdid"))) return fail("您已是该团队的成员");
		if (n(z, "people") > 0 && find("relation", r -> eq(r, "zmid", s(z, "id")) && !eq(r, "state", "2")).size() >= n(z, "people")) return fail("人数已满");
		JsonObject r = new JsonObject();
		r.addProperty("mid", p.get("mid"));
		r.addProperty("zmid", s(z, "id"));
		r.addProperty("tdid", s(z, "tdid"));
		r.addProperty("state", 0);
		r.addProperty("time", now());
		add("relation", r);
		return ok(null, "报名成功");
	}

	/** Recruitments mid applied to and was not refused; running now only when asked. */
	private static List<JsonObject> joined(Req p, boolean running) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject r : find("relation", r -> eq(r, "mid", p.get("mid")) && !eq(r, "state", "2"))) {
			JsonObject z = byId("zhaomu", s(r, "zmid"));
			if (z != null && (!running || s(z, "startime").compareTo(now()) <= 0 && s(z, "endtime").compareTo(now()) >= 0)) l.add(z);
		}
		return l;
	}

	/** Recruitments not yet over, soonest start first. */
	private static List<JsonObject> coming() {
		List<JsonObject> l = find("zhaomu", z -> s(z, "endtime").compareTo(now()) >= 0);
		l.sort(Comparator.comparing((JsonObject z) -> s(z, "startime")));
		return l;
	}

	private static List<JsonObject> near(List<JsonObject> l, Req p) {
		if (p.s("lng") != null) l.sort(Comparator.comparingDouble((JsonObject z) -> juli(z, p)));
		return l;
	}

	/** Kilometres from the sent lng/lat to the row's (its team's for a recruitment without its own), 0 when either is missing. */
	private static double juli(JsonObject o, Req p) {
		JsonObject at = s(o, "lng") != null ? o : member(s(o, "tdid"));
		try {
			double a1 = Math.toRadians(Double.parseDouble(p.get("lat"))), a2 = Math.toRadians(Double.parseDouble(s(at, "lat")));
			double dl = Math.toRadians(Double.parseDouble(p.get("lng")) - Double.parseDouble(s(at, "lng")));
			double d = 6371 * Math.acos(Math.min(1, Math.sin(a1) * Math.sin(a2) + Math.cos(a1) * Math.cos(a2) * Math.cos(dl)));
			return Math.round(d * 100) / 100.0;
		} catch (Exception e) {
			return 0;
		}
	}

	private static long time(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
