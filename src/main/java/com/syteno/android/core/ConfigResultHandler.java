/*
 * Drives the SDK's start-up checks as a chain of callbacks: the configuration result first, then
 * scripts, then publications. Each step records its outcome on the shared ATVConfiguration under
 * the SDK lock before passing control on, and makeSureCallback is handed to checkIfCheckingDone.
 * The status fields use 1 for a failed check and 2 for a successful one.
 */
package com.syteno.android.core;

import android.content.Context;

import com.syteno.android.core.javascriptengine.ControllerEngine;

/**
 * Internal class, which handling result of scripts, etc. checks.
 *
 */
class ConfigResultHandler implements ATVConfiguration.OnConfigCallback
{
    final Context ctx;
    final ATVConfiguration configuration;
    final ATVConfiguration.OnConfigCallback makeSureCallback;

    ConfigResultHandler(ATVConfiguration configuration, Context context,
                        ATVConfiguration.OnConfigCallback makeSureCallback)
    {
        this.configuration = configuration;
        this.ctx = context;
        this.makeSureCallback = makeSureCallback;
    }

    @Override
    public void onConfigResult(final String error, String url)
    {
        // A configuration error marks both config and scripts as failed and ends the chain, so
        // scripts and publications are never checked and mPubsExist is not set here.
        if (error != null)
        {
            ControllerEngine.aquireSdkLock();
            configuration.mConfigExists = 1;
            configuration.mScriptsExist = 1;
            ControllerEngine.releaseSdkLock();
            configuration.checkIfCheckingDone(ctx, "errCongfig", makeSureCallback);
        }
        else
        {
            ControllerEngine.aquireSdkLock();
            configuration.mConfigExists = 2;
            ControllerEngine.releaseSdkLock();

            DLog.v("ApptvSDK", "dbg: ### Scripts Version: " + ATVConfiguration.sharedInstance(ctx).getScriptsVersion(ctx));
            DLog.v("ApptvSDK", "dbg: ### Publications Version: " + ATVConfiguration.sharedInstance(ctx).getScriptsVersion(ctx));

            // Scripts are checked only after a successful configuration, and publications are
            // checked next whether or not the scripts check failed.
            configuration.checkScripts(ctx, new ATVConfiguration.OnConfigCallback()
            {
                @Override
                public void onConfigResult(String error, String url)
                {
                    ControllerEngine.aquireSdkLock();
                    if (error != null)
                    {
                        configuration.mScriptsExist = 1;
                    }
                    else
                    {
                        configuration.mScriptsExist = 2;
                    }
                    ControllerEngine.releaseSdkLock();

                    configuration.checkPublications(ctx, new ATVConfiguration.OnConfigCallback()
                    {
                        @Override
                        public void onConfigResult(final String error, String url)
                        {
                            ControllerEngine.aquireSdkLock();
                            if (error != null)
                            {
                                configuration.mPubsExist = 1;
                            }
                            else
                            {
                                configuration.mPubsExist = 2;
                            }
                            ControllerEngine.releaseSdkLock();

                            // Only this final step and the configuration-error path report to
                            // checkIfCheckingDone, and each passes its own tag string.
                            configuration.checkIfCheckingDone(ctx, "checkedPubs", makeSureCallback);
                        }
                    });
                }
            });
        }
    }
}
