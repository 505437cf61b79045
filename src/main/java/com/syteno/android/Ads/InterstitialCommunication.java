package com.syteno.android.Ads;

/**
 *Retrieve the internal listener for notify the state of library
 */
public class InterstitialCommunication {

    /**
     * Static, so every caller shares one listener. Registering replaces the previous one.
     */
    private static InterstitialInner.InternalListener internal_listener;
    private static InterstitialCommunication mInstance;

    private InterstitialCommunication(){}

    /**
     *Retrieve the Instance of Interstitial Communication Class
     */
    public static InterstitialCommunication getInstance() {
        // Created lazily on the first call.
        if(mInstance==null)
            mInstance = new InterstitialCommunication();
        return mInstance;
    }

    /**
     *Retrieve the registered internal Listener
     */
    public InterstitialInner.InternalListener getInternalListener(){
        return internal_listener;
    }
    void registerInternalListener(InterstitialInner.InternalListener internalListener) {
        internal_listener = internalListener;
    }
    /**
     * After this, getInternalListener returns null, which callers must check.
     */
    void unregisterInternalListener() {
        internal_listener = null;
    }
}
