// Stand-in for the SuperNova emoji library (hani.momanii.supernova_emoji_library), not the library: food, celebration and everyday objects.
package hani.momanii.supernova_emoji_library.emoji;

public final class Objects {
    public static final Emojicon[] DATA = Emojicon.fromRanges(0x1F345, 0x1F37B, 0x1F380, 0x1F393, 0x1F4A1, 0x1F4B0);

    private Objects() {
    }
}
