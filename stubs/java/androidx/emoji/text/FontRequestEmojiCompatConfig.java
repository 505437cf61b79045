// Stand-in for androidx.emoji (FontRequestEmojiCompatConfig), not the library: see EmojiCompat. The font is
// fetched through the downloadable-fonts provider the FontRequest names.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final Context context;
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    Throwable loadFont() {
        try {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                return new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0 || fonts[0].getResultCode() != 0) {
                return new RuntimeException("fetchFonts returned no usable font");
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
