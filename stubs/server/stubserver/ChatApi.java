// Stands in for the chat part of the JSON API: chat lists, messages (paged, text and files, edit,
// delete, likes), private chats, hiding and deleting chats, chat status, online marks, the
// support chat (appeals) and the polls posted in chats (questions, answers, results, open/close).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.ApiServer.on;
import static stubserver.Store.*;

final class ChatApi {
    private ChatApi() {}

    static Store st() { return ApiServer.store; }

    /** Stores a message from the signed-in user (with the first uploaded file as its attachment) and shows the chat again to all who hid it. */
    static JsonObject post(ApiServer.Req r, JsonObject chat, String text, Integer questionId) {
        JsonObject m = obj("id", st().id(), "chatId", gi(chat, "id"), "authorId", r.uid(), "createdDate", now(), "text", text == null ? "" : text,
                "replyId", r.iOpt("replyId") != null && r.iOpt("replyId") > 0 ? r.iOpt("replyId") : null, "questionId", questionId,
                "readBy", ids(r.uid()), "likes", new JsonArray());
        if (!r.files.isEmpty()) {
            ApiServer.Part f = r.files.get(0);
            String path = st().save(f);
            m.add("attachment", obj("name", f.filename(), "size", String.valueOf(f.data().length), "url", path, "thumbUrl", f.type().startsWith("image/") ? path : ""));
        }
        st().list("messages").add(m);
        chat.add("hiddenBy", new JsonArray());
        return m;
    }

    static JsonObject question(ApiServer.Req r) {
        Integer id = r.iOpt("questionId");
        JsonObject q = st().find("questions", x -> gi(x, "id") == (id == null ? -1 : id));
        if (q == null) throw new ApiServer.Fail("Вопрос не найден");
        st().chatFor(gi(q, "chatId"), r.uid());
        return q;
    }

    static JsonObject supportChat(int userId) {
        JsonObject c = st().find("chats", x -> gi(x, "admission") == 5 && has(ga(x, "members"), userId));
        if (c == null) {
            c = obj("id", st().id(), "name", "Техподдержка", "eventId", 0, "admission", 5, "members", ids(userId),
                    "pushMessages", true, "hiddenBy", new JsonArray());
            st().list("chats").add(c);
        }
        return c;
    }

    static void register() {
        on("UserChats", true, r -> ok("chats", arr(st().all("chats").filter(c -> has(ga(c, "members"), r.uid()) && !has(ga(c, "hiddenBy"), r.uid()))
                .map(c -> st().chatView(c, r.uid()))
                .sorted(Comparator.comparing((JsonObject c) -> c.has("lastMessage") ? gs(c.getAsJsonObject("lastMessage"), "createdDate") : "").reversed()))));
        on("ChatMessages", true, r -> {
            JsonObject c = st().chatFor(r.i("chatId"), r.uid());
            List<JsonObject> all = st().messagesOf(gi(c, "id")).sorted(Comparator.comparingInt(m -> gi(m, "id"))).toList();
            Integer from = r.iOpt("messageId");
            List<JsonObject> page;
            if (from != null) page = all.stream().filter(m -> gi(m, "id") >= from).toList();
            else {
                int offset = Math.max(0, r.i("offset", 0)), count = r.i("count", 50);
                int end = Math.max(0, all.size() - offset);
                page = all.subList(Math.max(0, end - Math.max(0, count)), end);
            }
            page.forEach(m -> toggle(ga(m, "readBy"), r.uid(), true));
            return obj("result", true, "readonly", gi(c, "admission") == 1, "message", "", "messages", arr(page.stream().map(m -> st().message(m, r.uid(), true))));
        });
        on("AddMessage", true, r -> {
            JsonObject c = st().chatFor(r.i("chatId"), r.uid());
            if (gi(c, "admission") == 1) throw new ApiServer.Fail("В этот чат писать нельзя");
            if (r.s("text", "").isBlank() && r.files.isEmpty()) throw new ApiServer.Fail("Пустое сообщение");
            return ok("id", gi(post(r, c, r.s("text"), null), "id"));
        });
        on("EditMessage", true, r -> {
            JsonObject m = st().need("messages", r.i("messageId"), "Сообщение");
            if (gi(m, "authorId") != r.uid() || gb(m, "deleted")) throw new ApiServer.Fail("Можно изменить только своё сообщение");
            m.addProperty("text", r.s("text", ""));
            m.addProperty("editedDate", now());
            return ok("chatId", gi(m, "chatId"), "chat", st().chatView(st().chat(gi(m, "chatId")), r.uid()));
        });
        on("DeleteMessage", true, r -> {
            JsonObject m = st().need("messages", r.i("messageId"), "Сообщение");
            JsonObject e = st().byId("events", gi(st().chat(gi(m, "chatId")), "eventId"));
            if (gi(m, "authorId") != r.uid() && !(e != null && st().isManager(e, r.uid()))) throw new ApiServer.Fail("Можно удалить только своё сообщение");
            m.addProperty("deleted", true);
            return ok();
        });
        on("CreateChat", true, r -> {
            int other = r.i("receiverId");
            if (other == r.uid()) throw new ApiServer.Fail("Нельзя написать самому себе");
            JsonObject c;
            if (st().user(other) == null) {
                JsonObject e = st().byId("events", other);
                if (e == null || e.get("chatId") == null) throw new ApiServer.Fail("Пользователь не найден");
                c = st().chat(gi(e, "chatId"));
                toggle(ga(c, "members"), r.uid(), true);
            } else {
                c = st().find("chats", x -> gi(x, "admission") == 3 && has(ga(x, "members"), r.uid()) && has(ga(x, "members"), other));
                if (c == null) {
                    c = obj("id", st().id(), "name", "", "eventId", 0, "admission", 3, "pushMessages", true, "hiddenBy", new JsonArray(), "members", new JsonArray());
                    toggle(ga(c, "members"), r.uid(), true);
                    toggle(ga(c, "members"), other, true);
                    st().list("chats").add(c);
                }
            }
            toggle(ga(c, "hiddenBy"), r.uid(), false);
            return ok("chatId", gi(c, "id"), "chat", st().chatView(c, r.uid()));
        });
        on("DeleteChat", true, r -> {
            JsonObject c = st().chatFor(r.i("chatId"), r.uid());
            if (gi(c, "admission") == 3) {
                remove(st().list("chats"), x -> x == c);
                remove(st().list("messages"), m -> gi(m, "chatId") == gi(c, "id"));
            } else toggle(ga(c, "members"), r.uid(), false);
            return ok();
        });
        on("HideChat", true, r -> { toggle(ga(st().chatFor(r.i("chatId"), r.uid()), "hiddenBy"), r.uid(), true); return ok(); });
        on("GetChatStatus", true, r -> ok("chat", st().chatView(st().chatFor(r.i("chatId"), r.uid()), r.uid())));
        on("UpdateOnline", true, r -> { r.user.addProperty("lastOnline", now()); return ok(); });

        on("AppealChatId", true, r -> ok("chatId", gi(supportChat(r.uid()), "id")));
        on("AddAppeal", true, r -> {
            if (r.s("summary", "").isBlank() && r.files.isEmpty()) throw new ApiServer.Fail("Опишите обращение");
            JsonObject m = post(r, supportChat(r.uid()), r.s("summary"), null);
            return ok("chatId", gi(m, "chatId"), "id", gi(m, "id"));
        });

        on("AddQuestionsMessage", true, r -> {
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            JsonObject c = st().chatFor(Integer.parseInt(String.valueOf(gs(body, "chatId")).trim()), r.uid());
            JsonArray answers = new JsonArray();
            int order = 0;
            for (JsonElement a : ga(body, "answers")) answers.add(obj("answerId", st().id(), "answer", a.getAsString(), "order", ++order, "votes", new JsonArray()));
            if (answers.size() < 2) throw new ApiServer.Fail("Нужно хотя бы два варианта ответа");
            int id = st().id();
            JsonObject m = post(r, c, gs(body, "question"), id);
            JsonObject q = obj("id", id, "chatId", gi(c, "id"), "messageId", gi(m, "id"), "pollId", gi(m, "id"), "authorId", r.uid(), "question", gs(body, "question"),
                    "anonymous", gb(body, "anonymous"), "singleAnswer", gb(body, "singleAnswer"), "type", gb(body, "singleAnswer") ? 0 : 1, "status", 1, "answers", answers);
            st().list("questions").add(q);
            return ok("data", st().questionView(q, r.uid()));
        });
        on("GetQuestionById", true, r -> st().questionView(question(r), r.uid()));
        on("SelectAnswerQuestion", true, r -> {
            JsonObject q = question(r);
            if (gi(q, "status") == 2) throw new ApiServer.Fail("Опрос закрыт");
            JsonArray ids = r.json == null ? new JsonArray() : ga(r.json, "AnswersIds");
            if (ids.isEmpty()) throw new ApiServer.Fail("Выберите ответ");
            if (gb(q, "singleAnswer") && ids.size() > 1) throw new ApiServer.Fail("Можно выбрать только один ответ");
            for (JsonObject a : objs(ga(q, "answers")).toList()) toggle(ga(a, "votes"), r.uid(), has(ids, gi(a, "answerId")));
            return ok();
        });
        on("RetractAnswerQuestion", true, r -> {
            JsonObject q = question(r);
            if (gi(q, "status") == 2) throw new ApiServer.Fail("Опрос закрыт");
            objs(ga(q, "answers")).forEach(a -> toggle(ga(a, "votes"), r.uid(), false));
            return ok();
        });
        on("QuestionResults", true, r -> {
            JsonObject q = question(r);
            return ok("data", arr(objs(ga(q, "answers")).map(a -> obj("id", gi(a, "answerId"), "order", gi(a, "order"), "answer", gs(a, "answer"),
                    "answerValues", gb(q, "anonymous") ? new JsonArray() : arr(java.util.stream.StreamSupport.stream(ga(a, "votes").spliterator(), false)
                            .map(u -> obj("user", st().userView(st().user(u.getAsInt()), r.uid()))))))));
        });
        on("SetPollStatus", true, r -> {
            int id = r.i("pollId");
            JsonObject q = st().find("questions", x -> gi(x, "messageId") == id || gi(x, "id") == id);
            if (q == null) throw new ApiServer.Fail("Опрос не найден");
            if (gi(q, "authorId") != r.uid()) throw new ApiServer.Fail("Открыть или закрыть опрос может только его автор");
            q.addProperty("status", r.i("status"));
            return ok();
        });
    }
}
