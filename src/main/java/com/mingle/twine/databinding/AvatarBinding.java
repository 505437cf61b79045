/*
 * Abstract binding base for an avatar layout. Its constructor passes the binding component, root
 * and local field count to ViewDataBinding and keeps the avatar image view as a public field.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;
    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgAvatar,
                            TextView tvName, TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAvatar = imgAvatar;
    }
}
