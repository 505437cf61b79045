/*
 * Builds an event dispatcher whose request is a FileEntryRequest made from the same entry and
 * request builder it is given.
 */
package com.ogury.analytics;

import android.content.Context;

public class ContextualEventSender extends EventDispatcher {

    public ContextualEventSender(Context context, FileEntry eventEntry, RequestBuilder requestBuilder, Listeners listeners) throws DispatcherInitException {
        super(context, eventEntry, new FileEntryRequest(eventEntry, requestBuilder), listeners);

    }
}
