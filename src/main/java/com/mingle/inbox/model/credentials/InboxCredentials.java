/*
 * Holds the inbox server, staging login, S3 and Pusher settings given once to the constructor,
 * with no setters, so the values stay as constructed. Each field has a plain getter, and several
 * are also read through a second accessor further down that returns the same field under another
 * name.
 */
package com.mingle.inbox.model.credentials;

public class InboxCredentials {

  // Staging/Production
  private boolean isStaging;

  /**
   * Also returned by getBaseUrl.
   */
  private String inboxServerAddress;

  // Staging authorization
  private String stagingAuthorizationUser;
  private String stagingAuthorizationPassword;

  // Server token and salt
  private String inboxServerToken;
  /**
   * Also returned by getActionTokenKey.
   */
  private String inboxServerSalt;

  // Pusher
  private String inboxPusherAppKey;

  // AWS S3
  private String inboxS3Bucket;
  private String inboxS3CDNAddress;
  /**
   * Returned both by getInboxS3AccessKeyId and by getEncryptKey.
   */
  private String inboxS3AccessKeyId;
  /**
   * Returned both by getInboxS3SecretKey and by getEncryptedStorageSecret.
   */
  private String inboxS3SecretKey;

  /**
   * Constructor
   *
   * @param stagingAuthorizationUser     Staging User
   * @param stagingAuthorizationPassword Staging Password
   * @param inboxS3Bucket                S3 Bucket
   * @param inboxS3CDNAddress            S3 CDN Address
   * @param inboxS3AccessKeyId           AWS Access Key
   * @param inboxS3SecretKey             AWS Secret Key
   */
  public InboxCredentials(boolean isStaging,
                          String stagingAuthorizationUser,
                          String stagingAuthorizationPassword,
                          String inboxServerAddress,
                          String inboxServerToken,
                          String inboxServerSalt,
                          String inboxS3Bucket,
                          String inboxS3CDNAddress,
                          String inboxS3AccessKeyId,
                          String inboxS3SecretKey,
                          String inboxPusherAppKey) {
    // Arguments are taken by position in this order: staging flag, staging user, staging password,
    // server address, token, salt, S3 bucket, CDN address, access key id, secret key, Pusher key.
    // Ten of them are Strings, so two swapped arguments still compile.
    this.isStaging = isStaging;
    this.stagingAuthorizationUser = stagingAuthorizationUser;
    this.stagingAuthorizationPassword = stagingAuthorizationPassword;

    this.inboxServerAddress = inboxServerAddress;
    this.inboxServerToken = inboxServerToken;
    this.inboxServerSalt = inboxServerSalt;

    this.inboxS3Bucket = inboxS3Bucket;
    this.inboxS3CDNAddress = inboxS3CDNAddress;
    this.inboxS3AccessKeyId = inboxS3AccessKeyId;
    this.inboxS3SecretKey = inboxS3SecretKey;

    this.inboxPusherAppKey = inboxPusherAppKey;
  }

  public String getInboxPusherAppKey() {
    return inboxPusherAppKey;
  }

  public String getInboxS3AccessKeyId() {
    return inboxS3AccessKeyId;
  }

  public String getInboxS3Bucket() {
    return inboxS3Bucket;
  }

  public String getInboxS3SecretKey() {
    return inboxS3SecretKey;
  }

  public String getInboxServerAddress() {
    return inboxServerAddress;
  }

  public String getInboxServerSalt() {
    return inboxServerSalt;
  }

  public String getInboxServerToken() {
    return inboxServerToken;
  }

  public String getStagingAuthorizationPassword() {
    return stagingAuthorizationPassword;
  }

  public String getStagingAuthorizationUser() {
    return stagingAuthorizationUser;
  }

  public boolean isStaging() {
    return isStaging;
  }

  // The names the connector, uploader and Pusher client read these values under

  public String getBaseUrl() {
    return inboxServerAddress;
  }

  public String getActionTokenKey() {
    return inboxServerSalt;
  }

  /**
   * Returns the staging flag, so basic auth is on exactly when the credentials were built for
   * staging, and getUsername and getPassword then supply the staging user and password.
   */
  public boolean isBasicAuth() {
    return isStaging;
  }

  public String getUsername() {
    return stagingAuthorizationUser;
  }

  public String getPassword() {
    return stagingAuthorizationPassword;
  }

  public String getApiToken() {
    return inboxServerToken;
  }

  public String getStorageBucket() {
    return inboxS3Bucket;
  }

  /**
   * Returns the S3 secret key field as it was passed in; no encryption or decryption happens here.
   */
  public String getEncryptedStorageSecret() {
    return inboxS3SecretKey;
  }

  /**
   * Returns the S3 access key id, the same value as getInboxS3AccessKeyId.
   */
  public String getEncryptKey() {
    return inboxS3AccessKeyId;
  }

}
