// Server stand-in: splash, banners, version, articles and their comments, the dictionary, courses and
// lecturers, and the plain HTML pages (privacy policy, share pages).
package com.norralio.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.norralio.server.Server.*;

final class Content {
	static void register() {
		API.put("indexImgSet/getIndexImg", p -> {
			JsonObject f = first("indexImgSet", r -> eq(r, "anchorType", p.s("anchorType") == null ? "0" : p.get("anchorType")));
			return f == null ? fail("暂无图片") : ok(f);
		});
		API.put("hotPic/getHotPicList", p -> ok(all(table("hotPic"), h -> h)));
		API.put("hotPic/showDetialWx", p -> {
			JsonObject h = byId("hotPic", p.get("id"));
			return h == null ? fail("内容不存在") : ok(h);
		});
		API.put("checkUpdate/findUpdate", p -> {
			JsonObject v = null;
			for (JsonObject r : find("version", r -> eq(r, "appType", p.s("appType") == null ? "0" : p.get("appType")) && n(r, "versionCode") > p.n("version"))) {
				if (v == null || n(r, "versionCode") > n(v, "versionCode")) v = r;
			}
			return v == null ? fail("已是最新版本") : ok(v);
		});

		API.put("article/articleDataGrid", p -> {
			List<JsonObject> l = find("article", r -> eq(r, "classId", p.get("classId")) && like(r, "title", p.s("title")));
			l.sort(Comparator.comparing((JsonObject r) -> String.valueOf(s(r, "sysTime"))).reversed());
			return ok(page(p, l, Content::article));
		});
		API.put("article/showDetial", p -> {
			JsonObject a = byId("article", p.get("id"));
			if (a == null) return fail("文章不存在");
			a.addProperty("readNum", String.valueOf(n(a, "readNum") + 1));
			return ok(article(a));
		});
		API.put("articleComment/getArticleCommentList", p -> ok(page(p, newest(find("articleComment", r -> eq(r, "articleId", p.get("articleId")))), Server::authored)));
		API.put("articleComment/geMyArticleCommentList", p -> ok(page(p, newest(find("articleComment", r -> eq(r, "userId", p.get("userId")))), c -> {
			JsonObject o = authored(c);
			o.add("article", article(byId("article", s(c, "articleId"))));
			return o;
		})));
		API.put("articleComment/appAdd", p -> {
			JsonObject c = p.json("articleComment");
			if (s(c, "content") == null || s(c, "content").trim().isEmpty()) return fail("评论内容不能为空");
			if (byId("article", s(c, "articleId")) == null || member(s(c, "userId")) == null) return fail("评论失败");
			c.addProperty("createTime", now());
			return ok(authored(add("articleComment", c)), "评论成功");
		});
		API.put("articleComment/articleCommentDel", p -> table("articleComment").remove(byId("articleComment", p.get("id"))) ? ok(null, "删除成功") : fail("删除失败"));

		API.put("dictionary/findByParentId", p -> ok(all(find("dictionary", r -> eq(r, "pid", p.get("pid"))), d -> d)));

		API.put("course/courseDataGrid", p -> {
			List<JsonObject> l = find("course", r -> type(r, "courseType", p) && s(r, "startTime").compareTo(now()) > 0);
			l.sort(Comparator.comparing((JsonObject r) -> s(r, "startTime")));
			return ok(page(p, l, Content::course));
		});
		API.put("course/courseHisDataGrid", p -> {
			List<JsonObject> l = find("course", r -> type(r, "courseType", p) && s(r, "startTime").compareTo(now()) <= 0);
			l.sort(Comparator.comparing((JsonObject r) -> s(r, "startTime")).reversed());
			return ok(page(p, l, Content::course));
		});
		API.put("course/lecturerCourseDataGrid", p -> ok(page(p, find("course", r -> eq(r, "lecturerId", p.get("licuturerId"))), Content::course)));
		API.put("course/learnedCourseDataGrid", p -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject c : newest(find("courseSignup", r -> eq(r, "userId", p.get("userId"))))) l.add(byId("course", s(c, "courseId")));
			return ok(page(p, l, Content::course));
		});
		API.put("courseSignup/appAdd", p -> {
			JsonObject c = p.json("courseSignUp");
			if (byId("course", s(c, "courseId")) == null || member(s(c, "userId")) == null) return fail("报名失败");
			if (first("courseSignup", r -> eq(r, "courseId", s(c, "courseId")) && eq(r, "userId", s(c, "userId"))) != null) return fail("您已报名该课程");
			c.addProperty("sysTime", now());
			add("courseSignup", c);
			return ok(null, "报名成功");
		});
		API.put("lecturer/lecturerDataGrid", p -> ok(page(p, find("lecturer", l -> p.s("courseType") == null || p.get("courseType").equals("0")
				|| first("course", c -> eq(c, "lecturerId", s(l, "id")) && eq(c, "courseType", p.get("courseType"))) != null), Content::lecturer)));
		API.put("lecturer/showDetial", p -> {
			JsonObject l = byId("lecturer", p.get("id"));
			return l == null ? fail("讲师不存在") : ok(lecturer(l));
		});

		PAGES.put("service/index", p -> html("隐私政策", "<p>本应用仅在提供志愿服务所需的范围内收集和使用您的个人信息，"
				+ "包括注册信息、服务记录和您主动上传的图片与文件。未经您同意，我们不会向第三方提供您的个人信息。</p>"));
		PAGES.put("share/topicDetail", p -> sharePage(byId("topic", p.get("topicId")), "title", "content"));
		PAGES.put("articleDetail", p -> sharePage(byId("article", p.get("id")), "title", "content"));
		PAGES.put("activeZhaoMuDetailShare", p -> sharePage(byId("zhaomu", p.get("id")), "name", "intro"));
		PAGES.put("teamZhaoMuDetailShare", p -> sharePage(byId("zhaomu", p.get("id")), "name", "intro"));
		PAGES.put("teamMemberDetailShare", p -> sharePage(member(p.get("id")), "tuantiname", "teamIntroduction"));
		PAGES.put("qxzyz.html", p -> {
			JsonObject v = null;
			for (JsonObject r : table("version")) if (v == null || n(r, "versionCode") > n(v, "versionCode")) v = r;
			return html("下载志愿者客户端", v == null ? "" : "<p><a href=\"" + s(v, "appurl") + "\">点击下载</a></p>");
		});
	}

	private static String sharePage(JsonObject o, String title, String body) {
		return o == null ? html("内容不存在", null) : html(s(o, title), s(o, body));
	}

	static JsonObject article(JsonObject a) {
		if (a == null) return null;
		JsonObject o = a.deepCopy();
		list(o, "articleFile");
		if (s(o, "readNum") == null) o.addProperty("readNum", "0");
		return o;
	}

	private static JsonObject course(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("courseTypeName", dict(s(c, "courseType")));
		o.addProperty("lecturerName", s(byId("lecturer", s(c, "lecturerId")), "name"));
		list(o, "courseFile");
		return o;
	}

	private static JsonObject lecturer(JsonObject l) {
		Set<String> types = new LinkedHashSet<>();
		for (JsonObject c : find("course", c -> eq(c, "lecturerId", s(l, "id")))) types.add(dict(s(c, "courseType")));
		JsonObject o = l.deepCopy();
		o.addProperty("courseTypeName", String.join(",", types));
		return o;
	}
}
