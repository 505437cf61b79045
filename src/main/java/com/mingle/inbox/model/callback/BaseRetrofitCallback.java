package com.mingle.inbox.model.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Base Retrofit Callback, the default is doing nothing
 *
 * @param <T> response body type
 */
public class BaseRetrofitCallback<T> implements Callback<T> {

  /**
   * Ignores every response, success or error status alike; subclasses override only the callbacks
   * they need.
   */
  @Override
  public void onResponse(Call<T> call, Response<T> response) {
    // nothing to do
  }

  @Override
  public void onFailure(Call<T> call, Throwable t) {
    // nothing to do
  }

}
