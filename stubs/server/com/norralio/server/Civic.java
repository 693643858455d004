// Server stand-in: civic photo reports (随手拍 shoot, handclap) with likes and comments, and the love
// platform (微心愿 weiWish, 微活动 weiActive).
package com.norralio.server;

import com.google.gson.JsonObject;

import static com.norralio.server.Server.*;

final class Civic {
	static void register() {
		API.put("shoot/fileUpload", p -> upload(p, "pathUrl"));
		API.put("handclap/fileUpload", p -> upload(p, "pathUrl"));
		API.put("weiActive/fileUpload", p -> upload(p, "imgUrl"));

		API.put("shoot/appAdd", p -> {
			JsonObject s = p.json("shoot");
			if (member(s(s, "userId")) == null) return fail("请先登录");
			s.addProperty("questionTypeName", dict(s(s, "questionType")));
			s.addProperty("streetName", dict(s(s, "street")));
			s.addProperty("communityName", dict(s(s, "community")));
			s.addProperty("examine", 0);
			s.addProperty("createTime", now());
			add("shoot", s);
			return ok(null, "提交成功,等待审核，可在个人中心文明随手拍中查看");
		});
		API.put("shoot/getShootList", p -> ok(page(p, newest(find("shoot", s -> true)), s -> shoot(s, p.get("userId")))));
		API.put("shoot/getMyShootList", p -> ok(page(p, newest(find("shoot", s -> eq(s, "userId", p.get("userId")))), s -> shoot(s, p.get("userId")))));
		API.put("shoot/detail", p -> {
			JsonObject s = byId("shoot", p.get("id"));
			return s == null ? fail("内容不存在") : ok(shoot(s, null));
		});
		API.put("shootLikedcomplaint/appAdd", p -> toggle(p, "shootId", "handclapId"));
		API.put("shootComment/getShootCommentList", p -> ok(page(p, newest(find("shootComment", c -> eq(c, "shootId", p.get("shootId"))
				&& floor(c, "shootCommentId"))), Civic::shootComment)));
		API.put("shootComment/appAdd", p -> {
			JsonObject c = p.json("shootComment");
			if (byId("shoot", s(c, "shootId")) == null || member(s(c, "userId")) == null) return fail("评论失败");
			c.addProperty("createTime", now());
			add("shootComment", c);
			return ok(null, "评论成功");
		});

		API.put("handclap/appAdd", p -> {
			JsonObject h = p.json("handClap");
			if (member(s(h, "userId")) == null) return fail("请先登录");
			h.addProperty("time", now());
			add("handclap", h);
			return ok(null, "提交成功");
		});
		API.put("handclap/getHandclapList", p -> ok(page(p, newest(find("handclap", h -> type(h, "type", p))), h -> {
			JsonObject o = h.deepCopy();
			list(o, "fileList");
			o.addProperty("likedNums", String.valueOf(likes("handclapId", s(h, "id"))));
			o.addProperty("isLiked", liked("handclapId", s(h, "id"), p.get("userId")) ? "1" : "0");
			return o;
		})));

		API.put("weiWish/weiWishDataGrid", p -> ok(page(p, newest(find("weiWish", w -> like(w, "title", p.s("title")))), w -> w)));
		API.put("weiWish/findAllByTitle", p -> ok(all(newest(find("weiWish", w -> like(w, "title", p.s("title")))), w -> w)));
		API.put("weiWish/getMyWeiWish", p -> ok(page(p, newest(find("weiWish", w -> eq(w, "userId", p.get("userId")))), w -> w)));
		API.put("qiuzhu/qiuzhuDataGrid", p -> ok(page(p, newest(find("weiWish", w -> like(w, "title", p.s("title")))), w -> w)));
		API.put("weiWish/add", p -> {
			if (member(p.get("userId")) == null) return fail("请先登录");
			JsonObject w = new JsonObject();
			for (String k : new String[]{"title", "content", "address", "userId"}) w.addProperty(k, p.get(k));
			w.addProperty("createTime", now());
			w.addProperty("createTimeStr", now());
			add("weiWish", w);
			return ok(null, "发布成功");
		});
		API.put("weiActive/weiActiveDataGrid", p -> ok(page(p, newest(find("weiActive", a -> like(a, "content", p.s("title"))
				|| like(byId("weiWish", s(a, "wishId")), "title", p.s("title")))), Civic::action)));
		API.put("weiActive/getMyWeiActive", p -> ok(page(p, newest(find("weiActive", a -> eq(a, "userId", p.get("userId")))), Civic::action)));
		API.put("weiActive/add", p -> {
			JsonObject a = p.json("weiActive");
			if (byId("weiWish", s(a, "wishId")) == null) return fail("请选择心愿");
			a.addProperty("createTime", now());
			add("weiActive", a);
			return ok(null, "发布成功");
		});
	}

	private static JsonObject shoot(JsonObject s, String viewer) {
		JsonObject o = s.deepCopy();
		list(o, "fileList");
		o.addProperty("likedNums", likes("shootId", s(s, "id")));
		o.addProperty("isLiked", liked("shootId", s(s, "id"), viewer) ? 1 : 0);
		return o;
	}

	private static JsonObject shootComment(JsonObject c) {
		JsonObject o = authored(c);
		o.add("shootCommentList", all(find("shootComment", r -> eq(r, "shootCommentId", s(c, "id"))), Civic::shootComment));
		return o;
	}

	private static JsonObject action(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.addProperty("wishTitle", s(byId("weiWish", s(a, "wishId")), "title"));
		list(o, "fileList");
		return o;
	}
}
