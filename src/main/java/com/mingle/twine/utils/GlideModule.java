package com.mingle.twine.utils;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c;
import com.bumptech.glide.d;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.engine.a0.g_2;
import com.bumptech.glide.load.engine.a0.i_2;
import com.bumptech.glide.load.engine.z.f_2;
import com.bumptech.glide.load.engine.z.k_2;
import com.bumptech.glide.p.a;
import com.bumptech.glide.r.h_2;

/**
 * application-wide Glide settings
 */
public class GlideModule extends a {

    @Override
    public void b(Context context, d builder) {
        if (context == null || builder == null) return;
        // memory cache and bitmap pool at a fifth of the calculated sizes
        i_2 calculator = new i_2.a(context)
                .a();
        int defaultMemoryCacheSize = calculator.d();
        int bitmapPoolSize = (int) (calculator.b() * 0.2);
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 0.2);
        int customBitmapPoolSize = bitmapPoolSize;
        builder.e(new g_2(customMemoryCacheSize));
        if (customBitmapPoolSize > 0) {
            builder.b(new k_2(customBitmapPoolSize));
        } else {
            builder.b(new f_2());
        }
        builder.d(new h_2().g().u(b.PREFER_RGB_565));
    }

    @Override
    public void a(Context context, c glide, Registry registry) {
    }
}
