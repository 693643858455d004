// Server stand-in: the app's server for tests and the start. JDK HttpServer on 127.0.0.1:80 (and HTTPS on 443) answering
// every path the app calls with BaseInfo JSON from an in-memory store (seeded from seed.json), serving
// uploaded and seeded files, plus an Apache FtpServer on a free port for the post attachments.
package com.norralio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norralio.common.UrlCommon;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Server {
	interface Api { JsonObject call(Req p) throws Exception; }

	/** Query, form and multipart fields in one map; an uploaded file is under "file" (stored path) and "filename". */
	static class Req extends HashMap<String, String> {
		String s(String k) { String v = get(k); return v == null || v.isEmpty() ? null : v; }
		long n(String k) { try { return Long.parseLong(get(k).trim()); } catch (Exception e) { return 0; } }
		JsonObject json(String k) { return JsonParser.parseString(get(k)).getAsJsonObject(); }
	}

	static final String HOST = "http://volunteer.example/";
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	static final Map<String, Api> API = new HashMap<>();
	static final Map<String, Function<Req, String>> PAGES = new HashMap<>();
	static final Random RANDOM = new Random();
	private static final Map<String, List<JsonObject>> DB = new ConcurrentHashMap<>();
	private static final Map<String, Long> SEQ = new HashMap<>();
	static final Map<String, String> SMS = new ConcurrentHashMap<>();
	private static File files;
	private static int fileSeq;
	private static boolean started;
	// where the hosts file points the app's host names (127.0.0.1 in the repo's file)
	private static String address;
	/** Paths answered with HTTP 500, as by a server that is down, and paths answered with success false: for checks of the app's failure paths. */
	/** What carries passwords, SMS codes and ID data is answered over HTTPS only (HTTP 403 over plain HTTP). */
	static final Set<String> TLS_ONLY = Set.of("member/unionLogin", "member/appAdd", "member/setPwd", "member/appResetPwd",
			"member/update", "sms/pushSmsCode", "sms/verifyPhoneANDCode", "user/delete", "user/cancellationUserData");
	public static final Set<String> DOWN = ConcurrentHashMap.newKeySet(), REFUSED = ConcurrentHashMap.newKeySet();

	/** Starts the HTTP server on 127.0.0.1:80 and the FTP server once per JVM (daemon threads). */
	public static synchronized void start() {
		if (started) return;
		try {
			address = java.net.InetAddress.getByName("volunteer.example").getHostAddress();
			files = Files.createTempDirectory("norralio-server").toFile();
			seed();
			Accounts.register();
			Content.register();
			Forum.register();
			Civic.register();
			Teams.register();
			// threads inherit the daemon flag and the group of the thread that starts the servers
			ThreadGroup group = new ThreadGroup("server-stand-in");
			FutureTask<FtpServer> task = new FutureTask<>(() -> { http(); return ftp(); });
			Thread t = new Thread(group, task, "server-start");
			t.setDaemon(true);
			t.start();
			FtpServer ftp = task.get();
			Thread stop = new Thread(() -> stopFtpWhenAlone(group, ftp), "server-ftp-stop");
			stop.setDaemon(true);
			stop.start();
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("server stand-in did not start", e);
		}
	}

	/** The SMS code last sent to this phone (the app never gets it). */
	public static String smsCode(String phone) { return SMS.get(phone); }

	/** The live rows of a table, for checks and for what only an administrator does. */
	public static List<JsonObject> table(String name) { return DB.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())); }

	/** HTTP on port 80 and HTTPS on 443 (key and certificate from javax.net.ssl.keyStore, which the build makes). */
	private static void http() throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(address, 80), 50);
		HttpsServer tls = HttpsServer.create(new InetSocketAddress(address, 443), 50);
		tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		for (HttpServer server : new HttpServer[] { s, tls }) {
			server.createContext("/", Server::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "server-http"); t.setDaemon(true); return t; }));
			server.start();
		}
	}

	/** Mina makes its FTP threads non-daemon: the FTP server stops once only they would keep the JVM running. */
	private static void stopFtpWhenAlone(ThreadGroup group, FtpServer ftp) {
		try {
			do Thread.sleep(500);
			while (Thread.getAllStackTraces().keySet().stream().anyMatch(x -> x.isAlive() && !x.isDaemon() && x.getThreadGroup() != group
					&& !x.getName().equals("DestroyJavaVM")));
		} catch (InterruptedException e) {
			return;
		}
		ftp.stop();
	}

	private static FtpServer ftp() throws Exception {
		File home = new File(files, "ftp");
		home.mkdirs();
		int port;
		try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress(address);
		lf.setPort(port);
		DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
		dc.setPassiveAddress(address);
		lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
		FtpServerFactory sf = new FtpServerFactory();
		sf.addListener("default", lf.createListener());
		ConnectionConfigFactory cc = new ConnectionConfigFactory();
		cc.setMaxLogins(50);
		sf.setConnectionConfig(cc.createConnectionConfig());
		BaseUser u = new BaseUser();
		u.setName(UrlCommon.FTP_USERNAME);
		u.setPassword(UrlCommon.FTP_PASSWORD);
		u.setHomeDirectory(home.getAbsolutePath());
		u.setAuthorities(List.of(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
		sf.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		sf.getUserManager().save(u);
		FtpServer ftp = sf.createServer();
		ftp.start();
		UrlCommon.FTP_IP = address;
		UrlCommon.FTP_POST = String.valueOf(port);
		return ftp;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Api api = API.get(path);
			Function<Req, String> page = PAGES.get(path);
			if (TLS_ONLY.contains(path) && !(ex instanceof HttpsExchange)) { send(ex, 403, "text/plain", new byte[0]); return; }
			if (DOWN.contains(path)) { send(ex, 500, "text/plain", new byte[0]); return; }
			if (api == null && page == null) { file(ex, path); return; }
			Req p = params(ex);
			if (page != null) { send(ex, 200, "text/html;charset=UTF-8", page.apply(p).getBytes(UTF_8)); return; }
			JsonObject r;
			try {
				synchronized (Server.class) { r = REFUSED.contains(path) ? fail("请求失败") : api.call(p); }
			} catch (Exception e) {
				System.err.println("server stand-in: " + path + " " + p + ": " + e);
				r = fail("请求参数错误");
			}
			send(ex, 200, "application/json;charset=UTF-8", ascii(GSON.toJson(r)).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private static Req params(HttpExchange ex) throws IOException {
		Req p = new Req();
		form(p, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			String boundary = type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1");
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0) continue;
				String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
				byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
				String name = attr(head, "name"), filename = attr(head, "filename");
				if (filename == null) {
					p.put(name, new String(data, UTF_8));
				} else {
					String stored = ++fileSeq + "_" + filename.replaceAll("[^\\w.-]", "_");
					Files.write(new File(files, stored).toPath(), data);
					p.put("file", "upload/" + stored);
					p.put("filename", filename);
				}
			}
		} else {
			form(p, new String(body, UTF_8));
		}
		return p;
	}

	private static void form(Req p, String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private static String attr(String head, String name) {
		Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	/** Serves a stored file: any leading upload/ and upImages/ segments are dropped; FTP files also answer without ftp/. */
	private static void file(HttpExchange ex, String path) throws IOException {
		String name = path;
		while (name.startsWith("upload/") || name.startsWith("upImages/")) name = name.substring(name.indexOf('/') + 1);
		File f = new File(files, name);
		if (!f.isFile()) f = new File(files, "ftp/" + name);
		if (name.isEmpty() || name.contains("..") || !f.isFile()) { send(ex, 404, "text/plain", "404".getBytes(UTF_8)); return; }
		byte[] b = Files.readAllBytes(f.toPath());
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif", "pdf", "application/pdf",
				"mp4", "video/mp4", "apk", "application/vnd.android.package-archive").getOrDefault(ext, "application/octet-stream");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
		if (m.matches() && b.length > 0) {
			int from = m.group(1).isEmpty() ? Math.max(0, b.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
			int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
			send(ex, 206, type, java.util.Arrays.copyOfRange(b, from, to + 1));
		} else {
			send(ex, 200, type, b);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
		if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
	}

	/** JSON with every non-ASCII char as \\uXXXX: the upload callers read the reply byte by byte. */
	private static String ascii(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c < 128) b.append(c); else b.append(String.format("\\u%04x", (int) c));
		}
		return b.toString();
	}

	private static void seed() throws IOException {
		File f = new File("stubs/server/seed.json");
		try {
			for (File d = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()); !f.isFile() && d != null; d = d.getParentFile()) {
				f = new File(d, "stubs/server/seed.json");
			}
		} catch (Exception e) {
			// no code source: only the working directory is looked at
		}
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), UTF_8)).getAsJsonObject();
		for (String t : seed.keySet()) {
			if (seed.get(t).isJsonArray()) for (JsonElement e : seed.getAsJsonArray(t)) table(t).add(e.getAsJsonObject());
		}
		seedFiles(seed);
	}

	/** Writes a file for every file name the seed refers to, as an administrator's upload would. */
	private static void seedFiles(JsonElement e) throws IOException {
		if (e.isJsonObject()) for (String k : e.getAsJsonObject().keySet()) seedFiles(e.getAsJsonObject().get(k));
		if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) seedFiles(x);
		if (!e.isJsonPrimitive()) return;
		for (String v : e.getAsString().split(",")) {
			Matcher m = Pattern.compile("(?:" + HOST + ")?(?:upload/|upImages/)*([\\w/-]+\\.(jpg|png|pdf|mp4|apk))").matcher(v);
			if (!m.matches()) continue;
			File f = new File(files, m.group(1));
			f.getParentFile().mkdirs();
			if (m.group(2).equals("jpg") || m.group(2).equals("png")) {
				BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
				Color c = new Color(m.group(1).hashCode() & 0xffffff);
				for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, c.getRGB());
				ImageIO.write(img, m.group(2), f);
			} else if (m.group(2).equals("pdf")) {
				Files.write(f.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
						+ "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(ISO_8859_1));
			} else {
				Files.write(f.toPath(), m.group(1).getBytes(UTF_8));
			}
		}
	}

	// ---- the store and the replies, shared by the path handlers ----

	static JsonObject ok(Object obj, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("success", true);
		r.addProperty("msg", msg);
		r.add("obj", obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
		return r;
	}

	static JsonObject ok(Object obj) { return ok(obj, "操作成功"); }

	static JsonObject fail(String msg) {
		JsonObject r = ok(null, msg);
		r.addProperty("success", false);
		return r;
	}

	static JsonObject add(String t, JsonObject o) {
		long id = SEQ.getOrDefault(t, 0L);
		for (JsonObject r : table(t)) id = Math.max(id, n(r, "id"));
		SEQ.put(t, ++id);
		o.addProperty("id", id);
		table(t).add(o);
		return o;
	}

	static List<JsonObject> find(String t, Predicate<JsonObject> f) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject r : table(t)) if (f.test(r)) l.add(r);
		return l;
	}

	static JsonObject first(String t, Predicate<JsonObject> f) {
		List<JsonObject> l = find(t, f);
		return l.isEmpty() ? null : l.get(0);
	}

	static JsonObject byId(String t, String id) { return first(t, r -> eq(r, "id", id)); }

	static JsonObject member(String id) { return byId("member", id); }

	/** Newest first (ids grow with creation). */
	static List<JsonObject> newest(List<JsonObject> l) { Collections.reverse(l); return l; }

	/** One page ([(page-1)*rows, page*rows)) mapped by f; the whole list when page/rows are not sent. */
	static JsonArray page(Req p, List<JsonObject> l, Function<JsonObject, JsonObject> f) {
		int rows = (int) p.n("rows"), page = Math.max(1, (int) p.n("page"));
		int from = rows > 0 ? (page - 1) * rows : 0, to = rows > 0 ? Math.min(l.size(), page * rows) : l.size();
		JsonArray a = new JsonArray();
		for (int i = from; i < to; i++) a.add(f.apply(l.get(i)));
		return a;
	}

	static JsonArray all(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) a.add(f.apply(o));
		return a;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long n(JsonObject o, String k) {
		try { return (long) Double.parseDouble(s(o, k)); } catch (Exception e) { return 0; }
	}

	static boolean eq(JsonObject o, String k, String v) { return v != null && v.equals(s(o, k)); }

	/** The type filter: not sent or 0 means all. */
	static boolean type(JsonObject o, String k, Req p) { String v = p.s(k); return v == null || v.equals("0") || eq(o, k, v); }

	/** The title search: not sent means all. */
	static boolean like(JsonObject o, String k, String q) { return q == null || (s(o, k) != null && s(o, k).contains(q)); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String ms() { return String.valueOf(System.currentTimeMillis()); }

	/** Names of a csv of dictionary ids, as a csv. */
	static String dict(String ids) {
		if (ids == null) return null;
		List<String> names = new ArrayList<>();
		for (String id : ids.split(",")) {
			JsonObject d = byId("dictionary", id.trim());
			if (d != null) names.add(s(d, "name"));
		}
		return String.join(",", names);
	}

	static String nick(JsonObject m) {
		for (String k : new String[]{"nickName", "truename", "tuantiname"}) if (s(m, k) != null) return s(m, k);
		return "志愿者";
	}

	/** Copies a row and adds its author's userName and userHeadPic. */
	static JsonObject authored(JsonObject r) {
		JsonObject o = r.deepCopy(), m = member(s(r, "userId"));
		o.addProperty("userName", nick(m));
		o.addProperty("userHeadPic", s(m, "headpic"));
		return o;
	}

	static JsonArray list(JsonObject o, String k) {
		if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
		return o.getAsJsonArray(k);
	}

	static boolean floor(JsonObject c, String parentKey) { String v = s(c, parentKey); return v == null || v.isEmpty() || v.equals("0"); }

	/** Counts the likes of one item; key names the item kind (topicId, topicCommentId, shootId, handclapId). */
	static int likes(String key, String id) { return find("like", r -> eq(r, key, id)).size(); }

	static boolean liked(String key, String id, String user) { return first("like", r -> eq(r, key, id) && eq(r, "userId", user)) != null; }

	/** Likes the item named by the first of keys that was sent, or takes the like back. */
	static JsonObject toggle(Req p, String... keys) {
		for (String key : keys) {
			String id = p.s(key), user = p.s("userId");
			if (id == null) continue;
			JsonObject l = first("like", r -> eq(r, key, id) && eq(r, "userId", user));
			if (l != null) {
				table("like").remove(l);
				return ok(null, "已取消点赞");
			}
			l = new JsonObject();
			l.addProperty("userId", user);
			l.addProperty(key, id);
			add("like", l);
			return ok(null, "点赞成功");
		}
		return fail("请求参数错误");
	}

	/** A multipart upload answered as a one-element file list (the caller sets each file's layer). */
	static JsonObject upload(Req p, String key) {
		String path = p.get("file");
		if (path == null) return fail("上传失败");
		JsonObject f = new JsonObject();
		f.addProperty(key, path);
		f.addProperty("isImage", path.matches("(?i).*\\.(jpg|jpeg|png|gif|bmp|webp)$") ? "1" : "0");
		add("file", f);
		JsonArray a = new JsonArray();
		a.add(f);
		return ok(a, "上传成功");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ (body == null ? "" : body) + "</body></html>";
	}
}
