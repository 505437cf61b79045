/*
 * Mutable holder for one item from the input bar: text, audio, photo or video, plus a flash
 * duration. Only the type is given at construction, and every other field is set through a setter.
 * Nothing ties the filled fields to the type, so callers must read the fields that match
 * getType(). Fields never set stay null, or 0 for the ints.
 */
package com.mingle.sticker.models;

public class InputBarData {

  public enum Type {
    TEXT, AUDIO, PHOTO, VIDEO
  }

  /**
   * Fixed at construction: there is no setter, and the constructor does not reject null.
   */
  private Type type;
  private String textContent;
  private String audioPath;
  private String audioName;
  /**
   * Kept in milliseconds as an int, so 90 seconds is stored as 90000.
   */
  private int audioDurationInMillisecond;
  private String photoPath;
  private String photoName;
  private String videoPath;
  private String videoName;
  private int flashDuration;

  public InputBarData(Type type) {
    this.type = type;
  }

  public int getAudioDurationInMillisecond() {
    return this.audioDurationInMillisecond;
  }

  public void setAudioDurationInMillisecond(int audioDurationInMillisecond) {
    this.audioDurationInMillisecond = audioDurationInMillisecond;
  }

  public String getAudioName() {
    return this.audioName;
  }

  public void setAudioName(String audioName) {
    this.audioName = audioName;
  }

  public String getAudioPath() {
    return this.audioPath;
  }

  public void setAudioPath(String audioPath) {
    this.audioPath = audioPath;
  }

  public int getFlashDuration() {
    return this.flashDuration;
  }

  public void setFlashDuration(int flashDuration) {
    this.flashDuration = flashDuration;
  }

  public String getPhotoName() {
    return this.photoName;
  }

  public void setPhotoName(String photoName) {
    this.photoName = photoName;
  }

  public String getPhotoPath() {
    return this.photoPath;
  }

  public void setPhotoPath(String photoPath) {
    this.photoPath = photoPath;
  }

  public String getTextContent() {
    return this.textContent;
  }

  public void setTextContent(String textContent) {
    this.textContent = textContent;
  }

  public Type getType() {
    return this.type;
  }

  public String getVideoName() {
    return this.videoName;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public String getVideoPath() {
    return this.videoPath;
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
  }
}
