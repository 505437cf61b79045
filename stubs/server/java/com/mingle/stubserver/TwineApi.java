package com.mingle.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the Twine API (RetrofitHelper.TwineApi: /v5, /v2 and action_token_settings): members with email and
 * password (Facebook and Google accounts by their ids, the tokens unchecked, as those services can't be had), sign-in
 * tokens (header Auth-Token), password reset (its mail printed to standard output), profiles and settings, photos and
 * videos (the files must be in the storage before they count as uploaded), the feeds filtered by the member's filter,
 * who's online, votes and matches, charms, viewed-me, fans, people I liked, blocks, reports, GDPR status, channel
 * settings, coin packages, purchases (there is no store to verify them with, so every purchase is unpaid), lucky spin,
 * random rewards (granted by an operator: POST /operator/users/{id}/random_reward; claimed by the member), the city
 * search, and the web pages of the FAQ, terms and privacy screens (/info/ukcupid/...).
 * Realtime notices go out on the Pusher channel user_{id}, coins given outside the member's own call among them.
 * Field names are the app's (snake case, as its Gson reads them), times are UTC with a "Z".
 */
class TwineApi {

    static final String APP = "ukcupid";
    private static final int PAGE = 10;
    private static final long ONLINE_MILLIS = 15 * 60_000L;
    private static final List<String> COUNTRIES = Arrays.asList("GB", "IE", "US", "FR", "DE", "VN");
    private static final Set<String> GDPR_COUNTRIES = new LinkedHashSet<>(Arrays.asList("GB", "IE", "FR", "DE"));
    private static final String[] SPIN_REWARDS = {"5 coins", "10 coins", "20 coins", "2 coins", "50 coins", "1 coin"};
    private static final int[] SPIN_COINS = {5, 10, 20, 2, 50, 1};
    private static final int[] DISTANCES = {10, 25, 50, 100, 9999};
    private static final byte[] WHEEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    private static class Account {
        final JsonObject p = new JsonObject();
        String password;
        String resetToken;
        String fbUserId;
        String googleId;
        boolean gdprAccepted;
        boolean invited;
        String selfie;
        long lastSeen;
        long charmsSeenAt;
        final Set<Integer> liked = new LinkedHashSet<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
        final Map<Integer, Long> viewedBy = new LinkedHashMap<>();
        final Map<String, JsonObject> spins = new HashMap<>();

        int id() {
            return p.get("id").getAsInt();
        }
    }

    private static class Charm {
        final JsonObject j = new JsonObject();
        boolean hidden;
        long latest;
    }

    private final StubServer server;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> photos = new HashMap<>();
    private final Map<Integer, JsonObject> videos = new HashMap<>();
    private final List<Charm> charms = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, JsonObject> labels = new LinkedHashMap<>();
    private final Map<String, JsonObject> googleProfiles = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;
    private int nextMedia = 1;
    private int nextCharm = 1;

    TwineApi(StubServer server) {
        this.server = server;
        String u = "/v5/users/(\\d+)";
        // start and account
        post("/v5/users", req -> register(req, null));
        post("/v5/users/register_with_google", req -> register(req, googleId(req.str("id_token"))));
        post("/v5/authentication/login_with_email", this::loginWithEmail);
        post("/v5/authentication/login_with_facebook", this::loginWithFacebook);
        post("/v5/authentication/login_with_google", this::loginWithGoogle);
        post("/v5/authentication", req -> {
            Account me = me(req);
            copy(req.params, me.p, "device_id");
            return user(me);
        });
        post("/v5/authentication/logout", req -> {
            tokens.remove(req.header("Auth-Token"));
            return null;
        });
        post("/?v5/authentication/forgot_password", this::forgotPassword);
        post("/?v5/authentication/reset_password", this::resetPassword);
        put(u + "/change_email_password", this::changeEmailPassword);
        get("/v5/onboarding", req -> onboarding());
        get("/v5/users/google_account", this::googleAccount);
        get("/v5/cities", this::cities);
        get("/?action_token_settings", req -> {
            JsonObject json = new JsonObject();
            json.add("settings", new JsonArray());
            json.addProperty("last_changed_at", req.str("last_changed_at") != null ? req.str("last_changed_at") : startedAt);
            return json;
        });
        // profile and settings
        get(u + "/current_user_info", req -> user(self(req)));
        put(u, this::updateUser);
        delete(u, req -> {
            Account me = self(req);
            accounts.remove(me.id());
            tokens.values().removeIf(id -> id == me.id());
            return null;
        });
        put(u + "/update_location", req -> {
            Account me = self(req);
            copy(req.params, me.p, "latitude", "longitude", "location", "country_code");
            return null;
        });
        put(u + "/update_feed_search_hidden", req -> {
            self(req).p.addProperty("feed_search_hidden", req.bool("feed_search_hidden"));
            return new JsonObject();
        });
        put(u + "/update_user_setting", req -> {
            JsonObject setting = self(req).p.getAsJsonObject("user_setting");
            for (String key : setting.keySet().toArray(new String[0])) {
                if (!"user_id".equals(key) && req.params.has(key)) {
                    setting.addProperty(key, req.bool(key));
                }
            }
            return setting;
        });
        put(u + "/update_push_token", req -> {
            self(req);
            return null;
        });
        post("/v2/users/(\\d+)/submit_labels", this::submitLabels);
        post("/v5/users/disconnect_google_account", req -> {
            Account me = me(req);
            me.googleId = null;
            me.p.remove("google_user_id");
            return user(me);
        });
        post(u + "/verify_facebook", req -> verify(req, "fbuser_id"));
        post(u + "/verify_google", req -> verify(req, "id_token"));
        get("/v5/gdprs/configuration", req -> gdprInformation());
        get("/v5/gdprs/status", req -> {
            Account me = me(req);
            JsonObject json = new JsonObject();
            json.addProperty("accepted", me.gdprAccepted);
            json.addProperty("gdpr_applicable", GDPR_COUNTRIES.contains(str(me.p, "country_code")));
            return json;
        });
        post("/v5/users/accepted_gdpr", req -> {
            me(req).gdprAccepted = true;
            return new JsonObject();
        });
        get("/v5/channels/(\\w+)", req -> channelSettings());
        // discover and interact
        get("/v5/feeds", req -> feed(req, me(req)));
        get("/v5/new_members", this::newMembers);
        get("/v5/whos_online", this::whosOnline);
        get("/v5/feed_videos", this::videoFeed);
        get("/v5/users/users_by_ids", this::usersByIds);
        get("/v5/users/users_by_inbox_ids", this::usersByInboxIds);
        get(u + "/inbox_user_info", req -> {
            JsonObject json = new JsonObject();
            json.addProperty("inbox_user_id", self(req).p.get("inbox_user_id").getAsInt());
            return json;
        });
        post("/v5/public_users/(\\d+)/vote", this::vote);
        post("/v5/public_users/(\\d+)/viewed_profile_details", req -> {
            Account me = me(req);
            Account other = other(req);
            if (other != me) {
                other.viewedBy.remove(me.id());
                other.viewedBy.put(me.id(), System.currentTimeMillis());
                inc(other.p, "unread_viewed_me_count", 1);
            }
            return null;
        });
        post("/v5/public_users/(\\d+)/remind", this::remind);
        post("/v5/public_users/(\\d+)/flag", req -> {
            Account me = me(req);
            Account other = other(req);
            JsonObject report = new JsonObject();
            report.addProperty("reporter_id", me.id());
            report.addProperty("user_id", other.id());
            report.addProperty("reason", req.str("reason"));
            reports.add(report);
            addId(me.p, "flag_ids", other.id());
            return null;
        });
        post("/v5/public_users/(\\d+)/block", req -> block(req, true));
        post("/v5/public_users/(\\d+)/unblock", req -> block(req, false));
        get(u + "/viewed_by_users", req -> people(req, self(req).viewedBy.keySet(), true));
        get(u + "/my_fans", req -> people(req, fans(self(req)), true));
        get(u + "/my_favorite_people", req -> people(req, self(req).liked, false));
        post(u + "/reset_unread_viewed_me_count", req -> reset(req, "unread_viewed_me_count"));
        post(u + "/reset_unread_my_fans_count", req -> reset(req, "unread_fans_count"));
        post(u + "/buy_unlock_viewed_me", req -> unlock(req, "unlock_viewed_me", "unlocked_viewed_me_until"));
        post(u + "/buy_unlock_fan", req -> unlock(req, "unlock_fan", "unlocked_fans_until"));
        get(u + "/news_from_last_login", req -> {
            JsonObject json = new JsonObject();
            json.addProperty("new_fans_count", self(req).p.get("unread_fans_count").getAsInt());
            return json;
        });
        // charms
        post("/v5/charms", this::sendCharm);
        get("/v5/charmed_by/charm_unviewed_count", req -> {
            int count = 0;
            for (Charm c : received(me(req))) {
                count += c.j.get("unviewed_charms_count").getAsInt();
            }
            JsonObject json = new JsonObject();
            json.addProperty("unviewed_count", count);
            return json;
        });
        get("/v5/charmed_by/history", this::charmHistory);
        put("/v5/charmed_by/(\\d+)/hide", req -> {
            Charm c = charm(req);
            c.hidden = true;
            return c.j;
        });
        post("/v5/charmed_by/seen_all", req -> {
            me(req).charmsSeenAt = System.currentTimeMillis();
            return null;
        });
        post("/v5/charmed_by/(\\d+)/viewed", req -> {
            Charm c = charm(req);
            c.j.addProperty("unviewed_charms_count", 0);
            c.j.addProperty("viewed_at", StubServer.now());
            return null;
        });
        put("/v5/charmed_by/(\\d+)/reward", this::charmReward);
        get("/v5/prewritten_messages", req -> {
            JsonArray list = new JsonArray();
            String[] bodies = {"Hi %s, how is your day going?", "Hello %s! What do you like to do at weekends?",
                    "Hey %s, where would you most like to travel?"};
            String name = str(me(req).p, "name");
            for (int i = 0; i < bodies.length; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("id", i + 1);
                m.addProperty("body", String.format(bodies[i], name != null ? name : ""));
                list.add(m);
            }
            return list;
        });
        // photos and videos
        post("/v5/photos", req -> createMedia(req, photos, "photos"));
        post("/v5/videos", req -> createMedia(req, videos, "videos"));
        post("/v5/photos/(\\d+)/uploaded_photo", req -> uploaded(req, photos, "photo_status"));
        post("/v5/videos/(\\d+)/uploaded_video", req -> uploaded(req, videos, "video_status"));
        post("/v5/photos/(\\d+)/make_primary", req -> primary(req, photos, "primary_photo_id"));
        post("/v5/videos/(\\d+)/make_primary", req -> primary(req, videos, "primary_video_id"));
        delete("/v5/photos/(\\d+)", req -> deleteMedia(req, photos, "photos", "primary_photo_id"));
        delete("/v5/videos/(\\d+)", req -> deleteMedia(req, videos, "videos", "primary_video_id"));
        post("/v5/verification_photos", this::verificationPhoto);
        post(u + "/review_screenshot_uploaded", req -> {
            Account me = self(req);
            if (!me.p.get("review_bonus_claimed").getAsBoolean()) {
                me.p.addProperty("review_bonus_claimed", true);
                inc(me.p, "credits", creditRule("review_credits"));
                tellCredits(me);
            }
            return null;
        });
        // money and rewards
        get("/v5/channels/(\\w+)/rich_packages", this::richPackages);
        post("/v5/transactions/verify", req -> {
            me(req);
            throw new StubServer.Failure(422, "unpaid", "the purchase is not paid");
        });
        post("/?v5/users/(\\d+)/check_recurring_subscription", req -> {
            me(req);
            throw new StubServer.Failure(422, "unpaid", "no paid subscription to renew");
        });
        get("/v5/lucky_spin_settings", req -> {
            JsonObject json = new JsonObject();
            json.addProperty("lucky_spin_photo", server.url() + "/lucky_spin/wheel.png");
            JsonArray rewards = new JsonArray();
            Arrays.stream(SPIN_REWARDS).forEach(rewards::add);
            json.add("lucky_spin_rewards", rewards);
            return json;
        });
        // the wheel's picture: a blank placeholder
        server.route("GET", "/lucky_spin/wheel.png", req -> new StubServer.Res(200, WHEEL, "image/png"));
        server.route("GET", "/verification/pose_\\d\\.png", req -> new StubServer.Res(200, WHEEL, "image/png"));
        // the web pages of the FAQ, Terms and Privacy screens (in English, whatever language_preference asks)
        server.route("GET", "/info/" + APP + "/(faq|term_of_service|privacy_policy)", this::infoPage);
        post("/v5/lucky_spin_rewards", this::spin);
        post("/v5/lucky_spin_rewards/(\\w+)/claim", this::claimSpin);
        post("/v5/random_rewards", this::claimRandomReward);
        // the operator's way to grant a member a random reward (no member signs in for it)
        post("/operator/users/(\\d+)/random_reward", this::grantRandomReward);
        // the reviewer's look at the member's last verification selfie
        post("/operator/users/(\\d+)/review_verification", req -> {
            Account member = other(req);
            review(member, member.selfie);
            return null;
        });
        // other
        post("/v5/feedback", req -> {
            Account me = me(req);
            JsonObject item = req.params.deepCopy();
            item.addProperty("user_id", me.id());
            feedback.add(item);
            return null;
        });
        // a new member who came by a member's invite link: invitee_id is the link's inviteeID, the inviting member, who
        // earns invite_friend_credits once for each new member
        post(u + "/branchio_invited", req -> {
            Account me = self(req);
            Account inviter = accounts.get(req.integer("invitee_id", 0));
            if (inviter != null && !me.invited) {
                me.invited = true;
                inc(inviter.p, "credits", creditRule("invite_friend_credits"));
                tellCredits(inviter);
            }
            return null;
        });
        post(u + "/track_info_before_offline", req -> {
            self(req);
            return null;
        });
        post(u + "/track_power_account_screen_view", req -> {
            self(req);
            return null;
        });
    }

    private final String startedAt = StubServer.now();

    interface Work {
        Object run(StubServer.Req req);
    }

    private void route(String method, String path, Work work) {
        server.route(method, path, req -> {
            Object result;
            synchronized (this) {
                result = work.run(req);
            }
            return result == null ? StubServer.Res.empty() : StubServer.Res.json(result);
        });
    }

    private void get(String path, Work work) {
        route("GET", path, work);
    }

    private void post(String path, Work work) {
        route("POST", path, work);
    }

    private void put(String path, Work work) {
        route("PUT", path, work);
    }

    private void delete(String path, Work work) {
        route("DELETE", path, work);
    }

    /** A test's own call, as there is no store to verify a purchase with: the member paid for a month of Plus. */
    synchronized void payPlus(int id) {
        accounts.get(id).p.addProperty("power_account_active_until", StubServer.time(System.currentTimeMillis() + 30 * 86400000L));
    }

    // ----- who is asking

    private Account me(StubServer.Req req) {
        String token = req.header("Auth-Token") != null ? req.header("Auth-Token") : req.str("auth_token");
        Integer id = tokens.get(token);
        Account me = id != null ? accounts.get(id) : null;
        if (me == null) {
            throw new StubServer.Failure(401, "invalid_token", "please sign in");
        }
        me.lastSeen = System.currentTimeMillis();
        return me;
    }

    // the signed-in member, who must be the one in the path
    private Account self(StubServer.Req req) {
        Account me = me(req);
        if (me.id() != req.pathInt(1)) {
            throw new StubServer.Failure(403, "forbidden", "not your account");
        }
        return me;
    }

    private Account other(StubServer.Req req) {
        Account other = accounts.get(req.pathInt(1));
        if (other == null) {
            throw new StubServer.Failure(404, "user_not_found", "no such member");
        }
        return other;
    }

    // ----- accounts

    private Account create(StubServer.Req req) {
        Account a = new Account();
        int id = nextId++;
        JsonObject p = a.p;
        p.addProperty("id", id);
        p.addProperty("created_at", StubServer.now());
        copy(req.params, p, "email", "name", "gender", "looking_for", "country_code", "year_of_birth", "location",
                "latitude", "longitude");
        if (!p.has("country_code")) {
            p.addProperty("country_code", "GB");
        }
        // the language the sign-up sent, else English
        p.addProperty("language_preference", req.str("language_preference") != null ? req.str("language_preference") : "en");
        p.addProperty("credits", creditRule("register_credits"));
        p.addProperty("lucky_point", 0);
        p.addProperty("next_lucky_spin_time_utc", StubServer.now());
        p.addProperty("can_logout", false);
        p.addProperty("is_verified", false);
        // the pose a verification selfie copies, one of a few (each a blank placeholder)
        p.addProperty("sample_photo_url", server.url() + "/verification/pose_" + (id % 3 + 1) + ".png");
        p.addProperty("feed_search_hidden", false);
        p.addProperty("fans_feature_enabled", true);
        p.addProperty("viewed_me_feature_enabled", true);
        p.addProperty("looking_for_min_age", 18);
        p.addProperty("looking_for_max_age", 99);
        p.addProperty("looking_globally", false);
        p.addProperty("review_bonus_claimed", false);
        p.addProperty("primary_photo_id", 0);
        p.addProperty("primary_video_id", 0);
        p.addProperty("unread_charms_count", 0);
        p.addProperty("unread_viewed_me_count", 0);
        p.addProperty("unread_fans_count", 0);
        p.addProperty("user_status", "active");
        p.addProperty("branchio_url", server.url() + "/invite/" + id); // the member's invite link
        p.add("photos", new JsonArray());
        p.add("videos", new JsonArray());
        p.add("labels", new JsonArray());
        p.add("match_ids", new JsonArray());
        p.add("flag_ids", new JsonArray());
        p.add("blocked_user_ids", new JsonArray());
        p.add("remined_user_ids", new JsonArray());
        p.add("discounts", new JsonArray());
        JsonArray countries = new JsonArray();
        countries.add(p.get("country_code").getAsString());
        p.add("looking_for_countries", countries);
        JsonObject setting = new JsonObject();
        setting.addProperty("user_id", id);
        for (String key : new String[]{"push_notification_new_hi_enable", "push_notification_new_message_enable",
                "push_notification_new_like_enable", "push_notification_new_information_promotion_enable",
                "push_notification_new_lucky_spin_enable", "public_profile_show_age", "enter_to_send"}) {
            setting.addProperty(key, true);
        }
        setting.addProperty("require_verified_partner", false);
        p.add("user_setting", setting);
        accounts.put(id, a);
        signIn(a, req);
        p.addProperty("inbox_user_id", server.inbox.createUser(id, str(p, "auth_token")));
        syncInbox(a);
        JsonObject created = new JsonObject();
        created.add("inbox_user_id", p.get("inbox_user_id"));
        server.pusher.publish("user_" + id, "inbox_user_created", created);
        return a;
    }

    // a new sign-in token, and the device the member signs in on (device_id of the app's requests)
    private void signIn(Account a, StubServer.Req req) {
        if (req.str("device_id") != null) {
            a.p.addProperty("device_id", req.str("device_id"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id());
        a.p.addProperty("auth_token", token);
        a.lastSeen = System.currentTimeMillis();
        if (a.p.has("inbox_user_id")) {
            syncInbox(a);
        }
    }

    private void syncInbox(Account a) {
        server.inbox.updateUser(a.p.get("inbox_user_id").getAsInt(), str(a.p, "name"), photoUrl(a),
                a.p.get("is_verified").getAsBoolean(), str(a.p, "auth_token"));
    }

    private Object register(StubServer.Req req, String googleId) {
        String email = lower(req.str("email"));
        String password = req.str("password");
        String fbUserId = req.str("fbuser_id");
        if (googleId == null && fbUserId == null && (email == null || password == null || password.length() < 6)) {
            throw new StubServer.Failure(422, "invalid_params", "an email and a password of 6 or more characters are needed");
        }
        if (email != null && findBy(a -> email.equals(str(a.p, "email"))) != null) {
            throw new StubServer.Failure(422, "email_taken", "this email is already registered");
        }
        int year = req.integer("year_of_birth", 0);
        if (year != 0 && Calendar.getInstance().get(Calendar.YEAR) - year < 18) {
            throw new StubServer.Failure(422, "too_young", "members must be 18 or older");
        }
        Account a = create(req);
        a.p.addProperty("email", email);
        a.password = password;
        a.fbUserId = fbUserId;
        a.googleId = googleId;
        a.p.addProperty("can_logout", password != null);
        if (fbUserId != null) {
            a.p.addProperty("fbuser_id", fbUserId);
        }
        if (googleId != null) {
            a.p.addProperty("google_user_id", googleId);
        }
        return user(a);
    }

    private Object loginWithEmail(StubServer.Req req) {
        String email = lower(req.str("email"));
        Account a = findBy(x -> email != null && email.equals(str(x.p, "email")));
        if (a == null || a.password == null || !a.password.equals(req.str("password"))) {
            throw new StubServer.Failure(401, "account_is_not_found", "The email or password is not correct.");
        }
        signIn(a, req);
        return user(a);
    }

    // Facebook and Google can't be asked here: the account is found by the id the app sends, the token unchecked;
    // an unknown one is answered account_is_not_found, and the app goes on to its own sign-up steps
    private Object loginWithFacebook(StubServer.Req req) {
        String fbId = req.str("fbuser_id");
        if (fbId == null || req.str("fbtoken") == null) {
            throw new StubServer.Failure(401, "invalid_credentials", "no Facebook sign-in");
        }
        Account a = findBy(x -> fbId.equals(x.fbUserId));
        if (a == null) {
            throw new StubServer.Failure(404, "account_is_not_found", "no account for this Facebook sign-in");
        }
        signIn(a, req);
        return user(a);
    }

    private Object loginWithGoogle(StubServer.Req req) {
        String googleId = googleId(req.str("id_token"));
        Account a = googleId == null ? null : findBy(x -> googleId.equals(x.googleId));
        if (a == null) {
            throw new StubServer.Failure(404, "account_is_not_found", "no account for this Google sign-in");
        }
        signIn(a, req);
        return user(a);
    }

    // Google's ID token is a JWT whose "sub" claim is the account id (its signature is not checked here); its
    // profile claims are kept for the account lookup that follows. A token that is not a JWT is the id itself.
    private String googleId(String idToken) {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.");
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            googleProfiles.put(str(claims, "sub"), claims);
            return str(claims, "sub");
        } catch (RuntimeException notJwt) {
            return idToken;
        }
    }

    // the Google profile of an account that signed in (People API fields, as the app reads them)
    private Object googleAccount(StubServer.Req req) {
        JsonObject claims = googleProfiles.get(req.str("account_id"));
        if (claims == null) {
            throw new StubServer.Failure(404, "account_is_not_found", "no such Google account");
        }
        JsonObject json = new JsonObject();
        json.add("email", claims.get("email"));
        json.add("display_name", claims.get("name"));
        json.add("given_name", claims.get("given_name"));
        json.add("family_name", claims.get("family_name"));
        json.add("photo", claims.get("picture"));
        json.add("gender", claims.get("gender"));
        json.add("birthday", claims.get("birthdate"));
        return json;
    }

    private Object forgotPassword(StubServer.Req req) {
        String email = lower(req.str("email"));
        Account a = findBy(x -> email != null && email.equals(str(x.p, "email")));
        if (a == null) {
            throw new StubServer.Failure(404, "email_not_found", "no account with this email");
        }
        a.resetToken = UUID.randomUUID().toString();
        // the mail the server sends, printed as this stand-in's mail: the reset link carries the token
        System.out.println("[mail] To: " + email + "\n[mail] Subject: Reset your UKCupid password\n"
                + "[mail] Open this link on your phone to choose a new password: " + server.url()
                + "/reset_password?reset_password_token=" + a.resetToken
                + "\n[mail] reset_password_token: " + a.resetToken);
        return null;
    }

    /** The reset token mailed to this address (the mail the server would send). */
    synchronized String resetTokenFor(String email) {
        Account a = findBy(x -> email.equals(str(x.p, "email")));
        return a != null ? a.resetToken : null;
    }

    private Object resetPassword(StubServer.Req req) {
        String token = req.str("reset_password_token");
        Account a = findBy(x -> token != null && token.equals(x.resetToken));
        String password = req.str("password");
        if (a == null) {
            throw new StubServer.Failure(422, "invalid_token", "the reset link is no longer valid");
        }
        if (password == null || password.length() < 6) {
            throw new StubServer.Failure(422, "invalid_password", "the password needs 6 or more characters");
        }
        a.password = password;
        a.resetToken = null;
        return null;
    }

    private Object changeEmailPassword(StubServer.Req req) {
        Account me = self(req);
        String email = lower(req.str("email"));
        String password = req.str("password");
        if (email != null && findBy(x -> x != me && email.equals(str(x.p, "email"))) != null) {
            throw new StubServer.Failure(422, "email_taken", "this email is already registered");
        }
        if (password == null || password.length() < 6) {
            throw new StubServer.Failure(422, "invalid_password", "the password needs 6 or more characters");
        }
        if (email != null) {
            me.p.addProperty("email", email);
        }
        me.password = password;
        me.p.addProperty("can_logout", true);
        JsonObject json = new JsonObject();
        json.addProperty("email", str(me.p, "email"));
        json.addProperty("can_logout", true);
        return json;
    }

    // the place is update_location's (and the sign-up's): a profile update leaves it as it is
    private static final String[] EDITABLE = {"name", "gender", "looking_for", "year_of_birth", "about_you",
            "education", "occupation", "ethnicity", "religion", "religion_seriousness", "ispeak_languages",
            "language_preference", "looking_for_distance", "looking_for_min_age", "looking_for_max_age",
            "looking_globally", "looking_for_countries", "feed_ignore_limited_countries", "sample_photo_url"};

    private Object updateUser(StubServer.Req req) {
        Account me = self(req);
        copy(req.params, me.p, EDITABLE);
        // a disconnect may leave no way to sign in: the answer's can_logout says so, and the app asks for a password
        if (req.params.has("fbuser_id") && req.str("fbuser_id") == null || "".equals(req.str("fbuser_id"))) {
            me.fbUserId = null;
            me.p.remove("fbuser_id");
        }
        syncInbox(me);
        return user(me);
    }

    private Object verify(StubServer.Req req, String key) {
        Account me = self(req);
        String id = req.str(key);
        if (id == null) {
            throw new StubServer.Failure(422, "invalid_params", "nothing to verify with");
        }
        if ("fbuser_id".equals(key)) {
            me.fbUserId = id;
            me.p.addProperty("fbuser_id", id);
        } else {
            me.googleId = googleId(id);
            me.p.addProperty("google_user_id", me.googleId);
        }
        me.p.addProperty("is_verified", true);
        syncInbox(me);
        JsonObject json = new JsonObject();
        json.addProperty("name", str(me.p, "name"));
        return json;
    }

    private Object submitLabels(StubServer.Req req) {
        Account me = self(req);
        JsonArray mine = new JsonArray();
        JsonElement names = req.params.get("labels");
        if (names != null && names.isJsonArray()) {
            for (JsonElement n : names.getAsJsonArray()) {
                String name = n.isJsonObject() ? str(n.getAsJsonObject(), "name") : n.getAsString();
                if (name != null && !name.trim().isEmpty()) {
                    mine.add(labels.computeIfAbsent(name.trim().toLowerCase(Locale.US), k -> {
                        JsonObject label = new JsonObject();
                        label.addProperty("id", labels.size() + 1);
                        label.addProperty("name", name.trim());
                        label.addProperty("status", "approved");
                        return label;
                    }));
                }
            }
        }
        JsonElement ids = req.params.get("label_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                labels.values().stream().filter(l -> l.get("id").getAsInt() == id.getAsInt()).findFirst().ifPresent(mine::add);
            }
        }
        me.p.add("labels", mine);
        return mine;
    }

    // ----- what the app reads of a member

    private JsonObject user(Account a) {
        JsonObject json = a.p.deepCopy();
        // the member's own photos and videos as objects, whatever their status (the app shows each status)
        json.add("photos", own(a, photos, "photos"));
        json.add("videos", own(a, videos, "videos"));
        JsonArray blocked = new JsonArray();
        a.blocked.forEach(blocked::add);
        json.add("blocked_user_ids", blocked);
        json.add("channel_setting", channelSettings());
        return json;
    }

    private String photoUrl(Account a) {
        JsonObject photo = photos.get(a.p.get("primary_photo_id").getAsInt());
        return photo != null ? str(photo, "medium_profile_url") : null;
    }

    private static final String[] PUBLIC = {"id", "inbox_user_id", "name", "location", "gender", "year_of_birth",
            "about_you", "ethnicity", "education", "occupation", "religion", "religion_seriousness",
            "ispeak_languages", "labels", "is_verified", "user_status", "primary_photo_id", "primary_video_id",
            "country_code"};

    private JsonObject feedUser(Account a, Account viewer, boolean interaction) {
        JsonObject json = new JsonObject();
        copy(a.p, json, PUBLIC);
        json.add("photos", approved(a, photos, "photos", "photo_status"));
        json.add("videos", approved(a, videos, "videos", "video_status"));
        JsonObject primary = photos.get(a.p.get("primary_photo_id").getAsInt());
        if (primary != null) {
            json.add("primary_photo", primary);
        }
        JsonObject primaryVideo = videos.get(a.p.get("primary_video_id").getAsInt());
        if (primaryVideo != null) {
            json.add("primary_video", primaryVideo);
        }
        JsonObject setting = new JsonObject();
        setting.add("public_profile_show_age", a.p.getAsJsonObject("user_setting").get("public_profile_show_age"));
        json.add("user_setting", setting);
        if (interaction && viewer != null) {
            JsonObject info = new JsonObject();
            info.addProperty("liked", viewer.liked.contains(a.id()));
            info.addProperty("charmed", findCharm(viewer.id(), a.id()) != null);
            json.add("interaction_info", info);
            json.addProperty("is_matched", matched(viewer, a));
            json.addProperty("reminded", viewer.p.getAsJsonArray("remined_user_ids").contains(new JsonPrimitive(a.id())));
        }
        json.addProperty("online_status", System.currentTimeMillis() - a.lastSeen < ONLINE_MILLIS ? "online" : "offline");
        return json;
    }

    private JsonArray own(Account a, Map<Integer, JsonObject> media, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement id : a.p.getAsJsonArray(list)) {
            out.add(media.get(id.getAsInt()));
        }
        return out;
    }

    private JsonArray approved(Account a, Map<Integer, JsonObject> media, String list, String status) {
        JsonArray out = new JsonArray();
        for (JsonElement id : a.p.getAsJsonArray(list)) {
            JsonObject m = media.get(id.getAsInt());
            if (m != null && "approved".equals(str(m, status))) {
                out.add(m);
            }
        }
        return out;
    }

    // ----- feeds

    private boolean visibleTo(Account a, Account viewer) {
        return a != viewer && !a.p.get("feed_search_hidden").getAsBoolean() && !"banned".equals(str(a.p, "user_status"))
                && !a.blocked.contains(viewer.id()) && !viewer.blocked.contains(a.id());
    }

    // the member's filter: who they look for, age range, distance and countries (unless looking globally)
    private boolean fits(Account a, Account viewer) {
        String lookingFor = str(viewer.p, "looking_for");
        String gender = str(a.p, "gender");
        if (lookingFor != null && gender != null && !lookingFor.equalsIgnoreCase("both")
                && !lookingFor.equalsIgnoreCase("everyone") && !lookingFor.equalsIgnoreCase(gender)) {
            return false;
        }
        int year = a.p.has("year_of_birth") ? a.p.get("year_of_birth").getAsInt() : 0;
        if (year > 0) {
            int age = Calendar.getInstance().get(Calendar.YEAR) - year;
            if (age < viewer.p.get("looking_for_min_age").getAsInt() || age > viewer.p.get("looking_for_max_age").getAsInt()) {
                return false;
            }
        }
        if (!viewer.p.get("looking_globally").getAsBoolean()) {
            int km = viewer.p.has("looking_for_distance") && !viewer.p.get("looking_for_distance").isJsonNull()
                    ? viewer.p.get("looking_for_distance").getAsInt() : 9999;
            if (km < 9999 && located(a.p) && located(viewer.p) && distanceKm(a.p, viewer.p) > km) {
                return false;
            }
            JsonArray countries = viewer.p.getAsJsonArray("looking_for_countries");
            return countries == null || countries.size() == 0 || countries.contains(a.p.get("country_code"));
        }
        return true;
    }

    private static boolean located(JsonObject p) {
        return p.has("latitude") && !p.get("latitude").isJsonNull() && p.has("longitude")
                && !p.get("longitude").isJsonNull()
                && (p.get("latitude").getAsDouble() != 0 || p.get("longitude").getAsDouble() != 0);
    }

    private static double distanceKm(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLon = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private List<Account> pageOf(List<Account> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private JsonArray feed(StubServer.Req req, Account me) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (visibleTo(a, me) && fits(a, me) && !me.liked.contains(a.id())) {
                list.add(a);
            }
        }
        JsonArray out = new JsonArray();
        pageOf(list, req.integer("page", 1)).forEach(a -> out.add(feedUser(a, me, req.bool("interaction_info"))));
        return out;
    }

    private Object newMembers(StubServer.Req req) {
        Account me = me(req);
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (visibleTo(a, me) && fits(a, me)) {
                list.add(0, a);
            }
        }
        JsonArray out = new JsonArray();
        list.stream().limit(PAGE).forEach(a -> out.add(feedUser(a, me, false)));
        return out;
    }

    private Object whosOnline(StubServer.Req req) {
        Account me = me(req);
        List<Account> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Account a : accounts.values()) {
            if (visibleTo(a, me) && fits(a, me) && now - a.lastSeen < ONLINE_MILLIS) {
                list.add(a);
            }
        }
        list.sort((a, b) -> Long.compare(b.lastSeen, a.lastSeen));
        JsonArray out = new JsonArray();
        pageOf(list, req.integer("page", 1)).forEach(a -> out.add(feedUser(a, me, req.bool("interaction_info"))));
        JsonObject json = new JsonObject();
        json.add("search_result", out);
        json.add("meta", meta(list.size(), null));
        json.addProperty("page_size", PAGE);
        return json;
    }

    private Object videoFeed(StubServer.Req req) {
        Account me = me(req);
        JsonArray out = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            Account owner = accounts.get(v.get("user_id").getAsInt());
            if (owner != null && "approved".equals(str(v, "video_status")) && visibleTo(owner, me) && fits(owner, me)) {
                JsonObject item = v.deepCopy();
                // where the video was taken, else where its member is now
                if (str(v, "location") == null || str(v, "location").isEmpty()) {
                    item.add("location", owner.p.get("location"));
                }
                JsonObject user = feedUser(owner, me, req.bool("interaction_info"));
                user.addProperty("profile_photo_url", photoUrl(owner));
                item.add("user", user);
                list.add(0, item);
            }
        }
        int page = req.integer("page", 1);
        list.stream().skip((long) Math.max(0, page - 1) * PAGE).limit(PAGE).forEach(out::add);
        JsonObject json = new JsonObject();
        json.add("search_result", out);
        return json;
    }

    private Object usersByIds(StubServer.Req req) {
        Account me = me(req);
        JsonArray out = new JsonArray();
        for (String id : req.lists.getOrDefault("ids[]", new ArrayList<>())) {
            Account a = accounts.get(Integer.parseInt(id));
            if (a != null && !a.blocked.contains(me.id())) {
                out.add(feedUser(a, me, req.bool("interaction_info")));
            }
        }
        return out;
    }

    private Object usersByInboxIds(StubServer.Req req) {
        Account me = me(req);
        JsonArray out = new JsonArray();
        for (String id : req.lists.getOrDefault("inbox_user_ids[]", new ArrayList<>())) {
            Account a = findBy(x -> x.p.get("inbox_user_id").getAsString().equals(id));
            if (a != null) {
                JsonObject u = new JsonObject();
                copy(a.p, u, "id", "inbox_user_id", "name", "is_verified", "location");
                u.addProperty("profile_photo_url", photoUrl(a));
                u.addProperty("is_matched", matched(me, a));
                u.addProperty("online_status", System.currentTimeMillis() - a.lastSeen < ONLINE_MILLIS ? "online" : "offline");
                u.addProperty("last_online_at", StubServer.time(a.lastSeen));
                out.add(u);
            }
        }
        return out;
    }

    private List<Integer> fans(Account me) {
        List<Integer> fans = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.liked.contains(me.id())) {
                fans.add(a.id());
            }
        }
        return fans;
    }

    // a list of members, latest first, after starting_after when given
    private Object people(StubServer.Req req, Iterable<Integer> ids, boolean latestFirst) {
        Account me = me(req);
        List<Integer> list = new ArrayList<>();
        ids.forEach(id -> {
            if (latestFirst) {
                list.add(0, id);
            } else {
                list.add(id);
            }
        });
        String after = req.str("starting_after");
        int from = after != null && list.contains(Integer.valueOf(after)) ? list.indexOf(Integer.valueOf(after)) + 1 : 0;
        JsonArray out = new JsonArray();
        String last = null;
        for (int i = from; i < list.size() && out.size() < PAGE; i++) {
            Account a = accounts.get(list.get(i));
            if (a != null && visibleTo(a, me)) {
                out.add(feedUser(a, me, req.bool("interaction_info")));
            }
            last = String.valueOf(list.get(i));
        }
        JsonObject json = new JsonObject();
        json.add("search_result", out);
        json.add("meta", meta(list.size(), last));
        return json;
    }

    private static JsonObject meta(int total, String startingAfter) {
        JsonObject meta = new JsonObject();
        meta.addProperty("page_size", PAGE);
        meta.addProperty("total_pages", (total + PAGE - 1) / PAGE);
        meta.addProperty("starting_after", startingAfter);
        return meta;
    }

    private Object reset(StubServer.Req req, String counter) {
        self(req).p.addProperty(counter, 0);
        return null;
    }

    // pays the coins the channel's rule asks for the duration, and opens the list until then
    private Object unlock(StubServer.Req req, String rule, String until) {
        Account me = self(req);
        int duration = req.integer("duration", 0);
        int price = -1;
        for (JsonElement r : channelSettings().getAsJsonObject("spend_credit_rules").getAsJsonArray(rule)) {
            if (r.getAsJsonObject().get("duration").getAsInt() == duration) {
                price = r.getAsJsonObject().get("credits").getAsInt();
            }
        }
        if (price < 0) {
            throw new StubServer.Failure(422, "invalid_duration", "no such unlock");
        }
        pay(me, price);
        long from = Math.max(System.currentTimeMillis(), StubServer.parseTime(str(me.p, until) != null ? str(me.p, until) : ""));
        me.p.addProperty(until, StubServer.timeMillis(from + duration * 3_600_000L));
        JsonObject json = new JsonObject();
        json.add(until, me.p.get(until));
        return json;
    }

    private void pay(Account me, int price) {
        int credits = me.p.get("credits").getAsInt();
        if (credits < price) {
            throw new StubServer.Failure(422, "not_enough_credits", "not enough coins");
        }
        me.p.addProperty("credits", credits - price);
    }

    // ----- votes, matches, blocks

    private boolean matched(Account a, Account b) {
        return a.liked.contains(b.id()) && b.liked.contains(a.id());
    }

    private Object vote(StubServer.Req req) {
        Account me = me(req);
        Account other = other(req);
        if (other == me || other.blocked.contains(me.id()) || me.blocked.contains(other.id())) {
            throw new StubServer.Failure(422, "invalid_vote", "this member can't be liked");
        }
        if (!me.liked.add(other.id())) {
            return null;
        }
        if (matched(me, other)) {
            addId(me.p, "match_ids", other.id());
            addId(other.p, "match_ids", me.id());
            notifyMatch(me, me, other);
            notifyMatch(other, me, other);
            // the inbox's system message in their conversation, on which the app shows the match (TwineApplication)
            server.inbox.systemMessage(me.p.get("inbox_user_id").getAsInt(), other.p.get("inbox_user_id").getAsInt(),
                    "You two have been matched!");
        } else {
            inc(other.p, "unread_fans_count", 1);
            JsonObject extra = new JsonObject();
            extra.addProperty("n_type", "like");
            extra.addProperty("from_user_id", me.id());
            extra.addProperty("unread_fans_count", other.p.get("unread_fans_count").getAsInt());
            notify(other, "Someone likes you!", extra);
        }
        return null;
    }

    // the same match (from: the member whose like made it, to: the one liked) to each of the two, with the avatar of
    // the receiver's partner; the app shows the liker its match dialog and the other a notice (BaseActivity2)
    private void notifyMatch(Account to, Account from, Account liked) {
        Account partner = to == from ? liked : from;
        JsonObject extra = new JsonObject();
        extra.addProperty("n_type", "matched");
        extra.addProperty("matched", "true");
        extra.addProperty("from_user_id", from.id());
        extra.addProperty("to_user_id", liked.id());
        extra.addProperty("from_inbox_user_id", from.p.get("inbox_user_id").getAsInt());
        extra.addProperty("to_inbox_user_id", liked.p.get("inbox_user_id").getAsInt());
        extra.addProperty("matched_partner_avatar", photoUrl(partner));
        extra.addProperty("credits", to.p.get("credits").getAsInt());
        notify(to, "You and " + str(partner.p, "name") + " like each other!", extra);
    }

    // coins given or taken outside the member's own call: the new count, on the member's channel as the app reads it
    // (a silent "credit" notice)
    private void tellCredits(Account me) {
        JsonObject extra = new JsonObject();
        extra.addProperty("n_type", "credit");
        copy(me.p, extra, "credits", "upload_video_bonus_claimed");
        JsonObject data = new JsonObject();
        data.addProperty("message", "You have " + me.p.get("credits").getAsInt() + " coins");
        data.addProperty("reload_user_info", false);
        data.addProperty("silent_notification", "true");
        data.add("extra_info", extra);
        server.pusher.publish("user_" + me.id(), "system_user_notification", data);
    }

    // a system_user_notification on the member's channel
    private void notify(Account to, String message, JsonObject extra) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        data.addProperty("reload_user_info", false);
        data.addProperty("silent_notification", "false");
        data.add("extra_info", extra);
        server.pusher.publish("user_" + to.id(), "system_user_notification", data);
    }

    private Object block(StubServer.Req req, boolean on) {
        Account me = me(req);
        Account other = other(req);
        if (other == me) {
            throw new StubServer.Failure(422, "invalid_params", "you can't block yourself");
        }
        if (on) {
            me.blocked.add(other.id());
        } else {
            me.blocked.remove(other.id());
        }
        server.inbox.block(me.p.get("inbox_user_id").getAsInt(), other.p.get("inbox_user_id").getAsInt(), on);
        return null;
    }

    private Object remind(StubServer.Req req) {
        Account me = me(req);
        Account other = other(req);
        JsonArray reminded = me.p.getAsJsonArray("remined_user_ids");
        if (!reminded.contains(new JsonPrimitive(other.id()))) {
            pay(me, channelSettings().getAsJsonObject("spend_credit_rules").get("remind_user").getAsInt());
            reminded.add(other.id());
            JsonObject extra = new JsonObject();
            extra.addProperty("n_type", "remind");
            extra.addProperty("from_user_id", me.id());
            notify(other, str(me.p, "name") + " is waiting for your answer", extra);
        }
        return null;
    }

    // ----- charms

    private Charm findCharm(int from, int to) {
        for (Charm c : charms) {
            if (c.j.get("user_id").getAsInt() == from && c.j.get("receiver_id").getAsInt() == to) {
                return c;
            }
        }
        return null;
    }

    private List<Charm> received(Account me) {
        List<Charm> list = new ArrayList<>();
        for (Charm c : charms) {
            if (c.j.get("receiver_id").getAsInt() == me.id() && !c.hidden && accounts.containsKey(c.j.get("user_id").getAsInt())
                    && !me.blocked.contains(c.j.get("user_id").getAsInt())) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.latest, a.latest));
        return list;
    }

    private Charm charm(StubServer.Req req) {
        Account me = me(req);
        for (Charm c : charms) {
            if (c.j.get("id").getAsInt() == req.pathInt(1) && c.j.get("receiver_id").getAsInt() == me.id()) {
                return c;
            }
        }
        throw new StubServer.Failure(404, "not_found", "no such charm");
    }

    private Object sendCharm(StubServer.Req req) {
        Account me = me(req);
        Account other = accounts.get(req.integer("receiver_id", 0));
        if (other == null || other == me) {
            throw new StubServer.Failure(404, "user_not_found", "no such member");
        }
        if (other.blocked.contains(me.id()) || me.blocked.contains(other.id())) {
            throw new StubServer.Failure(422, "user_blocked", "this member can't receive your hi");
        }
        pay(me, channelSettings().getAsJsonObject("spend_credit_rules").get("send_charm").getAsInt());
        Charm c = findCharm(me.id(), other.id());
        long now = System.currentTimeMillis();
        if (c == null) {
            c = new Charm();
            c.j.addProperty("id", nextCharm++);
            c.j.addProperty("user_id", me.id());
            c.j.addProperty("receiver_id", other.id());
            c.j.addProperty("created_at", StubServer.time(now));
            c.j.addProperty("unviewed_charms_count", 0);
            c.j.addProperty("rewardable_coins", 1);
            c.j.addProperty("received_rewardable_coins", 0);
            charms.add(c);
        }
        c.hidden = false;
        c.latest = now;
        String message = req.str("message") != null ? req.str("message") : str(me.p, "name") + " says hi!";
        c.j.addProperty("name", str(me.p, "name"));
        c.j.addProperty("profile_photo_url", photoUrl(me));
        c.j.addProperty("user_verified", me.p.get("is_verified").getAsBoolean());
        c.j.addProperty("message", message);
        c.j.addProperty("summary_message", message);
        c.j.addProperty("latest_charmed_at", StubServer.time(now));
        c.j.addProperty("updated_at", StubServer.time(now));
        inc(c.j, "unviewed_charms_count", 1);
        inc(other.p, "unread_charms_count", 1);
        server.pusher.publish("user_" + other.id(), "charm_received", c.j);
        JsonObject extra = new JsonObject();
        extra.addProperty("n_type", "hi");
        extra.addProperty("sender_id", me.id());
        extra.addProperty("sender_avatar", photoUrl(me));
        extra.addProperty("unread_fans_count", other.p.get("unread_fans_count").getAsInt());
        notify(other, message, extra);
        return null;
    }

    // the charms received, newest first, older or newer than the given time
    private Object charmHistory(StubServer.Req req) {
        Account me = me(req);
        String older = req.str("oldest_charmed_at");
        String newer = req.str("newest_charmed_at");
        JsonArray out = new JsonArray();
        for (Charm c : received(me)) {
            if ((older == null || c.latest < StubServer.parseTime(older)) && (newer == null || c.latest > StubServer.parseTime(newer))
                    && out.size() < 20) {
                out.add(c.j);
            }
        }
        JsonObject json = new JsonObject();
        json.add("charms", out);
        json.addProperty("seen_at", me.charmsSeenAt > 0 ? StubServer.time(me.charmsSeenAt) : null);
        json.add("meta", meta(out.size(), null));
        return json;
    }

    // the receiver collects a charm's coins once
    private Object charmReward(StubServer.Req req) {
        Charm c = charm(req);
        if (c.j.get("received_rewardable_coins").getAsInt() > 0) {
            throw new StubServer.Failure(422, "already_rewarded", "the coins were already collected");
        }
        int coins = c.j.get("rewardable_coins").getAsInt();
        inc(accounts.get(c.j.get("receiver_id").getAsInt()).p, "credits", coins);
        c.j.addProperty("received_rewardable_coins", coins);
        c.j.addProperty("rewardable_coins", 0);
        return c.j;
    }

    // ----- photos and videos

    private Object createMedia(StubServer.Req req, Map<Integer, JsonObject> media, String list) {
        Account me = me(req);
        String name = req.str("name");
        if (name == null || name.isEmpty()) {
            throw new StubServer.Failure(422, "invalid_params", "a file name is needed");
        }
        JsonObject m = new JsonObject();
        int id = nextMedia++;
        m.addProperty("id", id);
        m.addProperty("user_id", me.id());
        m.addProperty("name", name);
        m.addProperty("location", req.str("location"));
        String url = server.url() + "/user_" + me.id() + "/" + name;
        if ("photos".equals(list)) {
            m.addProperty("photo_status", "uploading");
            m.addProperty("small_profile_url", url);
            m.addProperty("medium_profile_url", url);
            m.addProperty("large_profile_url", url);
        } else {
            m.addProperty("video_status", "uploading");
            m.addProperty("full_url", url);
            // the thumbnail, which the app uploads beside the video under its base name (MediaUploadJob)
            m.addProperty("large_thumbnail_url", server.url() + "/user_" + me.id() + "/" + name.split("\\.")[0] + ".jpg");
        }
        media.put(id, m);
        me.p.getAsJsonArray(list).add(id);
        return m;
    }

    // the file must be in the storage; then the medium is approved, and the first one becomes primary
    private Object uploaded(StubServer.Req req, Map<Integer, JsonObject> media, String status) {
        Account me = me(req);
        JsonObject m = media.get(req.pathInt(1));
        if (m == null || m.get("user_id").getAsInt() != me.id()) {
            throw new StubServer.Failure(404, "not_found", "no such medium");
        }
        if (!server.stored("/user_" + me.id() + "/" + str(m, "name"))) {
            m.addProperty(status, "rejected");
            throw new StubServer.Failure(422, "file_missing", "the file was not uploaded");
        }
        m.addProperty(status, "approved");
        String primary = "photo_status".equals(status) ? "primary_photo_id" : "primary_video_id";
        if (me.p.get(primary).getAsInt() == 0) {
            me.p.addProperty(primary, m.get("id").getAsInt());
        }
        if ("video_status".equals(status) && !me.p.has("upload_video_bonus_claimed")) {
            me.p.addProperty("upload_video_bonus_claimed", true);
            inc(me.p, "credits", creditRule("upload_video_credits"));
            tellCredits(me);
        }
        syncInbox(me);
        // the approval, on the member's channel: their media with their statuses and the primary ones
        JsonObject extra = new JsonObject();
        extra.addProperty("n_type", "media_approved");
        extra.add("photos", own(me, photos, "photos"));
        extra.add("videos", own(me, videos, "videos"));
        extra.add("primary_photo_id", me.p.get("primary_photo_id"));
        extra.add("primary_video_id", me.p.get("primary_video_id"));
        notify(me, "photo_status".equals(status) ? "Your photo is approved" : "Your video is approved", extra);
        return null;
    }

    private Object primary(StubServer.Req req, Map<Integer, JsonObject> media, String key) {
        Account me = me(req);
        JsonObject m = media.get(req.pathInt(1));
        if (m == null || m.get("user_id").getAsInt() != me.id()) {
            throw new StubServer.Failure(404, "not_found", "no such medium");
        }
        me.p.addProperty(key, m.get("id").getAsInt());
        syncInbox(me);
        return null;
    }

    private Object deleteMedia(StubServer.Req req, Map<Integer, JsonObject> media, String list, String key) {
        Account me = me(req);
        JsonObject m = media.get(req.pathInt(1));
        if (m == null || m.get("user_id").getAsInt() != me.id()) {
            throw new StubServer.Failure(404, "not_found", "no such medium");
        }
        media.remove(m.get("id").getAsInt());
        me.p.getAsJsonArray(list).remove(m.get("id"));
        if (me.p.get(key).getAsInt() == m.get("id").getAsInt()) {
            JsonArray rest = me.p.getAsJsonArray(list);
            me.p.addProperty(key, rest.size() > 0 ? rest.get(0).getAsInt() : 0);
        }
        syncInbox(me);
        return null;
    }

    // the selfie waits for a reviewer (the operator's review_verification): if it is in the storage the member is
    // verified; either way the member is told on their channel
    private Object verificationPhoto(StubServer.Req req) {
        me(req).selfie = req.str("name");
        return null;
    }

    private void review(Account me, String name) {
        boolean found = server.stored("/verification_photos/user_" + me.id() + "/" + name);
        me.p.addProperty("is_verified", found);
        JsonObject result = new JsonObject();
        result.addProperty("status", found ? "approved" : "rejected");
        result.addProperty("response_note", found ? null : "the photo was not received");
        me.p.add("verification_result", result);
        syncInbox(me);
        JsonObject event = new JsonObject();
        copy(me.p, event, "user_status", "is_verified", "verification_result");
        event.addProperty("message", found ? "Your photo is verified" : "Your photo could not be verified");
        server.pusher.publish("user_" + me.id(), found ? "verified_photo_approved" : "verified_photo_rejected", event);
    }

    // ----- channel, money and rewards

    private JsonObject onboarding() {
        JsonObject json = new JsonObject();
        json.add("available_gender", strings("male", "female"));
        json.add("available_looking_for", strings("male", "female", "both"));
        json.addProperty("age_range", "18,99");
        json.addProperty("min_length_to_trigger_autocomplete_search", 2);
        json.addProperty("pause_time_to_trigger_autocomplete_search", 300);
        json.add("onboarding_buttons", strings("email", "facebook", "google"));
        json.addProperty("email_enabled", true);
        return json;
    }

    private JsonObject channelSettings() {
        JsonObject json = onboarding();
        json.addProperty("id", 1);
        json.add("available_countries", strings(COUNTRIES.toArray(new String[0])));
        json.add("limited_countries", new JsonArray());
        json.addProperty("free_chat_type", "matched");
        json.addProperty("label_enabled", true);
        json.addProperty("user_defined_label_allowed", true);
        json.add("labels", StubServer.array(labels.values()));
        // the lists the app's pickers offer: value as stored, display_value as shown; distances in km (9999: the
        // whole country)
        json.add("available_ethnicities", items("asian", "Asian", "black", "Black", "latino", "Hispanic / Latino",
                "middle_eastern", "Middle Eastern", "mixed", "Mixed", "white", "White", "other", "Other"));
        json.add("available_religions", items("buddhist", "Buddhist", "christian", "Christian", "hindu", "Hindu",
                "jewish", "Jewish", "muslim", "Muslim", "sikh", "Sikh", "other", "Other", "none", "No religion"));
        json.add("available_religion_seriousnesses", items("not_important", "and it's not important",
                "somewhat_important", "and it's somewhat important", "very_important", "and it's very important"));
        JsonArray distances = new JsonArray();
        for (int km : DISTANCES) {
            distances.add(km);
        }
        json.add("feed_filter_distances_my_country", distances);
        JsonObject spend = new JsonObject();
        spend.add("unlock_viewed_me", rules(24, 10, 168, 50));
        spend.add("unlock_fan", rules(24, 10, 168, 50));
        spend.addProperty("send_charm", 1);
        spend.addProperty("remind_user", 2);
        spend.addProperty("unlock_feed", 5);
        json.add("spend_credit_rules", spend);
        JsonObject rule = new JsonObject();
        rule.addProperty("register_credits", 10);
        rule.addProperty("review_credits", 20);
        rule.addProperty("upload_video_credits", 15);
        rule.addProperty("invite_friend_credits", 10);
        rule.addProperty("limit", 100);
        JsonObject credit = new JsonObject();
        credit.add("female", rule);
        credit.add("others", rule);
        json.add("get_credit_rules", credit);
        return json;
    }

    private int creditRule(String key) {
        return channelSettings().getAsJsonObject("get_credit_rules").getAsJsonObject("others").get(key).getAsInt();
    }

    private static JsonArray items(String... valueAndDisplay) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < valueAndDisplay.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("value", valueAndDisplay[i]);
            item.addProperty("display_value", valueAndDisplay[i + 1]);
            list.add(item);
        }
        return list;
    }

    private static JsonArray rules(int... durationAndCredits) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < durationAndCredits.length; i += 2) {
            JsonObject r = new JsonObject();
            r.addProperty("duration", durationAndCredits[i]);
            r.addProperty("credits", durationAndCredits[i + 1]);
            list.add(r);
        }
        return list;
    }

    private JsonObject gdprInformation() {
        JsonObject json = new JsonObject();
        for (String part : new String[]{"main", "detail", "warning"}) {
            json.addProperty(part + "_title", "Your data");
            json.addProperty(part + "_description", "We use your data to show you members and to run the app. Read our"
                    + " <a href=\"" + server.url() + "/info/ukcupid/privacy_policy\">privacy policy</a>.");
            json.addProperty(part + "_accept_btn_text", "Accept");
            json.addProperty(part + "_reject_btn_text", "Reject");
        }
        return json;
    }

    // a short plain page for each of the app's web pages: title, then paragraphs
    private static final Map<String, String[]> INFO_PAGES = Map.of(
            "faq", new String[]{"Questions and answers",
                    "How do I meet people? Swipe the cards on Meet: like a member, and when they like you back you are"
                            + " matched and can chat.",
                    "What are coins for? Coins say hi, remind a member, and unlock who viewed you and your fans. You get"
                            + " coins when you sign up, spin the lucky wheel and upload your first video, or you can buy them.",
                    "What does Plus give me? Read receipts in chats and more ways to be seen, for as long as it runs."},
            "term_of_service", new String[]{"Terms of service",
                    "You must be 18 or older to use UKCupid, and the profile you show must be your own.",
                    "Be kind: no harassment, spam or selling. We may remove what breaks these terms and block the"
                            + " member who posted it.",
                    "Coins and Plus are bought through Google Play and are not refunded except as the law requires."},
            "privacy_policy", new String[]{"Privacy policy",
                    "We keep your email, name, gender, age, location, photos, videos and messages.",
                    "We use them to show you members and you to them, and to run the app. Members see your public"
                            + " profile; a message is seen only by the members of its conversation.",
                    "You can delete your account at any time in Account settings, and what we keep of you goes with it."});

    private StubServer.Res infoPage(StubServer.Req req) {
        String[] page = INFO_PAGES.get(req.match.group(1));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>UKCupid: ")
                .append(page[0]).append("</title></head><body><h1>").append(page[0]).append("</h1>");
        for (int i = 1; i < page.length; i++) {
            html.append("<p>").append(page[i]).append("</p>");
        }
        html.append("</body></html>");
        return new StubServer.Res(200, html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // coin packages; prices in the member's country currency, coins packs or the Plus subscription by payment type
    private Object richPackages(StubServer.Req req) {
        Account me = me(req);
        String country = req.str("country_code") != null ? req.str("country_code") : str(me.p, "country_code");
        String currency = "GB".equals(country) ? "£" : "US".equals(country) ? "$" : "€";
        // the Plus screen asks for payment_type=power_account, the coins screens for coin
        boolean subscription = "power_account".equalsIgnoreCase(req.str("payment_type"))
                || "subscription".equalsIgnoreCase(req.str("payment_type"));
        JsonArray list = new JsonArray();
        int[][] packs = subscription ? new int[][]{{0, 7, 499}, {0, 30, 1299}} : new int[][]{{50, 0, 199}, {150, 0, 499}, {500, 0, 1299}};
        for (int[] pack : packs) {
            JsonObject p = new JsonObject();
            String id = subscription ? "plus_" + pack[1] + "_days" : "coins_" + pack[0];
            // no package here is discounted, so none names the product of its price before a discount
            p.addProperty("product_id", id);
            p.addProperty("coin", pack[0]);
            p.addProperty("duration", pack[1]);
            p.addProperty("price", String.format(Locale.US, "%s%d.%02d", currency, pack[2] / 100, pack[2] % 100));
            p.addProperty("label", subscription ? pack[1] + " days" : pack[0] + " coins");
            p.addProperty("visible", true);
            list.add(p);
        }
        return list;
    }

    private Object spin(StubServer.Req req) {
        Account me = me(req);
        String next = str(me.p, "next_lucky_spin_time_utc");
        if (next != null && StubServer.parseTime(next) > System.currentTimeMillis()) {
            throw new StubServer.Failure(422, "too_early", "the next spin is at " + next);
        }
        int index = random.nextInt(SPIN_REWARDS.length);
        JsonObject reward = new JsonObject();
        reward.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        reward.addProperty("message", "You won " + SPIN_REWARDS[index] + "!");
        reward.addProperty("reward_type", "coin");
        reward.addProperty("reward_index", index);
        reward.addProperty("userId", me.id());
        me.spins.put(reward.get("id").getAsString(), reward);
        return reward;
    }

    private Object claimSpin(StubServer.Req req) {
        Account me = me(req);
        JsonObject reward = me.spins.remove(req.match.group(1));
        if (reward == null) {
            throw new StubServer.Failure(404, "not_found", "no such spin to claim");
        }
        inc(me.p, "credits", SPIN_COINS[reward.get("reward_index").getAsInt()]);
        inc(me.p, "lucky_point", 1);
        me.p.addProperty("next_lucky_spin_time_utc", StubServer.time(System.currentTimeMillis() + 24 * 3_600_000L));
        // the app learns its new points and next spin, and reloads the member for the coins (the dialog showed the prize)
        JsonObject extra = new JsonObject();
        extra.addProperty("n_type", "lucky_spin");
        copy(me.p, extra, "lucky_point", "next_lucky_spin_time_utc");
        JsonObject data = new JsonObject();
        data.addProperty("message", reward.get("message").getAsString());
        data.addProperty("reload_user_info", true);
        data.addProperty("silent_notification", "true");
        data.add("extra_info", extra);
        server.pusher.publish("user_" + me.id(), "system_user_notification", data);
        JsonObject json = new JsonObject();
        json.add("next_lucky_spin_time", me.p.get("next_lucky_spin_time_utc"));
        return json;
    }

    // a discount the member may use for a while: of the type given (Plus, "power_account", unless "my_fans"), made by
    // a random reward
    private Object grantRandomReward(StubServer.Req req) {
        Account member = other(req);
        int percentage = req.integer("discount_percentage", 30);
        int hours = req.integer("expired_in_hours", 48);
        String type = req.str("type") != null ? req.str("type") : "power_account";
        JsonObject discount = new JsonObject();
        discount.addProperty("created_at", StubServer.now());
        discount.addProperty("created_from_reward", "random_reward");
        discount.addProperty("type", type);
        discount.addProperty("discount_percentage", percentage);
        discount.addProperty("expired_in_hours", hours);
        discount.addProperty("expired_at", StubServer.time(System.currentTimeMillis() + hours * 3_600_000L));
        discount.addProperty("description", percentage + "% off " + ("my_fans".equals(type) ? "unlocking your fans" : "Plus")
                + " for " + hours + " hours");
        member.p.getAsJsonArray("discounts").add(discount);
        JsonObject extra = new JsonObject();
        extra.addProperty("n_type", "discount_package");
        extra.add("discount", discount);
        notify(member, "You have a reward: " + discount.get("description").getAsString(), extra);
        return discount;
    }

    // the member claims the random rewards granted: each is marked claimed; answers the member's discounts
    private Object claimRandomReward(StubServer.Req req) {
        Account me = me(req);
        for (JsonElement d : me.p.getAsJsonArray("discounts")) {
            JsonObject discount = d.getAsJsonObject();
            if ("random_reward".equals(str(discount, "created_from_reward")) && !discount.has("claimed_at")) {
                discount.addProperty("claimed_at", StubServer.now());
            }
        }
        return me.p.getAsJsonArray("discounts");
    }

    private Object cities(StubServer.Req req) {
        String country = req.str("country_code");
        String name = lower(req.str("city_name"));
        String[][] places = {{"London", "GB", "51.507", "-0.128"}, {"Leeds", "GB", "53.801", "-1.549"},
                {"Liverpool", "GB", "53.408", "-2.991"}, {"Manchester", "GB", "53.481", "-2.243"},
                {"Bristol", "GB", "51.454", "-2.588"}, {"Dublin", "IE", "53.350", "-6.260"}, {"New York", "US", "40.713", "-74.006"}};
        JsonArray out = new JsonArray();
        for (String[] p : places) {
            if ((country == null || country.equalsIgnoreCase(p[1])) && (name == null || p[0].toLowerCase(Locale.US).startsWith(name))) {
                JsonObject place = new JsonObject();
                place.addProperty("name", p[0]);
                place.addProperty("location", p[1]); // what follows the city's name
                place.addProperty("latitude", Double.parseDouble(p[2]));
                place.addProperty("longitude", Double.parseDouble(p[3]));
                out.add(place);
            }
        }
        JsonObject json = new JsonObject();
        json.add("cities", out);
        return json;
    }

    // ----- helpers

    private Account findBy(Predicate<Account> test) {
        for (Account a : accounts.values()) {
            if (test.test(a)) {
                return a;
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private static void inc(JsonObject o, String key, int by) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + by);
    }

    private static void addId(JsonObject o, String key, int id) {
        if (!o.getAsJsonArray(key).contains(new JsonPrimitive(id))) {
            o.getAsJsonArray(key).add(id);
        }
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        Arrays.stream(values).forEach(array::add);
        return array;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.US);
    }
}
