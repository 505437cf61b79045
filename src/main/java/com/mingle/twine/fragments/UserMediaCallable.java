/*
 * Wraps one UserMedia so it can run as a Callable; call simply returns the stored instance, which
 * may be null.
 */
package com.mingle.twine.fragments;

import com.mingle.twine.models.UserMedia;

import java.util.concurrent.Callable;

public final class UserMediaCallable implements Callable {
   public final UserMedia userMedia;

   public UserMediaCallable(UserMedia userMedia) {
      this.userMedia = userMedia;
   }

   @Override
   public final Object call() throws Exception {
      UserMedia userMedia = this.userMedia;
      return userMedia;
   }
}
