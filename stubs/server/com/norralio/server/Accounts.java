// Server stand-in: SMS codes, login, registration and account paths, the personal centre, goods,
// follows and appeals.
package com.norralio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.norralio.server.Server.*;

final class Accounts {
	private static final Set<String> KEPT = Set.of("id", "type", "card", "sex", "birthday", "phone", "tel", "openid", "pwd");

	static void register() {
		API.put("sms/pushSmsCode", p -> {
			String phone = p.s("phone");
			if (phone == null || !phone.matches("1\\d{10}")) return fail("请填写正确的手机号码");
			SMS.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			return ok(null, "发送成功");
		});
		API.put("sms/verifyPhoneANDCode", p -> p.s("code") != null && p.s("code").equals(smsCode(p.get("phone"))) ? ok(null, "验证成功") : fail("验证码错误"));
		API.put("member/unionLogin", p -> {
			String name = p.s("loginName"), type = p.get("loginType");
			JsonObject m = null;
			if (name != null && "2".equals(type)) m = first("member", r -> eq(r, "card", name) && eq(r, "pwd", p.s("pass")));
			if (name != null && "3".equals(type)) m = first("member", r -> eq(r, "phone", name) || eq(r, "tel", name));
			return m == null ? fail("账号或密码错误") : ok(out(m), "登录成功");
		});
		API.put("member/appAdd", p -> {
			if ("2".equals(p.get("type"))) {
				if (first("member", r -> eq(r, "tel", p.s("tel")) || eq(r, "phone", p.s("tel"))) != null) return fail("该手机号已注册");
				if (first("member", r -> eq(r, "tuantiname", p.s("tuantiname"))) != null) return fail("该团队名称已注册");
			} else if (first("member", r -> eq(r, "card", p.s("card"))) != null) {
				return fail("该身份证号已注册");
			}
			return ok(s(add("member", fill(created(), p)), "id"), "注册成功");
		});
		API.put("article/showRegisterSuccess", p -> {
			JsonObject a = first("article", r -> eq(r, "classId", "0"));
			return member(p.get("userId")) == null || a == null ? fail("用户不存在") : ok(a);
		});
		API.put("upload/uploadImg", p -> p.s("file") == null ? fail("上传失败") : ok(HOST + p.get("file"), "上传成功"));
		API.put("member/appResetPwd", p -> {
			JsonObject m = member(p.get("id"));
			if (m == null || !eq(m, "pwd", p.get("oldPwd"))) return fail("原密码错误");
			m.addProperty("pwd", p.get("newPwd"));
			return ok(null, "修改成功");
		});
		API.put("member/setPwd", p -> {
			JsonObject m = first("member", r -> eq(r, "card", p.s("card")));
			if (m == null) return fail("该身份证号未注册");
			m.addProperty("pwd", p.get("newPwd"));
			return ok(null, "重置密码成功");
		});
		API.put("member/update", p -> {
			JsonObject m = member(p.get("id"));
			return m == null ? fail("用户不存在") : ok(out(fill(m, p)), "编辑成功");
		});
		API.put("member/showDetail", p -> {
			JsonObject m = member(p.get("id"));
			return m == null ? fail("该组织不存在") : ok(out(m));
		});
		API.put("member/getRegistedNums", p -> ok(table("member").size()));
		API.put("user/cancellationUserData", p -> {
			JsonObject m = member(p.get("userId"));
			if (m == null) return fail("用户不存在");
			for (String k : new ArrayList<>(m.keySet())) if (!KEPT.contains(k)) m.remove(k);
			return ok(null, "个人信息已删除");
		});
		API.put("user/delete", p -> table("member").remove(member(p.get("userId"))) ? ok(null, "注销成功") : fail("用户不存在"));

		API.put("personCenter/personStar", p -> {
			JsonObject m = member(p.get("mid"));
			return m == null ? fail("用户不存在") : ok(star(m));
		});
		API.put("zhaomu/findJifenByMid", p -> {
			JsonObject m = member(p.get("mid"));
			if (m == null) return fail("用户不存在");
			JsonObject j = new JsonObject();
			j.addProperty("mid", n(m, "id"));
			j.addProperty("fenshu", n(m, "jifen"));
			j.addProperty("bchdsc", n(m, "activeLength"));
			return ok(j);
		});
		API.put("mgr/myFollowedUserList", p -> ok(users(find("follow", r -> eq(r, "userId", p.get("userId"))), "followUserId")));
		API.put("mgr/myFansUserList", p -> ok(users(find("follow", r -> eq(r, "followUserId", p.get("userId"))), "userId")));
		API.put("mgr/userBaseInfo", p -> {
			JsonObject j = new JsonObject();
			j.addProperty("followNums", find("follow", r -> eq(r, "userId", p.get("userId"))).size());
			j.addProperty("fansNums", find("follow", r -> eq(r, "followUserId", p.get("userId"))).size());
			return ok(j);
		});
		API.put("follow/appadd", p -> {
			if (member(p.get("followUserId")) == null) return fail("用户不存在");
			if (first("follow", r -> eq(r, "userId", p.get("userId")) && eq(r, "followUserId", p.get("followUserId"))) != null) return fail("已关注");
			JsonObject f = new JsonObject();
			f.addProperty("userId", p.get("userId"));
			f.addProperty("followUserId", p.get("followUserId"));
			add("follow", f);
			return ok(null, "关注成功");
		});
		API.put("follow/appcancel", p -> table("follow").removeAll(find("follow", r -> eq(r, "userId", p.get("userId"))
				&& eq(r, "followUserId", p.get("followUserId")))) ? ok(null, "已取消关注") : fail("未关注"));
		API.put("email/sendEmail", p -> {
			JsonObject e = new JsonObject();
			e.addProperty("email", p.get("email"));
			e.addProperty("content", p.get("content"));
			e.addProperty("sysTime", now());
			add("email", e);
			return ok(null, "发送成功");
		});

		API.put("goods/goodsDataGrid", p -> ok(page(p, table("goods"), g -> g)));
		API.put("goods/getGoodsById", p -> {
			JsonObject g = byId("goods", p.get("id"));
			return g == null ? fail("商品不存在") : ok(g);
		});
		API.put("goodsExchange/addGoodsExchange", p -> {
			JsonObject m = member(p.get("mid")), g = byId("goods", p.get("gid"));
			if (m == null || g == null) return fail("兑换失败");
			boolean hours = eq(g, "dtype", "1");
			long cost = n(g, "erdu"), left = hours ? n(m, "activeLength") - n(m, "usedLength") : n(m, "jifen");
			if (left < cost) return fail(hours ? "时长不足" : "积分不足");
			if (hours) m.addProperty("usedLength", n(m, "usedLength") + cost); else m.addProperty("jifen", left - cost);
			JsonObject e = new JsonObject();
			e.addProperty("gid", n(g, "id"));
			e.addProperty("gname", s(g, "gname"));
			e.addProperty("mid", n(m, "id"));
			e.addProperty("amount", cost);
			e.addProperty("dtype", s(g, "dtype"));
			e.addProperty("dnum", 1);
			e.addProperty("dtime", System.currentTimeMillis());
			e.addProperty("orlq", "2");
			add("goodsExchange", e);
			return ok(null, "兑换成功");
		});
		API.put("goodsExchange/dataGrid", p -> ok(page(p, newest(find("goodsExchange", r -> eq(r, "mid", p.get("mid")))), e -> e)));

		API.put("appealController/add", p -> {
			JsonObject a = new JsonObject();
			for (String k : new String[]{"userId", "name", "phone", "content"}) a.addProperty(k, p.get(k));
			a.addProperty("sysTime", now());
			add("appeal", a);
			return ok(null, "提交成功");
		});
		API.put("appealController/findAppealByUserId", p -> ok(all(newest(find("appeal", r -> eq(r, "userId", p.get("userId")))), a -> a)));
		API.put("appealController/findAppealReplyById", p -> ok(all(find("appealReply", r -> eq(r, "appealId", p.get("appealId"))), a -> a)));
	}

	private static JsonObject created() {
		JsonObject m = new JsonObject();
		m.addProperty("systime", now());
		m.addProperty("activeLength", 0);
		m.addProperty("activeNums", 0);
		m.addProperty("jifen", 0);
		return m;
	}

	/** Sets the sent member fields; the csv of service ids arrive as fwclassArr/fwhangyeArr; names come from the dictionary. */
	private static JsonObject fill(JsonObject m, Req p) {
		for (String k : p.keySet()) {
			if (!k.equals("id") && !k.equals("file") && !k.equals("filename") && p.s(k) != null) m.addProperty(k.replace("Arr", ""), p.get(k));
		}
		String b = s(m, "birthday"), d = b == null ? "" : b.replaceAll("\\D", "");
		if (d.length() >= 8) m.addProperty("birthday", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " 00:00:00");
		for (String k : new String[]{"fwclass", "fwhangye", "fwqy"}) if (s(m, k) != null) m.addProperty(k + "_name", dict(s(m, k)));
		return m;
	}

	/** The member as the app gets it: no password, hours and activity count always present. */
	static JsonObject out(JsonObject m) {
		JsonObject o = m.deepCopy();
		o.remove("pwd");
		if (!o.has("activeLength")) o.addProperty("activeLength", 0);
		if (!o.has("activeNums")) o.addProperty("activeNums", 0);
		return o;
	}

	private static JsonObject star(JsonObject m) {
		long h = n(m, "activeLength");
		JsonObject o = new JsonObject();
		o.addProperty("id", n(m, "id"));
		o.addProperty("nickName", nick(m));
		o.addProperty("headpic", s(m, "headpic"));
		o.addProperty("ljhdsc", h);
		o.addProperty("ljjifen", n(m, "jifen"));
		o.addProperty("star_level", h < 20 ? "一星" : h < 50 ? "二星" : h < 100 ? "三星" : h < 200 ? "四星" : "五星");
		return o;
	}

	private static JsonArray users(List<JsonObject> follows, String key) {
		JsonArray a = new JsonArray();
		for (JsonObject f : follows) {
			JsonObject m = member(s(f, key));
			if (m != null) a.add(star(m));
		}
		return a;
	}
}
