/*
 * Stand-in for the app's backend: the SXJPData.api service that the request layer
 * (FPInterfaceServerFactory / FPRequestHelper) posts its forms to. It answers every action the app
 * sends from an in-memory store seeded from seed.json (next to this file, on the classpath as
 * /fpserver/seed.json), and keeps what the users do until it stops. Charges from FPCommon/recharge
 * stay unpaid; only test code marks one paid (markPaid). Check codes go to the "fpserver" log, as an
 * SMS would deliver them.
 */
package fpserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * 后台接口替身：POST /SXJPData.api/&lt;Controller&gt;/&lt;action&gt;（表单参数，带 token、offset、max），
 * 返回 {code, msg, result}，1000 成功，1005 登录过期。GET /SXJPData.api/files/&lt;name&gt; 返回图片。
 */
public class FPServer implements HttpHandler {

    private static final Logger LOG = Logger.getLogger("fpserver");
    private static final String PROJECT = "/SXJPData.api/";
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer server;
    private final JSONObject db;                                        // 种子数据 + 运行状态
    private final Map<String, String> tokens = new HashMap<>();         // token -> userName
    private final Map<String, String> checkCodes = new HashMap<>();     // 手机号 / 活动+手机号 -> 验证码
    private final Map<String, String> chargeOwners = new HashMap<>();   // charge id -> userName
    private final Map<String, byte[]> files = new HashMap<>();          // 上传的图片
    private final Random random = new Random();
    private int nextId = 1;

    /**
     * 命令行启动：java fpserver.FPServer &lt;port&gt;
     */
    public static void main(String[] args) throws IOException {
        FPServer fpServer = start(Integer.parseInt(args[0]));
        LOG.info("FPServer listening on http://127.0.0.1:" + fpServer.getPort() + "/SXJPData.api");
    }

    /**
     * 在 127.0.0.1 上启动，port 为 0 时使用任意空闲端口；每次启动都是一份新的种子数据
     */
    public static FPServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        FPServer fpServer = new FPServer(httpServer);
        httpServer.createContext("/", fpServer);
        httpServer.start();
        return fpServer;
    }

    private FPServer(HttpServer server) throws IOException {
        this.server = server;
        InputStream in = FPServer.class.getResourceAsStream("/fpserver/seed.json");
        db = JSON.parseObject(new String(read(in), "UTF-8"), Feature.OrderedField);
        in.close();
        db.put("notes", new JSONArray());
        db.put("charges", new JSONArray());
        // 直播和活动的时间按启动时刻排开，三个直播阶段和今日/往期活动才有内容
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JSONObject live : list("lives")) {
            live.put("startLiveTime", format(now + live.getLongValue("startInMinutes") * 60000));
        }
        for (JSONObject activity : list("activities")) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + activity.getLongValue("startInDays") * DAY));
            activity.put("activityStartTime", day + " " + activity.getString("startClock"));
            activity.put("bookings", new JSONArray());
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 仅供测试代码：把一笔支付标记为已支付并生效（chargeId 为 null 时取最近一笔未支付的）。
     * extra 里出现的会员、章节、直播、活动、礼物 id 记到下单用户名下。
     */
    public synchronized boolean markPaid(String chargeId) {
        JSONObject charge = null;
        for (JSONObject c : list("charges")) {
            if (chargeId == null ? !c.getBooleanValue("paid") : chargeId.equals(c.getString("id"))) {
                charge = c;
            }
        }
        if (charge == null || charge.getBooleanValue("paid")) {
            return false;
        }
        charge.put("paid", true);
        charge.put("time_paid", System.currentTimeMillis() / 1000);
        JSONObject user = findUser(chargeOwners.get(charge.getString("id")));
        Set<String> ids = new LinkedHashSet<>();
        collectStrings(charge.get("extra"), ids);
        for (String id : ids) {
            JSONObject vip = byId("vips", id);
            if (vip != null) {
                expireVip(user);
                JSONObject current = user.getJSONObject("vip");
                long from = Math.max(System.currentTimeMillis(), current == null ? 0 : parse(current.getString("useTime")));
                JSONObject userVip = pick(vip, "id", "vipLabel", "needMoney");
                userVip.put("useTime", format(from + vip.getLongValue("days") * DAY));
                user.put("vip", userVip);
                if (user.getIntValue("isMember") == 0) {
                    user.put("isMember", 1);
                }
            } else if (byId("liveItems", id) != null) {
                JSONObject gifts = obj(user, "gifts");
                gifts.put(id, gifts.getIntValue(id) + 1);
            } else if (catalog(id) != null || byId("lives", id) != null || byId("activities", id) != null) {
                if (!arr(user, "bought").contains(id)) {
                    arr(user, "bought").add(id);
                }
            }
        }
        LOG.info("charge " + charge.getString("id") + " paid by " + user.getString("userName") + ": " + ids);
        return true;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/SXJPData.api";
        byte[] body = read(exchange.getRequestBody());
        if (path.startsWith(PROJECT + "files/")) {
            serveFile(exchange, path.substring((PROJECT + "files/").length()));
            return;
        }
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        parseForm(new String(body, "UTF-8"), p);
        String action = path.startsWith(PROJECT) ? path.substring(PROJECT.length()) : path;
        JSONObject me = tokens.containsKey(p.get("token")) ? findUser(tokens.get(p.get("token"))) : null;
        JSONObject reply;
        try {
            reply = dispatch(action, p, me);
        } catch (RuntimeException e) {
            LOG.warning(action + ": " + e);
            reply = fail(1010, "请求参数错误");
        }
        LOG.info(action + " " + (me == null ? "-" : me.getString("userName")) + " -> " + reply.get("code"));
        String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).replace("{base}", base);
        send(exchange, 200, "application/json;charset=UTF-8", json.getBytes("UTF-8"));
    }

    private JSONObject dispatch(String action, Map<String, String> p, JSONObject me) {
        switch (action) {
            // 用户
            case "FPUserApi/preLoginByPhone":
            case "FPUserApi/getCheckCodeByPhone":
                return sendCheckCode(p.get("phone"), p.get("phone"), "您的验证码是");
            case "FPUserApi/loginByCheckCode":
                return loginByCheckCode(p);
            case "FPUserApi/loginByPassword":
                return loginByPassword(p);
            case "FPUserApi/userDetail":
                return userDetail(p, me);
            case "FPUserApi/register":
                return register(p.get("userName"), p.get("phone"), p.get("password"));
            case "FPUserApi/registerUser":
                return useCheckCode(p.get("userName"), p.get("CheckCode"))
                        ? register(p.get("userName"), p.get("userName"), p.get("password")) : fail(1101, "验证码错误");
            case "FPUserApi/GetPasswordByPhone":
                return resetPassword(p);
            case "FPUserApi/userVips":
                return ok(page(list("vips"), p, false));
            // 资讯与课程
            case "FPNewsApi/homeNewsList":
                return homeList("news", p, me);
            case "FPCourseApi/homeCourseList":
                return homeList("course", p, me);
            case "FPNewsApi/subscibeList":
                return subscribeList("news", p, me);
            case "FPCourseApi/subscribeList":
                return subscribeList("course", p, me);
            case "FPNewsApi/subscibeNewsList":
                return itemList("news", p, me);
            case "FPCourseApi/courseList":
                return itemList("course", p, me);
            case "FPNewsApi/newsDetail":
                return newsDetail(p, me);
            case "FPCourseApi/courseDetail":
                return courseDetail(p, me);
            case "FPNewsApi/newsCommentList":
                return commentList("news:" + p.get("newsId"), p);
            case "FPCourseApi/courseCommentList":
                return commentList("course:" + p.get("courseId"), p);
            case "FPActivityApi/activityCommentList":
                return commentList(p.containsKey("liveId") ? "live:" + p.get("liveId") : "activity:" + p.get("activityId"), p);
            case "FPCourseApi/lecturerCourseList":
                return lecturerCourses(p);
            case "FPCourseApi/lecturerRanking":
                return lecturerRanking(p);
            case "FPCommon/adList":
                return adList(p);
            case "FPCommon/search":
                return search(p);
            // 直播
            case "FPLiveApi/liveNewsList":
                return liveList(p);
            case "FPLiveApi/liveDetail":
                return liveDetail(p, me);
            case "FPLiveApi/watchLive":
                return watchLive(p, me);
            case "FPLiveApi/liveItems":
                return ok(page(list("liveItems"), p, true));
            // 活动
            case "FPActivityApi/activityList":
                return activityList(p, me);
            case "FPActivityApi/activityDetail":
                return activityDetail(p, me);
            case "FPActivityApi/activitySeatList":
                return seatList(p);
            case "FPActivityApi/activityRequestCode":
                return byId("activities", p.get("activityId")) == null ? fail(1010, "活动不存在")
                        : sendCheckCode(p.get("activityId") + ":" + p.get("phone"), p.get("phone"), "您的活动验证码是");
            case "FPActivityApi/requestCodeInvaildate":
                return useCheckCode(p.get("activityId") + ":" + p.get("phone"), p.get("code")) ? ok(null) : fail(1101, "验证码错误");
        }
        // 以下接口需要登录用户
        if (me == null) {
            return fail(1005, "登录已过期，请重新登录");
        }
        switch (action) {
            case "FPUserApi/editUser":
                return editUser(p, me);
            case "FPCommon/uploadImageFile":
                return uploadImage(p);
            case "FPUserApi/userCollect":
                return userCollect(p, me);
            case "FPUserApi/userLearnLog":
                return userLearnLog(p, me);
            case "FPUserApi/userLearnProcess2":
                return learnProcess(me);
            case "FPUserApi/makeLearnPath":
                return makeLearnPath(p, me);
            case "FPUserApi/fetchLearnPaths":
                return fetchLearnPath(me);
            case "FPNewsApi/subscibe":
                return subscribe("news", p, me);
            case "FPCourseApi/addCourseSubscribe":
                return subscribe("course", p, me);
            case "FPNewsApi/collectNews":
                return collect(0, "news", p.get("newsId"), p, me);
            case "FPCourseApi/collectCourse":
                return collect(1, "courses", p.get("courseId"), p, me);
            case "FPActivityApi/collectActivity":
                return collect(2, "activities", p.get("activityId"), p, me);
            case "FPNewsApi/commentNews":
                return comment("news", "news", p.get("newsId"), p, me);
            case "FPCourseApi/commentCourse":
                return comment("course", "courses", p.get("courseId"), p, me);
            case "FPActivityApi/commentActivity":
                return p.containsKey("liveId") ? comment("live", "lives", p.get("liveId"), p, me)
                        : comment("activity", "activities", p.get("activityId"), p, me);
            case "FPCourseApi/noteList":
                return noteList(p, me);
            case "FPCourseApi/addNote":
                return addNote(p, me);
            case "FPCourseApi/deleteNote":
                return deleteNote(p, me);
            case "FPCourseApi/SetStudyCourseRecord":
                return setStudyRecord(p, me);
            case "FPCourseApi/GetStudyCourseRecord":
                return getStudyRecord(p, me);
            case "FPCourseApi/EndStudyCourseRecord":
                return endStudyRecord(p, me);
            case "FPActivityApi/registerActivity":
                return registerActivity(p, me);
            case "FPCommon/recharge":
                return recharge(p, me);
            case "FPLiveApi/consumeLiveItem":
                return consumeLiveItem(p, me);
            case "FPLiveApi/endWatchLiveAndCalcPoints":
                return endWatchLive(p, me);
            default:
                return fail(1010, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- 用户

    private JSONObject sendCheckCode(String key, String phone, String text) {
        if (isEmpty(phone)) {
            return fail(1010, "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        checkCodes.put(key, code);
        LOG.info("SMS to " + phone + ": " + text + " " + code);
        return ok(null);
    }

    private boolean useCheckCode(String key, String code) {
        if (code == null || !code.equals(checkCodes.get(key))) {
            return false;
        }
        checkCodes.remove(key);
        return true;
    }

    private JSONObject loginByCheckCode(Map<String, String> p) {
        String phone = p.get("userName");
        if (!useCheckCode(phone, p.get("checkCode"))) {
            return fail(1101, "验证码错误");
        }
        JSONObject user = findUser(phone);
        if (user == null) {
            user = newUser(phone, phone, "");// 手机号首次登录即注册
        }
        return ok(userView(login(user)));
    }

    private JSONObject loginByPassword(Map<String, String> p) {
        JSONObject user = findUser(p.get("userName"));
        if (user == null || isEmpty(user.getString("password")) || !user.getString("password").equals(p.get("password"))) {
            return fail(1103, "用户名或密码错误");
        }
        return ok(userView(login(user)));
    }

    private JSONObject login(JSONObject user) {
        tokens.remove(user.getString("token"));// 新登录使旧 token 失效
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userName"));
        user.put("token", token);
        return user;
    }

    /**
     * 登录后按 userName 取用户（此时 App 还没有 token），返回带 token 的用户
     */
    private JSONObject userDetail(Map<String, String> p, JSONObject me) {
        JSONObject user = isEmpty(p.get("userName")) ? me : findUser(p.get("userName"));
        if (user == null || user.getString("token") == null) {
            return fail(1005, "请先登录");
        }
        return ok(userView(user));
    }

    private JSONObject register(String userName, String phone, String password) {
        if (isEmpty(userName) || isEmpty(password)) {
            return fail(1010, "请输入用户名和密码");
        }
        if (findUser(userName) != null) {
            return fail(1102, "用户已存在");
        }
        newUser(userName, isEmpty(phone) ? userName : phone, password);
        return ok(null);
    }

    private JSONObject resetPassword(Map<String, String> p) {
        String phone = p.get("phone");
        JSONObject user = findUser(phone);
        if (user == null) {
            return fail(1104, "用户不存在");
        }
        if (isEmpty(p.get("newPassword"))) {
            return fail(1010, "请输入新密码");
        }
        if (!useCheckCode(phone, p.get("CheckCode"))) {
            return fail(1101, "验证码错误");
        }
        user.put("password", p.get("newPassword"));
        return ok(null);
    }

    private JSONObject newUser(String userName, String phone, String password) {
        JSONObject user = new JSONObject(true);
        user.put("userName", userName);
        user.put("password", password);
        user.put("phone", phone);
        user.put("name", "");
        user.put("nickName", "用户" + userName.substring(Math.max(0, userName.length() - 4)));
        user.put("gender", "未知");
        user.put("userImage", "");
        user.put("isMember", 0);
        user.put("companyGUID", "");
        user.put("positions", new JSONArray());
        list("users").add(user);
        LOG.info("new user " + userName);
        return user;
    }

    private JSONObject editUser(Map<String, String> p, JSONObject me) {
        JSONObject model = JSON.parseObject(p.get("jsonModel"));
        if (model == null) {
            return fail(1010, "用户信息为空");
        }
        for (String key : new String[]{"name", "nickName", "phone", "gender", "userImage", "password"}) {
            if (!isEmpty(model.getString(key))) {
                me.put(key, model.getString(key));
            }
        }
        return ok(null);
    }

    private JSONObject uploadImage(Map<String, String> p) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(p.get("Base64String"));
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null || data.length == 0) {
            return fail(1010, "图片数据错误");
        }
        String name = newId("up") + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
        files.put(name, data);
        JSONObject result = new JSONObject();
        result.put("httpDir", "{base}/files/" + name);
        return ok(result);
    }

    // ---------------------------------------------------------------- 资讯与课程

    private JSONObject homeList(String kind, Map<String, String> p, JSONObject me) {
        List<JSONObject> homes = new ArrayList<>();
        for (JSONObject channel : list(kind + "Channels")) {
            List<JSONObject> items = channelItems(kind, Collections.singleton(channel.getString("id")));
            JSONObject home = new JSONObject(true);
            home.put("subscribe", subscribeView(kind, channel, me));
            home.put("isSubscribe", subscribed(kind, channel, me));
            home.put("topNewsList", items.subList(0, Math.min(1, items.size())));
            home.put("recommendNewsList", items.subList(Math.min(1, items.size()), Math.min(3, items.size())));
            home.put("moreNewsList", items.subList(Math.min(3, items.size()), items.size()));
            homes.add(home);
        }
        return ok(page(homes, p, false));
    }

    private JSONObject subscribeList(String kind, Map<String, String> p, JSONObject me) {
        boolean mine = !isEmpty(p.get("userName"));
        if (mine && me == null) {
            return fail(1005, "登录已过期，请重新登录");
        }
        List<JSONObject> channels = new ArrayList<>();
        for (JSONObject channel : list(kind + "Channels")) {
            if (!mine || subscribed(kind, channel, me)) {
                channels.add(subscribeView(kind, channel, me));
            }
        }
        return ok(page(channels, p, false));
    }

    private JSONObject subscribe(String kind, Map<String, String> p, JSONObject me) {
        JSONObject channel = byId(kind + "Channels", p.get("subscibeId"));
        if (channel == null) {
            return fail(1010, "订阅不存在");
        }
        return toggle(arr(me, kind + "Subs"), channel.getString("id"), channel, "subscibeCount", p.get("type"));
    }

    /**
     * subscribeId 为空时是当前用户订阅的全部频道
     */
    private JSONObject itemList(String kind, Map<String, String> p, JSONObject me) {
        Set<String> channelIds = new LinkedHashSet<>();
        if (isEmpty(p.get("subscribeId"))) {
            if (me == null) {
                return fail(1005, "登录已过期，请重新登录");
            }
            for (Object id : arr(me, kind + "Subs")) {
                channelIds.add((String) id);
            }
        } else {
            channelIds.add(p.get("subscribeId"));
        }
        return ok(page(channelItems(kind, channelIds), p, false));
    }

    private JSONObject newsDetail(Map<String, String> p, JSONObject me) {
        JSONObject news = byId("news", p.get("newsId"));
        if (news == null) {
            return fail(1010, "资讯不存在");
        }
        JSONObject view = pick(news, "id", "title", "summary", "content", "sendDate", "bigImage", "smallImage", "medias", "collectCount");
        view.put("newsCategory", subscribeView("news", byId("newsChannels", news.getString("channelId")), me));
        JSONObject author = new JSONObject(true);
        author.put("name", news.getString("author"));
        author.put("nickName", news.getString("author"));
        view.put("user", author);
        List<JSONObject> comments = comments("news:" + news.getString("id"));
        view.put("comments", comments.subList(0, Math.min(3, comments.size())));
        view.put("commentCount", comments.size());
        view.put("isCollected", collected(me, 0, news.getString("id")));
        return ok(view);
    }

    private JSONObject courseDetail(Map<String, String> p, JSONObject me) {
        JSONObject course = byId("courses", p.get("courseId"));
        if (course == null) {
            return fail(1010, "课程不存在");
        }
        String id = course.getString("id");
        JSONObject view = new JSONObject(true);
        view.putAll(course);
        JSONArray catalogs = new JSONArray();
        boolean paid = false;
        boolean allBought = true;
        for (Object o : course.getJSONArray("catalogs")) {
            JSONObject catalog = pick((JSONObject) o);
            boolean bought = bought(me, catalog.getString("id"));
            catalog.put("isBuy", bought);
            if (catalog.getFloatValue("price") > 0) {
                paid = true;
                allBought &= bought;
            }
            catalogs.add(catalog);
        }
        view.put("catalogs", catalogs);
        view.put("isBuy", paid && allBought);
        view.put("isCollect", collected(me, 1, id));
        JSONArray freeVips = new JSONArray();
        for (Object vipId : course.getJSONArray("freeVipIds")) {
            freeVips.add(pick(byId("vips", (String) vipId), "id", "vipLabel", "needMoney", "useTime"));
        }
        view.put("freeVips", freeVips);
        view.put("lecturer", lecturer(course.getString("lecturerId")));
        JSONArray lectureies = new JSONArray();
        for (Object lecturerId : course.getJSONArray("lecturerIds")) {
            lectureies.add(lecturer((String) lecturerId));
        }
        view.put("lectureies", lectureies);
        List<JSONObject> comments = comments("course:" + id);
        view.put("comments", comments);
        view.put("commentCount", comments.size());
        return ok(view);
    }

    private JSONObject collect(int messageFrom, String collection, String id, Map<String, String> p, JSONObject me) {
        JSONObject item = byId(collection, id);
        if (item == null) {
            return fail(1010, "内容不存在");
        }
        return toggle(arr(me, "collects"), messageFrom + ":" + id, item, "collectCount", p.get("type"));
    }

    /**
     * type 1 加入（订阅/收藏），2 取消；计数跟着变
     */
    private JSONObject toggle(JSONArray set, String key, JSONObject counted, String countKey, String type) {
        boolean in = set.contains(key);
        if ("1".equals(type)) {
            if (!in) {
                set.add(key);
                counted.put(countKey, counted.getIntValue(countKey) + 1);
            }
        } else if ("2".equals(type)) {
            if (in) {
                set.remove(key);
                counted.put(countKey, Math.max(0, counted.getIntValue(countKey) - 1));
            }
        } else {
            return fail(1010, "参数错误");
        }
        return ok(null);
    }

    private JSONObject commentList(String target, Map<String, String> p) {
        return ok(page(comments(target), p, false));
    }

    private JSONObject comment(String kind, String collection, String id, Map<String, String> p, JSONObject me) {
        if (byId(collection, id) == null) {
            return fail(1010, "评论对象不存在");
        }
        if (isEmpty(p.get("comment"))) {
            return fail(1010, "请输入评论内容");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", newId("m"));
        comment.put("target", kind + ":" + id);
        comment.put("user", pick(me, "userName", "name", "nickName", "userImage"));
        comment.put("commentContemt", p.get("comment"));
        comment.put("dbCreated", format(System.currentTimeMillis()));
        list("comments").add(comment);
        return ok(null);
    }

    private JSONObject lecturerCourses(Map<String, String> p) {
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject course : sorted("courses", "courseSendDate")) {
            if (course.getJSONArray("lecturerIds").contains(p.get("lecturerId"))) {
                courses.add(courseItem(course));
            }
        }
        return ok(page(courses, p, false));
    }

    /**
     * 讲师排行：按 ranking 排序，offset 是条目偏移（0、20、40…）
     */
    private JSONObject lecturerRanking(Map<String, String> p) {
        List<JSONObject> lecturers = new ArrayList<>(list("lecturers"));
        Collections.sort(lecturers, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("ranking") - b.getIntValue("ranking");
            }
        });
        return ok(page(lecturers, p, true));
    }

    private JSONObject adList(Map<String, String> p) {
        List<JSONObject> ads = new ArrayList<>();
        for (JSONObject ad : list("ads")) {
            if (ad.getString("adType").equals(p.get("adType"))) {
                ads.add(ad);
            }
        }
        return ok(page(ads, p, false));
    }

    /**
     * 关键字匹配标题
     */
    private JSONObject search(Map<String, String> p) {
        String kw = p.get("kw") == null ? "" : p.get("kw").trim().toLowerCase();
        if (kw.isEmpty()) {
            return fail(1010, "请输入关键字");
        }
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject o : sorted("news", "sendDate")) {
            if (o.getString("title").toLowerCase().contains(kw)) {
                news.add(newsItem(o));
            }
        }
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject o : sorted("courses", "courseSendDate")) {
            if (o.getString("courseName").toLowerCase().contains(kw)) {
                courses.add(courseItem(o));
            }
        }
        List<JSONObject> activities = new ArrayList<>();
        for (JSONObject o : sorted("activities", "activityStartTime")) {
            if (o.getString("activitySubject").toLowerCase().contains(kw)) {
                activities.add(activity(o));
            }
        }
        List<JSONObject> lives = new ArrayList<>();
        for (JSONObject o : sorted("lives", "startLiveTime")) {
            if (o.getString("title").toLowerCase().contains(kw)) {
                lives.add(liveModel(o));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("newsResults", page(news, p, false));
        result.put("learnResults", page(courses, p, false));
        result.put("activityResults", page(activities, p, false));
        result.put("liveResults", page(lives, p, false));
        return ok(result);
    }

    // ---------------------------------------------------------------- 笔记、学习记录、学习路径

    private JSONObject noteList(Map<String, String> p, JSONObject me) {
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject note : sorted("notes", "dbCreated")) {
            if (note.getString("userName").equals(me.getString("userName"))
                    && (isEmpty(p.get("learnId")) || p.get("learnId").equals(note.getString("courseId")))) {
                JSONObject view = pick(note, "id", "note", "dbCreated");
                JSONObject catalog = catalog(note.getString("catalogId"));
                view.put("catpter", catalog == null ? null : pick(catalog));
                notes.add(view);
            }
        }
        return ok(page(notes, p, false));
    }

    private JSONObject addNote(Map<String, String> p, JSONObject me) {
        if (isEmpty(p.get("note"))) {
            return fail(1010, "请输入内容");
        }
        JSONObject note;
        if (isEmpty(p.get("noteId"))) {
            note = new JSONObject(true);
            note.put("id", newId("note"));
            note.put("userName", me.getString("userName"));
            note.put("catalogId", p.get("catalogId"));
            note.put("courseId", courseOfCatalog(p.get("catalogId")));
            list("notes").add(note);
        } else {
            note = myNote(p.get("noteId"), me);
            if (note == null) {
                return fail(1010, "笔记不存在");
            }
        }
        note.put("note", p.get("note"));
        note.put("dbCreated", format(System.currentTimeMillis()));
        return ok(null);
    }

    private JSONObject deleteNote(Map<String, String> p, JSONObject me) {
        JSONObject note = myNote(p.get("noteId"), me);
        if (note == null) {
            return fail(1010, "笔记不存在");
        }
        list("notes").remove(note);
        return ok(null);
    }

    private JSONObject setStudyRecord(Map<String, String> p, JSONObject me) {
        String courseId = p.get("CourseId");
        String chapterId = p.get("CourseChapterId");
        if (byId("courses", courseId) == null || !courseId.equals(courseOfCatalog(chapterId))) {
            return fail(1010, "课程章节不存在");
        }
        JSONObject record = obj(obj(me, "records"), courseId);
        record.put("chapterId", chapterId);
        obj(record, "positions").put(chapterId, num(p, "PlayPosition", 0));
        touchLearnLog(me, courseId);
        return ok(null);
    }

    private JSONObject getStudyRecord(Map<String, String> p, JSONObject me) {
        String courseId = p.get("CourseId");
        JSONObject record = obj(me, "records").getJSONObject(courseId);
        if (record == null) {
            return ok(null);
        }
        String chapterId = isEmpty(p.get("CourseChapterId")) ? record.getString("chapterId") : p.get("CourseChapterId");
        JSONObject position = new JSONObject(true);
        position.put("LastCourseId", courseId);
        position.put("LastCourseGUID", courseId);
        position.put("LastCourseChapterId", chapterId);
        position.put("lastCourseChapterGUID", chapterId);
        position.put("PlayPosition", obj(record, "positions").getIntValue(chapterId));
        return ok(position);
    }

    private JSONObject endStudyRecord(Map<String, String> p, JSONObject me) {
        String courseId = p.get("CourseId");
        String chapterId = p.get("CourseChapterId");
        if (byId("courses", courseId) == null || !courseId.equals(courseOfCatalog(chapterId))) {
            return fail(1010, "课程章节不存在");
        }
        if (!arr(me, "doneChapters").contains(chapterId)) {
            arr(me, "doneChapters").add(chapterId);
        }
        touchLearnLog(me, courseId);
        return ok(null);
    }

    private void touchLearnLog(JSONObject me, String courseId) {
        arr(me, "learnLog").remove(courseId);
        arr(me, "learnLog").add(0, courseId);
    }

    private JSONObject userLearnLog(Map<String, String> p, JSONObject me) {
        List<JSONObject> courses = new ArrayList<>();
        for (Object id : arr(me, "learnLog")) {
            courses.add(courseItem(byId("courses", (String) id)));
        }
        return ok(page(courses, p, false));
    }

    private JSONObject userCollect(Map<String, String> p, JSONObject me) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray collects = arr(me, "collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            String[] key = collects.getString(i).split(":", 2);
            if ("0".equals(key[0])) {
                items.add(newsItem(byId("news", key[1])));
            } else if ("1".equals(key[0])) {
                items.add(courseItem(byId("courses", key[1])));
            } else {
                JSONObject activity = byId("activities", key[1]);
                JSONObject item = new JSONObject(true);
                item.put("id", activity.getString("id"));
                item.put("title", activity.getString("activitySubject"));
                item.put("summary", activity.getString("activityAddress"));
                JSONArray medias = activity.getJSONArray("mediaList");
                item.put("image", medias.isEmpty() ? "" : medias.getJSONObject(0).getString("mediaUrl"));
                item.put("author", activity.getString("initator"));
                item.put("commentCount", commentCount("activity:" + key[1]));
                item.put("collectCount", activity.getIntValue("collectCount"));
                item.put("sendDate", activity.getString("activityStartTime"));
                item.put("messageFrom", 2);
                items.add(item);
            }
        }
        return ok(page(items, p, false));
    }

    /**
     * 按标签生成：每个技能只保留标签相符的课程；一门都不相符时用完整路径
     */
    private JSONObject makeLearnPath(Map<String, String> p, JSONObject me) {
        JSONObject tags = JSON.parseObject(p.get("tags"));
        if (tags == null || tags.isEmpty()) {
            return fail(1010, "请选择学习路径标签");
        }
        Set<String> wanted = new LinkedHashSet<>();
        collectStrings(tags, wanted);
        JSONArray matched = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject rank : list("ranks")) {
            for (Object s : rank.getJSONArray("skills")) {
                JSONObject skill = (JSONObject) s;
                JSONObject pathSkill = new JSONObject(true);
                pathSkill.put("rankID", rank.getString("id"));
                pathSkill.put("skillLabel", skill.getString("skillLabel"));
                pathSkill.put("courses", skill.getJSONArray("courses"));
                all.add(pathSkill);
                JSONArray courses = new JSONArray();
                for (Object courseId : skill.getJSONArray("courses")) {
                    for (Object tag : byId("courses", (String) courseId).getJSONArray("tags")) {
                        if (wanted.contains(((JSONObject) tag).getString("tagLabel")) && !courses.contains(courseId)) {
                            courses.add(courseId);
                        }
                    }
                }
                if (!courses.isEmpty()) {
                    pathSkill = pick(pathSkill, "rankID", "skillLabel");
                    pathSkill.put("courses", courses);
                    matched.add(pathSkill);
                }
            }
        }
        JSONObject path = new JSONObject(true);
        path.put("tags", tags);
        path.put("skills", matched.isEmpty() ? all : matched);
        me.put("learnPath", path);
        return ok(null);
    }

    private JSONObject fetchLearnPath(JSONObject me) {
        JSONObject path = me.getJSONObject("learnPath");
        if (path == null) {
            return fail(1010, "请先生成学习路径");
        }
        JSONArray ranks = new JSONArray();
        JSONArray skills = new JSONArray();
        for (Object s : path.getJSONArray("skills")) {
            JSONObject skill = pick((JSONObject) s, "rankID", "skillLabel");
            JSONObject rank = pick(byId("ranks", skill.getString("rankID")), "id", "rankName", "points");
            if (!ranks.contains(rank)) {
                ranks.add(rank);
            }
            JSONArray courses = new JSONArray();
            for (Object courseId : ((JSONObject) s).getJSONArray("courses")) {
                JSONObject course = byId("courses", (String) courseId);
                JSONObject pathCourse = pick(course, "id", "courseName", "credit");
                pathCourse.put("isDone", courseDone(me, course));
                courses.add(pathCourse);
            }
            skill.put("courses", courses);
            skills.add(skill);
        }
        JSONObject result = new JSONObject(true);
        result.put("ranks", ranks);
        result.put("skills", skills);
        return ok(result);
    }

    /**
     * 学分来自学完（全部章节结束）的课程
     */
    private JSONObject learnProcess(JSONObject me) {
        float currentCredit = 0;
        for (JSONObject course : list("courses")) {
            currentCredit += courseDone(me, course) ? course.getFloatValue("credit") : 0;
        }
        JSONArray levels = new JSONArray();
        for (JSONObject rank : list("ranks")) {
            JSONArray skills = new JSONArray();
            for (Object s : rank.getJSONArray("skills")) {
                float value = 0;
                for (Object courseId : ((JSONObject) s).getJSONArray("courses")) {
                    JSONObject course = byId("courses", (String) courseId);
                    value += courseDone(me, course) ? course.getFloatValue("credit") : 0;
                }
                JSONObject skill = pick((JSONObject) s, "skillLabel");
                skill.put("skillValue", value);
                skills.add(skill);
            }
            JSONObject level = new JSONObject(true);
            level.put("levelName", rank.getString("rankName"));
            level.put("credit", rank.getFloatValue("points"));
            level.put("skillList", skills);
            levels.add(level);
        }
        JSONArray positions = me.getJSONArray("positions");
        JSONObject result = new JSONObject(true);
        result.put("positionName", positions == null || positions.isEmpty() ? "" : positions.getJSONObject(0).getString("positionName"));
        result.put("currentCredit", currentCredit);
        result.put("levelList", levels);
        return ok(result);
    }

    // ---------------------------------------------------------------- 直播

    private JSONObject liveList(Map<String, String> p) {
        List<JSONObject> lives = new ArrayList<>();
        for (JSONObject live : sorted("lives", "startLiveTime")) {
            if (livePhase(live).equals(p.get("liveType"))) {
                lives.add(liveModel(live));
            }
        }
        return ok(page(lives, p, false));
    }

    private JSONObject liveDetail(Map<String, String> p, JSONObject me) {
        JSONObject live = byId("lives", p.get("liveId"));
        if (live == null) {
            return fail(1010, "直播不存在");
        }
        JSONObject view = liveModel(live);
        view.putAll(pick(live, "summary", "pullVideoUrl", "pushVideoUrl", "roomNumber", "foreshowMedia", "price", "maxStudentCount", "watchCount"));
        view.put("isFree", live.getFloatValue("price") <= 0);
        view.put("isBuyed", bought(me, live.getString("id")));
        view.put("recordVideoUrl", "往期回顾".equals(livePhase(live)) ? live.getJSONArray("recordVideoUrl") : new JSONArray());
        return ok(view);
    }

    private JSONObject watchLive(Map<String, String> p, JSONObject me) {
        JSONObject live = byId("lives", p.get("liveId"));
        if (live == null) {
            return fail(1010, "直播不存在");
        }
        live.put("watchCount", live.getIntValue("watchCount") + 1);
        if (me != null) {
            obj(me, "watching").put(live.getString("id"), System.currentTimeMillis());
        }
        return ok(null);
    }

    /**
     * 观看时长（分钟）计为积分
     */
    private JSONObject endWatchLive(Map<String, String> p, JSONObject me) {
        Long start = obj(me, "watching").getLong(p.get("liveId"));
        obj(me, "watching").remove(p.get("liveId"));
        long minutes = start == null ? 0 : (System.currentTimeMillis() - start) / 60000;
        me.put("points", me.getLongValue("points") + minutes);
        LOG.info(me.getString("userName") + " watched " + p.get("liveId") + " for " + minutes + " min, points " + me.getLongValue("points"));
        return ok(null);
    }

    /**
     * 免费礼物直接送出；付费礼物要先有一笔已支付的购买
     */
    private JSONObject consumeLiveItem(Map<String, String> p, JSONObject me) {
        JSONObject live = byId("lives", p.get("liveId"));
        JSONObject item = byId("liveItems", p.get("liveItemId"));
        if (live == null || item == null) {
            return fail(1010, "直播或礼物不存在");
        }
        if (item.getFloatValue("needGoldCount") > 0) {
            JSONObject gifts = obj(me, "gifts");
            if (gifts.getIntValue(item.getString("id")) <= 0) {
                return fail(1010, "请先购买礼物");
            }
            gifts.put(item.getString("id"), gifts.getIntValue(item.getString("id")) - 1);
        }
        JSONObject gift = new JSONObject(true);
        gift.put("liveId", live.getString("id"));
        gift.put("liveItemId", item.getString("id"));
        gift.put("itemName", item.getString("itemName"));
        gift.put("userName", me.getString("userName"));
        gift.put("dbCreated", format(System.currentTimeMillis()));
        arr(live, "gifts").add(gift);
        return ok(null);
    }

    // ---------------------------------------------------------------- 活动

    /**
     * activityType：0 推荐，1 今日，2 往期，3 全部，4 我报名的
     */
    private JSONObject activityList(Map<String, String> p, JSONObject me) {
        int type = num(p, "activityType", 3);
        if (type == 4 && me == null) {
            return fail(1005, "登录已过期，请重新登录");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JSONObject> activities = new ArrayList<>();
        for (JSONObject a : sorted("activities", "activityStartTime")) {
            String day = a.getString("activityStartTime").substring(0, 10);
            if (type == 0 && a.getBooleanValue("top") || type == 1 && day.equals(today) || type == 2 && day.compareTo(today) < 0
                    || type == 3 || type == 4 && booking(a, me) != null) {
                activities.add(activity(a));
            }
        }
        return ok(page(activities, p, false));
    }

    private JSONObject activityDetail(Map<String, String> p, JSONObject me) {
        JSONObject a = byId("activities", p.get("activityId"));
        if (a == null) {
            return fail(1010, "活动不存在");
        }
        JSONObject view = activity(a);
        view.putAll(pick(a, "activitySummary", "initator", "dbCreated", "maxPeopleCount", "price", "memberPrice", "companyPrice", "astrict", "remark"));
        JSONObject booking = booking(a, me);
        view.put("applyPeopleCount", a.getJSONArray("bookings").size());
        view.put("isApply", booking != null);
        view.put("isCollected", collected(me, 2, a.getString("id")));
        view.put("isBuy", bought(me, a.getString("id")));
        view.put("seats", seatRows(a));
        if (booking != null) {
            view.put("seat", seat(a, booking.getString("seatId")));
            view.put("companyName", booking.getString("companyName"));
            view.put("companyPosition", booking.getString("position"));
        }
        List<JSONObject> comments = comments("activity:" + a.getString("id"));
        view.put("comments", comments.subList(0, Math.min(3, comments.size())));
        return ok(view);
    }

    private JSONObject seatList(Map<String, String> p) {
        JSONObject a = byId("activities", p.get("activityId"));
        return a == null ? fail(1010, "活动不存在") : ok(seatRows(a));
    }

    /**
     * 报名：付费活动须已购买，座位须空闲，每人一个座位
     */
    private JSONObject registerActivity(Map<String, String> p, JSONObject me) {
        JSONObject a = byId("activities", p.get("activityId"));
        if (a == null) {
            return fail(1010, "活动不存在");
        }
        if (booking(a, me) != null) {
            return fail(1010, "您已经报名了");
        }
        JSONArray bookings = a.getJSONArray("bookings");
        if (bookings.size() >= a.getIntValue("maxPeopleCount")) {
            return fail(1010, "无报名名额");
        }
        String[] prices = {"price", "memberPrice", "companyPrice"};
        int member = me.getIntValue("isMember");
        if ((member < 0 || member > 2 || a.getFloatValue(prices[member]) > 0) && !bought(me, a.getString("id"))) {
            return fail(1010, "请先购买活动");
        }
        JSONObject seat = seat(a, p.get("seatId"));
        if (seat == null || seat.getBooleanValue("isChecked")) {
            return fail(1010, "该座位不可选");
        }
        JSONObject booking = new JSONObject(true);
        booking.put("userName", me.getString("userName"));
        for (String key : new String[]{"seatId", "phone", "name", "companyName", "position", "seatType"}) {
            booking.put(key, p.get(key));
        }
        booking.put("dbCreated", format(System.currentTimeMillis()));
        bookings.add(booking);
        return ok(null);
    }

    private JSONArray seatRows(JSONObject a) {
        JSONArray rows = new JSONArray();
        for (Object r : a.getJSONArray("seatRows")) {
            JSONObject row = pick((JSONObject) r, "label");
            JSONArray seats = new JSONArray();
            for (Object s : ((JSONObject) r).getJSONArray("colums")) {
                seats.add(seat(a, ((JSONObject) s).getString("id")));
            }
            row.put("colums", seats);
            rows.add(row);
        }
        return rows;
    }

    private JSONObject seat(JSONObject a, String seatId) {
        for (Object r : a.getJSONArray("seatRows")) {
            for (Object s : ((JSONObject) r).getJSONArray("colums")) {
                if (((JSONObject) s).getString("id").equals(seatId)) {
                    JSONObject seat = pick((JSONObject) s);
                    boolean booked = false;
                    for (Object b : a.getJSONArray("bookings")) {
                        booked |= seatId.equals(((JSONObject) b).getString("seatId"));
                    }
                    seat.put("isChecked", booked);
                    return seat;
                }
            }
        }
        return null;
    }

    private JSONObject booking(JSONObject a, JSONObject me) {
        for (Object b : a.getJSONArray("bookings")) {
            if (me != null && me.getString("userName").equals(((JSONObject) b).getString("userName"))) {
                return (JSONObject) b;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 支付

    /**
     * 生成一笔未支付的 charge（Ping++ 格式），金额单位为分
     */
    private JSONObject recharge(Map<String, String> p, JSONObject me) {
        float amount;
        try {
            amount = Float.parseFloat(p.get("amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        String channel = p.get("channel");
        if (amount <= 0) {
            return fail(1010, "支付金额错误");
        }
        if (!"alipay".equals(channel) && !"wx".equals(channel)) {
            return fail(1010, "不支持的支付渠道");
        }
        long created = System.currentTimeMillis() / 1000;
        long cents = Math.round(amount * 100);
        String id = "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        String orderNo = newId(String.valueOf(created));
        Object extra;
        try {
            extra = JSON.parse(p.get("extra"));
        } catch (RuntimeException e) {
            extra = p.get("extra");
        }
        JSONObject credential = new JSONObject(true);
        credential.put("object", "credential");
        JSONObject channelCredential = new JSONObject(true);
        channelCredential.put("orderInfo", "order_no=" + orderNo + "&amount=" + cents + "&subject=" + p.get("subject"));
        credential.put(channel, channelCredential);
        JSONObject charge = new JSONObject(true);
        charge.put("id", id);
        charge.put("object", "charge");
        charge.put("created", created);
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("refunded", false);
        charge.put("app", "app_fp");
        charge.put("channel", channel);
        charge.put("order_no", orderNo);
        charge.put("amount", cents);
        charge.put("amount_settle", cents);
        charge.put("currency", "cny");
        charge.put("subject", p.get("subject"));
        charge.put("body", p.get("body"));
        charge.put("extra", extra);
        charge.put("time_expire", created + 7200);
        charge.put("amount_refunded", 0);
        charge.put("credential", credential);
        charge.put("metadata", new JSONObject());
        list("charges").add(charge);
        chargeOwners.put(id, me.getString("userName"));
        LOG.info("charge " + id + " (unpaid) " + p.get("subject") + " " + p.get("amount") + " by " + me.getString("userName"));
        return ok(charge);
    }

    // ---------------------------------------------------------------- 数据视图

    private JSONObject userView(JSONObject user) {
        expireVip(user);
        JSONObject view = pick(user, "userName", "name", "nickName", "phone", "gender", "userImage", "isMember", "vip",
                "positions", "companyGUID", "token");
        view.put("userIdentifier", user.getString("userName"));
        view.put("userSig", user.getString("token"));
        return view;
    }

    private void expireVip(JSONObject user) {
        JSONObject vip = user.getJSONObject("vip");
        if (vip != null && parse(vip.getString("useTime")) < System.currentTimeMillis()) {
            user.put("vip", null);
            if (user.getIntValue("isMember") == 1) {
                user.put("isMember", 0);
            }
        }
    }

    private JSONObject subscribeView(String kind, JSONObject channel, JSONObject me) {
        JSONObject view = pick(channel, "id", "label", "icon", "selectIcon", "logo", "remark", "subscibeCount");
        view.put("newsCount", channelItems(kind, Collections.singleton(channel.getString("id"))).size());
        view.put("isSubscrible", subscribed(kind, channel, me));
        return view;
    }

    private boolean subscribed(String kind, JSONObject channel, JSONObject me) {
        return me != null && arr(me, kind + "Subs").contains(channel.getString("id"));
    }

    private List<JSONObject> channelItems(String kind, Set<String> channelIds) {
        boolean news = "news".equals(kind);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : sorted(news ? "news" : "courses", news ? "sendDate" : "courseSendDate")) {
            if (channelIds.contains(o.getString("channelId"))) {
                items.add(news ? newsItem(o) : courseItem(o));
            }
        }
        return items;
    }

    private JSONObject newsItem(JSONObject news) {
        JSONObject item = pick(news, "id", "title", "summary", "image", "author", "collectCount", "sendDate");
        item.put("commentCount", commentCount("news:" + news.getString("id")));
        item.put("messageFrom", 0);
        return item;
    }

    private JSONObject courseItem(JSONObject course) {
        JSONObject item = pick(course, "id", "summary", "image", "collectCount");
        item.put("title", course.getString("courseName"));
        item.put("author", lecturer(course.getString("lecturerId")).getJSONObject("user").getString("name"));
        item.put("commentCount", commentCount("course:" + course.getString("id")));
        item.put("sendDate", course.getString("courseSendDate"));
        item.put("messageFrom", 1);
        return item;
    }

    private JSONObject activity(JSONObject a) {
        JSONObject view = pick(a, "id", "activitySubject", "activityAddress", "activityStartTime", "mediaList", "collectCount");
        view.put("commentCount", commentCount("activity:" + a.getString("id")));
        return view;
    }

    private JSONObject liveModel(JSONObject live) {
        JSONObject view = pick(live, "id", "title", "bigImage", "smallImage", "startLiveTime", "intro");
        view.put("user", lecturer(live.getString("lecturerId")).getJSONObject("user"));
        return view;
    }

    private String livePhase(JSONObject live) {
        long start = parse(live.getString("startLiveTime"));
        long now = System.currentTimeMillis();
        return now < start ? "准备开播" : now < start + live.getLongValue("durationMinutes") * 60000 ? "正在直播" : "往期回顾";
    }

    private JSONObject lecturer(String id) {
        for (JSONObject lecturer : list("lecturers")) {
            if (lecturer.getString("GUID").equals(id)) {
                return lecturer;
            }
        }
        return null;
    }

    private List<JSONObject> comments(String target) {
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject comment : sorted("comments", "dbCreated")) {
            if (comment.getString("target").equals(target)) {
                comments.add(pick(comment, "id", "user", "commentContemt", "dbCreated"));
            }
        }
        return comments;
    }

    private int commentCount(String target) {
        return comments(target).size();
    }

    private boolean collected(JSONObject me, int messageFrom, String id) {
        return me != null && arr(me, "collects").contains(messageFrom + ":" + id);
    }

    private boolean bought(JSONObject me, String id) {
        return me != null && arr(me, "bought").contains(id);
    }

    private boolean courseDone(JSONObject me, JSONObject course) {
        for (Object catalog : course.getJSONArray("catalogs")) {
            if (!arr(me, "doneChapters").contains(((JSONObject) catalog).getString("id"))) {
                return false;
            }
        }
        return true;
    }

    private JSONObject catalog(String catalogId) {
        for (JSONObject course : list("courses")) {
            for (Object catalog : course.getJSONArray("catalogs")) {
                if (((JSONObject) catalog).getString("id").equals(catalogId)) {
                    return (JSONObject) catalog;
                }
            }
        }
        return null;
    }

    private String courseOfCatalog(String catalogId) {
        for (JSONObject course : list("courses")) {
            for (Object catalog : course.getJSONArray("catalogs")) {
                if (((JSONObject) catalog).getString("id").equals(catalogId)) {
                    return course.getString("id");
                }
            }
        }
        return "";
    }

    private JSONObject myNote(String noteId, JSONObject me) {
        JSONObject note = byId("notes", noteId);
        return note != null && note.getString("userName").equals(me.getString("userName")) ? note : null;
    }

    // ---------------------------------------------------------------- 存储与工具

    @SuppressWarnings("unchecked")
    private List<JSONObject> list(String name) {
        return (List<JSONObject>) (List<?>) db.getJSONArray(name);
    }

    /**
     * 按日期字段从新到旧
     */
    private List<JSONObject> sorted(String name, final String dateKey) {
        List<JSONObject> items = new ArrayList<>(list(name));
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString(dateKey).compareTo(a.getString(dateKey));
            }
        });
        return items;
    }

    private String newId(String prefix) {
        return prefix + "_" + (nextId++);
    }

    private JSONObject byId(String name, String id) {
        for (JSONObject o : list(name)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject findUser(String userNameOrPhone) {
        for (JSONObject user : list("users")) {
            if (user.getString("userName").equals(userNameOrPhone) || user.getString("phone").equals(userNameOrPhone)) {
                return user;
            }
        }
        return null;
    }

    private static JSONArray arr(JSONObject o, String key) {
        if (o.getJSONArray(key) == null) {
            o.put(key, new JSONArray());
        }
        return o.getJSONArray(key);
    }

    private static JSONObject obj(JSONObject o, String key) {
        if (o.getJSONObject(key) == null) {
            o.put(key, new JSONObject(true));
        }
        return o.getJSONObject(key);
    }

    /**
     * 复制给出的键；不给键时复制全部
     */
    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject copy = new JSONObject(true);
        if (keys.length == 0) {
            copy.putAll(o);
        }
        for (String key : keys) {
            copy.put(key, o.get(key));
        }
        return copy;
    }

    /**
     * 分页：offset 多数是页码（从 1 起），itemOffset 时是条目偏移；结果从不为 null
     */
    private static JSONArray page(List<JSONObject> all, Map<String, String> p, boolean itemOffset) {
        long max = p == null ? Integer.MAX_VALUE : num(p, "max", 20);
        long offset = p == null ? 1 : num(p, "offset", itemOffset ? 0 : 1);
        long start = itemOffset ? offset : (Math.max(offset, 1) - 1) * Math.max(max, 1);
        JSONArray page = new JSONArray();
        for (long i = Math.max(start, 0); i < all.size() && page.size() < max; i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private static void collectStrings(Object value, Set<String> out) {
        if (value instanceof String) {
            out.add((String) value);
        } else if (value instanceof Map) {
            for (Object v : ((Map<?, ?>) value).values()) {
                collectStrings(v, out);
            }
        } else if (value instanceof List) {
            for (Object v : (List<?>) value) {
                collectStrings(v, out);
            }
        }
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String format(long time) {
        return new SimpleDateFormat(DATE).format(new Date(time));
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject ok(Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 1000);
        reply.put("msg", "成功");
        reply.put("result", result);
        return reply;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * 上传的图片原样返回；其他 .png 是按名字取色的纯色占位图
     */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null && name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            data = out.toByteArray();
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else {
            send(exchange, 200, data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
