// Stands in for the service's database: the seed data in memory, the sessions (authtoken -> user),
// the codes it "sent", the uploaded files, and the builders of the shapes the app's models read
// (User, Member, Speaker, Event, Section, Material, Account, Meeting, ChatData, Message, Question).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * The whole data set is one JSON tree held in memory and changed in place by the handlers;
     * unlike the service's database, nothing here is written out, so each start brings back the
     * seed as it was.
     */
    final JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    /** Codes sent by SendConfirmCode / SetRestoreCode, by the phone or e-mail they went to. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, ApiServer.Raw> uploads = new HashMap<>();
    private int nextId = 10000;

    private Store(JsonObject db) { this.db = db; }

    /** Reads seed.json: from the class path (stubserver/seed.json or seed.json), the stubserver.seed property, or stubs/server/seed.json below the working directory or one of its parents. */
    static Store load() {
        try {
            for (String res : new String[]{"/stubserver/seed.json", "/seed.json"}) {
                try (InputStream in = Store.class.getResourceAsStream(res)) {
                    if (in != null) return new Store(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            String prop = System.getProperty("stubserver.seed");
            if (prop != null) return new Store(JsonParser.parseString(Files.readString(Path.of(prop))).getAsJsonObject());
            // Below the working directory or the folder the classes were loaded from (target/test-classes).
            for (Path start : new Path[]{Path.of("").toAbsolutePath(), classFolder()})
                for (Path dir = start; dir != null; dir = dir.getParent()) {
                    Path f = dir.resolve("stubs/server/seed.json");
                    if (Files.exists(f)) return new Store(JsonParser.parseString(Files.readString(f)).getAsJsonObject());
                }
            throw new IllegalStateException("seed.json not found (class path, -Dstubserver.seed, or stubs/server/seed.json)");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path classFolder() {
        try {
            return Path.of(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return null;
        }
    }

    // --- JSON helpers ---

    static int gi(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String gs(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean gb(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The array o[k], created empty when missing. */
    static JsonArray ga(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(v.toString());
    }

    /** An object from name, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    /** The app's success shape {result:true, message:""} plus the given fields. */
    static JsonObject ok(Object... kv) {
        JsonObject o = obj("result", true, "message", "");
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject fail(String message) { return obj("result", false, "message", message, "errorcode", 1); }

    static Stream<JsonObject> objs(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    /** Adds or removes v in the int array a. */
    static void toggle(JsonArray a, int v, boolean on) {
        if (on && !has(a, v)) a.add(v);
        if (!on) for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == v) a.remove(i);
    }

    static JsonArray arr(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    static JsonArray ids(int... v) {
        JsonArray a = new JsonArray();
        for (int i : v) a.add(i);
        return a;
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String d : drop) c.remove(d);
        return c;
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    int id() { return ++nextId; }

    JsonArray list(String name) { return ga(db, name); }

    Stream<JsonObject> all(String name) { return objs(list(name)); }

    JsonObject find(String name, Predicate<JsonObject> p) { return all(name).filter(p).findFirst().orElse(null); }

    JsonObject byId(String name, int id) { return find(name, o -> gi(o, "id") == id); }

    JsonObject need(String name, int id, String what) {
        JsonObject o = byId(name, id);
        if (o == null) throw new ApiServer.Fail("Не найдено: " + what + " " + id);
        return o;
    }

    static void remove(JsonArray a, Predicate<JsonObject> p) {
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) a.remove(i);
    }

    // --- users and sessions ---

    String seedLogin() {
        JsonObject u = list("users").get(0).getAsJsonObject();
        return gs(u, "email") + " / " + gs(u, "phoneNumber") + " / " + gs(u, "password");
    }

    JsonObject user(int userId) { return find("users", u -> gi(u, "userId") == userId && !gb(u, "isDeleted")); }

    JsonObject userByToken(String token) { return token == null ? null : user(tokens.getOrDefault(token.trim(), -1)); }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    /** The user with this e-mail (any case) or phone (digits compared). */
    JsonObject userByLogin(String email, String phone) {
        return find("users", u -> !gb(u, "isDeleted") && (email != null && !email.isBlank() ? email.trim().equalsIgnoreCase(gs(u, "email"))
                : phone != null && !digits(phone).isEmpty() && digits(phone).equals(digits(gs(u, "phoneNumber")))));
    }

    String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, gi(user, "userId"));
        return t;
    }

    static String fullName(JsonObject u) {
        return String.join(" ", Stream.of(gs(u, "surName"), gs(u, "name"), gs(u, "patronymic")).filter(s -> s != null && !s.isBlank()).toList());
    }

    JsonObject region(int id) {
        for (JsonObject c : all("countries").toList())
            for (JsonObject r : objs(ga(c, "regions")).toList()) if (gi(r, "id") == id) return r;
        return null;
    }

    /** The app's User: the stored user without password and links; e-mail and phone hidden from others when showContactInfo is off. */
    JsonObject userView(JsonObject u, int viewerId) {
        if (u == null) return null;
        JsonObject v = copy(u, "password", "external", "pushTokens", "eventProfiles", "regionId");
        int id = gi(u, "userId");
        v.addProperty("id", id);
        v.addProperty("fullName", fullName(u));
        if (region(gi(u, "regionId")) != null) v.add("region", region(gi(u, "regionId")));
        v.addProperty("isManager", all("events").anyMatch(e -> has(ga(e, "managers"), id)));
        v.addProperty("isSpeaker", all("events").anyMatch(e -> has(ga(e, "speakers"), id)));
        if (id != viewerId && !gb(u, "showContactInfo")) { v.remove("email"); v.remove("phoneNumber"); v.remove("jobPhone"); }
        return v;
    }

    /** The user as one event shows it: accountId is the user's account on that event (the ids a section's speakersIds and moderatorsIds hold). */
    JsonObject userView(JsonObject u, int viewerId, int eventId) {
        JsonObject v = userView(u, viewerId);
        JsonObject a = v == null ? null : account(eventId, gi(u, "userId"));
        if (a != null) v.addProperty("accountId", gi(a, "id"));
        return v;
    }

    /** The user that holds an event account. */
    JsonObject userOfAccount(int accountId) {
        JsonObject a = byId("accounts", accountId);
        return a == null ? null : user(gi(a, "userId"));
    }

    /** The app's Member (chat authors, managers, meeting sides). */
    JsonObject member(JsonObject u, int viewerId) { return memberOf(userView(u, viewerId)); }

    /** The Member made from a user's view. */
    private static JsonObject memberOf(JsonObject v) {
        if (v == null) return null;
        JsonObject m = new JsonObject();
        for (String k : new String[]{"userId", "accountId", "type", "name", "surName", "fullName", "patronymic", "imageUrl", "about", "post", "jobStrictName",
                "jobName", "email", "phoneNumber", "showContactInfo", "region", "city", "isVip", "isSpeaker", "jobPhone", "lastOnline", "canMeet"})
            if (v.has(k)) m.add(k, v.get(k));
        return m;
    }

    JsonObject member(int userId, int viewerId) { return member(user(userId), viewerId); }

    /** The Member as one event shows it: accountId is the user's account on that event. */
    JsonObject member(int userId, int viewerId, int eventId) { return memberOf(userView(user(userId), viewerId, eventId)); }

    /** The app's Speaker. */
    JsonObject speaker(int userId, int viewerId, int eventId) {
        JsonObject u = userView(user(userId), viewerId, eventId);
        if (u == null) return null;
        return obj("id", userId, "accountId", u.get("accountId"), "user", u, "type", 1, "name", gs(u, "fullName"), "jobStrictName", u.get("jobStrictName"),
                "jobName", u.get("jobName"), "post", u.get("post"), "region", u.get("region"), "city", u.get("city"), "about", u.get("about"), "imageUrl", u.get("imageUrl"));
    }

    // --- events ---

    JsonObject event(int id) { return need("events", id, "Мероприятие"); }

    JsonObject account(int eventId, int userId) {
        return find("accounts", a -> gi(a, "eventId") == eventId && gi(a, "userId") == userId && gi(a, "status") != 2);
    }

    boolean isManager(JsonObject e, int userId) { return has(ga(e, "managers"), userId); }

    boolean isMember(JsonObject e, int userId) {
        JsonObject a = account(gi(e, "id"), userId);
        return a != null && gi(a, "status") == 1;
    }

    /** userEventStatus as the event screen reads it: 3 member, 2 request waits, 7 free sign-up, 1 request needed, 0 closed. */
    int userEventStatus(JsonObject e, int userId) {
        JsonObject a = account(gi(e, "id"), userId);
        if (a != null && gi(a, "status") == 1) return 3;
        if (a != null && gi(a, "status") == 0) return 2;
        return switch (String.valueOf(gs(e, "registration"))) { case "closed" -> 0; case "free" -> 7; default -> 1; };
    }

    JsonObject eventLink(JsonObject e) { return obj("key", gi(e, "id"), "title", gs(e, "name")); }

    JsonObject eventOf(JsonObject section) {
        return find("events", e -> objs(ga(e, "sections")).anyMatch(s -> s == section));
    }

    JsonObject section(int sectionId) {
        for (JsonObject e : all("events").toList())
            for (JsonObject s : objs(ga(e, "sections")).toList()) if (gi(s, "id") == sectionId) return s;
        throw new ApiServer.Fail("Секция не найдена: " + sectionId);
    }

    JsonObject material(JsonObject m) {
        JsonObject v = copy(m, "authorId");
        v.add("author", userView(user(gi(m, "authorId")), 0));
        return v;
    }

    /** The app's Section for this viewer: membership, favourite, own rank and the average. */
    JsonObject sectionView(JsonObject s, JsonObject e, int viewerId) {
        JsonObject v = copy(s, "members", "favorites", "ranks");
        JsonArray members = ga(s, "members");
        JsonObject ranks = s.has("ranks") ? s.getAsJsonObject("ranks") : new JsonObject();
        double sum = 0;
        for (var r : ranks.entrySet()) sum += r.getValue().getAsInt();
        v.addProperty("memberCount", members.size());
        v.addProperty("isMember", has(members, viewerId));
        v.addProperty("isFavorite", has(ga(s, "favorites"), viewerId));
        v.addProperty("userRank", ranks.has(String.valueOf(viewerId)) ? ranks.get(String.valueOf(viewerId)).getAsInt() : 0);
        v.addProperty("ranksCount", ranks.size());
        v.addProperty("avgRank", ranks.size() == 0 ? 0 : sum / ranks.size());
        v.addProperty("hasTime", s.has("startDateTime"));
        v.addProperty("admission", gi(s, "memberLimit") > 0 && members.size() >= gi(s, "memberLimit") && !has(members, viewerId) ? 1 : 0);
        v.addProperty("formattedStartDate", gs(s, "startDateTime"));
        v.addProperty("formattedEndDate", gs(s, "endDateTime"));
        v.addProperty("formattedKind", gi(s, "kind") == 2 ? "Экскурсия" : "Доклад");
        v.add("eventLink", eventLink(e));
        v.add("location", objs(ga(e, "locations")).filter(l -> gi(l, "id") == gi(s, "locationId")).findFirst().orElse(null));
        v.add("blocks", arr(objs(ga(e, "themes")).filter(t -> has(ga(s, "themesIds"), gi(t, "id")))));
        v.add("speakers", arr(StreamSupport.stream(ga(s, "speakersIds").spliterator(), false).map(i -> speaker(gi(userOfAccount(i.getAsInt()), "userId"), viewerId, gi(e, "id")))));
        v.add("moderators", arr(StreamSupport.stream(ga(s, "moderatorsIds").spliterator(), false).map(i -> speaker(gi(userOfAccount(i.getAsInt()), "userId"), viewerId, gi(e, "id")))));
        v.add("files", arr(objs(ga(s, "files")).map(this::material)));
        if (v.get("location") == null || v.get("location").isJsonNull()) v.remove("location");
        return v;
    }

    /** The app's Event for this viewer; full adds members, sections, partners, news and meetings. */
    JsonObject eventView(JsonObject e, int viewerId, boolean full) {
        int id = gi(e, "id");
        JsonObject v = copy(e, "managers", "speakers", "sections", "partners", "files", "pictures", "polls", "locations", "themes", "registration", "needConfirm", "organization", "chatId");
        v.addProperty("userEventStatus", userEventStatus(e, viewerId));
        v.addProperty("manageAccess", isManager(e, viewerId));
        v.addProperty("userHaveAccessToMembers", isManager(e, viewerId) || isMember(e, viewerId));
        v.addProperty("usersCount", all("accounts").filter(a -> gi(a, "eventId") == id && gi(a, "status") == 1).count());
        v.addProperty("hasNews", all("news").anyMatch(n -> gi(n, "eventId") == id));
        v.addProperty("hasPartners", ga(e, "partners").size() > 0);
        v.addProperty("hasProgramm", ga(e, "sections").size() > 0);
        v.addProperty("hasPolls", ga(e, "polls").size() > 0);
        v.addProperty("hasExcursions", objs(ga(e, "sections")).anyMatch(s -> gi(s, "kind") == 2));
        v.add("speakers", arr(StreamSupport.stream(ga(e, "speakers").spliterator(), false).map(i -> speaker(i.getAsInt(), viewerId, id))));
        if (full) {
            v.add("users", arr(all("accounts").filter(a -> gi(a, "eventId") == id && gi(a, "status") == 1).map(a -> userView(user(gi(a, "userId")), viewerId, id)).filter(u -> u != null)));
            v.add("managers", arr(StreamSupport.stream(ga(e, "managers").spliterator(), false).map(i -> member(i.getAsInt(), viewerId, id))));
            v.add("sections", arr(objs(ga(e, "sections")).map(s -> sectionView(s, e, viewerId))));
            v.add("partners", arr(objs(ga(e, "partners")).map(p -> { JsonObject c = p.deepCopy(); c.addProperty("eventId", id); return c; })));
            v.add("news", arr(all("news").filter(n -> gi(n, "eventId") == id).map(n -> copy(n, "readBy", "eventId"))));
            v.add("meetings", arr(all("meetings").filter(m -> gi(m, "eventId") == id && (gi(m, "senderId") == viewerId || gi(m, "receiverId") == viewerId)).map(m -> meeting(m, viewerId))));
        }
        return v;
    }

    JsonObject accountView(JsonObject a, int viewerId) {
        JsonObject e = event(gi(a, "eventId"));
        int st = gi(a, "status");
        JsonObject v = copy(a, "userId", "eventId", "customFieldValues");
        v.add("user", userView(user(gi(a, "userId")), viewerId, gi(a, "eventId")));
        v.add("customFieldValues", arr(objs(ga(a, "customFieldValues")).map(c -> obj("id", gi(c, "id"), "value", gs(c, "value"),
                "customField", objs(ga(e, "customFields")).filter(f -> gi(f, "id") == gi(c, "customFieldId")).findFirst().orElse(null)))));
        v.addProperty("formattedStatus", switch (st) { case 0 -> "На рассмотрении"; case 1 -> "Одобрена"; case 2 -> "Отменена"; default -> "Отклонена"; });
        v.addProperty("formattedType", gi(a, "type") == 1 ? "Спикер" : "Участник");
        all("visits").filter(x -> gi(x, "accountId") == gi(a, "id")).reduce((x, y) -> y).ifPresent(x -> v.addProperty("formattedVisitDate", gs(x, "date")));
        return v;
    }

    JsonObject meeting(JsonObject m, int viewerId) {
        JsonObject v = copy(m, "senderId", "receiverId", "eventId");
        v.add("sender", member(gi(m, "senderId"), viewerId, gi(m, "eventId")));
        v.add("receiver", member(gi(m, "receiverId"), viewerId, gi(m, "eventId")));
        JsonObject e = byId("events", gi(m, "eventId"));
        if (e != null) v.add("eventLink", eventLink(e));
        return v;
    }

    // --- chats ---

    JsonObject chat(int id) { return need("chats", id, "Чат"); }

    JsonObject chatFor(int id, int userId) {
        JsonObject c = chat(id);
        if (!has(ga(c, "members"), userId)) throw new ApiServer.Fail("Нет доступа к чату " + id);
        return c;
    }

    Stream<JsonObject> messagesOf(int chatId) { return all("messages").filter(m -> gi(m, "chatId") == chatId && !gb(m, "deleted")); }

    JsonObject chatView(JsonObject c, int viewerId) {
        int id = gi(c, "id");
        JsonObject v = copy(c, "hiddenBy");
        JsonObject e = byId("events", gi(c, "eventId"));
        if (e != null) v.addProperty("eventName", gs(e, "name"));
        var msgs = messagesOf(id).toList();
        v.addProperty("messagesCount", msgs.size());
        v.addProperty("noReadedMessagesCount", msgs.stream().filter(m -> !has(ga(m, "readBy"), viewerId)).count());
        if (!msgs.isEmpty()) v.add("lastMessage", message(msgs.get(msgs.size() - 1), viewerId, false));
        if (gi(c, "admission") == 3) {
            for (JsonElement m : ga(c, "members"))
                if (m.getAsInt() != viewerId) {
                    JsonObject r = member(m.getAsInt(), viewerId);
                    v.add("receiver", r);
                    if (r != null) { v.addProperty("name", gs(r, "fullName")); v.add("imageUrl", r.get("imageUrl")); }
                }
        }
        return v;
    }

    JsonObject message(JsonObject m, int viewerId, boolean withReply) {
        JsonObject v = copy(m, "authorId", "readBy", "likes", "replyId", "deleted");
        v.add("author", member(gi(m, "authorId"), viewerId));
        JsonArray readBy = ga(m, "readBy");
        v.addProperty("isReaded", gi(m, "authorId") == viewerId ? readBy.size() > 1 : has(readBy, viewerId));
        v.addProperty("isLike", has(ga(m, "likes"), viewerId));
        v.add("likes", arr(StreamSupport.stream(ga(m, "likes").spliterator(), false).map(i -> member(i.getAsInt(), viewerId))));
        JsonObject reply = byId("messages", gi(m, "replyId"));
        if (withReply && reply != null && !gb(reply, "deleted")) v.add("reply", message(reply, viewerId, false));
        return v;
    }

    JsonObject questionView(JsonObject q, int viewerId) {
        JsonObject v = copy(q, "answers", "singleAnswer", "chatId", "messageId", "authorId");
        boolean voted = objs(ga(q, "answers")).anyMatch(a -> has(ga(a, "votes"), viewerId));
        v.add("answers", arr(objs(ga(q, "answers")).map(a -> obj("answerId", gi(a, "answerId"), "answer", gs(a, "answer"), "order", gi(a, "order"), "votesNumber", ga(a, "votes").size()))));
        v.addProperty("voted", voted);
        v.addProperty("result", true);
        v.addProperty("message", "");
        return v;
    }

    // --- files ---

    /** An uploaded file, or a placeholder for a seed path: a picture for image names, a one-page PDF for .pdf. */
    ApiServer.Raw file(String path) {
        ApiServer.Raw up = uploads.get(path);
        if (up != null) return up;
        String p = path.toLowerCase();
        // A seed path that was not uploaded never gives the service's stored file: images become a
        // generated picture, PDFs a one-page PDF with the file name, text files the word File and
        // the path, and any other type gives null.
        if (p.matches(".*\\.(png|jpe?g|gif|webp)$")) return Pages.png(path, 64);
        if (p.endsWith(".pdf")) return Pages.pdf(path.substring(path.lastIndexOf('/') + 1));
        if (p.endsWith(".txt")) return new ApiServer.Raw("text/plain; charset=utf-8", ("File " + path).getBytes(StandardCharsets.UTF_8));
        return null;
    }

    /** Stores an upload and returns its path (relative, as the app's *Url fields hold it). */
    String save(ApiServer.Part part) {
        String name = part.filename() == null || part.filename().isBlank() ? "file" : part.filename().replaceAll("[/\\\\]", "_");
        String path = "Files/uploads/" + id() + "/" + name;
        uploads.put(path, new ApiServer.Raw(part.type(), part.data()));
        return path;
    }
}
