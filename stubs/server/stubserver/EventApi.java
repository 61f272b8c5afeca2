// Stands in for the events part of the JSON API: event lists and filters, one event, its program,
// sections (sign-up, ranks, favourites), materials and pictures, polls, participation requests
// (accounts, forms, approval, check-in and visit statistics), meetings, reviews and the diary.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static stubserver.ApiServer.on;
import static stubserver.Store.*;

final class EventApi {
    private EventApi() {}

    static Store st() { return ApiServer.store; }

    static JsonObject managed(ApiServer.Req r) {
        JsonObject e = st().event(r.i("eventId"));
        if (!st().isManager(e, r.uid())) throw new ApiServer.Fail("Недостаточно прав");
        return e;
    }

    static JsonObject accountOf(ApiServer.Req r, int eventId) {
        Integer id = r.iOpt("accountId");
        String qr = AccountApi.qrCode(r.s("encryptedJson"));
        JsonObject a = st().find("accounts", x -> gi(x, "eventId") == eventId
                && (id != null ? gi(x, "id") == id : qr != null && qr.trim().equalsIgnoreCase(gs(x, "accessCode"))));
        if (a == null) throw new ApiServer.Fail("Участник не найден");
        return a;
    }

    static Set<String> strings(JsonObject filter, String k) {
        Set<String> s = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (filter != null && filter.get(k) instanceof JsonArray a) a.forEach(e -> s.add(e.getAsString()));
        return s;
    }

    /** EventsRequest: the events, sorted by start, with the values the filter screen offers. */
    static JsonObject events(java.util.stream.Stream<JsonObject> events, int viewer, JsonObject f) {
        var list = events.sorted(Comparator.comparing(e -> String.valueOf(gs(e, "startDate")))).toList();
        JsonObject filter = obj("searchText", gs(f, "searchText"), "from", gs(f, "from"), "to", gs(f, "to"),
                "showFormatsValues", true, "showCitiesValues", true, "showOrganizationsValues", true);
        for (String[] k : new String[][]{{"formats", "format"}, {"organizations", "organization"}, {"cities", "city"}})
            filter.add(k[0], arr(st().all("events").map(e -> gs(e, k[1])).filter(v -> v != null).distinct().sorted().map(com.google.gson.JsonPrimitive::new)));
        return ok("events", arr(list.stream().map(e -> st().eventView(e, viewer, false))), "filter", filter);
    }

    static boolean matches(JsonObject e, JsonObject f) {
        if (f == null) return true;
        String text = gs(f, "searchText"), from = gs(f, "from"), to = gs(f, "to");
        String start = String.valueOf(gs(e, "startDate")), end = String.valueOf(gs(e, "endDate"));
        if (text != null && !text.isBlank() && !(gs(e, "name") + " " + gs(e, "description")).toLowerCase().contains(text.trim().toLowerCase())) return false;
        if (from != null && !from.isBlank() && end.compareTo(from) < 0) return false;
        if (to != null && !to.isBlank() && start.substring(0, Math.min(10, start.length())).compareTo(to) > 0) return false;
        for (String[] k : new String[][]{{"formats", "format"}, {"organizations", "organization"}, {"cities", "city"}}) {
            Set<String> want = strings(f, k[0]);
            if (!want.isEmpty() && !want.contains(String.valueOf(gs(e, k[1])))) return false;
        }
        return true;
    }

    /** Stores the custom field values of a request; throws when a required one is missing. */
    static JsonArray fieldValues(JsonObject e, JsonArray given) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objs(ga(e, "customFields")).toList()) {
            JsonObject v = objs(given).filter(g -> gi(g, "customFieldId") == gi(f, "id")).findFirst().orElse(null);
            String value = v == null ? null : gs(v, "value");
            if ((value == null || value.isBlank() || value.equals("null")) && gb(f, "isRequired")) throw new ApiServer.Fail("Заполните поле «" + gs(f, "title") + "»");
            if (v != null) out.add(obj("id", st().id(), "customFieldId", gi(f, "id"), "value", value));
        }
        return out;
    }

    static JsonObject addAccount(ApiServer.Req r, JsonObject e, JsonArray values) {
        int eventId = gi(e, "id");
        if ("closed".equals(gs(e, "registration"))) throw new ApiServer.Fail("Регистрация закрыта");
        if (st().account(eventId, r.uid()) != null) throw new ApiServer.Fail("Вы уже подали заявку на это мероприятие");
        boolean free = "free".equals(gs(e, "registration"));
        JsonObject a = obj("id", st().id(), "eventId", eventId, "userId", r.uid(), "status", free ? 1 : 0, "type", 0,
                "accessCode", "AC" + st().id(), "created", now(), "customFieldValues", fieldValues(e, values));
        st().list("accounts").add(a);
        for (JsonElement m : ga(e, "managers"))
            NewsApi.notify(m.getAsInt(), "OnSignEvent", "Новая заявка", fullName(r.user) + " — " + gs(e, "name"), eventId);
        return ok("status", free ? 1 : 0);
    }

    static JsonObject diaryEntry(JsonObject e, Object... kv) {
        JsonObject v = obj(kv);
        v.addProperty("eventId", gi(e, "id"));
        v.addProperty("eventName", gs(e, "name"));
        v.add("eventLink", st().eventLink(e));
        return v;
    }

    static void register() {
        on("UserEvents", true, r -> events(st().all("events").filter(e -> st().account(gi(e, "id"), r.uid()) != null || st().isManager(e, r.uid())), r.uid(), null));
        on("OrganizationEvents", true, r -> {
            JsonObject f = r.json;
            return events(st().all("events").filter(e -> matches(e, f)), r.uid(), f);
        });
        on("UserEvent", true, r -> ok("event", st().eventView(st().event(r.i("eventId")), r.uid(), true)));
        on("StockEvent", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            return ok("stock", obj("files", arr(objs(ga(e, "files")).map(st()::material)), "pictures", arr(objs(ga(e, "pictures")).map(st()::material)),
                    "allowUpload", st().isManager(e, r.uid()) || st().isMember(e, r.uid())));
        });
        on("EventProgram", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            Integer kind = r.iOpt("type");
            var sections = objs(ga(e, "sections")).filter(s -> kind == null || gi(s, "kind") == kind).toList();
            JsonObject members = new JsonObject(), locations = new JsonObject(), themes = new JsonObject();
            for (JsonObject s : sections)
                for (String k : new String[]{"speakersIds", "moderatorsIds"})
                    for (JsonElement id : ga(s, k)) members.add(id.getAsString(), st().userView(st().userOfAccount(id.getAsInt()), r.uid(), gi(e, "id")));
            objs(ga(e, "locations")).forEach(l -> locations.add(String.valueOf(gi(l, "id")), l));
            objs(ga(e, "themes")).forEach(t -> themes.add(String.valueOf(gi(t, "id")), t));
            return ok("members", members, "locations", locations, "themes", themes, "sections", arr(sections.stream().map(s -> st().sectionView(s, e, r.uid()))));
        });
        on("EventSection", true, r -> {
            JsonObject s = st().section(r.i("id"));
            return ok("section", st().sectionView(s, st().eventOf(s), r.uid()));
        });
        on("SignSection", true, r -> {
            JsonObject s = st().section(r.i("sectionId")), e = st().eventOf(s);
            if (!st().isMember(e, r.uid()) && !st().isManager(e, r.uid())) throw new ApiServer.Fail("Сначала станьте участником мероприятия");
            JsonArray m = ga(s, "members");
            if (!has(m, r.uid()) && gi(s, "memberLimit") > 0 && m.size() >= gi(s, "memberLimit")) throw new ApiServer.Fail("Мест больше нет");
            toggle(m, r.uid(), true);
            return ok();
        });
        on("UnSignSection", true, r -> { toggle(ga(st().section(r.i("sectionId")), "members"), r.uid(), false); return ok(); });
        on("AddRank", true, r -> {
            JsonObject s = st().section(r.i("sectionId"));
            int value = r.i("value");
            if (!gb(s, "allowRanks")) throw new ApiServer.Fail("Оценки для этой секции закрыты");
            if (value < 1 || value > 5) throw new ApiServer.Fail("Оценка от 1 до 5");
            if (!s.has("ranks")) s.add("ranks", new JsonObject());
            s.getAsJsonObject("ranks").addProperty(String.valueOf(r.uid()), value);
            if (r.s("comment") != null) ga(s, "comments").add(obj("userId", r.uid(), "comment", r.s("comment"), "date", now()));
            return ok();
        });
        on("RemoveRank", true, r -> {
            JsonObject s = st().section(r.i("sectionId"));
            if (s.has("ranks")) s.getAsJsonObject("ranks").remove(String.valueOf(r.uid()));
            return ok();
        });
        on("SwitchFavorite", true, r -> {
            if (r.iOpt("messageId") != null) {
                JsonObject m = st().need("messages", r.i("messageId"), "Сообщение");
                st().chatFor(gi(m, "chatId"), r.uid());
                toggle(ga(m, "likes"), r.uid(), r.b("IsFavorite"));
            } else toggle(ga(st().section(r.i("ObjectId")), "favorites"), r.uid(), r.b("IsFavorite"));
            return ok();
        });
        on("polls", true, r -> ok("polls", ga(st().event(r.i("eventId")), "polls")));

        on("AccountsList", true, r -> {
            JsonObject e = managed(r);
            return ok("accounts", arr(st().all("accounts").filter(a -> gi(a, "eventId") == gi(e, "id")).map(a -> st().accountView(a, r.uid()))));
        });
        on("canCreateAccount", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            boolean confirmed = gb(r.user, "emailConfirmed") || gb(r.user, "phoneNumberConfirmed");
            if (gb(e, "needConfirm") && !confirmed) return obj("result", true, "status", 5, "message", "Подтвердите телефон или e-mail, чтобы подать заявку");
            if ("closed".equals(gs(e, "registration"))) return obj("result", true, "status", 0, "message", "Регистрация закрыта");
            return obj("result", true, "status", st().userEventStatus(e, r.uid()), "message", "");
        });
        on("AddEventAccount", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            return addAccount(r, e, r.json != null ? ga(r.json, "customFieldValues") : new JsonArray());
        });
        on("AddEventAccountForm", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            TreeMap<Integer, JsonObject> byIndex = new TreeMap<>();
            var m = java.util.regex.Pattern.compile("customFieldValues\\[(\\d+)]\\.(\\w+)");
            r.p.forEach((k, v) -> { var x = m.matcher(k); if (x.matches()) byIndex.computeIfAbsent(Integer.parseInt(x.group(1)), i -> new JsonObject()).addProperty(x.group(2), v); });
            for (ApiServer.Part f : r.files) {
                var x = m.matcher(String.valueOf(f.name()));
                if (x.lookingAt()) {
                    JsonObject v = byIndex.computeIfAbsent(Integer.parseInt(x.group(1)), i -> new JsonObject());
                    String path = st().save(f);
                    v.addProperty("value", v.has("value") && !gs(v, "value").isBlank() && !gs(v, "value").equals("null") ? gs(v, "value") + ";" + path : path);
                }
            }
            return addAccount(r, e, arr(byIndex.values().stream()));
        });
        on("CancelEventAccount", true, r -> {
            JsonObject a = st().account(r.i("eventId"), r.uid());
            if (a == null) throw new ApiServer.Fail("Заявка не найдена");
            a.addProperty("status", 2);
            st().all("events").filter(e -> gi(e, "id") == gi(a, "eventId")).flatMap(e -> objs(ga(e, "sections"))).forEach(s -> toggle(ga(s, "members"), r.uid(), false));
            return ok();
        });
        on("AccountResolve", true, r -> {
            JsonObject e = managed(r), a = accountOf(r, gi(e, "id"));
            a.addProperty("status", r.i("status"));
            if (r.s("statusReason") != null) a.addProperty("statusReason", r.s("statusReason"));
            NewsApi.notify(gi(a, "userId"), "ResolveAccount", r.i("status") == 1 ? "Заявка одобрена" : "Заявка отклонена", gs(e, "name"), gi(e, "id"));
            return ok();
        });
        on("GetEventAccount", true, r -> {
            JsonObject e = managed(r), a = accountOf(r, gi(e, "id"));
            Integer section = r.iOpt("sectionId");
            return ok("user", st().userView(st().user(gi(a, "userId")), r.uid(), gi(e, "id")), "checkIns", arr(st().all("visits")
                    .filter(v -> gi(v, "accountId") == gi(a, "id") && (section == null || gi(v, "sectionId") == section)).map(v -> v.get("date"))),
                    "account", st().accountView(a, r.uid()));
        });
        on("SetAccountVisit", true, r -> {
            JsonObject e = managed(r), a = accountOf(r, gi(e, "id"));
            if (gi(a, "status") != 1) throw new ApiServer.Fail("Заявка участника не одобрена");
            st().list("visits").add(obj("eventId", gi(e, "id"), "accountId", gi(a, "id"), "sectionId", r.i("sectionId", 0), "date", now()));
            return ok("message", "Посещение отмечено");
        });
        on("GetVisitStat", true, r -> {
            JsonObject e = managed(r);
            Integer section = r.iOpt("sectionId");
            long total = section == null ? st().all("accounts").filter(a -> gi(a, "eventId") == gi(e, "id") && gi(a, "status") == 1).count()
                    : ga(st().section(section), "members").size();
            long checkIn = st().all("visits").filter(v -> gi(v, "eventId") == gi(e, "id") && gi(v, "sectionId") == (section == null ? 0 : section))
                    .map(v -> gi(v, "accountId")).distinct().count();
            return ok("total", total, "checkIn", checkIn);
        });

        on("AddMeeting", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            JsonObject to = st().user(r.i("receiverId"));
            if (to == null) throw new ApiServer.Fail("Участник не найден");
            if (to.has("canMeet") && !gb(to, "canMeet")) throw new ApiServer.Fail("Участник не принимает приглашения на встречи");
            JsonObject m = obj("id", st().id(), "eventId", gi(e, "id"), "senderId", r.uid(), "receiverId", gi(to, "userId"), "status", 0,
                    "theme", r.s("theme", ""), "place", "", "created", now());
            st().list("meetings").add(m);
            NewsApi.notify(gi(to, "userId"), "NewMeeting", "Приглашение на встречу", fullName(r.user) + ": " + r.s("theme", ""), gi(m, "eventId"));
            return ok();
        });
        on("ResolveMeeting", true, r -> {
            JsonObject m = st().need("meetings", r.i("meetingId"), "Встреча");
            if (gi(m, "senderId") != r.uid() && gi(m, "receiverId") != r.uid()) throw new ApiServer.Fail("Недостаточно прав");
            m.addProperty("status", r.i("status"));
            for (String k : new String[]{"place", "appointed"}) if (r.s(k) != null && !r.s(k).equals("null")) m.addProperty(k, r.s(k));
            // The app sends the time as "yyyy-MM-dd HH:mm:ss" and reads it as "yyyy-MM-dd'T'HH:mm:ss".
            if (m.has("appointed")) m.addProperty("appointed", gs(m, "appointed").trim().replace(' ', 'T'));
            int other = gi(m, "senderId") == r.uid() ? gi(m, "receiverId") : gi(m, "senderId");
            NewsApi.notify(other, "ResolveMeeting", "Встреча: ответ", fullName(r.user) + " — " + gs(m, "theme"), gi(m, "eventId"));
            return ok();
        });
        on("ReviewEvent", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            ga(e, "reviews").add(obj("userId", r.uid(), "review", r.need("review"), "date", now()));
            return ok();
        });

        on("AddPicture", true, r -> {
            JsonObject e = st().event(r.i("eventId"));
            if (!st().isManager(e, r.uid()) && !st().isMember(e, r.uid())) throw new ApiServer.Fail("Недостаточно прав");
            // The app sends the picture's bytes as the whole body, named by the "name" parameter.
            if (r.files.isEmpty() && r.body.length > 0)
                r.files.add(new ApiServer.Part("file", r.s("name", "picture"), pictureType(r.body), r.body));
            if (r.files.isEmpty()) throw new ApiServer.Fail("Файл не передан");
            for (ApiServer.Part f : r.files) {
                String path = st().save(f);
                // A picture goes to the gallery; any other file to the event's files, in the group the files tab is titled with.
                String group = pictureType(f.data()).startsWith("image/") ? "Photos" : "Файлы";
                ga(e, group.equals("Photos") ? "pictures" : "files").add(obj("id", st().id(), "authorId", r.uid(), "fileType", 0, "name", f.filename(), "groupName", group,
                        "fileUrl", path, "iconUrl", "https://media.example/" + path, "created", now(), "folderName", group));
            }
            return ok();
        });
        on("DeletePicture", true, r -> deleteMaterial(r, "pictures", r.i("pictureId")));
        on("DeleteEventFile", true, r -> deleteMaterial(r, "files", r.i("fileId")));

        on("UserDiary", true, r -> {
            int me = r.uid();
            JsonArray records = new JsonArray();
            for (JsonObject e : st().all("events").toList()) {
                if (st().isMember(e, me))
                    records.add(obj("date", gs(e, "startDate"), "type", 2, "serializedValue", GSON.toJson(st().eventView(e, me, false)),
                            "value", diaryEntry(e, "id", gi(e, "id"), "name", gs(e, "name"), "startDate", gs(e, "startDate"), "endDate", gs(e, "endDate"),
                                    "location", obj("id", 0, "order", 0, "name", gs(e, "place")), "isMember", true, "status", gi(e, "status"))));
                for (JsonObject s : objs(ga(e, "sections")).filter(s -> has(ga(s, "members"), me)).toList()) {
                    JsonObject sv = st().sectionView(s, e, me);
                    records.add(obj("date", gs(s, "startDateTime"), "type", 0, "serializedValue", GSON.toJson(sv),
                            "value", diaryEntry(e, "id", gi(s, "id"), "name", gs(s, "name"), "location", sv.get("location"), "startDateTime", gs(s, "startDateTime"),
                                    "endDateTime", gs(s, "endDateTime"), "isMember", true, "count", ga(s, "members").size())));
                }
            }
            st().all("meetings").filter(m -> (gi(m, "senderId") == me || gi(m, "receiverId") == me) && gs(m, "appointed") != null && gi(m, "status") != 2).forEach(m -> {
                JsonObject e = st().byId("events", gi(m, "eventId")), mv = st().meeting(m, me);
                records.add(obj("date", gs(m, "appointed"), "type", 1, "serializedValue", GSON.toJson(mv),
                        "value", diaryEntry(e, "id", gi(m, "id"), "name", gs(m, "theme"), "appointed", gs(m, "appointed"), "status", gi(m, "status"),
                                "sender", mv.get("sender"), "receiver", mv.get("receiver"), "location", obj("id", 0, "order", 0, "name", gs(m, "place")))));
            });
            var byDay = objs(records).collect(Collectors.groupingBy(x -> gs(x, "date").substring(0, 10), TreeMap::new, Collectors.toList()));
            JsonArray sections = arr(byDay.entrySet().stream().map(d -> obj("date", d.getKey() + "T00:00:00", "firstdDate", d.getValue().get(0).get("date"),
                    "title", d.getKey().substring(8) + "." + d.getKey().substring(5, 7) + "." + d.getKey().substring(0, 4),
                    "records", arr(d.getValue().stream().sorted(Comparator.comparing(x -> gs(x, "date")))))));
            return ok("diary", obj("sections", sections));
        });
    }

    /** The media type of a picture's bytes, as far as they show it. */
    static String pictureType(byte[] data) {
        try {
            String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
            return type == null ? "application/octet-stream" : type;
        } catch (java.io.IOException e) {
            return "application/octet-stream";
        }
    }

    static JsonObject deleteMaterial(ApiServer.Req r, String kind, int id) {
        for (JsonObject e : st().all("events").toList()) {
            JsonObject m = objs(ga(e, kind)).filter(x -> gi(x, "id") == id).findFirst().orElse(null);
            if (m == null || (r.iOpt("eventId") != null && gi(e, "id") != r.iOpt("eventId"))) continue;
            if (gi(m, "authorId") != r.uid() && !st().isManager(e, r.uid())) throw new ApiServer.Fail("Недостаточно прав");
            remove(ga(e, kind), x -> gi(x, "id") == id);
            return ok();
        }
        throw new ApiServer.Fail("Файл не найден: " + id);
    }
}
