// Stand-in for the SuperNova emoji library (hani.momanii.supernova_emoji_library), not the library: faces and gestures (Unicode Emoticons block, hands, people).
package hani.momanii.supernova_emoji_library.emoji;

public final class People {
    public static final Emojicon[] DATA = Emojicon.fromRanges(0x1F600, 0x1F64F, 0x1F446, 0x1F450, 0x1F466, 0x1F469, 0x1F47B, 0x1F480);

    private People() {
    }
}
