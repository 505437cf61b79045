// Stand-in for the SuperNova emoji library (hani.momanii.supernova_emoji_library), not the library: hearts and symbols.
package hani.momanii.supernova_emoji_library.emoji;

public final class Symbols {
    public static final Emojicon[] DATA = Emojicon.fromRanges(0x1F493, 0x1F49F, 0x1F4AF, 0x1F4AF, 0x1F51F, 0x1F52F);

    private Symbols() {
    }
}
