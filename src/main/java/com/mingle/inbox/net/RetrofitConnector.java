/*
 * Builds the one Retrofit InboxApi proxy used for inbox calls. The constructor runs initClient,
 * which chains authentication, action-token, default-header, logging and Chucker interceptors onto
 * an OkHttp client. It then applies configureTls and binds a Gson converter with underscore field
 * naming. Callers get the proxy from getApi and pass request objects either as toParams() maps for
 * the query string or as JSON bodies. The auth token string is fixed when the client is built,
 * while the credentials getters are read again on every request.
 */
package com.mingle.inbox.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.mingle.global.header.DefaultHeadersInterceptor;
import com.mingle.global.interceptor.ActionTokenInterceptor;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.request.BaseRequest;
import com.mingle.inbox.model.request.SendMessage;
import com.mingle.inbox.model.request.UpdateConversationStatus;
import com.mingle.inbox.model.response.CanSendMessageResponse;
import com.mingle.inbox.model.response.GetMessagesResponse;
import com.mingle.inbox.net.deserializer.UserDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import okhttp3.ConnectionSpec;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class RetrofitConnector {

    /**
     * Assigned once by initClient in the constructor; getApi hands out this same proxy.
     */
    private InboxApi inboxApi;

    public RetrofitConnector(Context context, InboxCredentials credentials, String authToken) {
        initClient(context, credentials, authToken);
    }

    // Forces TLS 1.2 on devices below API 22
    private static OkHttpClient.Builder configureTls(OkHttpClient.Builder builder) {
        // LOLLIPOP_MR1 is API 22, so only API 21 and lower enter this block; newer devices keep
        // OkHttp's default TLS setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // An exception at any step below is caught and logged, and the builder is returned
                // as configured so far, so building the client still goes ahead.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null key managers, trust managers and random source select the platform
                // defaults.
                sc.init(null, null, null);
                // Each socket made through this factory enables only TLSv1.2.
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
                // MODERN_TLS limited to TLS 1.2 is listed first and COMPATIBLE_TLS is kept as a
                // fallback. CLEARTEXT keeps plain http base URLs usable, since OkHttp refuses http
                // requests when no cleartext spec is present.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return builder;
    }

    private void initClient(Context context, InboxCredentials credentials, String authToken) {

        ActionTokenInterceptor tokenInterceptor = new ActionTokenInterceptor(context, credentials.getBaseUrl(), credentials.getActionTokenKey());

        // This one Gson serializes request bodies and parses responses. Underscore naming turns a
        // field such as languagePreference into language_preference, while names already written
        // with underscores, like conversation_id, stay unchanged. Date fields use DateTypeAdapter
        // and InboxUser objects go through UserDeserializer.
        Gson gsonDeserializer = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(InboxUser.class, new UserDeserializer())
                .create();

        // Adds the auth token and either basic or token authorization to every request
        Interceptor customAuthInterceptor = chain -> {
            // Headers go onto a copy of the outgoing request; the credentials getters are called
            // here on every request, not once at build time.
            Request.Builder updatedRequest = chain.request().newBuilder();

            // A null or empty authToken adds no Auth-Token header.
            if (!TextUtils.isEmpty(authToken))
                updatedRequest.addHeader("Auth-Token", authToken);
            // Authorization is always added: basic credentials when isBasicAuth() is true,
            // otherwise the word Token followed by token= and the API token.
            if (credentials.isBasicAuth())
                updatedRequest.addHeader("Authorization", Credentials.basic(credentials.getUsername(), credentials.getPassword()));
            else
                updatedRequest.addHeader("Authorization", String.format("Token token=%s", credentials.getApiToken()));

            return chain.proceed(updatedRequest.build());
        };

        // Level NONE keeps the logger in the chain but makes it log nothing; BODY would print full
        // requests and responses.
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Read and connect timeouts are both 60 seconds; the write timeout keeps OkHttp's default.
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so the auth headers exist
        // before the action-token and default-header interceptors see the request. The logger and
        // Chucker then see the request with all of those headers.
        clientBuilder.addInterceptor(customAuthInterceptor);

        clientBuilder.addInterceptor(tokenInterceptor);
        clientBuilder.addInterceptor(new DefaultHeadersInterceptor());
        clientBuilder.addInterceptor(logger);
        clientBuilder.addInterceptor(new com.chuckerteam.chucker.api.ChuckerInterceptor(context));

        // TLS settings go on last; configureTls returns the same builder it was given.
        clientBuilder = configureTls(clientBuilder);

        OkHttpClient client = clientBuilder.build();

        // RxJava2CallAdapterFactory lets the interface return Flowable and Completable. Every path
        // below starts with a slash, so Retrofit resolves it from the host root: a base URL ending
        // in /api/ still sends /v3/messages, not /api/v3/messages.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gsonDeserializer))
                .baseUrl(credentials.getBaseUrl())
                .build();

        inboxApi = retrofit.create(InboxApi.class);
    }

    public InboxApi getApi() {
        return inboxApi;
    }

    /**
     * A QueryMap argument always goes into the URL query whatever the HTTP method, so a toParams()
     * map passed to a POST, PUT or DELETE travels in the URL, not in the body.
     */
    public interface InboxApi {

        /**
         * Same GET path and header as getOlderConversations; only the method name differs.
         */
        @Headers({"Content-type: application/json"})
        @GET("/v3/conversations")
        Flowable<ArrayList<InboxConversation>> getAllOlderConversations(
                @QueryMap Map<String, Object> params
        );

        @GET("/v3/new_conversations")
        @Headers({"Content-type: application/json"})
        Flowable<ArrayList<InboxConversation>> getNewConversations(
                @QueryMap Map<String, Object> params
        );

        /**
         * Unlike the conversation-list calls, the reply is an object wrapping messages and seen
         * timestamps, not a bare array.
         */
        @GET("/v3/messages")
        @Headers({"Content-type: application/json"})
        Flowable<GetMessagesResponse> getMessages(
                @QueryMap Map<String, Object> params
        );

        @DELETE("/v3/conversations/{conversation_id}")
        @Headers({"Content-type: application/json"})
        Completable deleteMessages(
                @Path("conversation_id") int conversation_id,
                @QueryMap Map<String, Object> params
        );

        /**
         * Message ids are long in every message-id path, while conversation and user ids are int.
         */
        @DELETE("/v3/messages/{message_id}")
        @Headers({"Content-type: application/json"})
        Completable deleteMessage(
                @Path("message_id") long message_id,
                @QueryMap Map<String, Object> params
        );

        @GET("/v3/conversations")
        @Headers({"Content-type: application/json"})
        Flowable<ArrayList<InboxConversation>> getOlderConversations(
                @QueryMap Map<String, Object> params
        );

        @GET("/v3/conversations/{conversation_id}")
        @Headers({"Content-type: application/json"})
        Flowable<InboxConversation> getConversation(
                @Path("conversation_id") int conversationId,
                @QueryMap Map<String, Object> params
        );

        @GET("/v3/users/{user_id}/can_send_message")
        @Headers({"Content-type: application/json"})
        Flowable<CanSendMessageResponse> canSendMessage(
                @Path("user_id") int userId,
                @QueryMap Map<String, Object> params
        );

        /**
         * Sends both a JSON body and a query map; the body's inherited BaseRequest fields are
         * serialized by Gson on their own, apart from whatever the map holds.
         */
        @Headers({"Content-type: application/json"})
        @PUT("/v3/conversations/{conversation_id}/mark_as_read")
        Completable updateConversationStatus(
                @Body UpdateConversationStatus body,
                @Path("conversation_id") int conversationId,
                @QueryMap Map<String, Object> params
        );

        @Headers({"Content-type: application/json"})
        @POST("/v3/conversations/{conversation_id}/update_viewed_count")
        Completable updateConversationViewedCount(
                @Path("conversation_id") int conversationId,
                @QueryMap Map<String, Object> params
        );

        /**
         * Wrapping the result in Response exposes the HTTP status and headers along with the
         * parsed InboxMessage; a non-2xx reply is emitted as a Response, not as an error.
         */
        @Headers({"Content-type: application/json"})
        @POST("/v3/messages")
        Flowable<Response<InboxMessage>> sendMessage(
                @Body SendMessage body,
                @QueryMap Map<String, Object> params
        );

        /**
         * Takes no query map, so the BaseRequest fields travel only in the JSON body.
         */
        @Headers({"Content-type: application/json"})
        @POST("/v3/messages/{message_id}/broadcast")
        Completable requestBroadcastNewMessage(@Path("message_id") long messageId,
                                                 @Body BaseRequest body);

        @GET("/v3/public_users/{target_inbox_user_id}/conversation")
        @Headers({"Content-type: application/json"})
        Flowable<InboxConversation> getConversationByInboxUserId(
                @Path("target_inbox_user_id") int inboxUserId,
                @QueryMap Map<String, Object> params
        );

        /**
         * Block and unblock both reply with the affected conversation.
         */
        @Headers({"Content-type: application/json"})
        @POST("/v3/public_users/{blocked_user_id}/block_user")
        Flowable<InboxConversation> blockUser(
                @Path("blocked_user_id") int blockedUserId,
                @QueryMap Map<String, Object> params
        );

        @Headers({"Content-type: application/json"})
        @POST("/v3/public_users/{unblocked_user_id}/unblock_user")
        Flowable<InboxConversation> unblockUser(
                @Path("unblocked_user_id") int unblockedUserId,
                @QueryMap Map<String, Object> params
        );

        @Headers({"Content-type: application/json"})
        @POST("/v3/conversations/{conversation_id}/leave")
        Completable leaveConversation(
                @Path("conversation_id") int conversationId,
                @QueryMap Map<String, Object> params
        );

        @Headers({"Content-type: application/json"})
        @POST("/v3/conversations/{conversation_id}/mark_as_seen")
        Completable markConversationAsSeen(
                @Path("conversation_id") int conversationId,
                @QueryMap Map<String, Object> params
        );

        @Headers({"Content-type: application/json"})
        @POST("/v3/messages/{message_id}/seen")
        Completable sendReadFlashMessage(
                @Path("message_id") long messageId,
                @QueryMap Map<String, Object> params
        );

    }

}
