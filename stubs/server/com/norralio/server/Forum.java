// Server stand-in: topics (帖子), their floors and replies, likes, reports and the forum uploads.
package com.norralio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static com.norralio.server.Server.*;

final class Forum {
	static void register() {
		API.put("topic/fileUpload", p -> upload(p, "pathUrl"));
		API.put("topicComment/fileUpload", p -> upload(p, "pathUrl"));
		API.put("report/fileUpload", p -> upload(p, "pathUrl"));

		API.put("topic/getTopicList", p -> ok(page(p, newest(find("topic", t -> like(t, "title", p.s("title")) && type(t, "type", p))), t -> topic(t, p.get("appUserId")))));
		API.put("topic/getMyTopicList", p -> ok(page(p, newest(find("topic", t -> eq(t, "userId", p.get("userId")))), t -> topic(t, p.get("loginUserId")))));
		API.put("topic/topicTotalNum", p -> ok(String.valueOf(table("topic").size())));
		API.put("topic/topicDetail", p -> {
			JsonObject t = byId("topic", p.get("id"));
			return t == null ? fail("帖子不存在") : ok(topic(t, p.get("appUserId")));
		});
		API.put("topic/appAdd", p -> {
			JsonObject t = p.json("topic");
			if (member(s(t, "userId")) == null) return fail("请先登录");
			JsonArray files = new JsonArray();
			for (JsonElement f : list(t, "fileList")) {
				f.getAsJsonObject().addProperty("isImage", "1");
				files.add(f);
			}
			for (String path : String.valueOf(s(t, "files")).split(",")) {
				if (s(t, "files") == null || path.trim().isEmpty()) continue;
				JsonObject f = new JsonObject();
				f.addProperty("isImage", "0");
				f.addProperty("pathUrl", path.trim());
				files.add(add("file", f));
			}
			t.add("fileList", files);
			t.addProperty("typeName", dict(s(t, "type")));
			t.addProperty("isEssence", "0");
			t.addProperty("createTime", ms());
			add("topic", t);
			return ok(null, "提交成功,请耐心等待审核");
		});
		API.put("topic/topicDel", p -> {
			JsonObject t = byId("topic", p.get("id"));
			if (t == null) return fail("删除失败");
			for (JsonObject c : find("topicComment", c -> eq(c, "topicId", p.get("id")))) delComment(c);
			table("like").removeAll(find("like", l -> eq(l, "topicId", p.get("id"))));
			table("topic").remove(t);
			return ok(null, "删除成功");
		});
		API.put("topicLikedcomplaint/appAdd", p -> {
			if (!"2".equals(p.get("type"))) return toggle(p, "topicId", "topicCommentId");
			JsonObject c = new JsonObject();
			for (String k : p.keySet()) c.addProperty(k, p.get(k));
			add("complaint", c);
			return ok(null, "投诉成功");
		});

		API.put("topicComment/getTopicCommentList", p -> ok(page(p, find("topicComment", c -> eq(c, "topicId", p.get("topicId"))
				&& floor(c, "topicCommentId")), c -> comment(c, p.get("appUserId")))));
		API.put("topicComment/getRepeatTopicCommentList", p -> ok(page(p, find("topicComment", c -> eq(c, "topicCommentId", p.get("topicCommentId"))),
				c -> comment(c, null))));
		API.put("topicComment/appAdd", p -> {
			JsonObject c = p.json("topicComment");
			if (member(s(c, "userId")) == null) return fail("请先登录");
			if (!floor(c, "topicCommentId")) {
				JsonObject f = byId("topicComment", s(c, "topicCommentId"));
				if (f == null) return fail("该楼层已删除");
				c.addProperty("topicId", s(f, "topicId"));
			} else if (byId("topic", s(c, "topicId")) == null) {
				return fail("帖子不存在");
			}
			c.addProperty("createTime", ms());
			return ok(comment(add("topicComment", c), s(c, "userId")), "回帖成功");
		});
		API.put("topicComment/getTopicCommentMeList", p -> {
			String me = p.s("userId"), only = p.s("topicCommentId");
			return ok(page(p, newest(find("topicComment", c -> !eq(c, "userId", me) && me != null && me.equals(s(parent(c), "userId"))
					&& (only == null || eq(c, "id", only)))), Forum::plwd));
		});
		API.put("topicComment/getMyTopicCommentList", p -> ok(page(p, newest(find("topicComment", c -> eq(c, "userId", p.get("userId")))), Forum::plwd)));
		API.put("topicComment/topicCommentDel", p -> {
			JsonObject c = byId("topicComment", p.get("id"));
			if (c == null) return fail("删除失败");
			delComment(c);
			return ok(null, "删除成功");
		});

		API.put("report/appAdd", p -> {
			JsonObject r = p.json("report");
			r.addProperty("sysTime", now());
			add("report", r);
			return ok(null, "提交成功");
		});
	}

	/** A topic as the viewer sees it: author, counts and whether the viewer liked it. */
	static JsonObject topic(JsonObject t, String viewer) {
		String id = s(t, "id");
		JsonObject o = authored(t);
		list(o, "fileList");
		o.addProperty("likedNums", String.valueOf(likes("topicId", id)));
		o.addProperty("isLiked", liked("topicId", id, viewer) ? "1" : "0");
		o.addProperty("commentNums", String.valueOf(find("topicComment", c -> eq(c, "topicId", id) && floor(c, "topicCommentId")).size()));
		return o;
	}

	/** A floor or reply with its author, likes and (for a floor) its replies, oldest first. */
	static JsonObject comment(JsonObject c, String viewer) {
		String id = s(c, "id");
		JsonObject o = authored(c);
		list(o, "fileList");
		o.addProperty("likedNums", String.valueOf(likes("topicCommentId", id)));
		o.addProperty("isLiked", liked("topicCommentId", id, viewer) ? "1" : "0");
		o.add("topicCommentList", all(find("topicComment", r -> eq(r, "topicCommentId", id)), r -> comment(r, viewer)));
		return o;
	}

	/** What a comment answers: the topic for a floor, the floor for a reply. */
	private static JsonObject parent(JsonObject c) {
		return floor(c, "topicCommentId") ? byId("topic", s(c, "topicId")) : byId("topicComment", s(c, "topicCommentId"));
	}

	/** PlwdInfo: the comment with the topic it answers (floor) or the floor it answers (reply; topic then has no id). */
	private static JsonObject plwd(JsonObject c) {
		JsonObject o = authored(c), on = parent(c);
		list(o, "fileList");
		if (floor(c, "topicCommentId")) {
			o.add("topic", topic(on, null));
			o.add("topicComment", new JsonObject());
		} else {
			JsonObject t = authored(on);
			JsonObject head = new JsonObject();
			head.add("id", JsonNull.INSTANCE);
			head.add("userName", t.get("userName"));
			head.add("userHeadPic", t.get("userHeadPic"));
			head.add("fileList", new JsonArray());
			o.add("topic", head);
			o.add("topicComment", comment(on, null));
		}
		return o;
	}

	private static void delComment(JsonObject c) {
		for (JsonObject r : find("topicComment", r -> eq(r, "topicCommentId", s(c, "id")))) delComment(r);
		table("like").removeAll(find("like", l -> eq(l, "topicCommentId", s(c, "id"))));
		table("topicComment").remove(c);
	}
}
