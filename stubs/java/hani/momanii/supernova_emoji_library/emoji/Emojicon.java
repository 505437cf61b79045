// Stand-in for the SuperNova emoji library (hani.momanii.supernova_emoji_library), not the library: it is not
// served by Maven Central. An emoji as its text; the emoji lists are People, Nature, Objects, Places, Symbols.
package hani.momanii.supernova_emoji_library.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    /** Emojicons for every code point of the given inclusive ranges (pairs of first, last). */
    static Emojicon[] fromRanges(int... ranges) {
        int count = 0;
        for (int i = 0; i < ranges.length; i += 2) count += ranges[i + 1] - ranges[i] + 1;
        Emojicon[] data = new Emojicon[count];
        int n = 0;
        for (int i = 0; i < ranges.length; i += 2) {
            for (int cp = ranges[i]; cp <= ranges[i + 1]; cp++) data[n++] = fromCodePoint(cp);
        }
        return data;
    }
}
