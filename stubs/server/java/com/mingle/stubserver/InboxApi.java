package com.mingle.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the inbox API (RetrofitConnector.InboxApi, /v3): inbox users (made by the Twine API when an account
 * is made; as JSON, id is the member's Twine id and inbox_user_id the inbox's), direct conversations, messages of each
 * kind, system messages (no user: a match), seen, delete, leave and blocks, with the realtime events
 * message_created, conversation_seen and message_deleted sent on the inbox's Pusher channel user_{inboxUserId}.
 * Requests carry the inbox user as user_id, an Authorization header (Token token=... or Basic) and the member's
 * Auth-Token, which must belong to that inbox user. A photo, video or audio message is sent with the name the app
 * uploads its file under (conversation_{id}/user_{inboxUserId}/{name}); its URLs are that file's on the CDN.
 */
class InboxApi {

    private static final int PAGE = 20;

    private static class Conversation {
        final int id;
        final List<Integer> users;
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Integer> left = new LinkedHashSet<>();
        final Map<Integer, Long> deletedUpTo = new HashMap<>();
        final Map<Integer, Long> seenMessage = new HashMap<>();
        final Map<Integer, String> seenAt = new HashMap<>();
        final Map<Integer, String> status = new HashMap<>();
        final String createdAt = StubServer.now();
        long lastMessageMillis;

        Conversation(int id, List<Integer> users) {
            this.id = id;
            this.users = users;
        }
    }

    private final StubServer server;
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<Integer, String> tokens = new HashMap<>();
    private final Map<Integer, Conversation> conversations = new HashMap<>();
    private final Set<String> blocks = new LinkedHashSet<>();
    private int nextUser = 1;
    private int nextConversation = 1;
    private long nextMessage = 1;

    InboxApi(StubServer server) {
        this.server = server;
        server.route("GET", "/v3/conversations", this::conversations);
        server.route("GET", "/v3/new_conversations", this::newConversations);
        server.route("GET", "/v3/conversations/(\\d+)", req -> sync(() -> view(conversation(req, 1), me(req))));
        server.route("DELETE", "/v3/conversations/(\\d+)", this::deleteConversation);
        server.route("POST", "/v3/conversations/(\\d+)/leave", req -> sync(() -> {
            conversation(req, 1).left.add(me(req));
            return null;
        }));
        server.route("PUT", "/v3/conversations/(\\d+)/mark_as_read", req -> sync(() -> {
            String status = req.str("status");
            conversation(req, 1).status.put(me(req), status != null ? status : "read");
            return null;
        }));
        server.route("POST", "/v3/conversations/(\\d+)/update_viewed_count", req -> sync(() -> {
            conversation(req, 1);
            return null;
        }));
        server.route("POST", "/v3/conversations/(\\d+)/mark_as_seen", this::markSeen);
        server.route("GET", "/v3/messages", this::messages);
        server.route("POST", "/v3/messages", this::send);
        server.route("POST", "/v3/messages/(\\d+)/broadcast", this::broadcast);
        server.route("DELETE", "/v3/messages/(\\d+)", this::deleteMessage);
        server.route("POST", "/v3/messages/(\\d+)/seen", this::flashSeen);
        server.route("GET", "/v3/users/(\\d+)/can_send_message", this::canSend);
        server.route("GET", "/v3/public_users/(\\d+)/conversation", req -> sync(() -> view(direct(me(req), other(req)), me(req))));
        server.route("POST", "/v3/public_users/(\\d+)/block_user", req -> block(req, true));
        server.route("POST", "/v3/public_users/(\\d+)/unblock_user", req -> block(req, false));
    }

    interface Work {
        Object run();
    }

    private StubServer.Res sync(Work work) {
        Object result;
        synchronized (this) {
            result = work.run();
        }
        return result == null ? StubServer.Res.empty() : StubServer.Res.json(result);
    }

    /** Makes the inbox user of a new member; returns its id. The user carries the member's Twine id as its id. */
    synchronized int createUser(int twineId, String authToken) {
        int id = nextUser++;
        JsonObject user = new JsonObject();
        user.addProperty("id", twineId);
        user.addProperty("inbox_user_id", id);
        users.put(id, user);
        tokens.put(id, authToken);
        return id;
    }

    /** Keeps the inbox user's public profile and sign-in token in step with the member's. */
    synchronized void updateUser(int id, String name, String photoUrl, boolean verified, String authToken) {
        JsonObject user = users.get(id);
        if (user != null) {
            user.addProperty("name", name);
            user.addProperty("profile_photo_url", photoUrl);
            user.addProperty("is_verified", verified);
            tokens.put(id, authToken);
        }
    }

    /** A system message (no sender) in the direct conversation of two inbox users, sent to both as message_created. */
    void systemMessage(int a, int b, String content) {
        JsonObject message = new JsonObject();
        synchronized (this) {
            Conversation c = direct(a, b);
            message.addProperty("id", nextMessage++);
            message.addProperty("conversation_id", c.id);
            message.addProperty("content", content);
            message.addProperty("message_type", "text");
            message.addProperty("created_at", StubServer.now());
            message.addProperty("user_id", 0);
            message.add("seen_by_user_ids", new JsonArray());
            c.messages.add(message);
        }
        server.inboxPusher.publish("user_" + a, "message_created", message);
        server.inboxPusher.publish("user_" + b, "message_created", message);
    }

    synchronized void block(int blocker, int blocked, boolean on) {
        if (on) {
            blocks.add(blocker + ":" + blocked);
        } else {
            blocks.remove(blocker + ":" + blocked);
        }
    }

    private boolean blocked(int a, int b) {
        return blocks.contains(a + ":" + b) || blocks.contains(b + ":" + a);
    }

    // the inbox user the request speaks for
    private int me(StubServer.Req req) {
        String auth = req.header("Authorization");
        if (auth == null || !(auth.startsWith("Token token=") || auth.startsWith("Basic "))) {
            throw new StubServer.Failure(401, "unauthorized", "no server token");
        }
        int id = req.integer("user_id", 0);
        if (!users.containsKey(id)) {
            throw new StubServer.Failure(401, "unauthorized", "unknown inbox user");
        }
        String token = req.header("Auth-Token");
        if (token != null && !token.equals(tokens.get(id))) {
            throw new StubServer.Failure(401, "unauthorized", "the token is not this user's");
        }
        return id;
    }

    private int other(StubServer.Req req) {
        int id = req.pathInt(1);
        if (!users.containsKey(id)) {
            throw new StubServer.Failure(404, "not_found", "no inbox user " + id);
        }
        return id;
    }

    private Conversation conversation(StubServer.Req req, int group) {
        int me = me(req);
        Conversation c = conversations.get(req.pathInt(group));
        if (c == null || !c.users.contains(me)) {
            throw new StubServer.Failure(404, "not_found", "no such conversation");
        }
        return c;
    }

    private Conversation direct(int a, int b) {
        for (Conversation c : conversations.values()) {
            if (c.users.size() == 2 && c.users.contains(a) && c.users.contains(b)) {
                return c;
            }
        }
        Conversation c = new Conversation(nextConversation++, new ArrayList<>(Arrays.asList(a, b)));
        conversations.put(c.id, c);
        return c;
    }

    private List<JsonObject> visible(Conversation c, int me) {
        long from = c.deletedUpTo.getOrDefault(me, 0L);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : c.messages) {
            if (m.get("id").getAsLong() > from) {
                list.add(m);
            }
        }
        return list;
    }

    // each member's newest message of the others seen, and when (none yet: 0 and null)
    private JsonArray seenTimestamps(Conversation c) {
        JsonArray seen = new JsonArray();
        for (int id : c.users) {
            JsonObject s = new JsonObject();
            s.addProperty("user_id", id);
            s.addProperty("seen_message_id", c.seenMessage.getOrDefault(id, 0L));
            s.addProperty("seen_at", c.seenAt.get(id));
            seen.add(s);
        }
        return seen;
    }

    private JsonObject view(Conversation c, int me) {
        List<JsonObject> messages = visible(c, me);
        long seen = c.seenMessage.getOrDefault(me, 0L);
        int unseen = 0;
        for (JsonObject m : messages) {
            if (m.get("user_id").getAsInt() != me && m.get("id").getAsLong() > seen) {
                unseen++;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("type", "direct");
        json.addProperty("status", c.status.getOrDefault(me, unseen > 0 ? "unread" : "read"));
        json.addProperty("new_messages_count", unseen);
        json.addProperty("created_at", c.createdAt);
        if (!messages.isEmpty()) {
            json.addProperty("last_message_created_at", messages.get(messages.size() - 1).get("created_at").getAsString());
            json.addProperty("updated_at", messages.get(messages.size() - 1).get("created_at").getAsString());
        }
        JsonArray members = new JsonArray();
        for (int id : c.users) {
            members.add(users.get(id).deepCopy());
        }
        json.add("users", members);
        json.add("messages", StubServer.array(messages.subList(Math.max(0, messages.size() - PAGE), messages.size())));
        JsonArray left = new JsonArray();
        c.left.forEach(left::add);
        json.add("left_user_ids", left);
        json.add("seen_timestamp", seenTimestamps(c));
        return json;
    }

    // the member's conversations with messages, latest first, those before last_message_created_at when given
    private StubServer.Res conversations(StubServer.Req req) {
        return sync(() -> {
            int me = me(req);
            String before = req.str("last_message_created_at");
            long limit = before != null ? StubServer.parseTime(before) : Long.MAX_VALUE;
            List<Conversation> list = new ArrayList<>();
            for (Conversation c : conversations.values()) {
                List<JsonObject> messages = visible(c, me);
                if (c.users.contains(me) && !c.left.contains(me) && !messages.isEmpty()
                        && lastMillis(messages) < limit) {
                    list.add(c);
                }
            }
            list.sort((a, b) -> Long.compare(lastMillis(visible(b, me)), lastMillis(visible(a, me))));
            JsonArray page = new JsonArray();
            list.stream().limit(PAGE).forEach(c -> page.add(view(c, me)));
            return page;
        });
    }

    private static long lastMillis(List<JsonObject> messages) {
        return StubServer.parseTime(messages.get(messages.size() - 1).get("created_at").getAsString());
    }

    // the conversations with a message newer than latest_message_id
    private StubServer.Res newConversations(StubServer.Req req) {
        return sync(() -> {
            int me = me(req);
            long latest = req.integer("latest_message_id", 0);
            JsonArray list = new JsonArray();
            for (Conversation c : conversations.values()) {
                List<JsonObject> messages = visible(c, me);
                if (c.users.contains(me) && !c.left.contains(me) && !messages.isEmpty()
                        && messages.get(messages.size() - 1).get("id").getAsLong() > latest) {
                    list.add(view(c, me));
                }
            }
            return list;
        });
    }

    // a page of a conversation's messages, before last_message_id when given
    private StubServer.Res messages(StubServer.Req req) {
        return sync(() -> {
            int me = me(req);
            Conversation c = conversations.get(req.integer("conversation_id", 0));
            if (c == null || !c.users.contains(me)) {
                throw new StubServer.Failure(404, "not_found", "no such conversation");
            }
            long before = req.integer("last_message_id", Integer.MAX_VALUE);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : visible(c, me)) {
                if (m.get("id").getAsLong() < before) {
                    page.add(m);
                }
            }
            JsonObject json = new JsonObject();
            json.add("messages", StubServer.array(page.subList(Math.max(0, page.size() - PAGE), page.size())));
            json.add("seen_timestamp", seenTimestamps(c));
            return json;
        });
    }

    private static final String[] MESSAGE_FIELDS = {"content", "message_type", "attached_photo", "attached_video",
            "attached_audio", "giphy_content", "sticker_url", "flash_duration", "youtube_id", "thumbnail_url"};

    private StubServer.Res send(StubServer.Req req) {
        return sync(() -> {
            int me = me(req);
            Conversation c = conversations.get(req.integer("conversation_id", 0));
            if (c == null) {
                JsonElement ids = req.params.get("user_ids");
                if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                    throw new StubServer.Failure(422, "invalid_conversation", "no conversation and no receiver");
                }
                int other = ids.getAsJsonArray().get(0).getAsInt();
                if (!users.containsKey(other)) {
                    throw new StubServer.Failure(404, "not_found", "no inbox user " + other);
                }
                c = direct(me, other);
            }
            if (!c.users.contains(me)) {
                throw new StubServer.Failure(404, "not_found", "no such conversation");
            }
            for (int other : c.users) {
                if (other != me && blocked(me, other)) {
                    throw new StubServer.Failure(422, "user_blocked", "blocked");
                }
            }
            if (c.left.stream().anyMatch(id -> id != me)) {
                throw new StubServer.Failure(422, "user_left", "the other member left this conversation");
            }
            JsonObject body = req.params.has("message") && req.params.get("message").isJsonObject()
                    ? req.params.getAsJsonObject("message") : new JsonObject();
            JsonObject message = new JsonObject();
            message.addProperty("id", nextMessage++);
            message.addProperty("conversation_id", c.id);
            for (String field : MESSAGE_FIELDS) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    message.add(field, body.get(field));
                }
            }
            // media: the URLs on the CDN of the names the app uploads them under, and the type
            String cdn = server.url() + "/conversation_" + c.id + "/user_" + me + "/";
            media(message, "attached_photo", "photos", cdn, "photo_url", "");
            media(message, "attached_video", "video", cdn, "video_url", ".mp4", "thumbnail_url", ".jpg");
            media(message, "attached_audio", "audio", cdn, "audio_url", "");
            if (!message.has("message_type")) {
                message.addProperty("message_type", "text");
            }
            message.addProperty("created_at", StubServer.now());
            message.addProperty("user_id", me);
            message.add("user", users.get(me).deepCopy());
            message.add("seen_by_user_ids", new JsonArray());
            c.messages.add(message);
            c.left.remove(me);
            for (int id : c.users) {
                c.status.remove(id);
            }
            return message;
        });
    }

    private static void media(JsonObject message, String field, String type, String cdn, String... urls) {
        JsonElement info = message.get(field);
        if (info != null && info.isJsonObject() && info.getAsJsonObject().has("name")) {
            String name = info.getAsJsonObject().get("name").getAsString();
            for (int i = 0; i < urls.length; i += 2) {
                info.getAsJsonObject().addProperty(urls[i], cdn + name + urls[i + 1]);
            }
            message.addProperty("message_type", type);
        }
    }

    // tells the other members of the message's conversation about it
    private StubServer.Res broadcast(StubServer.Req req) {
        JsonObject message;
        List<Integer> others = new ArrayList<>();
        synchronized (this) {
            int me = me(req);
            Object[] found = findMessage(req.pathInt(1));
            if (found == null || ((JsonObject) found[1]).get("user_id").getAsInt() != me) {
                return StubServer.Res.error(404, "not_found", "no such message of this user");
            }
            message = ((JsonObject) found[1]).deepCopy();
            for (int id : ((Conversation) found[0]).users) {
                if (id != me) {
                    others.add(id);
                }
            }
        }
        for (int id : others) {
            server.inboxPusher.publish("user_" + id, "message_created", message);
        }
        return StubServer.Res.empty();
    }

    private Object[] findMessage(long id) {
        for (Conversation c : conversations.values()) {
            for (JsonObject m : c.messages) {
                if (m.get("id").getAsLong() == id) {
                    return new Object[]{c, m};
                }
            }
        }
        return null;
    }

    private StubServer.Res deleteMessage(StubServer.Req req) {
        JsonObject event = new JsonObject();
        List<Integer> others = new ArrayList<>();
        synchronized (this) {
            int me = me(req);
            Object[] found = findMessage(req.pathInt(1));
            if (found == null) {
                return StubServer.Res.error(404, "not_found", "no such message");
            }
            Conversation c = (Conversation) found[0];
            JsonObject m = (JsonObject) found[1];
            if (m.get("user_id").getAsInt() != me) {
                return StubServer.Res.error(403, "forbidden", "only the sender deletes a message");
            }
            c.messages.remove(m);
            event.addProperty("id", m.get("id").getAsLong());
            event.addProperty("conversation_id", c.id);
            c.users.stream().filter(id -> id != me).forEach(others::add);
        }
        others.forEach(id -> server.inboxPusher.publish("user_" + id, "message_deleted", event));
        return StubServer.Res.empty();
    }

    // deletes the conversation for this member: the messages up to last_deleted_message_id (or all) are gone for them
    private StubServer.Res deleteConversation(StubServer.Req req) {
        return sync(() -> {
            Conversation c = conversation(req, 1);
            int me = me(req);
            long last = c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).get("id").getAsLong();
            c.deletedUpTo.put(me, (long) req.integer("last_deleted_message_id", (int) last));
            return null;
        });
    }

    private StubServer.Res markSeen(StubServer.Req req) {
        JsonObject event = new JsonObject();
        List<Integer> others = new ArrayList<>();
        synchronized (this) {
            Conversation c = conversation(req, 1);
            int me = me(req);
            long last = 0;
            for (JsonObject m : c.messages) {
                if (m.get("user_id").getAsInt() != me) {
                    last = m.get("id").getAsLong();
                }
                if (m.get("user_id").getAsInt() != me && !m.getAsJsonArray("seen_by_user_ids").contains(new com.google.gson.JsonPrimitive(me))) {
                    m.getAsJsonArray("seen_by_user_ids").add(me);
                }
            }
            String at = StubServer.now();
            c.seenMessage.put(me, last);
            c.seenAt.put(me, at);
            c.status.put(me, "read");
            event.addProperty("conversation_id", c.id);
            event.addProperty("user_id", me);
            event.addProperty("seen_at", at);
            event.addProperty("seen_message_id", last);
            c.users.stream().filter(id -> id != me).forEach(others::add);
        }
        others.forEach(id -> server.inboxPusher.publish("user_" + id, "conversation_seen", event));
        return StubServer.Res.empty();
    }

    // a flash message was opened by its receiver
    private StubServer.Res flashSeen(StubServer.Req req) {
        return sync(() -> {
            int me = me(req);
            Object[] found = findMessage(req.pathInt(1));
            if (found == null || !((Conversation) found[0]).users.contains(me)) {
                throw new StubServer.Failure(404, "not_found", "no such message");
            }
            JsonObject m = (JsonObject) found[1];
            if (m.get("user_id").getAsInt() == me) {
                throw new StubServer.Failure(422, "own_message", "the sender does not open their flash message");
            }
            if (!m.has("viewed_at")) {
                m.addProperty("viewed_at", System.currentTimeMillis());
            }
            return null;
        });
    }

    // the path names the asking member's own inbox user; the member written to is the receiver_id
    private StubServer.Res canSend(StubServer.Req req) {
        return sync(() -> {
            int me = me(req);
            int other = req.integer("receiver_id", 0);
            if (!users.containsKey(other)) {
                throw new StubServer.Failure(404, "not_found", "no inbox user " + other);
            }
            JsonArray reasons = new JsonArray();
            if (blocked(me, other)) {
                reasons.add("user_blocked");
            }
            if (other == me) {
                reasons.add("self");
            }
            JsonObject json = new JsonObject();
            json.addProperty("permit", reasons.size() == 0);
            json.add("reasons", reasons);
            return json;
        });
    }

    private StubServer.Res block(StubServer.Req req, boolean on) {
        return sync(() -> {
            int me = me(req);
            int other = other(req);
            block(me, other, on);
            return view(direct(me, other), me);
        });
    }
}
