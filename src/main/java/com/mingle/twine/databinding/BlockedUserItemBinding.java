/*
 * Declares the view fields of the blocked-user list item, plus static entry points that bind a
 * view already inflated from R.layout.view_blocked_user_item. The constructor only stores the
 * views a concrete subclass passes in. bind delegates to bindWithComponent with DataBindingUtil's
 * default component.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BlockedUserItemBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final TextView nameText;
    public final CircleImageView userAvatar;
    public final TextView statusText;

    protected BlockedUserItemBinding(Object dataBindingComponent, View root, int count,
                                     ImageView avatarImage,
                                     CircleImageView userAvatar,
                                     TextView nameText,
                                     TextView statusText) {
        super(dataBindingComponent, root, count);
        this.avatarImage = avatarImage;
        this.userAvatar = userAvatar;
        this.nameText = nameText;
        this.statusText = statusText;
    }

    public static BlockedUserItemBinding bind(View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlockedUserItemBinding bindWithComponent(View root, Object dataBindingComponent) {
        // The data binding mapper picks the concrete binding class from the layout id. The cast
        // throws ClassCastException if the mapper returns a binding of another type.
        return (BlockedUserItemBinding) ViewDataBinding.bind(dataBindingComponent, root, R.layout.view_blocked_user_item);
    }
}
