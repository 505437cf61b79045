// Stand-in for the SuperNova emoji library (hani.momanii.supernova_emoji_library), not the library: buildings and transport.
package hani.momanii.supernova_emoji_library.emoji;

public final class Places {
    public static final Emojicon[] DATA = Emojicon.fromRanges(0x1F3E0, 0x1F3F0, 0x1F680, 0x1F6A4);

    private Places() {
    }
}
