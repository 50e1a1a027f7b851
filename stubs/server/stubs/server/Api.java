// Stand-in for the app's server (API.md): one handler per _t/_m of API.md §2 (the microbusiness ones in
// ShopApi), answering with the envelopes of §1.2/§1.3 (E0 flat, E1 {"code","msg"}, E2 paged without "code").
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.State.Exchange;
import stubs.server.State.Record;
import stubs.server.State.User;

/**
 * dispatch finds the handler by _t and _m, joined with a slash and lower-cased the same way on()
 * stores keys, so an unknown pair fails before any lock is taken or call recorded. Known calls run
 * while holding the State's monitor, first appending _m to its call list. A Fail thrown anywhere
 * becomes the Failure envelope, while other exceptions propagate. Handlers find the caller through
 * userOrNull or user, which reject a disabled account or a different imei. They build replies with
 * o, ok, bean and paged, and key per-user progress as userId:itemId strings.
 */
final class Api {

	/** Answered as {"code":"Failure","msg":...}. */
	static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	static final class Req {
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();

		String p(String k) {
			String v = params.get(k);
			return v == null ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(p(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private final State s;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Function<Req, String>> handlers = new HashMap<>();

	Api(State s) {
		this.s = s;
		register();
	}

	String dispatch(Req r) {
		Function<Req, String> h = handlers.get((r.p("_t") + "/" + r.p("_m")).toLowerCase());
		if (h == null)
			return fail("未知接口");
		synchronized (s) {
			s.calls.add(r.p("_m"));
			try {
				return h.apply(r);
			} catch (Fail f) {
				return fail(f.getMessage());
			}
		}
	}

	// ---- envelopes ----

	static String ok(Object msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "Success");
		o.addProperty("msg", String.valueOf(msg));
		return o.toString();
	}

	static String fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "Failure");
		o.addProperty("msg", msg);
		return o.toString();
	}

	String bean(JsonElement b) {
		return ok(gson.toJson(b));
	}

	static String paged(List<JsonObject> all, int page, int size) {
		page = Math.max(page, 1);
		size = size > 0 ? size : 10;
		JsonArray content = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			content.add(all.get(i));
		JsonObject o = new JsonObject();
		o.add("Content", content);
		o.addProperty("RowTotal", all.size());
		o.addProperty("PageTotal", (all.size() + size - 1) / size);
		o.addProperty("PageSize", size);
		o.addProperty("CurrentPage", page);
		return o.toString();
	}

	static String paged(List<JsonObject> all, Req r) {
		return paged(all, r.i("page", 1), r.i("size", 10));
	}

	/** A JSON object from key, value pairs. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else
				o.addProperty((String) kv[i], v == null ? "" : v.toString());
		}
		return o;
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null)
			for (JsonElement e : a)
				l.add(e.getAsJsonObject());
		return l;
	}

	static <T> List<T> newestFirst(List<T> l) {
		List<T> c = new ArrayList<>(l);
		Collections.reverse(c);
		return c;
	}

	// ---- users ----

	/** The calling user (by userID), with the DEV checks of §1.4; null for an unknown (temporary) id. */
	User userOrNull(Req r) {
		User u = s.users.get(r.i("userID", 0));
		if (u != null) {
			if (u.disabled)
				throw new Fail("帐号被禁用");
			if (!u.imei.equals(r.p("imei")))
				throw new Fail("不是当前设备");
		}
		return u;
	}

	User user(Req r) {
		User u = userOrNull(r);
		if (u == null)
			throw new Fail("用户不存在");
		return u;
	}

	JsonObject userBean(User u, boolean isNew, int newTask) {
		if (!State.day().equals(u.todayDate))
			u.today = 0;
		return o("UserID", u.id, "Type", 0, "Account", u.account, "UserNick", u.nick, "Password", u.password,
				"Created", u.created, "QQ", u.qq, "Mobile", u.mobile, "Status", u.disabled ? 1 : 0, "IMSI", u.imsi,
				"IP", u.ip, "money", u.money, "Tmoney", State.str(u.total), "Dmoney", State.str(u.today),
				"aliAccount", u.aliAccount, "aliName", u.aliName, "newTask", newTask, "IsNew", isNew ? 1 : 0,
				"OpenId", u.openId, "UserImg", u.img);
	}

	User byAccount(String field, String value, User except) {
		for (User u : s.users.values())
			if (u != except && !value.isEmpty() && value.equals(field.equals("ali") ? u.aliAccount
					: field.equals("openId") ? u.openId : u.account))
				return u;
		return null;
	}

	List<User> subsets(int parentId) {
		List<User> l = new ArrayList<>();
		for (User u : s.users.values())
			if (u.parentId == parentId && parentId != 0)
				l.add(u);
		return l;
	}

	double sum(int userId, Set<Integer> types, boolean todayOnly, int fromUserId) {
		double t = 0;
		for (Record rec : s.records)
			if (rec.userId == userId && types.contains(rec.type) && (!todayOnly || rec.time.startsWith(State.day()))
					&& (fromUserId == 0 || rec.fromUserId == fromUserId))
				t += rec.money;
		return State.round(t);
	}

	static Set<Integer> types(Integer... t) {
		return new HashSet<>(Arrays.asList(t));
	}

	/** What a user's apprentices paid the user (task share, joining, first exchange), what the grand-apprentices paid, both. */
	static final Set<Integer> FROM_APPRENTICE = types(7, 9, 10), FROM_GRAND = types(8), FROM_TEAM = types(7, 8, 9, 10);

	List<User> grandApprentices(int userId) {
		List<User> l = new ArrayList<>();
		for (User c : subsets(userId))
			l.addAll(subsets(c.id));
		return l;
	}

	/** An apprentice c of u, as InviteRecordBean: oneReward what c paid u, twoReward what c's apprentices paid u. */
	JsonObject subsetBean(User u, User c) {
		double two = 0;
		for (User g : subsets(c.id))
			two += sum(u.id, FROM_GRAND, false, g.id);
		return o("SubID", c.id, "UserID", u.id, "BeUserID", c.id, "Type", 0, "UserNick", c.nick,
				"oneReward", sum(u.id, FROM_APPRENTICE, false, c.id), "twoReward", State.round(two), "Created", c.created);
	}

	JsonObject recordBean(Record rec) {
		User u = s.users.get(rec.userId);
		return o("TasID", rec.id, "UserID", rec.userId, "Type", rec.type, "Created", rec.time, "DoneTime", rec.time,
				"Status", 1, "TaskMoney", rec.money, "TypeString", rec.typeString, "UserNick", u.nick);
	}

	JsonObject exchangeBean(Exchange x) {
		return o("ExcID", x.id, "UserID", x.userId, "UserNick", s.users.get(x.userId).nick, "Money", x.money,
				"Created", x.created, "Status", x.status, "Remarks", x.remarks, "Type", x.type);
	}

	// ---- catalogue beans with the caller's progress ----

	JsonObject appBean(JsonObject app, User u, boolean withSteps) {
		JsonObject b = app.deepCopy();
		JsonArray steps = (JsonArray) b.remove("steps");
		b.remove("listType");
		int[] prog = u == null ? null : s.appProgress.get(u.id + ":" + app.get("AppId").getAsString());
		int done = prog == null ? 0 : prog[1];
		b.addProperty("State", done == 0 ? 0 : done < steps.size() ? 1 : 2);
		if (withSteps) {
			JsonArray content = new JsonArray();
			for (int i = 0; i < steps.size(); i++) {
				JsonObject st = steps.get(i).getAsJsonObject().deepCopy();
				if (prog != null)
					st.addProperty("state", i < done ? 1 : i == done ? 0 : 3);
				content.add(st);
			}
			b.addProperty("strConfigure", o("Content", content).toString());
		}
		return b;
	}

	JsonObject postBean(JsonObject post, User u) {
		JsonObject b = post.deepCopy();
		b.remove("list");
		if (b.get("IsShare").getAsInt() != -1)
			b.addProperty("IsShare", u != null && s.postShares.contains(u.id + ":" + b.get("PostID").getAsString()) ? 1 : 0);
		return b;
	}

	JsonObject weChatBean(JsonObject w, User u) {
		JsonObject b = w.deepCopy();
		b.addProperty("IsAttention", u != null && s.weChatFollows.contains(u.id + ":" + b.get("WecID").getAsString()) ? 1 : 0);
		return b;
	}

	JsonObject experBean(JsonObject e, User u) {
		JsonObject b = e.deepCopy();
		Map<String, String> rec = u == null ? null : s.experRecords.get(u.id + ":" + b.get("Id").getAsString());
		b.addProperty("Status", rec == null ? -1 : Integer.parseInt(rec.get("Status")));
		return b;
	}

	JsonObject need(String list, String key, String id, String missing) {
		JsonObject o = s.find(list, key, id);
		if (o == null)
			throw new Fail(missing);
		return o;
	}

	int[] progress(User u, String appId) {
		return s.appProgress.computeIfAbsent(u.id + ":" + appId, k -> new int[2]);
	}

	/** The offer wall's task report (AdPublisher FeedbackTask): pays a user's task once, answered in the SDK's XML. */
	String taskFeedback(Req r) {
		synchronized (s) {
			s.wallFeedback.add(new HashMap<>(r.params));
			int paid = 0;
			for (Map<String, String> f : s.wallFeedback)
				if (f.get("user_id").equals(r.p("user_id")) && f.get("task_id").equals(r.p("task_id")))
					paid++;
			if (paid > 1)
				return "<Result><Success>false</Success><ErrorMsg>[REMOVE]任务已完成</ErrorMsg></Result>";
			Set<String> tasks = new HashSet<>();
			for (Map<String, String> f : s.wallFeedback)
				if (f.get("user_id").equals(r.p("user_id")))
					tasks.add(f.get("task_id"));
			int amount = s.rules("wallReward", 100).intValue(), total = amount * tasks.size();
			return "<Result><Success>true</Success><AppID>" + r.p("app_id") + "</AppID><AppName>" + r.p("package_name")
					+ "</AppName><CurrencyName>金币</CurrencyName><ReceiveAmount>" + amount + "</ReceiveAmount><TotalAmount>"
					+ total + "</TotalAmount><ServerOrderID>" + s.nextId++ + "</ServerOrderID></Result>";
		}
	}

	// ---- handlers ----

	void on(String key, Function<Req, String> h) {
		handlers.put(key.toLowerCase(), h);
	}

	private void register() {
		on("SystemConfigOperation/GetAboutInfo", r -> s.seed.getAsJsonObject("about").toString());
		on("SystemConfigOperation/ReportCard", r -> {
			User u = user(r);
			long days = 1;
			try {
				days += (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(u.created).getTime()) / 86400000L;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return bean(o("UseDays", days, "TaskIncome", State.str(sum(u.id, types(1, 2, 3, 4, 5), false, 0)),
					"STReward", State.str(sum(u.id, FROM_TEAM, false, 0)), "TDReward", State.str(sum(u.id, FROM_APPRENTICE, false, 0)),
					"TDNumber", subsets(u.id).size(), "TSReward", State.str(sum(u.id, FROM_GRAND, false, 0)),
					"TSNumber", grandApprentices(u.id).size(), "TotalReward", State.str(u.total)));
		});
		on("SystemConfigOperation/Feedback", r -> {
			s.feedback.add(new HashMap<>(Map.of("userID", r.p("userID"), "contact", r.p("contact"), "content", r.p("content"), "time", State.now())));
			return ok("提交成功");
		});
		on("SystemConfigOperation/OperationLog", r -> {
			s.logs.add(new HashMap<>(Map.of("userID", r.p("userID"), "activity", r.p("activity"), "onclick", r.p("onclick"),
					"param", r.p("param"), "Remark", r.p("Remark"), "time", State.now())));
			return ok("");
		});

		on("UserOperation/Register", r -> {
			User u = userOrNull(r);
			boolean created = false;
			if (u == null) {
				for (User c : s.users.values())
					if (c.imei.equals(r.p("imei")))
						u = c;
				if (u != null && u.disabled)
					throw new Fail("帐号被禁用");
				if (u == null) {
					u = s.newUser(r.p("imei"));
					created = true;
				}
			}
			u.imsi = r.p("imsi");
			u.channel = r.p("Channel");
			u.ip = r.p("remoteIP");
			if (!r.p("Ident").isEmpty())
				u.ident = r.p("Ident");
			int newTask = 0;
			if (r.p("newTask").equals("1"))
				for (JsonElement e : s.seed.getAsJsonArray("appTasks"))
					if (e.getAsJsonObject().getAsJsonArray("steps").size() > 0
							&& !s.appProgress.containsKey(u.id + ":" + e.getAsJsonObject().get("AppId").getAsString()))
						newTask++;
			return bean(userBean(u, created, newTask));
		});
		on("UserOperation/Login", r -> {
			User u = byAccount("account", r.p("userAccount"), null);
			if (u == null || !u.password.equals(r.params.getOrDefault("Password", "")))
				throw new Fail("账号或密码错误");
			if (u.disabled)
				throw new Fail("帐号被禁用");
			u.imei = r.p("imei");
			u.imsi = r.p("imsi");
			return bean(userBean(u, false, 0));
		});
		on("UserOperation/UpdateUserAccount", r -> {
			User u = user(r);
			String account = r.p("userAccount"), password = r.params.getOrDefault("Password", "");
			if (account.isEmpty() || password.isEmpty())
				throw new Fail("请输入手机号和密码");
			if (byAccount("account", account, u) != null)
				throw new Fail("该手机号已被注册");
			u.nick = r.p("userNick");
			u.account = account;
			u.mobile = account;
			u.password = password;
			return ok("修改成功");
		});
		on("UserOperation/UpdateUserInfo", r -> {
			User u = user(r);
			if (byAccount("ali", r.p("aliAccount"), u) != null)
				throw new Fail("该支付宝帐号已绑定其它帐号");
			u.qq = r.p("QQ");
			u.mobile = r.p("Mobile");
			u.aliAccount = r.p("aliAccount");
			u.aliName = r.p("aliName");
			return ok("Success");
		});
		on("UserOperation/UpdateIdent", r -> {
			user(r).ident = r.p("pident");
			return ok("Success");
		});
		on("UserOperation/RedReward", r -> {
			User u = user(r);
			if (u.redTaken)
				throw new Fail("已存在师徒关系");
			String parent = r.p("parentID");
			if (!parent.equals(r.p("paramID"))) {
				User p = null;
				try {
					p = s.users.get(Integer.parseInt(parent));
				} catch (NumberFormatException e) {
				}
				if (p == null || p == u)
					throw new Fail("邀请人ID不存在");
				u.parentId = p.id;
			}
			u.redTaken = true;
			// with an inviter the larger redReward, else redPageReward (the amounts the app's dialog shows)
			String reward = u.parentId != 0 ? "redReward" : "redPageReward";
			s.credit(u, Double.parseDouble(s.seed.getAsJsonObject("about").get(reward).getAsString()), 6, "红包奖励", 0);
			// the inviter's reward for a new apprentice (the app's rules: a_stReward for one on Android, as this app is)
			if (u.parentId != 0)
				s.credit(s.users.get(u.parentId), Double.parseDouble(s.seed.getAsJsonObject("about").get("a_stReward").getAsString()), 9, "收徒奖励", u.id);
			return ok(u.money);
		});
		on("UserOperation/BindWeixin", r -> {
			User u = user(r);
			if (r.p("code").isEmpty())
				throw new Fail("绑定码错误");
			if (byAccount("openId", r.p("code"), u) != null)
				throw new Fail("该微信已绑定其它帐号");
			u.openId = r.p("code");
			return ok("绑定成功");
		});
		on("UserOperation/duibaLogin", r -> {
			User u = user(r);
			return ok(s.baseUrl + "duiba/autoLogin.aspx?uid=" + u.id + "&credits=" + u.money);
		});
		on("VerifOperation/GetVerifCode", r -> {
			if (!r.p("Mobile").matches("1\\d{10}"))
				throw new Fail("手机号码错误");
			s.verifCodes.put(r.p("Mobile"), String.format("%06d", new Random().nextInt(1000000)));
			return ok("验证码已发送");
		});
		on("LotteryOperation/UserLottery", r -> {
			User u = user(r);
			if (r.p("code").isEmpty())
				throw new Fail("参数错误");
			if (!s.lotteryCodes.add(u.id + ":" + r.p("code")))
				return ok("奖励已领取");
			s.credit(u, s.rules("shareCodeReward", 0).doubleValue(), 2, "分享奖励", 0);
			return ok("分享成功");
		});

		on("RecommendOperation/GetRecommendTask", r -> paged(list(s.seed.getAsJsonObject("recommend").getAsJsonArray(r.p("type"))), r));
		on("RecommendOperation/GetHelpMake", r -> paged(list(s.seed.getAsJsonArray("helpMake")), r));
		on("TaskOperation/GetSpecial", r -> bean(need("specials", "SpeID", r.p("taskID"), "任务不存在")));

		on("TaskOperation/GetHomeCarouselTask", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (Record rec : newestFirst(s.records))
				if (rec.type < 6)
					l.add(recordBean(rec));
			return paged(l, 1, r.i("top", 10));
		});
		on("TaskOperation/GetNewAppTask", r -> {
			User u = userOrNull(r);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject a : list(s.seed.getAsJsonArray("appTasks")))
				if (a.get("listType").getAsString().equals(r.p("type")))
					l.add(appBean(a, u, false));
			return paged(l, r);
		});
		on("TaskOperation/GetNewAppItem", r -> {
			User u = userOrNull(r);
			return bean(appBean(need("appTasks", "AppId", r.p("appID"), "任务不存在"), u, true));
		});
		on("TaskOperation/ReceiveNewTask", r -> {
			User u = user(r);
			JsonObject app = need("appTasks", "AppId", r.p("taskID"), "任务不存在");
			int[] prog = progress(u, r.p("taskID"));
			if (prog[0] == 0)
				app.addProperty("DownNums", app.get("DownNums").getAsInt() + 1);
			prog[0] = 1;
			return ok("领取成功");
		});
		on("TaskOperation/DoneNewTask", r -> {
			User u = user(r);
			JsonObject app = need("appTasks", "AppId", r.p("taskID"), "任务不存在");
			int[] prog = progress(u, r.p("taskID"));
			JsonArray steps = app.getAsJsonArray("steps");
			if (prog[0] == 0)
				throw new Fail("请先领取任务");
			if (prog[1] >= steps.size())
				throw new Fail("任务已完成");
			double money = steps.get(prog[1]++).getAsJsonObject().get("Money").getAsDouble();
			s.credit(u, money, 4, "试玩" + app.get("AppName").getAsString(), 0);
			return ok("任务完成");
		});
		on("TaskOperation/ViewTaskStutas", r -> {
			User u = user(r);
			if (r.p("type").equals("3")) {
				if (s.weChatFollows.contains(u.id + ":" + r.p("taskID")))
					return ok("完成");
				throw new Fail("未关注");
			}
			JsonObject app = need("appTasks", "AppId", r.p("taskID"), "任务不存在");
			int[] prog = s.appProgress.get(u.id + ":" + r.p("taskID"));
			if (prog == null || prog[0] == 0)
				throw new Fail("未领取");
			return ok(prog[1] >= app.getAsJsonArray("steps").size() ? "完成" : "已领取");
		});
		on("TaskOperation/taskIsDone", r -> {
			int[] prog = s.appProgress.get(user(r).id + ":" + r.p("taskID"));
			if (prog == null || prog[0] == 0)
				throw new Fail("未领取");
			return ok("已领取");
		});
		for (String m : new String[] { "GetPostTask", "GetJJPostTask" })
			on("TaskOperation/" + m, r -> {
				User u = userOrNull(r);
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject p : list(s.seed.getAsJsonArray("posts")))
					if (p.get("list").getAsString().equals(m))
						l.add(postBean(p, u));
				return paged(l, r);
			});
		for (String m : new String[] { "GetPostItem", "GetPostItem2" })
			on("TaskOperation/" + m, r -> {
				User u = userOrNull(r);
				return bean(postBean(need("posts", "PostID", r.p("PostID"), "任务不存在"), u));
			});
		on("TaskOperation/DoneNewTask2", r -> {
			User u = user(r);
			JsonObject post = need("posts", "PostID", r.p("taskID"), "任务不存在");
			if (!s.postShares.add(u.id + ":" + r.p("taskID")))
				return ok("已分享");
			int left = post.get("SurplusViewNum").getAsInt();
			if (left > 0) {
				post.addProperty("SurplusViewNum", left - 1);
				s.credit(u, post.get("ShareReward").getAsDouble(), 1, "分享文章", 0);
			}
			return ok("分享成功");
		});
		on("TaskOperation/ForwardNumber", r -> {
			JsonObject post = need("posts", "PostID", r.p("postID"), "任务不存在");
			post.addProperty("BrowseNum", post.get("BrowseNum").getAsInt() + 1);
			return ok("");
		});
		on("TaskOperation/GetWeChatTask", r -> {
			User u = userOrNull(r);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject w : list(s.seed.getAsJsonArray("weChatTasks")))
				l.add(weChatBean(w, u));
			return paged(l, r);
		});
		on("TaskOperation/GetWeChatItem", r -> {
			User u = userOrNull(r);
			return bean(weChatBean(need("weChatTasks", "WecID", r.p("wecID"), "任务不存在"), u));
		});
		on("TaskOperation/GetExperTask", r -> {
			User u = userOrNull(r);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject e : list(s.seed.getAsJsonArray("experTasks")))
				l.add(experBean(e, u));
			return paged(l, r);
		});
		on("TaskOperation/GetExperItem", r -> {
			User u = userOrNull(r);
			return bean(experBean(need("experTasks", "Id", r.p("expID"), "任务不存在"), u));
		});
		on("TaskOperation/AddExperRecord", r -> {
			User u = user(r);
			need("experTasks", "Id", r.p("experID"), "任务不存在");
			Map<String, String> rec = s.experRecords.get(u.id + ":" + r.p("experID"));
			if (rec != null && !rec.get("Status").equals("2"))
				throw new Fail(rec.get("Status").equals("0") ? "已提交，请等待审核" : "任务已完成");
			if (r.p("imgs").isEmpty())
				throw new Fail("请上传截图");
			s.experRecords.put(u.id + ":" + r.p("experID"), new HashMap<>(Map.of("Status", "0", "imgs", r.p("imgs"), "Created", State.now())));
			return ok("提交成功");
		});
		on("TaskOperation/UserTask", r -> {
			User u = user(r);
			List<JsonObject> l = new ArrayList<>();
			for (Record rec : newestFirst(s.records))
				if (rec.userId == u.id)
					l.add(recordBean(rec));
			if (l.isEmpty())
				throw new Fail("暂无记录");
			return paged(l, r);
		});
		on("IncomeOperation/UserIncomeRecord", r -> {
			User u = user(r);
			List<String> t = Arrays.asList(r.p("type").split(","));
			List<JsonObject> l = new ArrayList<>();
			for (Record rec : newestFirst(s.records))
				if (rec.userId == u.id && t.contains(rec.type + ""))
					l.add(recordBean(rec));
			return paged(l, r);
		});

		on("ExchangeOperation/GetExchangeTop", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (Exchange x : newestFirst(s.exchanges))
				l.add(exchangeBean(x));
			return paged(l, 1, r.i("top", 20));
		});
		on("ExchangeOperation/NewApplyExchange", r -> {
			User u = user(r);
			double money = r.i("money", 0);
			if (money <= 0)
				throw new Fail("兑换金额错误");
			if (r.p("account").isEmpty())
				throw new Fail("请填写兑换帐号");
			if (money > u.money)
				throw new Fail("余额不足");
			u.money = State.round(u.money - money);
			Exchange x = new Exchange();
			x.id = s.nextId++;
			x.userId = u.id;
			x.type = r.i("type", 1);
			x.money = money;
			x.account = r.p("account");
			x.created = State.now();
			s.exchanges.add(x);
			return ok("Success");
		});
		on("ExchangeOperation/UserExchange", r -> {
			User u = user(r);
			List<JsonObject> l = new ArrayList<>();
			for (Exchange x : newestFirst(s.exchanges))
				if (x.userId == u.id)
					l.add(exchangeBean(x));
			if (l.isEmpty())
				throw new Fail("暂无记录");
			return paged(l, r);
		});
		on("ExchangeOperation/GetExchanging", r -> {
			User u = user(r);
			for (Exchange x : newestFirst(s.exchanges))
				if (x.userId == u.id) {
					if (x.status == 3 || x.status == 4)
						return ok("您申请的" + x.money + "元兑换失败，请查看原因");
					if (x.status != 2)
						return ok("您申请的" + x.money + "元兑换正在处理中");
					break;
				}
			throw new Fail("没有处理中的兑换");
		});
		on("StatisticsOperation/UserStatistics", r -> {
			User u = user(r);
			int taskNum = 0, exchangeNum = 0;
			for (Record rec : s.records)
				if (rec.userId == u.id) {
					taskNum += rec.type == 7 || rec.type == 8 ? 1 : 0;
					exchangeNum += rec.type == 10 ? 1 : 0;
				}
			double applied = 0;
			for (Exchange x : s.exchanges)
				if (x.userId == u.id && x.status != 3 && x.status != 4)
					applied += x.money;
			return bean(o("UserID", u.id, "OneAgent", subsets(u.id).size(), "TwoAgent", grandApprentices(u.id).size(),
					"TaskNum", taskNum, "ExchangeNum", exchangeNum, "DayMoney", sum(u.id, FROM_TEAM, true, 0),
					"TotalMoney", sum(u.id, FROM_TEAM, false, 0), "CurrentMoney", u.money, "ExchangeMoney", applied,
					"GetMoney", sum(u.id, FROM_TEAM, false, 0)));
		});

		on("LetterOperation/GetLetter", r -> {
			User u = user(r);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject le : newestFirst(s.letters))
				if (le.get("Consignee").getAsInt() == 0 || le.get("Consignee").getAsInt() == u.id)
					l.add(le);
			return paged(l, r);
		});
		on("LetterOperation/UpdateLetterStatus", r -> {
			User u = user(r);
			for (JsonObject le : s.letters)
				s.lettersRead.add(u.id + ":" + le.get("LetterID").getAsString());
			return ok("");
		});
		on("LetterOperation/UnreadLetterNum", r -> {
			User u = user(r);
			int n = 0;
			for (JsonObject le : s.letters)
				if ((le.get("Consignee").getAsInt() == 0 || le.get("Consignee").getAsInt() == u.id)
						&& !s.lettersRead.contains(u.id + ":" + le.get("LetterID").getAsString()))
					n++;
			return ok(n);
		});

		on("SubsetOperation/SubsetByUser", r -> {
			User u = user(r);
			List<JsonObject> l = new ArrayList<>();
			for (User c : subsets(u.id))
				l.add(subsetBean(u, c));
			if (l.isEmpty())
				throw new Fail("暂无记录");
			return paged(l, r);
		});
		on("SubsetOperation/MySubset", r -> {
			User u = user(r);
			JsonArray a = new JsonArray();
			for (User c : subsets(u.id))
				a.add(subsetBean(u, c));
			return ok(a.toString());
		});

		new ShopApi(this, s);

		on("UploadFileOperation/UploadImg", r -> {
			byte[] data = r.files.get("file");
			if (data == null || data.length == 0)
				throw new Fail("没有上传文件");
			String fn = r.fileNames.getOrDefault("file", "");
			String ext = fn.matches(".*\\.[A-Za-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
			String name = "u" + (s.nextId++) + ext.toLowerCase();
			s.uploads.put(name, data);
			return ok(s.baseUrl + "upload/" + name);
		});
	}

}
