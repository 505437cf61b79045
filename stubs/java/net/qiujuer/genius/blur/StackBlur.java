// Stand-in for the Genius blur library (net.qiujuer.genius.blur), not the library: a plain-Java stack blur
// (the library's is native). Each channel is blurred with triangle weights (radius + 1 - |offset|), done as two
// sliding box sums per direction, rows then columns, with edge pixels repeated.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public final class StackBlur {

    private StackBlur() {
    }

    /** Blurs {@code original} (in place when allowed and the bitmap is mutable) and returns the blurred bitmap. */
    public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && original.isMutable()
                ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int longest = Math.max(w, h);
        int[] in = new int[longest];
        int[] box = new int[longest];
        int[] out = new int[longest];
        for (int y = 0; y < h; y++) blurLine(pixels, y * w, 1, w, radius, in, box, out);
        for (int x = 0; x < w; x++) blurLine(pixels, x, w, h, radius, in, box, out);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurLine(int[] pixels, int start, int step, int n, int r, int[] in, int[] box, int[] out) {
        int divisor = (r + 1) * (r + 1);
        int[] result = new int[n];
        for (int shift = 0; shift < 32; shift += 8) {
            for (int i = 0; i < n; i++) in[i] = (pixels[start + i * step] >>> shift) & 0xff;
            // box[i] = in[i] + ... + in[i + r]
            int sum = 0;
            for (int k = 0; k <= r; k++) sum += in[clamp(k, n)];
            for (int i = 0; i < n; i++) {
                box[i] = sum;
                sum += in[clamp(i + r + 1, n)] - in[i];
            }
            // out[i] = box[i - r] + ... + box[i]: together, triangle weights over in[i - r .. i + r]
            sum = 0;
            for (int k = 0; k <= r; k++) sum += box[clamp(-k, n)];
            for (int i = 0; i < n; i++) {
                out[i] = sum;
                sum += box[clamp(i + 1, n)] - box[clamp(i - r, n)];
            }
            for (int i = 0; i < n; i++) result[i] |= (out[i] / divisor) << shift;
        }
        for (int i = 0; i < n; i++) pixels[start + i * step] = result[i];
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
