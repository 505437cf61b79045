package com.syteno.android.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.syteno.android.JSInterface.LocalStorageAPI;
import com.syteno.android.core.logging.AppTvReport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InAppBrowser extends Activity
{
	/**
	 * Intent extra key, written by OpenURLWithInAppBrowser and read back in onCreate.
	 */
	protected static final String FIELD_NAME_URL = "url";
	/**
	 * Bar background colour; RefreshButton also paints its inner disc with it, so the two must
	 * stay equal for the ring icon to look hollow.
	 */
	private static final int BAR_COLOR = 0xfff0f0f0;
	private static final int LITE_COLOR = 0xffc0c0c0;
	private static final int DARK_COLOR = 0xff7f7f7f;
	
	/**
	 * Static so the nested static button classes can size their drawings; set in onCreate before
	 * SetupViews creates any button.
	 */
	private static int mButtonHeight;
	private static int mButtonStroke;
	
	private static double g_fScreenRatio = 1;
	private static int g_nScreenWidth = 320;
	/**
	 * Converts dp to pixels with rounding to nearest, e.g. density 2.0 and 50 dp gives 100.5,
	 * truncated to 100; density 1.5 and 3 dp gives 5.
	 */
	protected static int CalcDPIToReal(Context ctx, int iVal) // return pixels in real device according to dpi of screen
	{
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return  (int) (iVal * scale + 0.5);
	}
	/**
	 * Uses the shorter screen side as the width, so the result does not change with rotation:
	 * 1080x1920 and 1920x1080 both give width 1080 and ratio 1080/320 = 3.375.
	 */
	protected static void CalcScreenRatio(Context ctx)
	{
		int nScreenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		int nScreenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
		boolean nPortraitMode = nScreenHeight > nScreenWidth; // Portrait mode when screen height exceeds screen width
		if(nPortraitMode) {
			g_nScreenWidth = nScreenWidth; 
			g_fScreenRatio = (double)g_nScreenWidth / (double)320; // Assuming 320 width screen in portrait mode
		}
		else {
			g_nScreenWidth = nScreenHeight;
			g_fScreenRatio = (double)g_nScreenWidth / (double)320; // Assuming 320 width screen in portrait mode
		}
	}
	
	private static boolean NeedsSystemToOpenUrl(String strUrlArg) { // Might need to open by Intent system (like for Google Play application)
		String strUrl = strUrlArg;
		if(strUrl.startsWith("market://")||strUrl.startsWith("intent://")||strUrl.startsWith("deeplink://")) return true;	
		if(strUrl.startsWith("tel://")||strUrl.startsWith("sms://")||strUrl.startsWith("mailto://")) return true;
		if(!strUrl.startsWith("www")&&!strUrl.startsWith("http://")&&!strUrl.startsWith("https://")) return true; // Unknown protocol
		if(strUrl.startsWith("https://play.google.com/store/apps/details")) return true; // Google play application		
		return false;
	}
	
	private static Intent mBrowserIntent = null;
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because ctx may be a non-Activity context; any failure to
	 * start returns false so the caller can fall back.
	 */
	private static boolean OpenURLWithInAppBrowser(Context ctx, String strURL)
	{
		try {
			mBrowserIntent = new Intent(ctx, InAppBrowser.class);
			mBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBrowserIntent.putExtra(FIELD_NAME_URL, strURL);
			ctx.startActivity(mBrowserIntent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}	
	/**
	 * Returns the first name in pkgNamesDesired, in list order, that is among the packages able to
	 * show the URL; null when nothing resolves or nothing matches. For example, with resolvers {a,
	 * b} and desired [c, b, a] it returns b.
	 */
	private static String getMatchingBrowserPackageName(Context ctx, String strUrl, List<String> pkgNamesDesired)
	{
		Intent text = new Intent();
		text.setAction(Intent.ACTION_VIEW);
		text.addCategory(Intent.CATEGORY_BROWSABLE);
		text.setData(Uri.parse(strUrl));
		
		List<ResolveInfo> lResolveInfo = ctx.getPackageManager().queryIntentActivities(text, PackageManager.MATCH_DEFAULT_ONLY);
		if(lResolveInfo==null||lResolveInfo.isEmpty() )
			return null;
		
		// A set gives constant-time lookups for the loop over the desired names below.
		Set<String> pkgNameSet = new HashSet<String>(lResolveInfo.size());
		for(int i=0, sz=lResolveInfo.size(); i<sz; i++) 
			pkgNameSet.add(lResolveInfo.get(i).activityInfo.applicationInfo.packageName);
		
		for(String strPkgName: pkgNamesDesired) {
			if(pkgNameSet.contains(strPkgName)) {
				return strPkgName;
			}
		}
		return null;
	}
	
	/**
	 * A null strPkgName leaves the choice of app to the system; any exception from startActivity,
	 * such as no matching app, returns false instead of crashing.
	 */
	private static boolean OpenURLWithBrowser(Context ctx, String strUrl, String strPkgName)
	{
		Intent text = new Intent();
		text.setAction(Intent.ACTION_VIEW);
		text.addCategory(Intent.CATEGORY_BROWSABLE);
		if(strPkgName!=null) text.setPackage(strPkgName);
		text.setData(Uri.parse(strUrl));
		try {
			ctx.startActivity(text);
			return true;
		} catch (Exception e) {
			return false;
		}	
	}
	
	private static void OpenURL(Context ctx, String strUrl, boolean bFilterByBrowserName) {
		// Change link of Google Play application 
		if(strUrl.startsWith("https://play.google.com/store/apps/details?id")) {
			String arrRet[] = strUrl.split("=");
			if(arrRet.length>1) {
				OpenURL(ctx, "market://details?id="+arrRet[1], bFilterByBrowserName);			
				return;
			}
		}
		
		// With filtering on, a browser from the configured list is tried first; if none matches or
		// it fails to start, the unfiltered call below still runs.
		if(bFilterByBrowserName) {
			ATVConfiguration cfg = ATVConfiguration.sharedInstance(ctx);
			String strBrowserPackageName = getMatchingBrowserPackageName(ctx, strUrl, cfg.getOpenClickUrlBrowserList(ctx));
			if (strBrowserPackageName != null && !strBrowserPackageName.isEmpty()) {
				if(OpenURLWithBrowser(ctx, strUrl, strBrowserPackageName)) {
					return; // In case of some error, still try below default browser
				}
			}
		}
		OpenURLWithBrowser(ctx, strUrl, null);
	}
	
	/**
	 * Posting to a Handler on the main looper lets callers on any thread use this, since the
	 * routing and startActivity calls run on the main thread.
	 */
	public static void OpenBrowserWithURL(final Context ctx, final String strUrl, String strTitle)
	{
		if(strUrl==null) return;
		DLog.i("ApptvSDK", "dbg: ### Open url: "+strUrl);
		
		Handler h = new Handler(ctx.getMainLooper());
		h.post(new Runnable(){		
			@Override
			public void run() {
				boolean bNeedsSystemToOpenUrl = NeedsSystemToOpenUrl(strUrl);
				
				if(bNeedsSystemToOpenUrl) {
					OpenURL(ctx, strUrl, true);
					return;
				}
				// Otherwise open with app
				ATVConfiguration cfg = ATVConfiguration.sharedInstance(ctx);
				int nCfgOpenMethod = cfg.getOpenClickUrlMethod(ctx);
				// Only method 0 uses this Activity; any other value, or a failed start, falls
				// through to an external app.
				if(nCfgOpenMethod==0) { // Open through In-App-Browser
					if(OpenURLWithInAppBrowser(ctx, strUrl)) return; // If error, then continue
				}		
				OpenURL(ctx, strUrl, true);
			}
		});
	}
	
	private void btnClosePressed()
	{
		deallocateBrowser();
	}	
	/**
	 * Resets to the start URL; the load happens in the delayed task, which reads mCurrURL.
	 */
	private void btnHomePressed()
	{
		mCurrURL = mHomeURL;
		StartOpenWebTimer(); // Will set url in this webview again
	}
	private void btnPrevPressed()
	{
		if(mWebView==null) return;
		if(mWebView.canGoBack()) mWebView.goBack();
	}
	private void btnNextPressed()
	{
		if(mWebView==null) return;
		if(mWebView.canGoForward()) mWebView.goForward();
	}
	/**
	 * Reloads mCurrURL, which the WebView client keeps up to date, so this reloads the page being
	 * shown rather than the start page.
	 */
	private void btnRefreshPressed()
	{
		StartOpenWebTimer();
	}
	/**
	 * Drives the enabled state that the arrow buttons use to choose their dark or light colour.
	 * The null check covers calls after deallocateBrowser.
	 */
	private void UpdateButtons()
	{
		if(mWebView!=null) {
			mBtnPrev.setEnabled(mWebView.canGoBack());
			mBtnNext.setEnabled(mWebView.canGoForward());		
		}
	}
	/**
	 * Opens the start URL, not the current one, and skips the configured browser list.
	 */
	private void btnOpenExternalPressed()
	{
    	OpenURL(this, mHomeURL, false);
	}
	/**
	 * The WebView is nulled after destroy so later callbacks that check for null do nothing;
	 * finish then closes the Activity.
	 */
	private void deallocateBrowser()
	{		
		if(mWebView!=null) {
			mWebView.destroy();
			mWebView = null;
		}
		finish();
	}
	
	private WebView mWebView = null;
	private ProgressBar actInd;
	private LeftArrowButton mBtnPrev;
	private Button mBtnNext;
	private Button mBtnRefresh;
	private Button mBtnOpenExternal;
	private ScrollView mScrollView;
	private LinearLayout mLinearLayout;
	private Button mBtnClose;
	private TextView mTitle;
	/**
	 * URL from the intent; fixed for the life of the Activity.
	 */
	private String mHomeURL;
	/**
	 * URL the delayed load task opens; updated on navigation and on page finish.
	 */
	private String mCurrURL;
	
	
    @SuppressLint("ResourceType")
	private void SetupViews() {
		int nScreenWidth = getResources().getDisplayMetrics().widthPixels;
		int nScreenHeight = getResources().getDisplayMetrics().heightPixels;
		int buttonHeight = mButtonHeight;
		// Space left for the web page is the screen height minus both bars and the status bar. For
		// example, 100 px buttons, a 63 px status bar and a 1920 px screen give 1920 - 263 = 1657
		// px.
		int barHeight = buttonHeight*2; // Toolbar and navigation bar
		int intResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (intResourceId > 0) {
			barHeight += getResources().getDimensionPixelSize(intResourceId);
		}
		int nApiVersion = Build.VERSION.SDK_INT;
		if(nApiVersion>=21) {
			getWindow().setStatusBarColor(0xff000000);
		}
		int webViewHeight = nScreenHeight - barHeight;
		
		// Fill the browser
    	LinearLayout ll = new LinearLayout(this);
		// The root column holds the toolbar, the scroll area (weight 1, taking the rest) and the
		// navigation bar, in that order.
		LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, webViewHeight);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(lpl);
		ll.setBackgroundColor(0xff000000); 
		this.setContentView(ll);
        
    	// Add the toolbar
		LinearLayout llToolbar = new LinearLayout(this);
		LinearLayout.LayoutParams lpToolbar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight);
		llToolbar.setOrientation(LinearLayout.HORIZONTAL);
		llToolbar.setLayoutParams(lpToolbar);
		llToolbar.setBackgroundColor(BAR_COLOR);
		ll.addView(llToolbar);
		if(nApiVersion>=21) { // Lift toolbar for showing shadow
			llToolbar.setElevation(2);
		}
		
    	// Add close button
    	mBtnClose = new XButton(this);
		LinearLayout.LayoutParams lbClose = new LinearLayout.LayoutParams(buttonHeight, buttonHeight);
		mBtnClose.setLayoutParams(lbClose);
		mBtnClose.setBackgroundColor(0x00000000);
		llToolbar.addView(mBtnClose);
		mBtnClose.setOnClickListener(new View.OnClickListener() { 
			@Override 				
			public void onClick(View view) { 
				btnClosePressed(); 		
			} 			
		});
		// Add title
		mTitle = new TextView(this);
		// Zero width with weight 1 lets the title take all toolbar space left between the close
		// and refresh buttons.
		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(0, buttonHeight);
		lpTitle.weight = 1;
		mTitle.setLayoutParams(lpTitle);
		mTitle.setBackgroundColor(0x00000000);
		mTitle.setTextColor(0xff7f7f7f);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextSize(18);
		mTitle.setText("");
		llToolbar.addView(mTitle);
		// Add refresh button
		mBtnRefresh = new RefreshButton(this);
		LinearLayout.LayoutParams lpRefresh = new LinearLayout.LayoutParams(buttonHeight, buttonHeight);
		mBtnRefresh.setLayoutParams(lpRefresh);
		mBtnRefresh.setBackgroundColor(0x00000000);
		llToolbar.addView(mBtnRefresh);
		mBtnRefresh.setOnClickListener(new View.OnClickListener() { 
			@Override 				
			public void onClick(View view) { 
				btnRefreshPressed(); 		
			} 			
		});
    	
    	// Add the browser
    	mScrollView = new ScrollView(this);
		LinearLayout.LayoutParams lpSv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		lpSv.weight = 1;
		mScrollView.setLayoutParams(lpSv);
		mScrollView.setBackgroundColor(0xffffffff);
		ll.addView(mScrollView);
		mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lpLl = new LinearLayout.LayoutParams(nScreenWidth, webViewHeight);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(lpLl);
		mLinearLayout.setBackgroundColor(0xffffffff);
		mScrollView.addView(mLinearLayout);
		mWebView = new WebView(this); 
		// The WebView gets a fixed pixel size, screen width by the computed height, rather than
		// matching its parent.
		LinearLayout.LayoutParams lpWebView = new LinearLayout.LayoutParams(nScreenWidth, webViewHeight);
		mWebView.setLayoutParams(lpWebView);
		mWebView.setBackgroundColor(0xffffffff);
		mLinearLayout.addView(mWebView);
    	
    	// Add the Navigation bar
    	RelativeLayout rlNav = new RelativeLayout(this);
		RelativeLayout.LayoutParams lpNav = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight);
		rlNav.setLayoutParams(lpNav);
		rlNav.setBackgroundColor(BAR_COLOR);
		ll.addView(rlNav);
		if(nApiVersion>=21) { // Lift toolbar for showing shadow
			rlNav.setElevation(2);
		}
		
	    LinearLayout llNavButtons = new LinearLayout(this);
	    llNavButtons.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams lpNavButtons = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Forcing left-to-right keeps back on the left and forward on the right in right-to-left
		// locales; API levels below 17 have no layout direction and use the left rule.
		if(nApiVersion>=17){
			llNavButtons.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			lpNavButtons.addRule(RelativeLayout.ALIGN_PARENT_START);
		}
		else {
			lpNavButtons.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
	    rlNav.addView(llNavButtons, lpNavButtons);
        
    	// Add previous button
    	mBtnPrev = new LeftArrowButton(this);
    	mBtnPrev.setId(9898);
		LinearLayout.LayoutParams lbPrev = new LinearLayout.LayoutParams(buttonHeight, buttonHeight);
		mBtnPrev.setLayoutParams(lbPrev);
		mBtnPrev.setBackgroundColor(0x00000000);
		llNavButtons.addView(mBtnPrev);
		mBtnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPrevPressed();
            }
        });
        
    	// Add next button
		mBtnNext = new RightArrowButton(this);
		LinearLayout.LayoutParams lbNext = new LinearLayout.LayoutParams(buttonHeight, buttonHeight);
		mBtnNext.setLayoutParams(lbNext);
		mBtnNext.setBackgroundColor(0x00000000);
		llNavButtons.addView(mBtnNext);
		mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnNextPressed();
            }
        });	
		
		// Add the loading indicator
    	actInd = new ProgressBar(this);
		// The spinner is half a button high and centred in the navigation bar, between the left
		// button group and the right-aligned open button.
		RelativeLayout.LayoutParams lpAi = new RelativeLayout.LayoutParams(mButtonHeight/2, mButtonHeight/2);
		lpAi.addRule(RelativeLayout.CENTER_IN_PARENT);
		actInd.setLayoutParams(lpAi);
		
		// Below API 21 the tint goes through DrawableCompat; from 21 a colour filter in SRC_IN
		// mode recolours the drawable.
		if(nApiVersion<21) {
			Drawable drawable = DrawableCompat.wrap(actInd.getIndeterminateDrawable());
			DrawableCompat.setTint(drawable, DARK_COLOR);
			actInd.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
		}
		else {
			actInd.getIndeterminateDrawable().setColorFilter(DARK_COLOR, PorterDuff.Mode.SRC_IN);
		}
		
		actInd.setIndeterminate(true);
		rlNav.addView(actInd);
		
		// Add open button
		mBtnOpenExternal = new GetOutButton(this);
		RelativeLayout.LayoutParams lpNavOpenBtn = new RelativeLayout.LayoutParams(mButtonHeight, mButtonHeight);
		if(nApiVersion>=17) lpNavOpenBtn.addRule(RelativeLayout.ALIGN_PARENT_END);
		else lpNavOpenBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mBtnOpenExternal.setLayoutParams(lpNavOpenBtn);
		mBtnOpenExternal.setBackgroundColor(0x00000000);
		rlNav.addView(mBtnOpenExternal);
		mBtnOpenExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	btnOpenExternalPressed();
            }
        });
    }
    
	/**
	 * Created while the Activity is constructed on the main thread, so its tasks run on the main
	 * looper.
	 */
	private Handler mOpenWebTimerHandler = new Handler();
	/**
	 * Non-zero while a load is pending; StartOpenWebTimer and the task use it as a single-shot
	 * guard.
	 */
	private long mOpenWebTimerStartTime = 0;
	private Runnable mOpenWebTimerTask = new Runnable() {
			@Override
			public void run() {
				// Clearing the start time before loading lets the next StartOpenWebTimer call
				// schedule again.
				if(mOpenWebTimerStartTime != 0) { // This worth doing only if it has been set off.
					mOpenWebTimerHandler.removeCallbacks(mOpenWebTimerTask);
					mOpenWebTimerStartTime = 0;
					if(mWebView!=null) mWebView.loadUrl(mCurrURL);
					UpdateButtons();
				}
			}
	};
	/**
	 * Calls while a load is pending are ignored, so several refresh taps within 200 ms give one
	 * load. The spinner turns on at once even though loading starts 200 ms later.
	 */
	private void StartOpenWebTimer() {
		if(mOpenWebTimerStartTime == 0){
			mOpenWebTimerStartTime = System.currentTimeMillis();
			mOpenWebTimerHandler.removeCallbacks(mOpenWebTimerTask);
			mOpenWebTimerHandler.postDelayed(mOpenWebTimerTask, 200);
			TurnRotatingIndicatorOnOff(true);
		}
	}	
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A child Activity returning RESULT_FIRST_USER closes this browser as well.
        if (resultCode == RESULT_FIRST_USER)
        {
        	deallocateBrowser();
        }
    }
    
    /**
     * The loadingFinished and redirect flags tell a final page from one that redirected. Trace: A
     * starts (loadingFinished=false), a redirect calls shouldOverrideUrlLoading (redirect=true), A
     * finishes and only clears redirect, so the spinner stays; B finishes with redirect false,
     * sets loadingFinished and updates the URL, title and buttons.
     */
    private class HellomWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			if(!redirect){ 
				loadingFinished = true; 
			}
			 
			if(loadingFinished && !redirect) {
				mCurrURL = url;
				mTitle.setText(view.getTitle());
				if(mWebView!=null) mWebView.requestFocusFromTouch();	
				TurnRotatingIndicatorOnOff(false);
				UpdateButtons();
			} 
			else{
				redirect = false; 
			}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){ 
			loadingFinished = false;
			TurnRotatingIndicatorOnOff(true);
			UpdateButtons();
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) { 
			if (!loadingFinished) {
				redirect = true;
			}
			loadingFinished = false;

			DLog.i("ApptvSDK", "dbg: ### Check redirect: "+urlNewString);
			boolean bNeedsSystemToOpenUrl = NeedsSystemToOpenUrl(urlNewString);
			
			if(bNeedsSystemToOpenUrl && mCtx!=null) {
				OpenURL(mCtx, urlNewString, true);
				return true;
			}
			
			mCurrURL = urlNewString;
			view.loadUrl(urlNewString);
			UpdateButtons();
			return true;
		}
	};
	
	boolean loadingFinished = true;
	boolean redirect = false;  
	/**
	 * Set in onCreate; the client's check avoids calling OpenURL before it is set.
	 */
	private Context mCtx = null;
	
	@SuppressLint("InlinedApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {	 
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, which happens in
        // SetupViews.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCtx = this;
		AppTvReport.register(this);
		CalcScreenRatio(this);
		// Must be set before SetupViews, which sizes the bars and buttons from it, and before any
		// button draws.
		mButtonHeight = CalcDPIToReal(this, 50);
		mButtonStroke = CalcDPIToReal(this, 3); // Line width is device dependent and equals 3 DPI
        
        int intOrientation = 0;
        // If the intent cannot be read, the Activity closes at once and skips view setup.
        try {
			mHomeURL = getIntent().getStringExtra(FIELD_NAME_URL);
			intOrientation = getResources().getConfiguration().orientation;
        }catch(Exception e) {
        	deallocateBrowser();
        	return;
        }
		
		SetupViews();
				
		if(mWebView!=null) {
			int nApiVersion = Build.VERSION.SDK_INT;
			if(nApiVersion>=19) {
				// Remote WebView debugging is turned on only when the app is built debuggable.
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
			WebSettings settings = mWebView.getSettings(); 
			settings.setJavaScriptEnabled(true);
			settings.setAppCacheEnabled( true );
			settings.setDomStorageEnabled( true );
			if(nApiVersion>=21) { // Block HTTP content in HTTPS pages
				mWebView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_NEVER_ALLOW );
			}
			if(nApiVersion>=19) { // Enable play through without touching screen
				mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
			// Makes a LocalStorageAPI instance callable from page scripts under the JavaScript
			// name localStorage.
			mWebView.addJavascriptInterface( new LocalStorageAPI(), "localStorage" );
			
			mWebView.setWebViewClient(new HellomWebViewClient());
			mWebView.setInitialScale(100);
			mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			mWebView.setVerticalScrollBarEnabled(false);
			mScrollView.setVerticalScrollBarEnabled(false);
			mWebView.requestFocus(View.FOCUS_DOWN);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setUseWideViewPort(true);
			// Pulls focus to the WebView on touch down and up; returning false leaves the event
			// for the WebView to handle as usual.
			mWebView.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_DOWN:
			            if (!v.hasFocus()) {
			                v.requestFocus();
			            }
			            break;
					}
			        return false;
			    }
			});
	    	mWebView.setWebChromeClient(new WebChromeClient() {
	            @Override
	            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)  {
	              new AlertDialog.Builder(InAppBrowser.this)
	                  .setTitle("javaScript dialog")
	                  .setMessage(message)
	                  .setPositiveButton(android.R.string.ok,
	                                     new AlertDialog.OnClickListener() {
	                          public void onClick(DialogInterface dialog, int which) {
	                        	  result.confirm();
	                          }
	                        })
	                 .setCancelable(false)
	                 .create()
	                 .show();
	              return true;
	            };
	        });
		}
		// The first load uses the same delayed path as refresh, after the views and WebView
		// settings are in place.
		mCurrURL = mHomeURL;
		StartOpenWebTimer();
		UpdateButtons();
    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
	    		if(mWebView!=null&&mWebView.canGoBack()) mWebView.goBack();
	    		else {
	    			deallocateBrowser();	    			
	    		}
                    return(true);
            	case KeyEvent.KEYCODE_MENU:
		    		return(true);
            }
        return super.onKeyDown(keyCode, event);
    }
 
    @Override
    public void onPause() {
        super.onPause();
    }
 
    @Override
    public void onResume() {
        super.onResume();
        // Restores 100% initial scale each time the Activity comes back to the front.
        if(mWebView!=null) mWebView.setInitialScale(100);
        
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the bar. actInd exists only after
     * SetupViews, so this must not run before it.
     */
    private void TurnRotatingIndicatorOnOff(boolean bOn) {
		actInd.setVisibility(bOn?View.VISIBLE:View.INVISIBLE);
	}
    
    @SuppressLint("AppCompatCustomView")
	private static class GetOutButton extends Button {
		public GetOutButton(Context context) { super(context); setFocusable(true); }
		@Override 
		protected void onDraw(Canvas canvas) {
			float x1A = 0.35f*mButtonHeight;
			float x1B = 0.5f*mButtonHeight;
			float x1C = 0.65f*mButtonHeight;
			float x1D = 0.1f*mButtonHeight;
			float y1A = x1A - x1D;			
			float x2A = 0.3f*mButtonHeight;
			float x2B = 0.4f*mButtonHeight;
			float x2D = 0.6f*mButtonHeight;
			float x2E = 0.7f*mButtonHeight;
			float x2F = 0.8f*mButtonHeight;
			float y2A = mButtonHeight;
			
			canvas.drawColor(0x00000000);
			// Draw arrow pointing out of a box
			Paint pGray = new Paint();		
			pGray.setAntiAlias(true);
			pGray.setColor(isEnabled()?DARK_COLOR:LITE_COLOR);
			pGray.setStrokeWidth(mButtonStroke);
			pGray.setAlpha(255);
			canvas.drawLine(x1A, y1A, x1B, x1D, pGray); canvas.drawLine(x1B, x1D, x1C, y1A, pGray); canvas.drawLine(x1B, x1D, x1B, x2D, pGray);
			canvas.drawLine(x2A, x2B, x2B, x2B, pGray); canvas.drawLine(x2D, x2B, x2E, x2B, pGray); canvas.drawLine(x2E, x2B, x2E, x2F, pGray); canvas.drawLine(x2E, x2F, x2A, x2F, pGray);
			canvas.drawLine(x2A, x2F, x2A, x2B, pGray);
		}
    }
		
    @SuppressLint("AppCompatCustomView")
	private static class XButton extends Button {
		public XButton(Context context) { super(context); setFocusable(true); }
		@Override 
		protected void onDraw(Canvas canvas) {
			float x1 = 0.3f*mButtonHeight;
			float y1 = x1;
			float x2 = 0.7f*mButtonHeight;
			float y2 = x2;
			
			canvas.drawColor(0x00000000);
			// Draw cross
			Paint pGray = new Paint();		
			pGray.setAntiAlias(true);
			pGray.setColor(isEnabled()?DARK_COLOR:LITE_COLOR);
			pGray.setStrokeWidth(mButtonStroke);
			pGray.setAlpha(255);
			canvas.drawLine(x1, y1, x2, y2, pGray);
			canvas.drawLine(x1, y2, x2, y1, pGray);
		}
    }
    
    @SuppressLint("AppCompatCustomView")
	private static class RefreshButton extends Button {
		public RefreshButton(Context context) { super(context); setFocusable(true); }
		@Override 
		protected void onDraw(Canvas canvas) {
			float x1 = 0.25f*mButtonHeight; // Don't want stroke to be cut oat the frame
			float y1 = x1;
			float xMid = 0.5f*mButtonHeight;
			float x2 = 0.75f*mButtonHeight; // Don't want stroke to be cut oat the frame
			float y2 = x2;
			canvas.drawColor(0x00000000);
			// Draw Large ARC
			Paint pGray = new Paint();		
			pGray.setAntiAlias(true);
			pGray.setColor(isEnabled()?DARK_COLOR:LITE_COLOR);
			pGray.setStrokeWidth(mButtonStroke);
			pGray.setAlpha(255);
			canvas.drawArc(new RectF(x1,y1,x2,y2), -100, 315, true, pGray);
			// Draw smaller Arc - White in order to make a sort of hollow
			Paint pWhite = new Paint();		
			pWhite.setAntiAlias(true);
			pWhite.setColor(BAR_COLOR);
			pWhite.setStrokeWidth(mButtonStroke);
			pWhite.setAlpha(255);
			// Smaller by one stroke to all directions
			canvas.drawArc(new RectF(x1+mButtonStroke,y1+mButtonStroke,x2-mButtonStroke,y2-mButtonStroke), 0, 360, true, pWhite);
			// Draw Arrow
			Paint pGray2 = new Paint(); 
			pGray2.setAntiAlias(true);
			pGray2.setStyle(Paint.Style.FILL_AND_STROKE);
			pGray2.setColor(isEnabled()?DARK_COLOR:LITE_COLOR);
			pGray2.setStrokeWidth(2);
			pGray2.setAlpha(255);
			
			// Create a new Path object.
			Path triangle = new Path();
			 
			// Set this path to be fill.
			triangle.setFillType(Path.FillType.EVEN_ODD);
			triangle.moveTo(xMid-2*mButtonStroke, x1+mButtonStroke/2);
			triangle.lineTo(xMid+mButtonStroke/2, x1-mButtonStroke);
			triangle.lineTo(xMid+mButtonStroke/2, x1+2*mButtonStroke);
			triangle.lineTo(xMid-2*mButtonStroke, x1+mButtonStroke/2);
			triangle.close();
			canvas.drawPath(triangle, pGray2);
			
		}
    }

    @SuppressLint("AppCompatCustomView")
	private static class RightArrowButton extends Button {
		public RightArrowButton(Context context) { super(context); setFocusable(true); }
		@Override 
		protected void onDraw(Canvas canvas) {
			float x1A = 0.4f*mButtonHeight;
			float x1B = 0.5f*mButtonHeight;
			float x1C = 0.6f*mButtonHeight;
			float x1D = 0.2f*mButtonHeight;
			float x2D = 0.8f*mButtonHeight;
			canvas.drawColor(0x00000000);
			// Draw arrow
			Paint pGray = new Paint();		
			pGray.setAntiAlias(true);
			pGray.setColor(isEnabled()?DARK_COLOR:LITE_COLOR);
			pGray.setStrokeWidth(mButtonStroke);
			pGray.setAlpha(255);
			canvas.drawLine(x1A, x1D, x1C, x1B, pGray);
			canvas.drawLine(x1C, x1B, x1A, x2D, pGray);
		}
    }
		
    @SuppressLint("AppCompatCustomView")
	private static class LeftArrowButton extends Button {
		public LeftArrowButton(Context context) { super(context); setFocusable(true); }
		@Override 
		protected void onDraw(Canvas canvas) {
			float x1A = 0.4f*mButtonHeight;
			float x1B = 0.5f*mButtonHeight;
			float x1C = 0.6f*mButtonHeight;
			float x1D = 0.2f*mButtonHeight;
			float x2D = 0.8f*mButtonHeight;
			canvas.drawColor(0x00000000);
			// Draw arrow
			Paint pGray = new Paint();		
			pGray.setAntiAlias(true);
			pGray.setColor(isEnabled()?DARK_COLOR:LITE_COLOR);
			pGray.setStrokeWidth(mButtonStroke);
			pGray.setAlpha(255);
			canvas.drawLine(x1C, x1D, x1A, x1B, pGray);
			canvas.drawLine(x1A, x1B, x1C, x2D, pGray);
		}
    }
    
}
