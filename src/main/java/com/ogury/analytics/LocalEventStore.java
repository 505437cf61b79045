package com.ogury.analytics;

import android.content.Context;

public class LocalEventStore extends BaseStore {

  public LocalEventStore(Context context) {
    super(context);
  }
}
