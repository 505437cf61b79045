/*
 * Declares a screen made of a WebView with a progress bar and the factories that inflate it as
 * this binding type. Both inflate overloads reach inflateInternal with the web-view layout
 * resource and cast the result, so callers receive the subclass the library creates for that
 * layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressLoading, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLoading = progressLoading;
    this.webView = webView;
  }

  public final ProgressBar progressLoading;

  public final WebView webView;

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // The layout id is fixed, so this always inflates the web-view layout. The cast assumes that
    // layout is bound by a subclass of this type.
    return (WebViewBinding)ViewDataBinding.inflateInternal(inflater, com.mingle.UKCupid.R.layout.fragment_webview, root, attachToRoot, component);
  }
}
