// Stand-in for the app's server (API.md): the data it keeps while it runs (API.md §4), seeded from
// stub-seed.json. Public fields and the few admin methods below are the test accessor surface.
package stubs.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class State {

	public static class User {
		public int id;
		public String imei = "", imsi = "", ident = "", channel = "", ip = "", created;
		public String account = "", password = "", nick = "", qq = "", mobile = "";
		public String aliAccount = "", aliName = "", openId = "", img = "";
		public boolean disabled;
		public double money, total, today;
		public String todayDate = "";
		public int parentId;
		public boolean redTaken;
	}

	/** One credit to a user's balance: task rewards, red packet, commissions (TaskRecordBean). */
	public static class Record {
		public int id, userId, type, fromUserId;
		public String typeString, time;
		public double money;
	}

	public static class Exchange {
		public int id, userId, type, status;
		public double money;
		public String account, created, remarks = "";
	}

	public static class Collect {
		public int id, userId, itemId;
		public String salePrice, created;
		public boolean fromBuy;
	}

	public static class MemberOrder {
		public long orderNo;
		public int userId, levelId, number, payFrom, vstatus;
		public double dkMoney;
		public String created;
	}

	public static class Order {
		public long orderNo;
		public int userId, payFrom, status;
		public double totalFee;
		public String realName, mobile, province, city, area, address, message, created;
		public JsonArray items = new JsonArray();
	}

	public final JsonObject seed;
	public final String baseUrl;
	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final List<Record> records = new ArrayList<>();
	public final List<Exchange> exchanges = new ArrayList<>();
	public final List<Map<String, String>> feedback = new ArrayList<>();
	public final List<Map<String, String>> logs = new ArrayList<>();
	/** The _m of every API call in the order it came. */
	public final List<String> calls = new ArrayList<>();
	/** The offer wall's task reports (POST /TaskFeedback), their form fields. */
	public final List<Map<String, String>> wallFeedback = new ArrayList<>();
	/** "uid:appId" → {claimed(0/1), steps done}. */
	public final Map<String, int[]> appProgress = new HashMap<>();
	/** "uid:postId" / "uid:wecId" / "uid:code" keys of things done once per user. */
	public final Set<String> postShares = new HashSet<>(), weChatFollows = new HashSet<>(), lotteryCodes = new HashSet<>();
	/** "uid:experId" → {"Status","imgs","Created"}. */
	public final Map<String, Map<String, String>> experRecords = new HashMap<>();
	/** Upload name → bytes. */
	public final Map<String, byte[]> uploads = new HashMap<>();
	public final List<JsonObject> letters = new ArrayList<>();
	/** "uid:LetterID" of read letters. */
	public final Set<String> lettersRead = new HashSet<>();
	public final List<Collect> collects = new ArrayList<>();
	public final Map<Integer, JsonObject> shops = new HashMap<>();
	public final Map<Integer, Map<String, String>> memberInfo = new HashMap<>();
	public final List<MemberOrder> memberOrders = new ArrayList<>();
	public final List<Order> orders = new ArrayList<>();
	public final List<JsonObject> buyRecords = new ArrayList<>();
	public final Map<String, String> verifCodes = new HashMap<>();
	int nextUserId, nextId = 1;
	long nextOrderNo = 1000000001L;

	State(String baseUrl) {
		this.baseUrl = baseUrl;
		String text = readSeed().replace("{base}", baseUrl);
		seed = JsonParser.parseString(text).getAsJsonObject();
		JsonObject about = seed.getAsJsonObject("about");
		for (String k : new String[] { "ServerIP", "WebServer", "ShareServer", "NoticeServer", "stServer" })
			about.addProperty(k, baseUrl);
		about.addProperty("dianpuIP", baseUrl.substring(0, baseUrl.length() - 1));
		nextUserId = rules("userIdStart", 10001).intValue();
		for (JsonElement e : seed.getAsJsonArray("letters")) {
			JsonObject l = e.getAsJsonObject();
			l.addProperty("LetterID", nextId++);
			letters.add(l);
		}
	}

	private static String readSeed() {
		try {
			InputStream in = State.class.getResourceAsStream("/stub-seed.json");
			if (in != null)
				try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					StringBuilder sb = new StringBuilder();
					char[] buf = new char[8192];
					for (int n; (n = r.read(buf)) > 0;)
						sb.append(buf, 0, n);
					return sb.toString();
				}
			String prop = System.getProperty("stub.seed");
			Path p = prop != null ? Paths.get(prop) : Paths.get("stubs/server-data/stub-seed.json");
			return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("stub-seed.json not found", e);
		}
	}

	Number rules(String key, Number def) {
		JsonObject r = seed.getAsJsonObject("rules");
		return r != null && r.has(key) ? r.get(key).getAsNumber() : def;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String day() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	User newUser(String imei) {
		User u = new User();
		u.id = nextUserId++;
		u.imei = imei;
		u.created = now();
		u.img = seed.getAsJsonObject("rules").get("defaultAvatar").getAsString();
		users.put(u.id, u);
		return u;
	}

	/**
	 * Adds to the balance and the user's record list. Task income (types 1-5) also pays the shares the app's
	 * rules promise: taskCommission to the inviter (type 7), grandTaskCommission to the inviter's inviter (8).
	 */
	Record credit(User u, double amount, int type, String typeString, int fromUserId) {
		if (!day().equals(u.todayDate)) {
			u.todayDate = day();
			u.today = 0;
		}
		u.money = round(u.money + amount);
		u.total = round(u.total + amount);
		u.today = round(u.today + amount);
		Record r = new Record();
		r.id = nextId++;
		r.userId = u.id;
		r.type = type;
		r.typeString = typeString;
		r.money = amount;
		r.time = now();
		r.fromUserId = fromUserId;
		records.add(r);
		User parent = users.get(u.parentId), grand = parent == null ? null : users.get(parent.parentId);
		double share = rules("taskCommission", 0).doubleValue(), grandShare = rules("grandTaskCommission", 0).doubleValue();
		if (type < 6 && parent != null && share > 0)
			credit(parent, round(amount * share), 7, "徒弟任务分成", u.id);
		if (type < 6 && grand != null && grandShare > 0)
			credit(grand, round(amount * grandShare), 8, "徒孙任务分成", u.id);
		return r;
	}

	JsonObject find(String list, String key, String id) {
		for (JsonElement e : seed.getAsJsonArray(list))
			if (e.getAsJsonObject().get(key).getAsString().equals(id))
				return e.getAsJsonObject();
		return null;
	}

	// ---- test accessors (admin side of the server) ----

	public User user(int id) {
		return users.get(id);
	}

	public Collection<User> users() {
		return users.values();
	}

	public synchronized void setDisabled(int userId, boolean disabled) {
		users.get(userId).disabled = disabled;
	}

	public synchronized void setDevice(int userId, String imei) {
		users.get(userId).imei = imei;
	}

	/** The user replied to the WeChat account (outside the app): marks the follow and pays AttentionPrice. */
	public synchronized void followWeChat(int userId, int wecId) {
		JsonObject w = find("weChatTasks", "WecID", wecId + "");
		if (weChatFollows.add(userId + ":" + wecId)) {
			w.addProperty("SurplusAttentionNum", Math.max(0, w.get("SurplusAttentionNum").getAsInt() - 1));
			credit(users.get(userId), w.get("AttentionPrice").getAsDouble(), 3, "关注微信", 0);
		}
	}

	/** Review of an experience submission: 1 passes (pays Price), 2 fails. */
	public synchronized void reviewExperience(int userId, int experId, boolean pass) {
		Map<String, String> rec = experRecords.get(userId + ":" + experId);
		rec.put("Status", pass ? "1" : "2");
		if (pass)
			credit(users.get(userId), find("experTasks", "Id", experId + "").get("Price").getAsDouble(), 5, "体验任务", 0);
	}

	/** A letter from the admin to one user (0 = everybody). */
	public synchronized void addLetter(int consignee, String content) {
		JsonObject l = new JsonObject();
		l.addProperty("LetterID", nextId++);
		l.addProperty("Consignee", consignee);
		l.addProperty("Content", content);
		l.addProperty("Created", now());
		letters.add(l);
	}

	/** Status 2 (done) of a user's first exchange pays the inviter dhReward (type 10), as the app's rules say. */
	public synchronized void setExchangeStatus(int excId, int status) {
		for (Exchange x : exchanges)
			if (x.id == excId) {
				boolean first = status == 2;
				for (Exchange y : exchanges)
					first &= y.userId != x.userId || y.status != 2;
				x.status = status;
				User parent = users.get(users.get(x.userId).parentId);
				if (first && parent != null)
					credit(parent, Double.parseDouble(seed.getAsJsonObject("about").get("dhReward").getAsString()), 10, "徒弟首次兑换奖励", x.userId);
			}
	}

	static JsonPrimitive str(Object o) {
		return new JsonPrimitive(String.valueOf(o));
	}
}
