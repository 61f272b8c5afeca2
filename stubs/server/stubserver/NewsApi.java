// Stands in for the news, notifications, advertisements and badge counters of the JSON API:
// NewsList (paged, per event), News (one item, marks it read), NewsForRead, notifications (paged,
// marks the page read), advertisements and badges; notify() is how the other parts raise a
// notification for a user (its data as a push carries it: numbers as strings, absent ones left out).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import static stubserver.ApiServer.on;
import static stubserver.Store.*;

final class NewsApi {
    private NewsApi() {}

    static Store st() { return ApiServer.store; }

    static void notify(int userId, String type, String title, String text, int entityId) {
        st().list("notifications").add(obj("id", st().id(), "userId", userId, "created", now(), "iconUrl", "https://media.example/Files/icons/notification.png", "read", false,
                "data", obj("id", String.valueOf(entityId), "type", type, "title", title, "text", text, "eventType", "0")));
    }

    /** The news a user sees: of one event, or (no event) the general ones and those of the user's events; newest first. */
    static List<JsonObject> news(ApiServer.Req r) {
        Integer event = r.iOpt("eventId");
        return st().all("news").filter(n -> event != null ? gi(n, "eventId") == event
                        : gi(n, "eventId") == 0 || st().account(gi(n, "eventId"), r.uid()) != null || st().isManager(st().event(gi(n, "eventId")), r.uid()))
                .sorted(Comparator.comparing((JsonObject n) -> String.valueOf(gs(n, "published"))).reversed()).toList();
    }

    static long unread(List<JsonObject> news, int userId) { return news.stream().filter(n -> !has(ga(n, "readBy"), userId)).count(); }

    static <T> Stream<T> page(List<T> all, ApiServer.Req r) {
        return all.stream().skip(Math.max(0, r.i("offset", 0))).limit(Math.max(0, r.i("count", Integer.MAX_VALUE)));
    }

    static List<JsonObject> notifications(int userId) {
        return st().all("notifications").filter(n -> gi(n, "userId") == userId).sorted(Comparator.comparing((JsonObject n) -> gs(n, "created")).reversed()).toList();
    }

    static void register() {
        on("NewsList", true, r -> {
            List<JsonObject> all = news(r);
            return ok("news", arr(page(all, r).map(n -> copy(n, "readBy", "eventId"))), "total", all.size(), "newsForRead", unread(all, r.uid()));
        });
        on("News", true, r -> {
            JsonObject n = st().need("news", r.i("newsId"), "Новость");
            toggle(ga(n, "readBy"), r.uid(), true);
            return ok("news", copy(n, "readBy", "eventId"));
        });
        on("NewsForRead", true, r -> ok("newsForRead", unread(news(r), r.uid())));
        on("notifications", true, r -> {
            List<JsonObject> all = notifications(r.uid());
            long unread = all.stream().filter(n -> !gb(n, "read")).count();
            List<JsonObject> page = page(all, r).toList();
            JsonObject out = ok("total", all.size(), "notificationsForRead", unread, "notifications", arr(page.stream()
                    .map(n -> obj("higlight", !gb(n, "read"), "created", gs(n, "created"), "iconUrl", gs(n, "iconUrl"), "data", n.get("data")))));
            page.forEach(n -> n.addProperty("read", true));
            return out;
        });
        on("advertisements", true, r -> {
            List<JsonObject> ads = st().all("ads").toList();
            List<JsonObject> page = page(ads, r).toList();
            page.forEach(a -> toggle(ga(a, "readBy"), r.uid(), true));
            return ok("ads", arr(page.stream().map(a -> copy(a, "readBy"))));
        });
        on("badges", true, r -> ok("notificationsForRead", notifications(r.uid()).stream().filter(n -> !gb(n, "read")).count(),
                "newsForRead", unread(news(r), r.uid()), "adsForRead", st().all("ads").filter(a -> !has(ga(a, "readBy"), r.uid())).count()));
    }
}
