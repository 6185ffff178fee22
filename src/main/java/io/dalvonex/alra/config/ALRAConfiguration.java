/*
 * Carries the mail server settings, sender and recipient addresses, subject, body and report type
 * for one upload. Because it is Serializable, an instance travels as an Intent extra to
 * SenderService, which reads host, port, user name and password to build its mail helper.
 * ALRA.uploadLogs copies the init-time instance with the copy constructor to set the type.
 */
package io.dalvonex.alra.config;

import java.io.Serializable;

/**
 * Configuration class for ALRA. You'll populate an instance of this in ALRA.init.
 */
public class ALRAConfiguration implements Serializable {
  public static final String REPORTS_TYPE_NONE = "none";
  public static final String REPORTS_TYPE_ACTIVE_CRASH = "acl";
  public static final String REPORTS_TYPE_PASSIVE_CRASH = "cl";

  private String mFromEmail;
  private String mToEmail;
  private String mHostEmail;
  private int mPortEmail;
  private String mUsernameEmail;
  private String mPasswordEmail;
  private String mTitle;
  private String mContent;

  /**
   * One of the REPORTS_TYPE_ constants in normal use; SenderService puts it in brackets in the zip
   * file name.
   */
  private String mReportsType;

  public ALRAConfiguration(
      String fromEmail,
      String toEmail,
      String hostEmail,
      int portEmail,
      String usernameEmail,
      String passwordEmail,
      String title,
      String content) {
    mFromEmail = fromEmail;
    mToEmail = toEmail;
    mHostEmail = hostEmail;
    mPortEmail = portEmail;
    mUsernameEmail = usernameEmail;
    mPasswordEmail = passwordEmail;
    mTitle = title;
    mContent = content;
    mReportsType = REPORTS_TYPE_NONE;
  }

  /**
   * Copies every field from director but takes the report type from the argument, so the stored
   * base configuration keeps its own type.
   */
  public ALRAConfiguration(ALRAConfiguration director,
                                String reportsType) {
    mFromEmail = director.getFromEmail();
    mToEmail = director.getToEmail();
    mHostEmail = director.getHostEmail();
    mPortEmail = director.getPortEmail();
    mUsernameEmail = director.getUsernameEmail();
    mPasswordEmail = director.getPasswordEmail();
    mTitle = director.getTitle();
    mContent = director.getContent();
    mReportsType = reportsType;
  }

  public String getFromEmail() {
    return mFromEmail;
  }

  public String getToEmail() {
    return mToEmail;
  }

  public String getHostEmail() {
    return mHostEmail;
  }

  public int getPortEmail() {
    return mPortEmail;
  }

  public String getUsernameEmail() {
    return mUsernameEmail;
  }

  public String getPasswordEmail() {
    return mPasswordEmail;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getContent() {
    return mContent;
  }

  public String getReportsType() {
    return mReportsType;
  }

  /**
   * Builds the copy through the copy constructor, keeping the same report type.
   */
  @Override
  public ALRAConfiguration clone() {
    return new ALRAConfiguration(this, mReportsType);
  }
}
