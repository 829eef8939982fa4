// Stands in for the app's backend API: in-memory state from seed.json and the answer to each api/ path.
package com.MiviRio.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Backend {
    /**
     * Returned for paths this switch does not know, and for a webview message id that matches no
     * message.
     */
    static final String NOT_FOUND = "{\"code\":404,\"msg\":\"not found\",\"data\":null}";
    /**
     * Shared by the 10115 answers for an unknown access token and for a refresh token ended by
     * logout.
     */
    static final String EXPIRED = "用户登录状态失效";
    /**
     * serializeNulls keeps "data":null in each reply instead of dropping the key.
     * disableHtmlEscaping leaves characters such as < and = unescaped in strings.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * publicUser never copies these user keys out, and updateInfo never writes them; they hold
     * tokens, match and PK counters and the device binding.
     */
    private static final String[] PRIVATE = {"access_token", "refresh_token", "match_number", "device_id", "refresh_expired", "pk_win", "pk_total"};

    /**
     * Maps user_id to the user's seed object. These objects are edited in place by matches, PK
     * counting, mobile binding, refresh and updateInfo.
     */
    final Map<Integer, JsonObject> users = new HashMap<>();
    /**
     * When a request's token is absent here it gets 10115, except on the paths handled before the
     * token lookup.
     */
    final Map<String, Integer> access = new HashMap<>();
    /**
     * refreshToken replaces a used entry with a new pair, and logout moves all of a user's entries
     * to endedRefresh.
     */
    final Map<String, Integer> refresh = new HashMap<>();
    /**
     * Refresh tokens ended by logout; they answer 10115 rather than the 10002 given for a token
     * that was never known.
     */
    final Set<String> endedRefresh = new HashSet<>();
    /**
     * Maps match_id to {match_id, user_id, friend_id}, later marked with cancelled or pk_done.
     */
    final Map<Integer, JsonObject> matches = new HashMap<>();
    /**
     * Maps a user to the match started last, which api/match/cancel removes and marks cancelled.
     */
    final Map<Integer, Integer> currentMatch = new HashMap<>();
    /**
     * Ids of messages each user opened through api/webview/msg; newmsg subtracts their number from
     * the message total.
     */
    final Map<Integer, Set<Integer>> readMessages = new HashMap<>();
    /**
     * Entries are never removed; doMobileBind only sets the fourth slot to "used".
     */
    final List<String[]> outbox = new ArrayList<>(); // user_id, mobile, code, used
    /**
     * Recorded before any busy or once handling, so a request answered 10108 or from once still
     * replaces the stored parameters.
     */
    final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    /** Paths whose next request finds the server busy (code 10108: the app asks again). */
    final Set<String> busy = new HashSet<>();
    /** Paths whose next request gets the given body ("" an empty body, null an HTTP error). */
    final Map<String, String> once = new HashMap<>();
    /**
     * matchStart tries these ids in seed order, and the first that is not the caller and passes
     * the sex filter is matched.
     */
    final List<Integer> pool = new ArrayList<>();
    /**
     * records also receives the generated bulk records; follows and records grow and shrink with
     * follow/add, follow/del, initRecord and record/del.
     */
    final List<JsonObject> sports, follows, likes, messages, bonuses, cnyLog, records;
    /**
     * Used only for the six-digit SMS codes.
     */
    private final Random random = new Random();
    /**
     * One counter for new follow ids, match ids, record ids and token suffixes, so each call takes
     * the next value whatever its kind; refreshToken takes two.
     */
    private int nextId = 10000;

    /**
     * Reads seed.json from StandInServer.DIR as UTF-8 and swaps every literal {base} for base
     * before parsing. It then turns day offsets in the seed into dates around today. A missing
     * seed list or key makes it throw.
     */
    Backend(String base) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(StandInServer.DIR, "seed.json")), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (JsonObject u : list(seed, "users")) {
            int id = u.get("user_id").getAsInt();
            users.put(id, u);
            // Only seeded users that carry an access_token start with a session, and such users
            // are expected to carry a refresh_token too.
            if (u.has("access_token")) {
                access.put(s(u, "access_token"), id);
                refresh.put(s(u, "refresh_token"), id);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("match_pool")) pool.add(e.getAsInt());
        sports = list(seed, "sports");
        follows = list(seed, "follows");
        likes = list(seed, "likes");
        messages = list(seed, "messages");
        bonuses = list(seed, "bonuses");
        cnyLog = list(seed, "cny_log");
        records = list(seed, "records");
        JsonObject bulk = seed.getAsJsonObject("bulk_records");
        // Clones the template count times with consecutive ids from first_id, and day cycles
        // through 1..28 so it exists in every month. For example, count 30 with first_id 500 gives
        // ids 500..529 and days 1..28, then 1 and 2.
        for (int i = 0; i < bulk.get("count").getAsInt(); i++) {
            JsonObject r = bulk.getAsJsonObject("record").deepCopy();
            r.addProperty("record_id", bulk.get("first_id").getAsInt() + i);
            r.add("user_id", bulk.get("user_id"));
            r.addProperty("day", 1 + i % 28);
            records.add(r);
        }
        // day is a day of the current month and time a clock time. date_time gets the date alone,
        // and the three start and create fields get date plus time, before day and time are
        // removed. A day past the month's end, such as 31 in June, throws from atDay.
        YearMonth month = YearMonth.now();
        for (JsonObject r : records) {
            String date = month.atDay(r.get("day").getAsInt()).toString();
            String start = date + " " + s(r, "time");
            r.remove("day");
            r.remove("time");
            r.addProperty("date_time", date);
            r.addProperty("runStartTime", start);
            r.addProperty("start_time", start);
            r.addProperty("create_time", start);
        }
        // ago() turns the day count into a date and consumes the key, and a fixed clock time is
        // appended to it. The CNY log uses the key createtime, not create_time.
        for (JsonObject o : likes) o.addProperty("create_time", ago(o) + " 09:30");
        for (JsonObject o : messages) o.addProperty("create_time", ago(o) + " 08:00");
        for (JsonObject o : cnyLog) o.addProperty("createtime", ago(o) + " 12:00");
        // end_in counts days from today, so a negative value gives a past end_time and is_expire
        // 1. The key stays in the object and is dropped only from getbonuslist rows.
        for (JsonObject o : bonuses) o.addProperty("end_time", LocalDate.now().plusDays(o.get("end_in").getAsInt()).toString());
    }

    /**
     * Order matters here. The call is logged first, then a queued busy or once answer for this
     * path is consumed. Next come the paths that need no session, and only then is the access
     * token checked. A null return comes only from a stored once value or the initRecord guard.
     */
    synchronized String answer(String path, Map<String, String> p) {
        lastRequests.put(path, p);
        // remove both tests and clears the entry, so exactly one request per queued path gets
        // 10108 and the next one goes through.
        if (busy.remove(path)) return err(10108, "服务器繁忙，请重试");
        // containsKey is used because a stored null, meaning an HTTP error, is a valid entry that
        // get alone could not tell from a missing one.
        if (once.containsKey(path)) return once.remove(path);
        // getAllSports and refreshToken need no valid access token. initRecord only checks here
        // that its two required parameters are present, then falls out of this switch to the token
        // check and its own case below.
        switch (path) {
            case "api/user/getAllSports":
                return ok("success", obj("sports", rows(sports)));
            case "api/login/refreshToken":
                return refreshToken(p);
            case "api/record/initRecord":
                if (empty(p.get("access_token")) || empty(p.get("sportsType"))) return null;
        }
        // A missing or unknown access_token gives 10115 for every path that reaches this line,
        // including unknown paths, which would otherwise get NOT_FOUND.
        Integer uid = access.get(p.get("access_token"));
        if (uid == null) return err(10115, EXPIRED);
        JsonObject me = users.get(uid);
        switch (path) {
            case "api/user/getInfo": {
                // user_id defaults to the caller. A non-numeric value throws NumberFormatException
                // from num.
                JsonObject u = users.get(num(p.get("user_id"), uid));
                return u == null ? err(10110, "用户不存在") : ok("success", publicUser(u));
            }
            case "api/user/updateInfo": {
                // Every parameter not in PRIVATE is stored on the caller as a string, whether or
                // not it is a known field. With only access_token given, n stays 0 and the answer
                // is 10120; adding nickname sets it and succeeds.
                int n = 0;
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (Arrays.asList(PRIVATE).contains(e.getKey())) continue;
                    me.addProperty(e.getKey(), e.getValue());
                    n++;
                }
                return n == 0 ? err(10120, "没有要修改的资料") : ok("修改成功", null);
            }
            case "api/match/number":
                return ok("success", obj("number", me.get("match_number")));
            case "api/match/start":
                return matchStart(uid, me, p.get("want_sex"));
            // Cancelling with no current match still succeeds. A cancelled match stays in matches,
            // so a later pkapi on it answers 10304.
            case "api/match/cancel": {
                Integer m = currentMatch.remove(uid);
                if (m != null) matches.get(m).addProperty("cancelled", 1);
                return ok("成功取消匹配", null);
            }
            case "api/match/pkapi":
                // A missing match_id looks up 0, which matchStart never issues because nextId
                // starts at 10000, so the answer is 10303.
                return pk(uid, matches.get(num(p.get("match_id"), 0)));
            case "api/follow/index": {
                List<JsonObject> out = new ArrayList<>();
                // Lists the users the caller follows, newest follow first; both_follow is 1 when
                // the followed user follows the caller back.
                for (JsonObject f : newestFirst(follows, "id")) {
                    if (f.get("user_id").getAsInt() != uid) continue;
                    int other = f.get("follow_user_id").getAsInt();
                    JsonObject row = person(other, "follow_user_id");
                    row.add("id", f.get("id"));
                    row.addProperty("both_follow", follow(other, uid) != null ? 1 : 0);
                    out.add(row);
                }
                return ok("success", paged(out, p, 10));
            }
            case "api/follow/fans": {
                List<JsonObject> out = new ArrayList<>();
                // Lists the users who follow the caller; both_follow tells whether the caller
                // follows that fan back.
                for (JsonObject f : newestFirst(follows, "id")) {
                    if (f.get("follow_user_id").getAsInt() != uid) continue;
                    int other = f.get("user_id").getAsInt();
                    JsonObject row = person(other, "fans_id");
                    row.add("id", f.get("id"));
                    row.addProperty("both_follow", follow(uid, other) != null ? 1 : 0);
                    out.add(row);
                }
                return ok("success", paged(out, p, 10));
            }
            case "api/follow/add": {
                // A missing fid becomes 0. The checks run as unknown user 10401, self 10402, then
                // already followed 10403.
                int fid = num(p.get("fid"), 0);
                if (!users.containsKey(fid)) return err(10401, "用户不存在");
                if (fid == uid) return err(10402, "不能关注自己");
                if (follow(uid, fid) != null) return err(10403, "已关注");
                JsonObject f = new JsonObject();
                f.addProperty("id", nextId++);
                f.addProperty("user_id", uid);
                f.addProperty("follow_user_id", fid);
                follows.add(f);
                JsonObject data = obj("id", f.get("id"));
                // Computed after the insert: 1 when fid already follows the caller.
                data.addProperty("both_follow", follow(fid, uid) != null ? 1 : 0);
                return ok("关注成功", data);
            }
            case "api/follow/del": {
                JsonObject f = null;
                // A given id, matched as a string against a row the caller owns, takes priority
                // over uid. With neither given, uid defaults to 0 and finds nothing.
                if (p.containsKey("id")) {
                    for (JsonObject o : follows) {
                        if (s(o, "id").equals(p.get("id")) && o.get("user_id").getAsInt() == uid) f = o;
                    }
                } else {
                    f = follow(uid, num(p.get("uid"), 0));
                }
                if (f == null) return err(10404, "未关注该用户");
                follows.remove(f);
                return ok("取消关注成功", null);
            }
            case "api/user/getLikeList": {
                // With is_me=1 the list shows likes the caller gave, each with its receiver;
                // otherwise it shows likes received, each with its giver. A non-empty type keeps
                // only rows whose type string equals it.
                boolean mine = "1".equals(p.get("is_me"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject l : newestFirst(likes, "id")) {
                    if (l.get(mine ? "from_uid" : "to_uid").getAsInt() != uid) continue;
                    if (!empty(p.get("type")) && !p.get("type").equals(s(l, "type"))) continue;
                    JsonObject row = person(l.get(mine ? "to_uid" : "from_uid").getAsInt(), "user_id");
                    // A key missing from the like is written as JSON null, because JsonObject.add
                    // stores null as JsonNull.
                    for (String k : new String[]{"id", "type", "content", "images", "create_time"}) row.add(k, l.get(k));
                    out.add(row);
                }
                return ok("success", paged(out, p, 10));
            }
            case "api/message/index":
                // Messages are shared by all users and are not filtered by caller.
                return ok("success", paged(newestFirst(messages, "id"), p, 10));
            case "api/message/newmsg": {
                Set<Integer> read = readMessages.get(uid);
                // Unread equals all messages minus those this user opened; for example, 5 messages
                // with 2 opened gives 3.
                return ok("success", obj("count", messages.size() - (read == null ? 0 : read.size())));
            }
            // Answers an HTML page instead of the JSON envelope. It marks the message read for the
            // caller first, and title and content are inserted as they are.
            case "api/webview/msg":
                for (JsonObject m : messages) {
                    if (!s(m, "id").equals(p.get("id"))) continue;
                    readMessages.computeIfAbsent(uid, k -> new HashSet<>()).add(m.get("id").getAsInt());
                    return "<html><body><h1>" + s(m, "title") + "</h1><p>" + s(m, "content") + "</p></body></html>";
                }
                return NOT_FOUND;
            case "api/user/getSmsCaptcha": {
                String mobile = p.get("mobile");
                // Accepts exactly 11 digits beginning with 1.
                if (mobile == null || !mobile.matches("1\\d{10}")) return err(10201, "手机号格式错误");
                // %06d keeps leading zeros, so 42 becomes 000042.
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                outbox.add(new String[]{uid + "", mobile, code, ""});
                return ok("验证码已发送", null);
            }
            case "api/user/doMobileBind":
                // Searches newest first and compares only the caller's latest unused code for this
                // mobile. A wrong code stops the search with 10202 instead of trying older codes,
                // and a matched code is marked used so it works once.
                for (int i = outbox.size() - 1; i >= 0; i--) {
                    String[] sms = outbox.get(i);
                    if (sms[0].equals(uid + "") && sms[1].equals(p.get("mobile")) && sms[3].isEmpty()) {
                        if (!sms[2].equals(p.get("sms_code"))) break;
                        sms[3] = "used";
                        me.addProperty("mobile", sms[1]);
                        return ok("绑定成功", null);
                    }
                }
                return err(10202, "验证码错误");
            case "api/user/checkUserBind":
                // An absent or empty mobile counts as unbound.
                return empty(s(me, "mobile")) ? err(10203, "未绑定手机号") : ok("success", obj("mobile", me.get("mobile")));
            case "api/user/getbonuslist": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : bonuses) {
                    if (b.get("user_id").getAsInt() != uid) continue;
                    // Rows are copies without rule, code and end_in, since getrewardrule returns
                    // rule and code. is_expire is 1 only when end_time is before today, so a bonus
                    // ending today still shows 0.
                    JsonObject row = b.deepCopy();
                    row.remove("rule");
                    row.remove("code");
                    row.remove("end_in");
                    row.addProperty("is_expire", LocalDate.parse(s(b, "end_time")).isBefore(LocalDate.now()) ? 1 : 0);
                    out.add(row);
                }
                // Bonuses and the CNY log use laravelPage's keys (data, total, current_page)
                // instead of paged's list and count.
                return ok("success", laravelPage(out, p, 10));
            }
            case "api/reward/getrewardrule":
                for (JsonObject b : bonuses) {
                    if (b.get("user_id").getAsInt() == uid && s(b, "reward_item_id").equals(p.get("reward_item_id"))) {
                        JsonObject data = obj("rule", b.get("rule"));
                        data.add("code", b.get("code"));
                        return ok("success", data);
                    }
                }
                return err(10501, "奖励不存在");
            case "api/user/getcnylog": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : newestFirst(cnyLog, "id")) {
                    if (c.get("user_id").getAsInt() == uid) out.add(c);
                }
                return ok("success", laravelPage(out, p, 10));
            }
            case "api/user/getcumulativecny": {
                double total = 0;
                for (JsonObject c : cnyLog) {
                    // inout_type "0" adds cnyuan and any other value subtracts it. The sum is
                    // rounded, so +12.5 and -3 give 9.5, which becomes 10.
                    if (c.get("user_id").getAsInt() == uid) total += ("0".equals(s(c, "inout_type")) ? 1 : -1) * d(c, "cnyuan");
                }
                return ok("success", obj("total", (int) Math.round(total)));
            }
            case "api/record/getUserRecords":
                // getUserRecords pages by page_size, default 10. getUseAllRecords asks for
                // Integer.MAX_VALUE rows, which slice handles in long arithmetic.
                return ok("success", recordData(uid, p, num(p.get("page_size"), 10)));
            case "api/record/getUseAllRecords":
                return ok("success", recordData(uid, p, Integer.MAX_VALUE));
            case "api/record/del":
                // The removal is followed at once by return, so the loop never goes on over the
                // changed list.
                for (JsonObject r : records) {
                    if (r.get("user_id").getAsInt() == uid && s(r, "record_id").equals(p.get("record_id"))) {
                        records.remove(r);
                        return ok("删除成功", null);
                    }
                }
                return err(10601, "记录不存在");
            case "api/record/initRecord": {
                JsonObject r = new JsonObject();
                // Defaults go in first, then every request parameter on top as a string.
                // access_token is then removed, and record_id and user_id are set after the copy
                // so no parameter can choose them.
                for (String k : new String[]{"address", "distanceTraveled", "duration", "averageSpeed", "verticalDistance", "freezeDuration"}) {
                    r.addProperty(k, k.equals("address") ? "" : "0");
                }
                for (Map.Entry<String, String> e : p.entrySet()) r.addProperty(e.getKey(), e.getValue());
                r.remove("access_token");
                r.addProperty("record_id", nextId++);
                r.addProperty("user_id", uid);
                String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                // runStartTime defaults to now in yyyy-MM-dd HH:mm:ss, and date_time is its first
                // 10 characters, the date part. A supplied runStartTime shorter than 10 characters
                // throws StringIndexOutOfBoundsException.
                if (!r.has("runStartTime")) r.addProperty("runStartTime", now);
                r.addProperty("date_time", s(r, "runStartTime").substring(0, 10));
                r.addProperty("create_time", now);
                records.add(r);
                JsonObject data = obj("record_id", r.get("record_id"));
                data.add("user_id", r.get("user_id"));
                data.add("date_time", r.get("date_time"));
                return ok("success", data);
            }
            case "api/login/logout": {
                // Only the token of this request leaves access. Each of the caller's refresh
                // tokens moves to endedRefresh, so refreshing with any of them afterwards answers
                // 10115.
                access.remove(p.get("access_token"));
                for (Map.Entry<String, Integer> e : refresh.entrySet()) {
                    if (e.getValue().equals(uid)) endedRefresh.add(e.getKey());
                }
                // The keys are removed after the loop, not inside it, so refresh is not changed
                // while its entrySet is being iterated.
                refresh.keySet().removeAll(endedRefresh);
                return ok("退出成功", null);
            }
            default:
                return NOT_FOUND;
        }
    }

    /**
     * The checks run in order. A logged-out token gives 10115 and an unknown one 10002. A user
     * flagged refresh_expired gets 10115 unless force is 1, and a bound device_id that differs
     * from the request's gets 10101 unless force is 2. On success the binding is updated, the flag
     * cleared, all of the user's access tokens and this refresh token dropped, and a new pair
     * issued.
     */
    private String refreshToken(Map<String, String> p) {
        String rt = p.get("refresh_token");
        String force = p.get("force");
        if (endedRefresh.contains(rt)) return err(10115, EXPIRED);
        Integer uid = refresh.get(rt);
        if (uid == null) return err(10002, "refresh_token错误");
        JsonObject u = users.get(uid);
        if (u.has("refresh_expired") && !"1".equals(force)) return err(10115, "Already expired");
        // A user with no device_id accepts any device, and the first refresh that carries a
        // device_id binds it.
        if (u.has("device_id") && !s(u, "device_id").equals(p.get("device_id")) && !"2".equals(force)) {
            return err(10101, "用户登录标识错误");
        }
        if (p.get("device_id") != null) u.addProperty("device_id", p.get("device_id"));
        u.remove("refresh_expired");
        access.values().removeIf(uid::equals);
        refresh.remove(rt);
        // User 7 with nextId 10003 gets at-7-10003 and rt-7-10004. expires_in is only reported;
        // nothing here enforces it.
        JsonObject data = obj("access_token", "at-" + uid + "-" + nextId++);
        data.addProperty("refresh_token", "rt-" + uid + "-" + nextId++);
        data.addProperty("expires_in", 1800);
        access.put(s(data, "access_token"), uid);
        refresh.put(s(data, "refresh_token"), uid);
        return ok("success", data);
    }

    /**
     * Needs a match_number above 0. The filter reads as (want_sex is neither "1" nor "2") or the
     * candidate's sex equals it, so any other want_sex accepts anyone. The count is lowered and
     * the match made current only when a candidate is found; otherwise the count is kept and 10302
     * returned.
     */
    private String matchStart(int uid, JsonObject me, String wantSex) {
        int number = me.get("match_number").getAsInt();
        if (number <= 0) return err(10301, "匹配次数已用完");
        for (int id : pool) {
            JsonObject c = users.get(id);
            boolean sexOk = !"1".equals(wantSex) && !"2".equals(wantSex) || wantSex.equals(s(c, "sex"));
            if (id == uid || !sexOk) continue;
            me.addProperty("match_number", number - 1);
            JsonObject m = new JsonObject();
            m.addProperty("match_id", nextId++);
            m.addProperty("user_id", uid);
            m.addProperty("friend_id", id);
            matches.put(m.get("match_id").getAsInt(), m);
            currentMatch.put(uid, m.get("match_id").getAsInt());
            JsonObject data = person(id, "user_id");
            data.add("match_id", m.get("match_id"));
            data.add("sex", c.get("sex"));
            data.addProperty("number", number - 1);
            return ok("匹配成功", data);
        }
        return err(10302, "暂无可匹配的用户");
    }

    private String pk(int uid, JsonObject m) {
        // && binds tighter than ||, so this reads: no match, or the caller is neither user_id nor
        // friend_id.
        if (m == null || m.get("user_id").getAsInt() != uid && m.get("friend_id").getAsInt() != uid) {
            return err(10303, "匹配不存在");
        }
        if (m.has("cancelled")) return err(10304, "匹配已取消");
        // Either side of the match may ask, and "other" is whichever side is not the caller.
        int other = m.get("user_id").getAsInt() == uid ? m.get("friend_id").getAsInt() : m.get("user_id").getAsInt();
        JsonObject user = pkSide(uid), friend = pkSide(other);
        int diff = Integer.compare(user.get("score").getAsInt(), friend.get("score").getAsInt());
        // Only the first pkapi on a match counts the game and answers can_pk 1. Later calls
        // recompute scores from current records and answer can_pk 0 without counting again.
        boolean first = !m.has("pk_done");
        if (first) {
            m.addProperty("pk_done", 1);
            // A tie (diff 0) counts a game for both sides but a win for neither, and both is_win
            // values are 0.
            count(uid, diff > 0);
            count(other, diff < 0);
            // The sides are rebuilt so that pk_total and win_rate in this reply include the game
            // just counted.
            user = pkSide(uid);
            friend = pkSide(other);
        }
        user.addProperty("is_win", diff > 0 ? 1 : 0);
        friend.addProperty("is_win", diff < 0 ? 1 : 0);
        JsonObject data = obj("can_pk", first ? 1 : 0);
        data.add("user", user);
        data.add("friend", friend);
        return ok("success", data);
    }

    private void count(int uid, boolean win) {
        JsonObject u = users.get(uid);
        // The counters are read through s and num, so an absent one starts at 0, and a number
        // stored by addProperty reads back as its digits.
        u.addProperty("pk_total", num(s(u, "pk_total"), 0) + 1);
        u.addProperty("pk_win", num(s(u, "pk_win"), 0) + (win ? 1 : 0));
    }

    /**
     * Builds one side as the public user plus stats over all of that user's records. Distance is
     * summed in km; top speed, altitude and duration are maxima; average speed is a per-record
     * mean.
     */
    private JsonObject pkSide(int uid) {
        JsonObject side = publicUser(users.get(uid));
        double km = 0, maxSpeed = 0, maxAlt = 0, speeds = 0;
        long maxTime = 0;
        int cnt = 0;
        for (JsonObject r : records) {
            if (r.get("user_id").getAsInt() != uid) continue;
            km += d(r, "distanceTraveled") / 1000;
            maxSpeed = Math.max(maxSpeed, d(r, "topSpeed"));
            maxAlt = Math.max(maxAlt, d(r, "maxAltitude"));
            // Fractions of a second are dropped by the long cast.
            maxTime = Math.max(maxTime, (long) d(r, "duration"));
            speeds += d(r, "averageSpeed");
            cnt++;
        }
        side.addProperty("max_speed", String.format(Locale.US, "%.1f", maxSpeed));
        // duration is seconds, shown as hh:mm:ss; for example, 3725 gives 01:02:05.
        side.addProperty("max_sport_time", String.format(Locale.US, "%02d:%02d:%02d", maxTime / 3600, maxTime / 60 % 60, maxTime % 60));
        side.addProperty("max_altitude", String.format(Locale.US, "%.0f", maxAlt));
        side.addProperty("avg_match_speed", String.format(Locale.US, "%.1f", cnt == 0 ? 0 : speeds / cnt));
        // For example, 12.5 km, top speed 30, altitude 800 and 3 records give 125 + 60 + 8 + 15 =
        // 208.
        side.addProperty("score", (int) Math.round(km * 10 + maxSpeed * 2 + maxAlt / 100 + cnt * 5));
        JsonObject u = users.get(uid);
        int total = num(s(u, "pk_total"), 0), win = num(s(u, "pk_win"), 0);
        side.addProperty("pk_total", total);
        // Rounded to a whole percent, so 2 wins of 3 gives 67%; with no games the rate is 0%.
        side.addProperty("win_rate", total == 0 ? "0%" : Math.round(100.0 * win / total) + "%");
        return side;
    }

    private JsonObject publicUser(JsonObject u) {
        // Works on a deep copy, so removing the private keys never touches the stored user.
        JsonObject out = u.deepCopy();
        for (String k : PRIVATE) out.remove(k);
        double metres = 0, speeds = 0;
        int cnt = 0;
        for (JsonObject r : records) {
            if (r.get("user_id").getAsInt() != u.get("user_id").getAsInt()) continue;
            metres += d(r, "distanceTraveled");
            speeds += d(r, "averageSpeed");
            cnt++;
        }
        // Totals are recomputed from records on every call, and metres are shown as km to two
        // places, so 12340 gives 12.34.
        out.addProperty("total_distance", String.format(Locale.US, "%.2f", metres / 1000));
        out.addProperty("avg_speed", String.format(Locale.US, "%.1f", cnt == 0 ? 0 : speeds / cnt));
        out.addProperty("record_cnt", cnt);
        return out;
    }

    /** user_id under idKey, with nickname and avatar, for list rows. */
    private JsonObject person(int uid, String idKey) {
        // An id missing from users leaves u null and the next lines throw. Callers pass ids from
        // follows, likes or the pool.
        JsonObject u = users.get(uid);
        JsonObject row = obj(idKey, uid);
        row.add("nickname", u.get("nickname"));
        row.add("avatar", u.get("avatar"));
        return row;
    }

    /**
     * A linear search for the row where from follows to, or null; callers use it both as a test
     * and to find the row to remove.
     */
    private JsonObject follow(int from, int to) {
        for (JsonObject f : follows) {
            if (f.get("user_id").getAsInt() == from && f.get("follow_user_id").getAsInt() == to) return f;
        }
        return null;
    }

    /**
     * Pages the user's records newest first. The total distance, in whole metres, covers all of
     * the user's records, not just the page.
     */
    private JsonObject recordData(int uid, Map<String, String> p, int size) {
        List<JsonObject> mine = new ArrayList<>();
        double metres = 0;
        for (JsonObject r : records) {
            if (r.get("user_id").getAsInt() != uid) continue;
            mine.add(r);
            metres += d(r, "distanceTraveled");
        }
        // Sorting by string works because runStartTime is yyyy-MM-dd HH:mm:ss, where text order
        // equals time order.
        mine.sort(Comparator.comparing((JsonObject r) -> s(r, "runStartTime")).reversed());
        JsonObject data = obj("count", mine.size());
        data.add("records", slice(mine, num(p.get("page"), 1), size));
        JsonArray totals = new JsonArray();
        totals.add(obj("distance", String.format(Locale.US, "%.0f", metres)));
        data.add("totalDistances", totals);
        return data;
    }

    private static JsonObject paged(List<JsonObject> rows, Map<String, String> p, int defSize) {
        // size wins whenever it is present, even if empty, in which case num falls back to
        // defSize.
        int size = num(p.containsKey("size") ? p.get("size") : p.get("page_size"), defSize);
        JsonObject data = obj("list", slice(rows, num(p.get("page"), 1), size));
        // count is the number of rows before paging.
        data.addProperty("count", rows.size());
        return data;
    }

    private static JsonObject laravelPage(List<JsonObject> rows, Map<String, String> p, int defSize) {
        int page = num(p.get("page"), 1);
        JsonObject data = obj("data", slice(rows, page, num(p.get("page_size"), defSize)));
        data.addProperty("total", rows.size());
        data.addProperty("current_page", page);
        return data;
    }

    /**
     * page is 1-based and is computed in long, so page × size cannot overflow, and page 0 or below
     * starts at row 0. With 23 rows and size 10, page 3 gives rows 20..22 and page 4 an empty
     * array. Rows are deep copies, so edits to a reply never reach the stored state.
     */
    private static JsonArray slice(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        long from = Math.max(0, (long) (page - 1) * size);
        for (long i = from; i < rows.size() && i < from + size; i++) out.add(rows.get((int) i).deepCopy());
        return out;
    }

    /**
     * Sorts a copy by the integer key, largest first; the stored list keeps its order.
     */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get(key).getAsInt()).reversed());
        return out;
    }

    private static JsonArray rows(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        // Deep copies keep the stored seed objects out of reach of the serialised reply.
        for (JsonObject o : rows) out.add(o.deepCopy());
        return out;
    }

    /**
     * Returns the seed's own objects, not copies, so these lists become the live backend state.
     */
    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * Reads and then removes ago, so it must run once per object; a second call finds no ago and
     * throws.
     */
    private static String ago(JsonObject o) {
        String date = LocalDate.now().minusDays(o.get("ago").getAsInt()).toString();
        o.remove("ago");
        return date;
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        // JsonElement values are stored as they are. Anything else is converted by toJsonTree, so
        // 5 becomes a JSON number and null becomes JSON null.
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or JSON null reads as "", and a number reads as its digits, so ids can be
        // compared with request strings.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String key) {
        String v = s(o, key);
        // An empty value reads as 0, and a non-numeric string throws NumberFormatException.
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static int num(String v, int def) {
        // Null or empty gives def and surrounding spaces are trimmed. Anything that is not an
        // integer throws NumberFormatException.
        return empty(v) ? def : Integer.parseInt(v.trim());
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String ok(String msg, JsonElement data) {
        return reply(0, msg, data);
    }

    private static String err(int code, String msg) {
        return reply(code, msg, null);
    }

    /**
     * Every answer except the webview HTML, NOT_FOUND, once bodies and the initRecord null is
     * built here.
     */
    private static String reply(int code, String msg, JsonElement data) {
        JsonObject o = obj("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return GSON.toJson(o);
    }
}
