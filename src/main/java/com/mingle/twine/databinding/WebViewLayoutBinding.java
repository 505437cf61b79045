/*
 * Gives typed access to a button, an icon, a title and a web view from an inflated layout, each
 * stored once as a final field by the protected constructor that a subclass calls.
 */
package com.mingle.twine.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewLayoutBinding extends ViewDataBinding {

    public final Button button

    ;
    public final ImageView icon

    ;
    public final TextView title

    ;
    public final WebView webView

    ;
    /**
     * The order button, icon, title, web view must match what subclasses pass in.
     */
    protected WebViewLayoutBinding(Object _bindingComponent, android.view.View _root
    , int _localFieldCount
    , Button button

    , android.widget.ImageView icon

    , android.widget.TextView title

    , android.webkit.WebView webView

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;

        this.icon = icon;

        this.title = title;

        this.webView = webView;

    }
}
