// Stand-in for the SuperNova emoji library (hani.momanii.supernova_emoji_library), not the library: animals, plants and weather.
package hani.momanii.supernova_emoji_library.emoji;

public final class Nature {
    public static final Emojicon[] DATA = Emojicon.fromRanges(0x1F400, 0x1F43C, 0x1F330, 0x1F344, 0x1F308, 0x1F308);

    private Nature() {
    }
}
