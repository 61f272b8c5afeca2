// Stands in for the sign-in, registration, profile and settings part of the JSON API: Login,
// LoginByAccessCode, AuthenticateByExternal, Logout, AddMetric, ApiVersion, confirm and restore
// codes, passwords, AddUser, GetProfile/UpdateProfile/UpdateSettings/DeleteProfile, photos, event
// profiles, external sign-in links, push tokens, regions, INN look-up and promo codes.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import static stubserver.ApiServer.on;
import static stubserver.ApiServer.plain;
import static stubserver.Store.*;

final class AccountApi {
    private AccountApi() {}

    static Store st() { return ApiServer.store; }

    /** The app's Login answer for a signed-in user. */
    static JsonObject login(JsonObject u, int type, Integer eventId) {
        return ok("userid", gi(u, "userId"), "eventId", eventId, "type", type, "authtoken", st().newToken(u), "needchangepass", gb(u, "needChangePass"));
    }

    /** The login (phone or e-mail) a request names, as the code map keys it. */
    static String loginKey(ApiServer.Req r) {
        String email = r.s("email");
        return email != null && !email.isBlank() ? email.trim().toLowerCase() : digits(r.s("phone"));
    }

    static final String[] PROFILE = {"email", "name", "surName", "patronymic", "post", "jobName", "jobInn", "jobCpp", "phoneNumber", "about", "city"};

    /** Copies the profile fields the request carries ("null" and absent leave the field as it is). */
    static void applyProfile(ApiServer.Req r, JsonObject into) {
        for (String k : PROFILE) {
            String v = r.s(k);
            if (v != null && !v.equals("null")) into.addProperty(k, v);
        }
        for (String k : new String[]{"showContactInfo", "pushEnable"}) if (r.s(k) != null) into.addProperty(k, r.b(k));
        if (r.iOpt("gender") != null) into.addProperty("gender", r.iOpt("gender"));
    }

    static void register() {
        on("Login", false, r -> {
            JsonObject u = st().userByLogin(r.s("email"), r.s("phone"));
            if (u == null || !String.valueOf(gs(u, "password")).equals(r.s("password"))) throw new ApiServer.Fail("Неверный логин или пароль");
            return login(u, 0, null);
        });
        on("LoginByAccessCode", false, r -> {
            String code = r.s("accessCode");
            if (code == null) code = qrCode(r.s("encryptedJson"));
            String c = String.valueOf(code).trim();
            JsonObject a = st().find("accounts", x -> c.equalsIgnoreCase(gs(x, "accessCode")) && gi(x, "status") != 2);
            JsonObject u = a == null ? null : st().user(gi(a, "userId"));
            if (u == null) throw new ApiServer.Fail("Неверный код доступа");
            return login(u, 1, gi(a, "eventId"));
        });
        on("AuthenticateByExternal", false, r -> {
            String type = r.need("type"), token = r.need("token");
            JsonObject u = st().find("users", x -> !gb(x, "isDeleted") && x.has("external") && token.equals(gs(x.getAsJsonObject("external"), type)));
            if (u == null && r.s("email") != null) {
                u = st().userByLogin(r.s("email"), null);
                if (u != null) { if (!u.has("external")) u.add("external", new JsonObject()); u.getAsJsonObject("external").addProperty(type, token); }
            }
            if (u == null) throw new ApiServer.Fail("Аккаунт не привязан к этой соцсети");
            return login(u, 2, null);
        });
        on("Logout", true, r -> { st().tokens.remove(r.s("authtoken").trim()); return ok(); });
        on("AddMetric", true, r -> {
            ga(r.user, "metrics").add(obj("device", r.s("device"), "os", r.s("OS"), "version", r.s("version"), "action", r.s("appaction"), "date", now()));
            return ok();
        });
        on("ApiVersion", false, r -> obj("version", gs(st().db, "apiVersion")));

        plain("SendConfirmCode", false, r -> {
            String key = loginKey(r);
            if (key.isEmpty()) throw new ApiServer.Fail("Укажите телефон или e-mail");
            // No message goes out here: the code stored for the login is always the one
            // confirmCode value in the store's data, the same for every user, so it must be known
            // in advance; a real confirmation code reaches the user by SMS or e-mail.
            st().codes.put(key, gs(st().db, "confirmCode"));
            return new JsonPrimitive(true);
        });
        on("Confirm", true, r -> {
            String key = loginKey(r);
            if (!r.need("confirmCode").equals(st().codes.get(key))) throw new ApiServer.Fail("Неверный код подтверждения");
            st().codes.remove(key);
            if (r.s("email") != null && !r.s("email").isBlank()) { r.user.addProperty("email", r.s("email").trim()); r.user.addProperty("emailConfirmed", true); }
            else { r.user.addProperty("phoneNumber", key); r.user.addProperty("phoneNumberConfirmed", true); }
            return ok();
        });
        on("SetRestoreCode", false, r -> {
            if (st().userByLogin(r.s("email"), r.s("phone")) == null) throw new ApiServer.Fail("Пользователь не найден");
            st().codes.put("restore:" + loginKey(r), gs(st().db, "confirmCode"));
            return ok();
        });
        on("SetNewPassword", false, r -> {
            JsonObject u = st().userByLogin(r.s("email"), r.s("phone"));
            if (u == null) throw new ApiServer.Fail("Пользователь не найден");
            if (!r.need("RestoreCode").equals(st().codes.get("restore:" + loginKey(r)))) throw new ApiServer.Fail("Неверный код восстановления");
            st().codes.remove("restore:" + loginKey(r));
            u.addProperty("password", r.need("password"));
            return ok();
        });
        on("ChangePassword", true, r -> { r.user.addProperty("password", r.need("password")); return ok(); });
        on("IsUniqueAuthField", false, r -> {
            boolean unique = st().userByLogin(r.s("email"), r.s("phone")) == null;
            return obj("result", unique, "message", unique ? "" : "Пользователь с такими данными уже зарегистрирован");
        });
        on("AddUser", false, r -> {
            String phone = digits(r.need("phoneNumber")), email = r.s("Email", "").trim();
            if (st().userByLogin(null, phone) != null || !email.isEmpty() && st().userByLogin(email, null) != null)
                throw new ApiServer.Fail("Пользователь с такими данными уже зарегистрирован");
            String code = r.s("confirmCode", "");
            if (!code.equals(st().codes.get(phone)) && !code.equals(st().codes.get(email.toLowerCase()))) throw new ApiServer.Fail("Неверный код подтверждения");
            JsonObject u = obj("userId", st().id(), "type", 0, "email", email, "phoneNumber", phone, "password", r.need("password"), "name", r.s("Name"),
                    "surName", r.s("SurName"), "patronymic", r.s("Patronymic"), "showContactInfo", true, "canMeet", true, "pushEnable", true, "pushNewsEnable", true,
                    "phoneNumberConfirmed", st().codes.containsKey(phone), "emailConfirmed", !email.isEmpty() && st().codes.containsKey(email.toLowerCase()));
            st().list("users").add(u);
            return login(u, 0, null);
        });

        on("GetProfile", true, r -> ok("user", st().userView(r.user, r.uid())));
        on("UpdateProfile", true, r -> { applyProfile(r, r.user); return ok("user", st().userView(r.user, r.uid())); });
        plain("UpdateSettings", true, r -> {
            if (r.s("showContactInfo") != null) r.user.addProperty("showContactInfo", r.b("showContactInfo"));
            if (r.s("pushEnable") != null) r.user.addProperty("pushEnable", r.b("pushEnable"));
            if (r.s("PushNewsEnable") != null) r.user.addProperty("pushNewsEnable", r.b("PushNewsEnable"));
            if (r.s("Language") != null) r.user.addProperty("language", r.s("Language"));
            return new JsonPrimitive(true);
        });
        on("DeleteProfile", true, r -> {
            r.user.addProperty("isDeleted", true);
            st().tokens.values().removeIf(id -> id == r.uid());
            return ok();
        });
        on("AddPhoto", true, r -> {
            if (r.files.isEmpty()) throw new ApiServer.Fail("Файл не передан");
            r.user.addProperty("imageUrl", st().save(r.files.get(0)));
            return ok("imageUrl", gs(r.user, "imageUrl"));
        });
        plain("RemovePhoto", true, r -> { r.user.remove("imageUrl"); return new JsonPrimitive(true); });
        on("SetEventProfile", true, r -> {
            st().event(r.i("eventId"));
            if (!r.user.has("eventProfiles")) r.user.add("eventProfiles", new JsonObject());
            JsonObject p = r.user.getAsJsonObject("eventProfiles").has(r.s("eventId")) ? r.user.getAsJsonObject("eventProfiles").getAsJsonObject(r.s("eventId")) : new JsonObject();
            applyProfile(r, p);
            r.user.getAsJsonObject("eventProfiles").add(String.valueOf(r.i("eventId")), p);
            return ok();
        });
        on("GetEventProfile", true, r -> {
            st().event(r.i("eventId"));
            JsonObject u = st().userView(r.user, r.uid());
            JsonObject profiles = r.user.has("eventProfiles") ? r.user.getAsJsonObject("eventProfiles") : new JsonObject();
            if (profiles.has(String.valueOf(r.i("eventId")))) profiles.getAsJsonObject(String.valueOf(r.i("eventId"))).entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
            u.addProperty("fullName", fullName(u));
            return ok("user", u);
        });

        on("GetExternalAuthList", true, r -> {
            JsonObject ext = r.user.has("external") ? r.user.getAsJsonObject("external") : new JsonObject();
            String[] names = {"Google", "Apple", "VK", "Facebook"};
            return ok("socials", arr(ext.keySet().stream().map(k -> { int t = Integer.parseInt(k);
                return obj("type", t, "name", t < names.length ? names[t] : "Social " + t, "iconUrl", "Files/icons/social-" + t + ".png"); })));
        });
        on("SetExternalAuth", true, r -> {
            String type = r.need("type"), token = r.need("token");
            JsonObject other = st().find("users", x -> x != r.user && x.has("external") && token.equals(gs(x.getAsJsonObject("external"), type)));
            if (other != null) throw new ApiServer.Fail("Этот аккаунт уже привязан к другому пользователю");
            if (!r.user.has("external")) r.user.add("external", new JsonObject());
            r.user.getAsJsonObject("external").addProperty(type, token);
            return ok();
        });
        on("RemoveExternalAuth", true, r -> {
            if (r.user.has("external")) r.user.getAsJsonObject("external").remove(r.need("type"));
            return ok("message", "Аккаунт отвязан");
        });
        on("SetPushNotificationToken", true, r -> {
            ga(r.user, "pushTokens").add(obj("token", r.need("pushToken"), "type", r.i("type", 1)));
            return ok();
        });

        on("GetRegions", false, r -> ok("data", st().list("countries")));
        on("getInnData", false, r -> {
            String inn = r.need("inn").trim();
            int country = r.i("countryId", 0);
            JsonObject d = st().find("innData", x -> inn.equals(gs(x, "inn")) && (country == 0 || gi(x, "countryId") == country));
            if (d == null) throw new ApiServer.Fail("Организация с ИНН " + inn + " не найдена");
            return ok("data", copy(d, "countryId"));
        });

        on("UserPromocodes", true, r -> ok("promocodes", arr(st().all("promocodes").filter(p -> has(ga(p, "users"), r.uid()))
                .map(p -> obj("id", gi(p, "id"), "name", gs(p, "name"), "events", arr(java.util.stream.StreamSupport.stream(ga(p, "eventIds").spliterator(), false)
                        .map(e -> st().eventView(st().event(e.getAsInt()), r.uid(), false))))))));
        on("AddPromocode", true, r -> {
            String code = r.need("promocode").trim();
            JsonObject p = st().find("promocodes", x -> code.equalsIgnoreCase(gs(x, "name")));
            if (p == null) throw new ApiServer.Fail("Промокод не найден");
            if (has(ga(p, "users"), r.uid())) throw new ApiServer.Fail("Промокод уже добавлен");
            ga(p, "users").add(r.uid());
            return ok();
        });
        on("RemovePromocode", true, r -> {
            JsonObject p = st().need("promocodes", r.i("promocodeid"), "Промокод");
            toggle(ga(p, "users"), r.uid(), false);
            return ok();
        });
    }

    /** The access code a scanned QR text stands for: the text itself, or the accessCode field of a JSON text. */
    static String qrCode(String text) {
        if (text == null) return null;
        try {
            JsonElement j = JsonParser.parseString(text);
            if (j.isJsonObject() && j.getAsJsonObject().has("accessCode")) return j.getAsJsonObject().get("accessCode").getAsString();
        } catch (RuntimeException ignored) { /* a plain code */ }
        return text;
    }
}
