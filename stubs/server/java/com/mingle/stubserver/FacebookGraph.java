package com.mingle.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Facebook's Graph API, the part the app reads (FacebookHelper, reached through the app's setting
 * facebook.graph.url = {server}/graph): the Facebook sign-up's profile (GET /graph/me with the fields asked), the photo
 * import's GET /graph/me/albums and /graph/{album}/photos, one page each, and the photos' pictures
 * (/graph/pictures/{photo}.png, blank placeholders). Facebook's servers are not rebuilt: each access token stands for
 * one Facebook member, who has one album of three photos. A member with a profile is made as Facebook makes an app's
 * test user (POST /graph/{app id}/accounts/test-users?name=...): its answer gives the member's id, access token and
 * email, which /me then answers; /me refuses a token it did not give. Every call needs an access_token.
 */
class FacebookGraph {

    // a 1x1 PNG, the picture of every photo
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    private static final int PHOTOS = 3;

    private final StubServer server;
    // the test users' profiles, by their member id
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();

    FacebookGraph(StubServer server) {
        this.server = server;
        server.route("POST", "/graph/\\w+/accounts/test-users", req -> {
            String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
            String id = member(token);
            JsonObject profile = new JsonObject();
            profile.addProperty("id", id);
            profile.addProperty("name", req.str("name") != null ? req.str("name") : "Open Graph Test User");
            profile.addProperty("email", id + "@tfbnw.net");
            profiles.put(id, profile);
            JsonObject user = profile.deepCopy();
            user.remove("name");
            user.addProperty("access_token", token);
            return StubServer.Res.json(user);
        });
        server.route("GET", "/graph/me", req -> {
            JsonObject profile = member(req) == null ? null : profiles.get(member(req));
            if (profile == null) {
                return error(400, 190, "Invalid OAuth access token");
            }
            JsonObject me = new JsonObject();
            for (String field : (req.str("fields") != null ? req.str("fields") : "id,name").split(",")) {
                if (profile.has(field)) {
                    me.add(field, profile.get(field));
                }
            }
            return StubServer.Res.json(me);
        });
        server.route("GET", "/graph/me/albums", req -> {
            String member = member(req);
            if (member == null) {
                return error(400, 190, "An active access token must be used");
            }
            JsonObject album = new JsonObject();
            album.addProperty("id", member + "_album");
            album.addProperty("name", "Profile Pictures");
            album.add("picture", picture(member + "_1"));
            JsonArray albums = new JsonArray();
            albums.add(album);
            return page(albums);
        });
        server.route("GET", "/graph/(\\w+)_album/photos", req -> {
            if (!req.match.group(1).equals(member(req))) {
                return error(400, 100, "Unsupported get request: no such album for this token");
            }
            JsonArray photos = new JsonArray();
            for (int i = 1; i <= PHOTOS; i++) {
                String id = req.match.group(1) + "_" + i;
                JsonObject photo = new JsonObject();
                photo.addProperty("id", id);
                photo.addProperty("picture", url(id));
                JsonObject image = new JsonObject();
                image.addProperty("source", url(id));
                image.addProperty("width", 1);
                image.addProperty("height", 1);
                JsonArray images = new JsonArray();
                images.add(image);
                photo.add("images", images);
                photos.add(photo);
            }
            return page(photos);
        });
        server.route("GET", "/graph/pictures/\\w+\\.png", req -> new StubServer.Res(200, PIXEL, "image/png"));
    }

    // the member the access token stands for, or null without one
    private static String member(StubServer.Req req) {
        String token = req.str("access_token");
        return token == null || token.isEmpty() ? null : member(token);
    }

    private static String member(String token) {
        return "fb" + Integer.toHexString(token.hashCode());
    }

    private String url(String photo) {
        return server.url() + "/graph/pictures/" + photo + ".png";
    }

    private JsonObject picture(String photo) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url(photo));
        JsonObject picture = new JsonObject();
        picture.add("data", data);
        return picture;
    }

    // one page: the items, and no next page
    private static StubServer.Res page(JsonArray data) {
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.add("paging", new JsonObject());
        return StubServer.Res.json(json);
    }

    // Graph's error form, which the SDK reads into a FacebookRequestError
    private static StubServer.Res error(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject json = new JsonObject();
        json.add("error", error);
        return new StubServer.Res(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
