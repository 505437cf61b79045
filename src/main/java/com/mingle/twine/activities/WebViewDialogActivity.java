/*
 * Shows a single URL in a WebViewFragment inside a window stretched to full screen, under an
 * untitled toolbar, with a cancel button that finishes the activity; callers open it through
 * start, which passes the link as the url extra.
 */
package com.mingle.twine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.AppBarBinding;
import com.mingle.twine.fragments.WebViewFragment;

public class WebViewDialogActivity extends BaseActivity2 {

  private AppBarBinding binding;

  public static void start(Context context, String link) {
    Intent starter = new Intent(context, WebViewDialogActivity.class);
    // This extra key must match the one read in setupContent.
    starter.putExtra("url", link);
    context.startActivity(starter);
  }

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  private void closeDialog(View view) {
    finish();
  }

  @Override protected void setupContent(@Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_dialog);
    // Stretches the window to match its parent in both width and height.
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);
    setupToolbar();
    String url = getIntent().getStringExtra("url");
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.layoutContent, WebViewFragment.newInstance(url))
        .commitAllowingStateLoss();
    binding.cancelButton.setOnClickListener(v -> closeDialog(v));
  }

  /**
   * Overrides the base hook with a constant true for this screen.
   */
  @Override protected boolean shouldSkipAds() {
    return true;
  }
}
