package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mingle.UKCupid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserHeartBinding extends LottieAvatarBinding {

    private static final ViewDataBinding.g_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_user_me, 1);
        sViewsWithIds.put(R.id.iv_user_friend, 2);
        sViewsWithIds.put(R.id.iv_heart, 3);
    }

    private long mDirtyFlags = -1L;

    public UserHeartBinding(androidx.databinding.d bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void k() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void w() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        E();
    }

    private UserHeartBinding(androidx.databinding.d bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[3],
                (CircleImageView) bindings[2],
                (CircleImageView) bindings[1],
                (ConstraintLayout) bindings[0]);
        this.layout.setTag(null);
        H(root);

        w();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
