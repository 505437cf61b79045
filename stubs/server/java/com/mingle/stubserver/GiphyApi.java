package com.mingle.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Giphy API (GiphyApiService): GET /v1/gifs/trending, /v1/gifs/search and /v1/stickers/trending with
 * limit and offset, over a small local set of GIFs and stickers that it serves itself (/giphy/{id}.gif). Trending ranks by how often a GIF was
 * served; search matches the query's words against each GIF's tags. Every call needs an api_key.
 */
class GiphyApi {

    // a 1x1 GIF, the body of every local GIF
    private static final byte[] PIXEL = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    private static class Gif {
        final String id;
        final List<String> tags;
        final int width;
        final int height;
        int served;

        Gif(String id, int width, int height, String... tags) {
            this.id = id;
            this.width = width;
            this.height = height;
            this.tags = Arrays.asList(tags);
        }
    }

    private final StubServer server;
    private final List<Gif> gifs = new ArrayList<>(Arrays.asList(
            new Gif("hello01", 200, 150, "hello", "hi", "wave"),
            new Gif("love02", 200, 200, "love", "heart", "kiss"),
            new Gif("laugh03", 200, 120, "laugh", "funny", "lol"),
            new Gif("cat04", 200, 180, "cat", "funny", "cute"),
            new Gif("dance05", 200, 250, "dance", "happy", "party"),
            new Gif("thanks06", 200, 160, "thanks", "thank you", "happy")));
    private final List<Gif> stickers = new ArrayList<>(Arrays.asList(
            new Gif("heart07", 200, 200, "heart"), new Gif("star08", 200, 200, "star"), new Gif("smile09", 200, 200, "smile")));

    GiphyApi(StubServer server) {
        this.server = server;
        server.route("GET", "/v1/gifs/trending", req -> page(req, trending(), "gif"));
        server.route("GET", "/v1/gifs/search", req -> page(req, search(req.str("q")), "gif"));
        server.route("GET", "/v1/stickers/trending", req -> page(req, stickers, "sticker"));
        server.route("GET", "/giphy/(\\w+)\\.gif", req -> new StubServer.Res(200, PIXEL, "image/gif"));
    }

    private synchronized List<Gif> trending() {
        List<Gif> list = new ArrayList<>(gifs);
        list.sort((a, b) -> b.served - a.served);
        return list;
    }

    private synchronized List<Gif> search(String query) {
        List<Gif> found = new ArrayList<>();
        String q = query == null ? "" : query.toLowerCase(Locale.US).trim();
        for (Gif gif : gifs) {
            for (String word : q.split("\\s+")) {
                if (!word.isEmpty() && gif.tags.stream().anyMatch(tag -> tag.contains(word))) {
                    found.add(gif);
                    break;
                }
            }
        }
        return found;
    }

    private synchronized StubServer.Res page(StubServer.Req req, List<Gif> list, String type) {
        if (req.str("api_key") == null || req.str("api_key").isEmpty()) {
            return StubServer.Res.error(401, "unauthorized", "No API key found in request");
        }
        int limit = Math.max(1, req.integer("limit", 25));
        int offset = Math.max(0, req.integer("offset", 0));
        JsonArray data = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            Gif gif = list.get(i);
            gif.served++;
            JsonObject images = new JsonObject();
            images.add("fixed_height", image(gif, 200 * gif.width / gif.height, 200));
            images.add("original", image(gif, gif.width, gif.height));
            JsonObject item = new JsonObject();
            item.addProperty("id", gif.id);
            item.addProperty("type", type);
            item.add("images", images);
            data.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", list.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("pagination", pagination);
        return StubServer.Res.json(result);
    }

    private JsonObject image(Gif gif, int width, int height) {
        JsonObject image = new JsonObject();
        image.addProperty("url", server.url() + "/giphy/" + gif.id + ".gif");
        image.addProperty("width", width);
        image.addProperty("height", height);
        return image;
    }
}
