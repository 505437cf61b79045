package com.mingle.inbox.model.eventbus.net;

/**
 * An event for uploading a group photo
 */
public class InboxUploadGroupPhotoEvent extends InboxBaseEvent {

  /**
   * File path and file name are kept as two separate strings.
   */
  private String photoFilePath;

  private String photoFileName;

}
