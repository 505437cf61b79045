/*
 * Implements TwineDao over a Room database, keeping a user row, cached feed users, charms, pending
 * file uploads and notifications in SQLite tables. The constructor builds one adapter or shared
 * statement per write operation; each holds its SQL text and the code that binds an entity's
 * fields to numbered parameters. The DAO methods run those adapters between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a write that throws is rolled back. Reads take a
 * pooled RoomSQLiteQuery, run it through DBUtil.query, map cursor columns by name back into model
 * objects through the converter classes, and release cursor and query in finally blocks. Two
 * feed-user reads return RxJava Singles that query on subscription, and observeFeedUser returns
 * LiveData that reruns its query whenever the feed_user table changes.
 */
package com.mingle.twine.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.FileUploadData;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.converters.ABTestConverter;
import com.mingle.twine.models.converters.ArrayIntegerConverter;
import com.mingle.twine.models.converters.ArrayListDiscountRewardConverter;
import com.mingle.twine.models.converters.ArrayListLabelConverter;
import com.mingle.twine.models.converters.ArrayListUserPhotoConverter;
import com.mingle.twine.models.converters.ArrayListUserVideoConverter;
import com.mingle.twine.models.converters.ChannelSettingConverter;
import com.mingle.twine.models.converters.CreditProductConverter;
import com.mingle.twine.models.converters.IntegerArrayConverter;
import com.mingle.twine.models.converters.IntegerArrayMapConverter;
import com.mingle.twine.models.converters.InteractionInfoConverter;
import com.mingle.twine.models.converters.NotificationInfoConverter;
import com.mingle.twine.models.converters.PhotoSettingConverter;
import com.mingle.twine.models.converters.SaleEventCampaignConverter;
import com.mingle.twine.models.converters.ScreenViewTrackingConverter;
import com.mingle.twine.models.converters.StringArrayConverter;
import com.mingle.twine.models.converters.TestModeInfoConverter;
import com.mingle.twine.models.converters.UserPhotoConverter;
import com.mingle.twine.models.converters.UserSettingConverter;
import com.mingle.twine.models.converters.UserVideoConverter;
import com.mingle.twine.models.converters.VerificationResultConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class TwineDaoImpl implements TwineDao {
  /**
   * Every adapter, shared statement and query in this class runs against this database. Each
   * method that begins a transaction on it also ends it, inside the same method, in a finally
   * block.
   */
  private final RoomDatabase __db;

  /**
   * Writes a complete User row with INSERT OR REPLACE for insertUser. Its bind method fills 77
   * parameters from one User object, in the order the column list names them.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Writes FeedUser rows with INSERT OR REPLACE. It is shared by insertFeedUser, which writes one
   * row, and insertFeedUsers, which writes a whole list.
   */
  private final EntityInsertionAdapter<FeedUser> __insertionAdapterOfFeedUser;

  /**
   * Charm insert adapter, shared by insertCharm for a single charm and insertCharms for a list.
   */
  private final EntityInsertionAdapter<Charm> __insertionAdapterOfCharm;

  /**
   * Used by insertFileUpload to write one upload record of five columns.
   */
  private final EntityInsertionAdapter<FileUploadData> __insertionAdapterOfFileUploadData;

  /**
   * Used by insertNotification. Its SQL passes the id through nullif, so an id of 0 is written as
   * NULL.
   */
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  /**
   * Deletes a feed_user row matched by id alone, for deleteFeedUser. No other field of the
   * FeedUser is read.
   */
  private final EntityDeletionOrUpdateAdapter<FeedUser> __deletionAdapterOfFeedUser;

  /**
   * Deletes a charm row matched by id, for deleteCharm.
   */
  private final EntityDeletionOrUpdateAdapter<Charm> __deletionAdapterOfCharm;

  /**
   * Deletes file_upload_data rows matched by filename, not by id, for deleteFileUpload.
   */
  private final EntityDeletionOrUpdateAdapter<FileUploadData> __deletionAdapterOfFileUploadData;

  /**
   * Shared compiled DELETE with a loadedTime cutoff, used by deleteOldFeedUsers. Each acquire on a
   * shared statement must be paired with a release, or later callers get a fresh statement every
   * time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldFeedUsers;

  /**
   * Parameterless UPDATE used by clearAll; it flips every unread notification to read.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAllNotificationsRead;

  /**
   * One-parameter UPDATE used by markNotificationRead to mark a single notification, chosen by id,
   * as read.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkNotificationRead;

  /**
   * Parameterless UPDATE used by clearFeedUsers; it sets unview_feed to 0 on every feed_user row.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetUnviewFeed;

  /**
   * The only converter held as an instance; the others are called statically. It encodes the user
   * table's blocked_user_ids, label_ids and remined_user_ids columns in the User insert adapter
   * and decodes the same three in getUser, so both sides must keep using this converter for those
   * columns.
   */
  private final ArrayIntegerConverter __arrayIntegerConverter = new ArrayIntegerConverter();

  /**
   * Builds every adapter and shared statement up front against the given database. The SQL strings
   * are handed over through createQuery when a statement is first needed, so constructing this
   * object runs no SQL.
   */
  public TwineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter n fills the nth column in the INSERT list. A new User field therefore needs a
    // column name, one more "?" and a bind call with the next index, 78, all in the same order, or
    // values land in the wrong columns.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with a stored row on a primary or unique key
        // replaces that row instead of failing, so insertUser serves both to create the row and to
        // overwrite it.
        return "INSERT OR REPLACE INTO `user` (`id`,`fbuser_id`,`google_user_id`,`name`,`email`,`gender`,`about_you`,`education`,`occupation`,`looking_for`,`longitude`,`latitude`,`primary_video_id`,`primary_photo_id`,`created_at`,`device_id`,`auth_token`,`main_auth_token`,`year_of_birth`,`inbox_user_id`,`blocked_user_ids`,`user_status`,`photos`,`videos`,`channel_setting`,`user_setting`,`credits`,`unread_fans_count`,`unread_viewed_me_count`,`fans_feature_enabled`,`viewed_me_feature_enabled`,`unlocked_fans_until`,`branchio_url`,`religion`,`religion_seriousness`,`feed_search_hidden`,`power_account_active_until`,`next_power_account_renewable_time_utc`,`upload_video_bonus_claimed`,`invite_friend_bonus_claimed`,`review_bonus_claimed`,`main_device_id`,`unlocked_viewed_me_until`,`can_logout`,`label_ids`,`labels`,`looking_for_min_age`,`looking_for_max_age`,`looking_for_distance`,`looking_for_countries`,`looking_globally`,`country_code`,`location`,`feedIgnoreLimitedCountries`,`default_rich_package`,`ispeak_languages`,`nextVideoRewardableTimeUtc`,`nextSurveyRewardableTimeUtc`,`languagePreference`,`ethnicity`,`ab_test`,`next_lucky_spin_time_utc`,`lucky_point`,`discounts`,`testModeEnabled`,`verified`,`verification_result`,`samplePhotoUrl`,`photo_setting`,`screen_view_tracking`,`loadSaleEventCampaign`,`saleEventCampaign`,`unread_charms_count`,`sayHiCountMap`,`matchIds`,`flagIds`,`remined_user_ids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        if (value.getFbuserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFbuserId());
        }
        // google_user_id is read as a public field of User rather than through a getter; getUser
        // also assigns it directly, so the two access styles must stay matched if the field
        // becomes private.
        if (value.google_user_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.google_user_id);
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAboutYou() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAboutYou());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEducation());
        }
        if (value.getOccupation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOccupation());
        }
        if (value.getLookingFor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLookingFor());
        }
        // Longitude and latitude are bound as doubles and read back with getDouble, so they keep
        // their floating-point value through the round trip.
        stmt.bindDouble(11, value.getLongitude());
        stmt.bindDouble(12, value.getLatitude());
        // The primary video and photo ids are primitive ints, so a User without one is stored with
        // whatever default the model holds rather than NULL.
        stmt.bindLong(13, value.getPrimaryVideoId());
        stmt.bindLong(14, value.getPrimaryPhotoId());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreatedAt());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeviceId());
        }
        if (value.getAuthToken() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAuthToken());
        }
        if (value.getMainAuthToken() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMainAuthToken());
        }
        // year_of_birth and inbox_user_id are primitives, bound without a null check.
        stmt.bindLong(19, value.getYearOfBirth());
        stmt.bindLong(20, value.getInboxUserId());
        // The blocked id list becomes text through the instance converter. If toJson6 returns
        // null, the column is stored as NULL; getUser decodes the column with fromJson6 from the
        // same instance.
        final String _tmp = __arrayIntegerConverter.toJson6(value.getBlockedUserIds());
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp);
        }
        if (value.getUserStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserStatus());
        }
        // Lists and nested objects are stored as text produced by a converter class. Whatever each
        // to... method writes here, the matching from... or deserialize... method in getUser must
        // be able to read back.
        final String _tmp_1 = ArrayListUserPhotoConverter.toUserPhotoString(value.getPhotos());
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        final String _tmp_2 = ArrayListUserVideoConverter.toUserVideoString(value.getVideos());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
        // channel_setting and user_setting hold serialized settings objects; a null result from
        // either converter is stored as NULL.
        final String _tmp_3 = ChannelSettingConverter.toChannelSettingsString(value.getChannelSetting());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final String _tmp_4 = UserSettingConverter.serializeUserSetting(value.getUserSetting());
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_4);
        }
        // Credits and the two unread counters are primitive ints, so they are stored as numbers
        // and read back with getInt.
        stmt.bindLong(27, value.getCredits());
        stmt.bindLong(28, value.getUnreadFansCount());
        stmt.bindLong(29, value.getUnreadViewedMeCount());
        // Non-null booleans are stored as 1 for true and 0 for false. Readers use != 0, so any
        // non-zero stored value reads back as true.
        final int _tmp_5 = value.isFansFeatureEnabled() ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        // viewedMeFeatureEnabled is a nullable Boolean with three states: null is stored as SQL
        // NULL, true as 1 and false as 0. getUser checks isNull before reading, so a stored NULL
        // comes back as null rather than false.
        final Integer _tmp_6;
        if (value.getViewedMeFeatureEnabled() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getViewedMeFeatureEnabled() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_6);
        }
        if (value.getUnlockedFansUntil() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUnlockedFansUntil());
        }
        if (value.getBranchioUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBranchioUrl());
        }
        if (value.getReligion() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getReligion());
        }
        if (value.getReligionSeriousness() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReligionSeriousness());
        }
        // feed_search_hidden uses the plain 1/0 mapping because its getter returns a primitive
        // boolean.
        final int _tmp_7 = value.isFeedSearchHidden() ? 1 : 0;
        stmt.bindLong(36, _tmp_7);
        if (value.getPowerAccountActiveUntil() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getPowerAccountActiveUntil());
        }
        if (value.getNextPowerAccountRenewableTimeUtc() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getNextPowerAccountRenewableTimeUtc());
        }
        // Same three-state mapping as viewedMeFeatureEnabled. inviteFriendBonusClaimed,
        // reviewBonusClaimed and lookingGlobally follow the same pattern, and getUser reverses
        // each one with an isNull check.
        final Integer _tmp_8;
        if (value.getUploadVideoBonusClaimed() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getUploadVideoBonusClaimed() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getInviteFriendBonusClaimed() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getInviteFriendBonusClaimed() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getReviewBonusClaimed() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getReviewBonusClaimed() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_10);
        }
        if (value.getMainDeviceId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMainDeviceId());
        }
        if (value.getUnlockedViewedMeUntil() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUnlockedViewedMeUntil());
        }
        // canLogout goes into can_logout through the plain 1/0 mapping.
        final int _tmp_11 = value.canLogout() ? 1 : 0;
        stmt.bindLong(44, _tmp_11);
        // The user table's label_ids is encoded by the instance converter, while feed_user's
        // label_ids is written by IntegerArrayConverter. The columns share a name but use
        // different converters, so a change to one converter affects only one table.
        final String _tmp_12 = __arrayIntegerConverter.toJson6(value.getLabelIds());
        if (_tmp_12 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_12);
        }
        final String _tmp_13 = ArrayListLabelConverter.toLabelString(value.getLabels());
        if (_tmp_13 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_13);
        }
        // The nullable Integer search bounds are stored as NULL when unset. getUser reads NULL
        // back as null, so an unset value stays distinct from a stored 0.
        if (value.getLookingForMinAge() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getLookingForMinAge());
        }
        if (value.getLookingForMaxAge() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getLookingForMaxAge());
        }
        if (value.getLookingForDistance() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getLookingForDistance());
        }
        // looking_for_countries and, below, ispeak_languages both use StringArrayConverter's
        // serialized list form.
        final String _tmp_14 = StringArrayConverter.serializeStringList(value.getLookingForCountries());
        if (_tmp_14 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_14);
        }
        final Integer _tmp_15;
        if (value.getLookingGlobally() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = value.getLookingGlobally() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_15);
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getCountryCode());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getLocation());
        }
        final int _tmp_16 = value.isFeedIgnoreLimitedCountries() ? 1 : 0;
        stmt.bindLong(54, _tmp_16);
        // default_rich_package holds a credit product object converted to text; getUser restores
        // it with fromCreditProductString.
        final String _tmp_17 = CreditProductConverter.toCreditProductString(value.getDefaultRichPackage());
        if (_tmp_17 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_17);
        }
        final String _tmp_18 = StringArrayConverter.serializeStringList(value.getIspeakLanguages());
        if (_tmp_18 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_18);
        }
        if (value.getNextVideoRewardableTimeUtc() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getNextVideoRewardableTimeUtc());
        }
        if (value.getNextSurveyRewardableTimeUtc() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getNextSurveyRewardableTimeUtc());
        }
        if (value.getLanguagePreference() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getLanguagePreference());
        }
        if (value.getEthnicity() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getEthnicity());
        }
        // ab_test is stored as converter text and read back with fromAbTestString.
        final String _tmp_19 = ABTestConverter.toAbTestString(value.getAbTest());
        if (_tmp_19 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, _tmp_19);
        }
        if (value.getNextLuckySpinTimeUtc() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getNextLuckySpinTimeUtc());
        }
        // luckyPoint is a primitive int, bound directly.
        stmt.bindLong(63, value.getLuckyPoint());
        final String _tmp_20 = ArrayListDiscountRewardConverter.toDiscountRewardsString(value.getDiscounts());
        if (_tmp_20 == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, _tmp_20);
        }
        // testModeEnabled and verified use the plain 1/0 boolean mapping.
        final int _tmp_21 = value.isTestModeEnabled() ? 1 : 0;
        stmt.bindLong(65, _tmp_21);
        final int _tmp_22 = value.isVerified() ? 1 : 0;
        stmt.bindLong(66, _tmp_22);
        final String _tmp_23 = VerificationResultConverter.serializeVerificationResult(value.getVerificationResult());
        if (_tmp_23 == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, _tmp_23);
        }
        if (value.getSamplePhotoUrl() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getSamplePhotoUrl());
        }
        final String _tmp_24 = PhotoSettingConverter.toPhotoSettingString(value.getPhotoSetting());
        if (_tmp_24 == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, _tmp_24);
        }
        final String _tmp_25 = ScreenViewTrackingConverter.serializeScreenViewTracking(value.getScreenViewTracking());
        if (_tmp_25 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, _tmp_25);
        }
        // loadSaleEventCampaign is a primitive boolean flag stored as 1/0. The campaign object
        // itself goes into the next column as converter text.
        final int _tmp_26 = value.isLoadSaleEventCampaign() ? 1 : 0;
        stmt.bindLong(71, _tmp_26);
        final String _tmp_27 = SaleEventCampaignConverter.serializeSaleEventCampaign(value.getSaleEventCampaign());
        if (_tmp_27 == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, _tmp_27);
        }
        stmt.bindLong(73, value.getUnreadCharmsCount());
        // sayHiCountMap is stored as text from IntegerArrayMapConverter and restored by its
        // fromArrayMapString.
        final String _tmp_28 = IntegerArrayMapConverter.toArrayMapString(value.getSayHiCountMap());
        if (_tmp_28 == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, _tmp_28);
        }
        // matchIds and flagIds use the static IntegerArrayConverter, whereas the blocked and
        // reminded id lists go through the instance converter.
        final String _tmp_29 = IntegerArrayConverter.toIntegerString(value.getMatchIds());
        if (_tmp_29 == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, _tmp_29);
        }
        final String _tmp_30 = IntegerArrayConverter.toIntegerString(value.getFlagIds());
        if (_tmp_30 == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, _tmp_30);
        }
        // The reminded id list goes into the column spelled remined_user_ids. getUser reads that
        // same spelling, so a rename must change the column list, this bind and the reader
        // together.
        final String _tmp_31 = __arrayIntegerConverter.toJson6(value.getRemindedUserIds());
        if (_tmp_31 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, _tmp_31);
        }
      }
    };
    // Writes 38 columns, with parameter indexes 1 to 38 in the listed order. Besides profile data,
    // it stores flags and times such as unview_feed and loadedTime, which getFeedUsers filters and
    // sorts on and deleteOldFeedUsers compares against.
    this.__insertionAdapterOfFeedUser = new EntityInsertionAdapter<FeedUser>(__db) {
      @Override
      public String createQuery() {
        // Because a colliding row is replaced, re-inserting a feed user overwrites its earlier
        // row, including unview_feed and loadedTime. This is how a later insert brings a user back
        // into getFeedUsers after clearFeedUsers has reset the flag.
        return "INSERT OR REPLACE INTO `feed_user` (`id`,`user_status`,`inbox_user_id`,`name`,`gender`,`primary_video_id`,`primary_photo_id`,`primary_photo`,`primary_video`,`location`,`photos`,`videos`,`religion`,`religion_seriousness`,`labels`,`about_you`,`education`,`occupation`,`year_of_birth`,`country_code`,`label_ids`,`ispeak_languages`,`ethnicity`,`user_setting`,`matchPercent`,`testModeInfo`,`verified`,`ethnicities`,`interactionInfo`,`is_matched`,`isFlagged`,`isLoading`,`isFooter`,`isWatched`,`cacheTime`,`loadedTime`,`unview_feed`,`reminded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedUser value) {
        // The id is a primitive int bound as long. The delete adapter and the lookups by id match
        // on it.
        stmt.bindLong(1, value.getId());
        if (value.getUserStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserStatus());
        }
        stmt.bindLong(3, value.getInboxUserId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        stmt.bindLong(6, value.getPrimaryVideoId());
        stmt.bindLong(7, value.getPrimaryPhotoId());
        // The primary photo and primary video are single objects stored as text. The photos and
        // videos lists in parameters 11 and 12 use separate list converters.
        final String _tmp = UserPhotoConverter.serializeUserPhoto(value.getPrimaryPhoto());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = UserVideoConverter.serializeUserVideo(value.getPrimaryVideo());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocation());
        }
        final String _tmp_2 = ArrayListUserPhotoConverter.toUserPhotoString(value.getPhotos());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = ArrayListUserVideoConverter.toUserVideoString(value.getVideos());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        if (value.getReligion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReligion());
        }
        if (value.getReligionSeriousness() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReligionSeriousness());
        }
        final String _tmp_4 = ArrayListLabelConverter.toLabelString(value.getLabels());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        if (value.getAboutYou() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAboutYou());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEducation());
        }
        if (value.getOccupation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOccupation());
        }
        stmt.bindLong(19, value.getYearOfBirth());
        if (value.getCountryCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCountryCode());
        }
        // feed_user label ids use IntegerArrayConverter, and all three feed-user readers decode
        // them with fromIntegerString.
        final String _tmp_5 = IntegerArrayConverter.toIntegerString(value.getLabelIds());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        // The getter is getSpeakLanguages, but the column is ispeak_languages, the same column
        // name the user table uses.
        final String _tmp_6 = StringArrayConverter.serializeStringList(value.getSpeakLanguages());
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        if (value.getEthnicity() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEthnicity());
        }
        final String _tmp_7 = UserSettingConverter.serializeUserSetting(value.getUserSetting());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        // matchPercent is a primitive int, stored as a number.
        stmt.bindLong(25, value.getMatchPercent());
        final String _tmp_8 = TestModeInfoConverter.serializeTestModeInfo(value.getTestModeInfo());
        if (_tmp_8 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_8);
        }
        final int _tmp_9 = value.isVerified() ? 1 : 0;
        stmt.bindLong(27, _tmp_9);
        final String _tmp_10 = StringArrayConverter.serializeStringList(value.getEthnicities());
        if (_tmp_10 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_10);
        }
        // Interaction info round-trips through InteractionInfoConverter, written with
        // toInteractionInfoString and read with fromInteractionInfoString.
        final String _tmp_11 = InteractionInfoConverter.toInteractionInfoString(value.getInteractionInfo());
        if (_tmp_11 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_11);
        }
        // From here on, boolean flags are written as 1/0. is_matched, isFlagged, isLoading,
        // isFooter, isWatched, unview_feed and reminded are all decoded with != 0.
        final int _tmp_12 = value.isMatched() ? 1 : 0;
        stmt.bindLong(30, _tmp_12);
        final int _tmp_13 = value.isFlagged() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14 = value.isLoading() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        final int _tmp_15 = value.isFooter() ? 1 : 0;
        stmt.bindLong(33, _tmp_15);
        final int _tmp_16 = value.isWatched() ? 1 : 0;
        stmt.bindLong(34, _tmp_16);
        // cacheTime and loadedTime are longs bound without conversion. loadedTime is what
        // deleteOldFeedUsers compares with its cutoff and what getFeedUsers orders by.
        stmt.bindLong(35, value.getCacheTime());
        stmt.bindLong(36, value.getLoadedTime());
        // unview_feed is 1 for rows that getFeedUsers should return. clearFeedUsers sets it to 0
        // across the whole table.
        final int _tmp_17 = value.isUnviewFeed() ? 1 : 0;
        stmt.bindLong(37, _tmp_17);
        final int _tmp_18 = value.isReminded() ? 1 : 0;
        stmt.bindLong(38, _tmp_18);
      }
    };
    // Created but never kept; no method of this DAO uses it.
    new EntityInsertionAdapter<IapTransaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `iap_transaction` (`type`,`packageName`,`productId`,`productToken`,`countryCode`,`transactionId`,`isSent`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IapTransaction value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getProductToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductToken());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountryCode());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransactionId());
        }
        final int _tmp = value.isSent() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    // Writes 15 charm columns. Ids, counters and coin amounts are ints; the date fields are stored
    // as the strings the model holds.
    this.__insertionAdapterOfCharm = new EntityInsertionAdapter<Charm>(__db) {
      @Override
      public String createQuery() {
        // With replace-on-conflict, insertCharms can refresh charms already stored under the same
        // key without deleting them first.
        return "INSERT OR REPLACE INTO `charm` (`id`,`user_id`,`receiver_id`,`created_at`,`updated_at`,`viewed_at`,`name`,`profile_photo_url`,`latest_charmed_at`,`unviewed_charms_count`,`rewardable_coins`,`received_rewardable_coins`,`summary_message`,`message`,`userVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charm value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getReceiverId());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedAt());
        }
        if (value.getViewedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getViewedAt());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getProfilePhotoUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProfilePhotoUrl());
        }
        if (value.getLatestCharmedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestCharmedAt());
        }
        stmt.bindLong(10, value.getUnviewedCharmsCount());
        stmt.bindLong(11, value.getRewardableCoins());
        stmt.bindLong(12, value.getReceivedRewardableCoins());
        if (value.getSummaryMessage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSummaryMessage());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMessage());
        }
        // userVerified is stored as 1/0, and getCharm reads it back with != 0.
        final int _tmp = value.isUserVerified() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    // Writes five columns of a pending upload; its data is stored as a plain string, with no
    // converter.
    this.__insertionAdapterOfFileUploadData = new EntityInsertionAdapter<FileUploadData>(__db) {
      @Override
      public String createQuery() {
        // A record whose id collides with a stored one replaces it, whereas the matching delete
        // adapter selects rows by filename.
        return "INSERT OR REPLACE INTO `file_upload_data` (`id`,`type`,`filename`,`localPath`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUploadData value) {
        // id and type are primitive ints and are always bound; filename, localPath and data may be
        // NULL. A row stored with a NULL filename cannot be removed by deleteFileUpload, because
        // filename = NULL never matches.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilename());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalPath());
        }
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
      }
    };
    // Writes six notification columns. insertNotification returns the rowid SQLite reports for the
    // written row.
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. If id is the table's integer primary key,
        // SQLite then assigns the next rowid. For example, two notifications with id 0 both get
        // fresh ids, while one with id 42 replaces any stored row 42.
        return "INSERT OR REPLACE INTO `notification` (`id`,`groupId`,`message`,`time`,`read`,`data`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // The id is bound as a long; a value of 0 is the case nullif turns into NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        // time is stored as a long; getAllNotifications sorts on it, newest first.
        stmt.bindLong(4, value.getTime());
        // read is stored as 1/0. markNotificationRead, clearAll, getUnreadNotifications and
        // countUnreadNotifications all treat 0 as unread.
        final int _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The payload is stored through NotificationInfoConverter; the three notification readers
        // restore it with fromNotificationInfoString.
        final String _tmp_1 = NotificationInfoConverter.toNotificationInfoString(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
      }
    };
    // Only the id is bound, so deleting a FeedUser needs nothing but a correct id; all other
    // fields are ignored.
    this.__deletionAdapterOfFeedUser = new EntityDeletionOrUpdateAdapter<FeedUser>(__db) {
      @Override
      public String createQuery() {
        // handle runs this with executeUpdateDelete. If no row has that id, nothing is deleted and
        // nothing is thrown.
        return "DELETE FROM `feed_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Created but never kept; no method of this DAO uses it.
    new EntityDeletionOrUpdateAdapter<IapTransaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `iap_transaction` WHERE `transactionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IapTransaction value) {
        if (value.getTransactionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransactionId());
        }
      }
    };
    // Same id-only delete for charms; the other Charm fields are not read.
    this.__deletionAdapterOfCharm = new EntityDeletionOrUpdateAdapter<Charm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `charm` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charm value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Matches on filename, so every row sharing that filename is deleted, whatever its id.
    this.__deletionAdapterOfFileUploadData = new EntityDeletionOrUpdateAdapter<FileUploadData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `file_upload_data` WHERE `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUploadData value) {
        // A null filename binds NULL, and filename = NULL is never true in SQL, so in that case
        // nothing is deleted.
        if (value.getFilename() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilename());
        }
      }
    };
    // Created but never kept; no method of this DAO uses it.
    new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `user` SET `id` = ?,`fbuser_id` = ?,`google_user_id` = ?,`name` = ?,`email` = ?,`gender` = ?,`about_you` = ?,`education` = ?,`occupation` = ?,`looking_for` = ?,`longitude` = ?,`latitude` = ?,`primary_video_id` = ?,`primary_photo_id` = ?,`created_at` = ?,`device_id` = ?,`auth_token` = ?,`main_auth_token` = ?,`year_of_birth` = ?,`inbox_user_id` = ?,`blocked_user_ids` = ?,`user_status` = ?,`photos` = ?,`videos` = ?,`channel_setting` = ?,`user_setting` = ?,`credits` = ?,`unread_fans_count` = ?,`unread_viewed_me_count` = ?,`fans_feature_enabled` = ?,`viewed_me_feature_enabled` = ?,`unlocked_fans_until` = ?,`branchio_url` = ?,`religion` = ?,`religion_seriousness` = ?,`feed_search_hidden` = ?,`power_account_active_until` = ?,`next_power_account_renewable_time_utc` = ?,`upload_video_bonus_claimed` = ?,`invite_friend_bonus_claimed` = ?,`review_bonus_claimed` = ?,`main_device_id` = ?,`unlocked_viewed_me_until` = ?,`can_logout` = ?,`label_ids` = ?,`labels` = ?,`looking_for_min_age` = ?,`looking_for_max_age` = ?,`looking_for_distance` = ?,`looking_for_countries` = ?,`looking_globally` = ?,`country_code` = ?,`location` = ?,`feedIgnoreLimitedCountries` = ?,`default_rich_package` = ?,`ispeak_languages` = ?,`nextVideoRewardableTimeUtc` = ?,`nextSurveyRewardableTimeUtc` = ?,`languagePreference` = ?,`ethnicity` = ?,`ab_test` = ?,`next_lucky_spin_time_utc` = ?,`lucky_point` = ?,`discounts` = ?,`testModeEnabled` = ?,`verified` = ?,`verification_result` = ?,`samplePhotoUrl` = ?,`photo_setting` = ?,`screen_view_tracking` = ?,`loadSaleEventCampaign` = ?,`saleEventCampaign` = ?,`unread_charms_count` = ?,`sayHiCountMap` = ?,`matchIds` = ?,`flagIds` = ?,`remined_user_ids` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        if (value.getFbuserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFbuserId());
        }
        if (value.google_user_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.google_user_id);
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAboutYou() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAboutYou());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEducation());
        }
        if (value.getOccupation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOccupation());
        }
        if (value.getLookingFor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLookingFor());
        }
        stmt.bindDouble(11, value.getLongitude());
        stmt.bindDouble(12, value.getLatitude());
        stmt.bindLong(13, value.getPrimaryVideoId());
        stmt.bindLong(14, value.getPrimaryPhotoId());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreatedAt());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeviceId());
        }
        if (value.getAuthToken() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAuthToken());
        }
        if (value.getMainAuthToken() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMainAuthToken());
        }
        stmt.bindLong(19, value.getYearOfBirth());
        stmt.bindLong(20, value.getInboxUserId());
        final String _tmp = __arrayIntegerConverter.toJson6(value.getBlockedUserIds());
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp);
        }
        if (value.getUserStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserStatus());
        }
        final String _tmp_1 = ArrayListUserPhotoConverter.toUserPhotoString(value.getPhotos());
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        final String _tmp_2 = ArrayListUserVideoConverter.toUserVideoString(value.getVideos());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
        final String _tmp_3 = ChannelSettingConverter.toChannelSettingsString(value.getChannelSetting());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        final String _tmp_4 = UserSettingConverter.serializeUserSetting(value.getUserSetting());
        if (_tmp_4 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_4);
        }
        stmt.bindLong(27, value.getCredits());
        stmt.bindLong(28, value.getUnreadFansCount());
        stmt.bindLong(29, value.getUnreadViewedMeCount());
        final int _tmp_5 = value.isFansFeatureEnabled() ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        final Integer _tmp_6;
        if (value.getViewedMeFeatureEnabled() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getViewedMeFeatureEnabled() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_6);
        }
        if (value.getUnlockedFansUntil() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUnlockedFansUntil());
        }
        if (value.getBranchioUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBranchioUrl());
        }
        if (value.getReligion() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getReligion());
        }
        if (value.getReligionSeriousness() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReligionSeriousness());
        }
        final int _tmp_7 = value.isFeedSearchHidden() ? 1 : 0;
        stmt.bindLong(36, _tmp_7);
        if (value.getPowerAccountActiveUntil() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getPowerAccountActiveUntil());
        }
        if (value.getNextPowerAccountRenewableTimeUtc() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getNextPowerAccountRenewableTimeUtc());
        }
        final Integer _tmp_8;
        if (value.getUploadVideoBonusClaimed() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getUploadVideoBonusClaimed() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getInviteFriendBonusClaimed() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getInviteFriendBonusClaimed() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_9);
        }
        final Integer _tmp_10;
        if (value.getReviewBonusClaimed() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getReviewBonusClaimed() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_10);
        }
        if (value.getMainDeviceId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMainDeviceId());
        }
        if (value.getUnlockedViewedMeUntil() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUnlockedViewedMeUntil());
        }
        final int _tmp_11 = value.canLogout() ? 1 : 0;
        stmt.bindLong(44, _tmp_11);
        final String _tmp_12 = __arrayIntegerConverter.toJson6(value.getLabelIds());
        if (_tmp_12 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_12);
        }
        final String _tmp_13 = ArrayListLabelConverter.toLabelString(value.getLabels());
        if (_tmp_13 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_13);
        }
        if (value.getLookingForMinAge() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getLookingForMinAge());
        }
        if (value.getLookingForMaxAge() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getLookingForMaxAge());
        }
        if (value.getLookingForDistance() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.getLookingForDistance());
        }
        final String _tmp_14 = StringArrayConverter.serializeStringList(value.getLookingForCountries());
        if (_tmp_14 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_14);
        }
        final Integer _tmp_15;
        if (value.getLookingGlobally() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = value.getLookingGlobally() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_15);
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getCountryCode());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getLocation());
        }
        final int _tmp_16 = value.isFeedIgnoreLimitedCountries() ? 1 : 0;
        stmt.bindLong(54, _tmp_16);
        final String _tmp_17 = CreditProductConverter.toCreditProductString(value.getDefaultRichPackage());
        if (_tmp_17 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, _tmp_17);
        }
        final String _tmp_18 = StringArrayConverter.serializeStringList(value.getIspeakLanguages());
        if (_tmp_18 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, _tmp_18);
        }
        if (value.getNextVideoRewardableTimeUtc() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getNextVideoRewardableTimeUtc());
        }
        if (value.getNextSurveyRewardableTimeUtc() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getNextSurveyRewardableTimeUtc());
        }
        if (value.getLanguagePreference() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getLanguagePreference());
        }
        if (value.getEthnicity() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getEthnicity());
        }
        final String _tmp_19 = ABTestConverter.toAbTestString(value.getAbTest());
        if (_tmp_19 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, _tmp_19);
        }
        if (value.getNextLuckySpinTimeUtc() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getNextLuckySpinTimeUtc());
        }
        stmt.bindLong(63, value.getLuckyPoint());
        final String _tmp_20 = ArrayListDiscountRewardConverter.toDiscountRewardsString(value.getDiscounts());
        if (_tmp_20 == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, _tmp_20);
        }
        final int _tmp_21 = value.isTestModeEnabled() ? 1 : 0;
        stmt.bindLong(65, _tmp_21);
        final int _tmp_22 = value.isVerified() ? 1 : 0;
        stmt.bindLong(66, _tmp_22);
        final String _tmp_23 = VerificationResultConverter.serializeVerificationResult(value.getVerificationResult());
        if (_tmp_23 == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, _tmp_23);
        }
        if (value.getSamplePhotoUrl() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getSamplePhotoUrl());
        }
        final String _tmp_24 = PhotoSettingConverter.toPhotoSettingString(value.getPhotoSetting());
        if (_tmp_24 == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, _tmp_24);
        }
        final String _tmp_25 = ScreenViewTrackingConverter.serializeScreenViewTracking(value.getScreenViewTracking());
        if (_tmp_25 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, _tmp_25);
        }
        final int _tmp_26 = value.isLoadSaleEventCampaign() ? 1 : 0;
        stmt.bindLong(71, _tmp_26);
        final String _tmp_27 = SaleEventCampaignConverter.serializeSaleEventCampaign(value.getSaleEventCampaign());
        if (_tmp_27 == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, _tmp_27);
        }
        stmt.bindLong(73, value.getUnreadCharmsCount());
        final String _tmp_28 = IntegerArrayMapConverter.toArrayMapString(value.getSayHiCountMap());
        if (_tmp_28 == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, _tmp_28);
        }
        final String _tmp_29 = IntegerArrayConverter.toIntegerString(value.getMatchIds());
        if (_tmp_29 == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, _tmp_29);
        }
        final String _tmp_30 = IntegerArrayConverter.toIntegerString(value.getFlagIds());
        if (_tmp_30 == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, _tmp_30);
        }
        final String _tmp_31 = __arrayIntegerConverter.toJson6(value.getRemindedUserIds());
        if (_tmp_31 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, _tmp_31);
        }
        stmt.bindLong(78, value.getId());
      }
    };
    // One shared statement with a single parameter, bound anew on each deleteOldFeedUsers call.
    this.__preparedStmtOfDeleteOldFeedUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict. With a cutoff of 1000, a row loaded at 999 is deleted and one
        // loaded at 1000 is kept.
        final String _query = "DELETE from feed_user where loadedTime < ?";
        return _query;
      }
    };
    // No parameters are needed; the WHERE clause limits the update to unread rows.
    this.__preparedStmtOfMarkAllNotificationsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows already read are not touched, so the change count covers only rows that were
        // unread. clearAll drops that count anyway.
        final String _query = "update notification set read = 1 where read = 0 ";
        return _query;
      }
    };
    // One id parameter, bound by markNotificationRead.
    this.__preparedStmtOfMarkNotificationRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no read = 0 filter, so an already read notification with a matching id still
        // counts as one updated row in markNotificationRead's return value.
        final String _query = "update notification set read = 1 where id = ?";
        return _query;
      }
    };
    // Shared statement for clearFeedUsers; it takes no parameters, so acquiring it needs no
    // binding.
    this.__preparedStmtOfResetUnviewFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every feed_user row gets unview_feed 0. getFeedUsers then returns
        // nothing until rows are written again with the flag set.
        final String _query = "update feed_user set unview_feed =0";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list inside one transaction, so either every row is stored or, if any insert
   * throws, endTransaction rolls back the batch. Returns the rowids in list order. An empty list
   * writes nothing and returns an empty list.
   */
  @Override
  public List<Long> insertFeedUsers(List<? extends FeedUser> list) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // instead of proceeding.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction here makes the batch atomic; without it, each row would be committed
    // on its own.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfFeedUser.insertAndReturnIdsList(list);
      // Marks the work for commit. This is reached only if the insert returned normally; without
      // it, endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert threw. It commits or rolls back, so the transaction is
      // never left open.
      __db.endTransaction();
    }
  }

  /**
   * Inserts one notification in its own transaction. For an id of 0, the returned rowid is the id
   * SQLite chose, which callers need in order to address the row later.
   */
  @Override
  public long insertNotification(Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every feed_user row whose loadedTime is strictly below lastTimeMillis, inside a
   * transaction, and reports no count.
   */
  @Override
  public void deleteOldFeedUsers(long lastTimeMillis) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if it is already in use. The
    // release in the finally block returns it, so the two calls must stay paired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldFeedUsers.acquire();
    int _argIndex = 1;
    // Parameter 1 is the cutoff. Binding before the transaction begins touches no table.
    _stmt.bindLong(_argIndex, lastTimeMillis);
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs in the finally block after the transaction ends, also on failure, so the shared
      // statement becomes available to the next caller.
      __preparedStmtOfDeleteOldFeedUsers.release(_stmt);
    }
  }

  /**
   * Deletes a charm by its id inside a transaction. A missing id deletes nothing and throws
   * nothing.
   */
  @Override
  public void deleteCharm(Charm charm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCharm.handle(charm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one charm by id, maps its 15 columns into a new Charm and returns it, or returns null
   * when no row matches.
   */
  @Override
  public Charm getCharm(int charmId) {
    // select * brings every column back. The mapping finds each column by name, so the column
    // order in the table does not matter.
    final String _sql = "select * from charm where id =?";
    // Pooled query object with room for one argument. The release in the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, charmId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal. The
    // cursor stays open against the database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing, so a schema without one of these
      // columns makes this read fail instead of returning default values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfViewedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfilePhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_photo_url");
      final int _cursorIndexOfLatestCharmedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_charmed_at");
      final int _cursorIndexOfUnviewedCharmsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unviewed_charms_count");
      final int _cursorIndexOfRewardableCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardable_coins");
      final int _cursorIndexOfReceivedRewardableCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "received_rewardable_coins");
      final int _cursorIndexOfSummaryMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "summary_message");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfUserVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "userVerified");
      final Charm _result;
      // moveToFirst is false for an empty result. Only the first row is used, even if more rows
      // matched.
      if (_cursor.moveToFirst()) {
        _result = new Charm();
        // Ids and counters are read with getInt, matching the bindLong writes; string columns come
        // back null when stored as NULL.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setReceiverId(_cursor.getInt(_cursorIndexOfReceiverId));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.setViewedAt(_cursor.getString(_cursorIndexOfViewedAt));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setProfilePhotoUrl(_cursor.getString(_cursorIndexOfProfilePhotoUrl));
        _result.setLatestCharmedAt(_cursor.getString(_cursorIndexOfLatestCharmedAt));
        _result.setUnviewedCharmsCount(_cursor.getInt(_cursorIndexOfUnviewedCharmsCount));
        _result.setRewardableCoins(_cursor.getInt(_cursorIndexOfRewardableCoins));
        _result.setReceivedRewardableCoins(_cursor.getInt(_cursorIndexOfReceivedRewardableCoins));
        _result.setSummaryMessage(_cursor.getString(_cursorIndexOfSummaryMessage));
        _result.setMessage(_cursor.getString(_cursorIndexOfMessage));
        // Any non-zero stored value reads as verified.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserVerified);
        _result.setUserVerified(_tmp != 0);
      } else {
        // Null tells callers that no charm has that id.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even if the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every file_upload_data row in the order SQLite yields, since the query has no ORDER
   * BY. An empty table gives an empty list, never null.
   */
  @Override
  public List<FileUploadData> getFileUploads() {
    final String _sql = "Select * from file_upload_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list capacity is set from the row count before any row is read.
      final List<FileUploadData> _result = new ArrayList<FileUploadData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and stops after
      // the last.
      while (_cursor.moveToNext()) {
        final FileUploadData _item;
        _item = new FileUploadData();
        // The five fields are set straight from their columns; FileUploadData has no
        // converter-backed column.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds an IN query with one placeholder per id and binds the ids now, as text. The query
   * itself runs only when the returned Single is subscribed.
   */
  @Override
  public Single<List<FeedUser>> getFeedUsersByIds(final List<String> ids) {
    // The SQL has to be built at call time, because the number of placeholders depends on
    // ids.size().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM feed_user WHERE id IN (");
    final int _inputSize = ids.size();
    // For example, ids ["12","40","7"] give SELECT * FROM feed_user WHERE id IN (?,?,?). An empty
    // list appends nothing and leaves IN (), which SQLite accepts and which matches no rows. A
    // null list throws at ids.size(), and very long lists can exceed SQLite's limit on bound
    // parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters besides the ids, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Argument indexes start at 1 and follow list order. A null entry binds NULL, which an IN test
    // never matches.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // fromCallable runs the query on each subscription, on whatever scheduler the subscriber
    // chooses. Every run reuses the statement bound above, so subscribing again repeats the same
    // lookup and sees the current table.
    return Single.fromCallable(new Callable<List<FeedUser>>() {
      @Override
      public List<FeedUser> call() throws Exception {
        // Rows come back in SQLite's order, not in the order of ids; ids with no stored row are
        // simply missing from the result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfInboxUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "inbox_user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfPrimaryVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video_id");
          final int _cursorIndexOfPrimaryPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo_id");
          final int _cursorIndexOfPrimaryPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo");
          final int _cursorIndexOfPrimaryVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
          final int _cursorIndexOfReligionSeriousness = CursorUtil.getColumnIndexOrThrow(_cursor, "religion_seriousness");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfAboutYou = CursorUtil.getColumnIndexOrThrow(_cursor, "about_you");
          final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "year_of_birth");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfLabelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ids");
          final int _cursorIndexOfSpeakLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "ispeak_languages");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfUserSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "user_setting");
          final int _cursorIndexOfMatchPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "matchPercent");
          final int _cursorIndexOfTestModeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "testModeInfo");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfEthnicities = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicities");
          final int _cursorIndexOfInteractionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "interactionInfo");
          final int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
          final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
          final int _cursorIndexOfIsFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFooter");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
          final int _cursorIndexOfLoadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedTime");
          final int _cursorIndexOfUnviewFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unview_feed");
          final int _cursorIndexOfReminded = CursorUtil.getColumnIndexOrThrow(_cursor, "reminded");
          // An empty match yields an empty list, which the Single emits as a success, not an
          // error.
          final List<FeedUser> _result = new ArrayList<FeedUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeedUser _item_1;
            _item_1 = new FeedUser();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setUserStatus(_cursor.getString(_cursorIndexOfUserStatus));
            _item_1.setInboxUserId(_cursor.getInt(_cursorIndexOfInboxUserId));
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
            _item_1.setGender(_cursor.getString(_cursorIndexOfGender));
            _item_1.setPrimaryVideoId(_cursor.getInt(_cursorIndexOfPrimaryVideoId));
            _item_1.setPrimaryPhotoId(_cursor.getInt(_cursorIndexOfPrimaryPhotoId));
            // Converter-backed columns are read as strings and passed to the converter's decode
            // method; a NULL column reaches the converter as null.
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPrimaryPhoto);
            _item_1.setPrimaryPhoto(UserPhotoConverter.deserializeUserPhoto(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPrimaryVideo);
            _item_1.setPrimaryVideo(UserVideoConverter.deserializeUserVideo(_tmp_1));
            _item_1.setLocation(_cursor.getString(_cursorIndexOfLocation));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
            _item_1.setPhotos(ArrayListUserPhotoConverter.fromUserPhotoString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfVideos);
            _item_1.setVideos(ArrayListUserVideoConverter.fromUserVideoString(_tmp_3));
            _item_1.setReligion(_cursor.getString(_cursorIndexOfReligion));
            _item_1.setReligionSeriousness(_cursor.getString(_cursorIndexOfReligionSeriousness));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLabels);
            _item_1.setLabels(ArrayListLabelConverter.fromLabelString(_tmp_4));
            _item_1.setAboutYou(_cursor.getString(_cursorIndexOfAboutYou));
            _item_1.setEducation(_cursor.getString(_cursorIndexOfEducation));
            _item_1.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
            _item_1.setYearOfBirth(_cursor.getInt(_cursorIndexOfYearOfBirth));
            _item_1.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfLabelIds);
            _item_1.setLabelIds(IntegerArrayConverter.fromIntegerString(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfSpeakLanguages);
            _item_1.setSpeakLanguages(StringArrayConverter.deserializeStringList(_tmp_6));
            _item_1.setEthnicity(_cursor.getString(_cursorIndexOfEthnicity));
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfUserSetting);
            _item_1.setUserSetting(UserSettingConverter.deserializeUserSetting(_tmp_7));
            _item_1.setMatchPercent(_cursor.getInt(_cursorIndexOfMatchPercent));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTestModeInfo);
            _item_1.setTestModeInfo(TestModeInfoConverter.deserializeTestModeInfo(_tmp_8));
            // Boolean columns are decoded with != 0, the inverse of the 1/0 writes in the FeedUser
            // adapter.
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsVerified);
            _item_1.setVerified(_tmp_9 != 0);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfEthnicities);
            _item_1.setEthnicities(StringArrayConverter.deserializeStringList(_tmp_10));
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfInteractionInfo);
            _item_1.setInteractionInfo(InteractionInfoConverter.fromInteractionInfoString(_tmp_11));
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsMatched);
            _item_1.setMatched(_tmp_12 != 0);
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item_1.setFlagged(_tmp_13 != 0);
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsLoading);
            _item_1.setLoading(_tmp_14 != 0);
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFooter);
            _item_1.setFooter(_tmp_15 != 0);
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsWatched);
            _item_1.setWatched(_tmp_16 != 0);
            // cacheTime and loadedTime are read with getLong, matching their bindLong writes, so
            // values beyond the int range survive.
            _item_1.setCacheTime(_cursor.getLong(_cursorIndexOfCacheTime));
            _item_1.setLoadedTime(_cursor.getLong(_cursorIndexOfLoadedTime));
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfUnviewFeed);
            _item_1.setUnviewFeed(_tmp_17 != 0);
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfReminded);
            _item_1.setReminded(_tmp_18 != 0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query goes back to the pool only when this callable is finalized by the garbage
      // collector, because the Single may run it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the first row of the user table into a User, decoding all 77 columns, or returns null
   * when the table is empty. With no ORDER BY, if several rows exist, which one comes first is up
   * to SQLite.
   */
  @Override
  public User getUser() {
    // limit 1 keeps the result to at most one row.
    final String _sql = "select * from user limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 77 column indexes are looked up by name once, before the row is read; any missing
      // column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFbuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fbuser_id");
      final int _cursorIndexOfGoogleUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAboutYou = CursorUtil.getColumnIndexOrThrow(_cursor, "about_you");
      final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
      final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
      final int _cursorIndexOfLookingFor = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_for");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfPrimaryVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video_id");
      final int _cursorIndexOfPrimaryPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_token");
      final int _cursorIndexOfMainAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "main_auth_token");
      final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "year_of_birth");
      final int _cursorIndexOfInboxUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "inbox_user_id");
      final int _cursorIndexOfBlockedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked_user_ids");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfChannelSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_setting");
      final int _cursorIndexOfUserSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "user_setting");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfUnreadFansCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_fans_count");
      final int _cursorIndexOfUnreadViewedMeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_viewed_me_count");
      final int _cursorIndexOfIsFansFeatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fans_feature_enabled");
      final int _cursorIndexOfIsViewedMeFeatureEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed_me_feature_enabled");
      final int _cursorIndexOfUnlockedFansUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked_fans_until");
      final int _cursorIndexOfBranchioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "branchio_url");
      final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
      final int _cursorIndexOfReligionSeriousness = CursorUtil.getColumnIndexOrThrow(_cursor, "religion_seriousness");
      final int _cursorIndexOfFeedSearchHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_search_hidden");
      final int _cursorIndexOfPowerAccountActiveUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "power_account_active_until");
      final int _cursorIndexOfNextPowerAccountRenewableTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "next_power_account_renewable_time_utc");
      final int _cursorIndexOfUploadVideoBonusClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_video_bonus_claimed");
      final int _cursorIndexOfInviteFriendBonusClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_friend_bonus_claimed");
      final int _cursorIndexOfReviewBonusClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "review_bonus_claimed");
      final int _cursorIndexOfMainDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "main_device_id");
      final int _cursorIndexOfUnlockedViewedMeUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked_viewed_me_until");
      final int _cursorIndexOfCanLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "can_logout");
      final int _cursorIndexOfLabelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ids");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfLookingForMinAge = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_for_min_age");
      final int _cursorIndexOfLookingForMaxAge = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_for_max_age");
      final int _cursorIndexOfLookingForDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_for_distance");
      final int _cursorIndexOfLookingForCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_for_countries");
      final int _cursorIndexOfLookingGlobally = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_globally");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfFeedIgnoreLimitedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "feedIgnoreLimitedCountries");
      final int _cursorIndexOfDefaultRichPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "default_rich_package");
      final int _cursorIndexOfSpeakLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "ispeak_languages");
      final int _cursorIndexOfNextVideoRewardableTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "nextVideoRewardableTimeUtc");
      final int _cursorIndexOfNextSurveyRewardableTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "nextSurveyRewardableTimeUtc");
      final int _cursorIndexOfLanguagePreference = CursorUtil.getColumnIndexOrThrow(_cursor, "languagePreference");
      final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
      final int _cursorIndexOfAbTest = CursorUtil.getColumnIndexOrThrow(_cursor, "ab_test");
      final int _cursorIndexOfNextLuckySpinTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "next_lucky_spin_time_utc");
      final int _cursorIndexOfLuckyPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "lucky_point");
      final int _cursorIndexOfDiscounts = CursorUtil.getColumnIndexOrThrow(_cursor, "discounts");
      final int _cursorIndexOfIsTestModeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "testModeEnabled");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfVerificationResult = CursorUtil.getColumnIndexOrThrow(_cursor, "verification_result");
      final int _cursorIndexOfSamplePhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "samplePhotoUrl");
      final int _cursorIndexOfPhotoSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_setting");
      final int _cursorIndexOfScreenViewTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_view_tracking");
      final int _cursorIndexOfIsLoadSaleEventCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "loadSaleEventCampaign");
      final int _cursorIndexOfSaleEventCampaign = CursorUtil.getColumnIndexOrThrow(_cursor, "saleEventCampaign");
      final int _cursorIndexOfUnreadCharmsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_charms_count");
      final int _cursorIndexOfSayHiCountMap = CursorUtil.getColumnIndexOrThrow(_cursor, "sayHiCountMap");
      final int _cursorIndexOfMatchIds = CursorUtil.getColumnIndexOrThrow(_cursor, "matchIds");
      final int _cursorIndexOfFlagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "flagIds");
      final int _cursorIndexOfRemindedUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "remined_user_ids");
      final User _result;
      // Only on a found row are the fields set. Primitive fields read from a NULL column get
      // whatever getInt or getDouble return, while nullable ones are checked with isNull.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFbuserId(_cursor.getString(_cursorIndexOfFbuserId));
        // google_user_id is assigned as a field, the same direct access the insert adapter uses to
        // read it.
        _result.google_user_id = _cursor.getString(_cursorIndexOfGoogleUserId);
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setGender(_cursor.getString(_cursorIndexOfGender));
        _result.setAboutYou(_cursor.getString(_cursorIndexOfAboutYou));
        _result.setEducation(_cursor.getString(_cursorIndexOfEducation));
        _result.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
        _result.setLookingFor(_cursor.getString(_cursorIndexOfLookingFor));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setPrimaryVideoId(_cursor.getInt(_cursorIndexOfPrimaryVideoId));
        _result.setPrimaryPhotoId(_cursor.getInt(_cursorIndexOfPrimaryPhotoId));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _result.setAuthToken(_cursor.getString(_cursorIndexOfAuthToken));
        _result.setMainAuthToken(_cursor.getString(_cursorIndexOfMainAuthToken));
        _result.setYearOfBirth(_cursor.getInt(_cursorIndexOfYearOfBirth));
        _result.setInboxUserId(_cursor.getInt(_cursorIndexOfInboxUserId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBlockedUserIds);
        // The blocked ids are decoded by the same ArrayIntegerConverter instance that encoded them
        // on insert.
        _result.setBlockedUserIds(__arrayIntegerConverter.fromJson6(_tmp));
        _result.setUserStatus(_cursor.getString(_cursorIndexOfUserStatus));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPhotos);
        _result.setPhotos(ArrayListUserPhotoConverter.fromUserPhotoString(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfVideos);
        _result.setVideos(ArrayListUserVideoConverter.fromUserVideoString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfChannelSetting);
        _result.setChannelSetting(ChannelSettingConverter.fromChannelSettingsString(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfUserSetting);
        _result.setUserSetting(UserSettingConverter.deserializeUserSetting(_tmp_4));
        _result.setCredits(_cursor.getInt(_cursorIndexOfCredits));
        _result.setUnreadFansCount(_cursor.getInt(_cursorIndexOfUnreadFansCount));
        _result.setUnreadViewedMeCount(_cursor.getInt(_cursorIndexOfUnreadViewedMeCount));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFansFeatureEnabled);
        _result.setFansFeatureEnabled(_tmp_5 != 0);
        // Nullable Boolean read: the isNull check comes first, because getInt alone would not tell
        // a stored NULL from 0.
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsViewedMeFeatureEnabled)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsViewedMeFeatureEnabled);
        }
        // Examples: a stored NULL gives null, a stored 0 gives false, and a stored 1 or any other
        // non-zero value gives true.
        _result.setViewedMeFeatureEnabled(_tmp_6 == null ? null : _tmp_6 != 0);
        _result.setUnlockedFansUntil(_cursor.getString(_cursorIndexOfUnlockedFansUntil));
        _result.setBranchioUrl(_cursor.getString(_cursorIndexOfBranchioUrl));
        _result.setReligion(_cursor.getString(_cursorIndexOfReligion));
        _result.setReligionSeriousness(_cursor.getString(_cursorIndexOfReligionSeriousness));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFeedSearchHidden);
        _result.setFeedSearchHidden(_tmp_7 != 0);
        _result.setPowerAccountActiveUntil(_cursor.getString(_cursorIndexOfPowerAccountActiveUntil));
        _result.setNextPowerAccountRenewableTimeUtc(_cursor.getString(_cursorIndexOfNextPowerAccountRenewableTimeUtc));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUploadVideoBonusClaimed)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfUploadVideoBonusClaimed);
        }
        // The three bonus flags and lookingGlobally use the same three-state read.
        _result.setUploadVideoBonusClaimed(_tmp_8 == null ? null : _tmp_8 != 0);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInviteFriendBonusClaimed)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfInviteFriendBonusClaimed);
        }
        _result.setInviteFriendBonusClaimed(_tmp_9 == null ? null : _tmp_9 != 0);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfReviewBonusClaimed)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfReviewBonusClaimed);
        }
        _result.setReviewBonusClaimed(_tmp_10 == null ? null : _tmp_10 != 0);
        _result.setMainDeviceId(_cursor.getString(_cursorIndexOfMainDeviceId));
        _result.setUnlockedViewedMeUntil(_cursor.getString(_cursorIndexOfUnlockedViewedMeUntil));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfCanLogout);
        _result.setCanLogout(_tmp_11 != 0);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfLabelIds);
        // label_ids is decoded with fromJson6, matching the toJson6 write on the user table.
        _result.setLabelIds(__arrayIntegerConverter.fromJson6(_tmp_12));
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfLabels);
        _result.setLabels(ArrayListLabelConverter.fromLabelString(_tmp_13));
        // Nullable Integer read: NULL stays null instead of turning into 0, so an unset minimum
        // age is not mistaken for 0.
        final Integer _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLookingForMinAge)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getInt(_cursorIndexOfLookingForMinAge);
        }
        _result.setLookingForMinAge(_tmp_14);
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfLookingForMaxAge)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfLookingForMaxAge);
        }
        _result.setLookingForMaxAge(_tmp_15);
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfLookingForDistance)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfLookingForDistance);
        }
        _result.setLookingForDistance(_tmp_16);
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfLookingForCountries);
        _result.setLookingForCountries(StringArrayConverter.deserializeStringList(_tmp_17));
        final Integer _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLookingGlobally)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getInt(_cursorIndexOfLookingGlobally);
        }
        _result.setLookingGlobally(_tmp_18 == null ? null : _tmp_18 != 0);
        _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfFeedIgnoreLimitedCountries);
        _result.setFeedIgnoreLimitedCountries(_tmp_19 != 0);
        final String _tmp_20;
        _tmp_20 = _cursor.getString(_cursorIndexOfDefaultRichPackage);
        // The credit product object is rebuilt from the text that toCreditProductString wrote.
        _result.setDefaultRichPackage(CreditProductConverter.fromCreditProductString(_tmp_20));
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfSpeakLanguages);
        _result.setIspeakLanguages(StringArrayConverter.deserializeStringList(_tmp_21));
        _result.setNextVideoRewardableTimeUtc(_cursor.getString(_cursorIndexOfNextVideoRewardableTimeUtc));
        _result.setNextSurveyRewardableTimeUtc(_cursor.getString(_cursorIndexOfNextSurveyRewardableTimeUtc));
        _result.setLanguagePreference(_cursor.getString(_cursorIndexOfLanguagePreference));
        _result.setEthnicity(_cursor.getString(_cursorIndexOfEthnicity));
        final String _tmp_22;
        _tmp_22 = _cursor.getString(_cursorIndexOfAbTest);
        _result.setAbTest(ABTestConverter.fromAbTestString(_tmp_22));
        _result.setNextLuckySpinTimeUtc(_cursor.getString(_cursorIndexOfNextLuckySpinTimeUtc));
        _result.setLuckyPoint(_cursor.getInt(_cursorIndexOfLuckyPoint));
        final String _tmp_23;
        _tmp_23 = _cursor.getString(_cursorIndexOfDiscounts);
        _result.setDiscounts(ArrayListDiscountRewardConverter.fromDiscountRewardsString(_tmp_23));
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIsTestModeEnabled);
        _result.setTestModeEnabled(_tmp_24 != 0);
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfIsVerified);
        _result.setVerified(_tmp_25 != 0);
        final String _tmp_26;
        _tmp_26 = _cursor.getString(_cursorIndexOfVerificationResult);
        _result.setVerificationResult(VerificationResultConverter.deserializeVerificationResult(_tmp_26));
        _result.setSamplePhotoUrl(_cursor.getString(_cursorIndexOfSamplePhotoUrl));
        final String _tmp_27;
        _tmp_27 = _cursor.getString(_cursorIndexOfPhotoSetting);
        _result.setPhotoSetting(PhotoSettingConverter.fromPhotoSettingString(_tmp_27));
        final String _tmp_28;
        _tmp_28 = _cursor.getString(_cursorIndexOfScreenViewTracking);
        _result.setScreenViewTracking(ScreenViewTrackingConverter.deserializeScreenViewTracking(_tmp_28));
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfIsLoadSaleEventCampaign);
        _result.setLoadSaleEventCampaign(_tmp_29 != 0);
        final String _tmp_30;
        _tmp_30 = _cursor.getString(_cursorIndexOfSaleEventCampaign);
        _result.setSaleEventCampaign(SaleEventCampaignConverter.deserializeSaleEventCampaign(_tmp_30));
        _result.setUnreadCharmsCount(_cursor.getInt(_cursorIndexOfUnreadCharmsCount));
        final String _tmp_31;
        _tmp_31 = _cursor.getString(_cursorIndexOfSayHiCountMap);
        // sayHiCountMap, matchIds and flagIds are decoded by the same static converters that
        // encoded them.
        _result.setSayHiCountMap(IntegerArrayMapConverter.fromArrayMapString(_tmp_31));
        final String _tmp_32;
        _tmp_32 = _cursor.getString(_cursorIndexOfMatchIds);
        _result.setMatchIds(IntegerArrayConverter.fromIntegerString(_tmp_32));
        final String _tmp_33;
        _tmp_33 = _cursor.getString(_cursorIndexOfFlagIds);
        _result.setFlagIds(IntegerArrayConverter.fromIntegerString(_tmp_33));
        final String _tmp_34;
        _tmp_34 = _cursor.getString(_cursorIndexOfRemindedUserIds);
        // Reads remined_user_ids, the column the insert adapter fills from getRemindedUserIds.
        _result.setRemindedUserIds(__arrayIntegerConverter.fromJson6(_tmp_34));
      } else {
        // An empty table yields null, which callers must handle before using the User.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes one feed_user row by the FeedUser's id inside a transaction; the count of deleted rows
   * is dropped.
   */
  @Override
  public void deleteFeedUser(FeedUser feedUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds only the id, so a FeedUser built with nothing but its id is enough to delete the
      // row.
      __deletionAdapterOfFeedUser.handle(feedUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every file_upload_data row whose filename equals this record's filename, inside a
   * transaction.
   */
  @Override
  public void deleteFileUpload(FileUploadData fileUploadData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Other rows sharing the filename are deleted too; a null filename deletes nothing.
      __deletionAdapterOfFileUploadData.handle(fileUploadData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets read to 1 for the notification with that id and returns how many rows the UPDATE touched,
   * which is 0 when no row has the id.
   */
  @Override
  public int markNotificationRead(long notificationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkNotificationRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, notificationId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the changed-row count that SQLite reports. An already read row
      // still counts, since the UPDATE does not filter on read.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkNotificationRead.release(_stmt);
    }
  }

  /**
   * Marks every unread notification as read in one UPDATE inside a transaction. No rows are
   * deleted, and the changed-row count is dropped.
   */
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement takes no parameters, so it goes straight from acquire to execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllNotificationsRead.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllNotificationsRead.release(_stmt);
    }
  }

  /**
   * Same all-or-nothing batch as insertFeedUsers; returns one rowid per charm in list order, or an
   * empty list for an empty input.
   */
  @Override
  public List<Long> insertCharms(List<? extends Charm> charms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each charm replaces any stored row it collides with, so a batch can mix new and already
      // stored charms.
      List<Long> _result = __insertionAdapterOfCharm.insertAndReturnIdsList(charms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every notification sorted by time, newest first; rows with equal time come in SQLite's
   * order.
   */
  @Override
  public List<Notification> getAllNotifications() {
    final String _sql = "select * from notification order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        // id and groupId are read as longs, matching their bindLong writes.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _item.setRead(_tmp != 0);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        // A NULL data column reaches fromNotificationInfoString as null.
        _item.setData(NotificationInfoConverter.fromNotificationInfoString(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes the full user row with replace-on-conflict inside a transaction and returns its rowid.
   */
  @Override
  public long insertUser(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All 77 columns are rewritten, so fields left unset on the passed User overwrite stored
      // values with nulls or defaults.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the notifications whose read value is 0, in no defined order. countUnreadNotifications
   * counts the same set.
   */
  @Override
  public List<Notification> getUnreadNotifications() {
    // read = 0 selects exactly the rows the insert adapter wrote with isRead false and that
    // neither markNotificationRead nor clearAll has updated since.
    final String _sql = "select * from notification where read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _item.setRead(_tmp != 0);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        _item.setData(NotificationInfoConverter.fromNotificationInfoString(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the feed user whose id equals the given string, bound as text. Returns the first
   * matching row, or null when none matches.
   */
  @Override
  public FeedUser getFeedUserByUsername(String id) {
    final String _sql = "select * from feed_user where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL never matches, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfInboxUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "inbox_user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfPrimaryVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video_id");
      final int _cursorIndexOfPrimaryPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo_id");
      final int _cursorIndexOfPrimaryPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo");
      final int _cursorIndexOfPrimaryVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
      final int _cursorIndexOfReligionSeriousness = CursorUtil.getColumnIndexOrThrow(_cursor, "religion_seriousness");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfAboutYou = CursorUtil.getColumnIndexOrThrow(_cursor, "about_you");
      final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
      final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
      final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "year_of_birth");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfLabelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ids");
      final int _cursorIndexOfSpeakLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "ispeak_languages");
      final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
      final int _cursorIndexOfUserSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "user_setting");
      final int _cursorIndexOfMatchPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "matchPercent");
      final int _cursorIndexOfTestModeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "testModeInfo");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfEthnicities = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicities");
      final int _cursorIndexOfInteractionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "interactionInfo");
      final int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
      final int _cursorIndexOfIsFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFooter");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
      final int _cursorIndexOfLoadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedTime");
      final int _cursorIndexOfUnviewFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unview_feed");
      final int _cursorIndexOfReminded = CursorUtil.getColumnIndexOrThrow(_cursor, "reminded");
      final FeedUser _result;
      // As in getCharm, only the first row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new FeedUser();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUserStatus(_cursor.getString(_cursorIndexOfUserStatus));
        _result.setInboxUserId(_cursor.getInt(_cursorIndexOfInboxUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setGender(_cursor.getString(_cursorIndexOfGender));
        _result.setPrimaryVideoId(_cursor.getInt(_cursorIndexOfPrimaryVideoId));
        _result.setPrimaryPhotoId(_cursor.getInt(_cursorIndexOfPrimaryPhotoId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPrimaryPhoto);
        _result.setPrimaryPhoto(UserPhotoConverter.deserializeUserPhoto(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPrimaryVideo);
        _result.setPrimaryVideo(UserVideoConverter.deserializeUserVideo(_tmp_1));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
        _result.setPhotos(ArrayListUserPhotoConverter.fromUserPhotoString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfVideos);
        _result.setVideos(ArrayListUserVideoConverter.fromUserVideoString(_tmp_3));
        _result.setReligion(_cursor.getString(_cursorIndexOfReligion));
        _result.setReligionSeriousness(_cursor.getString(_cursorIndexOfReligionSeriousness));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLabels);
        _result.setLabels(ArrayListLabelConverter.fromLabelString(_tmp_4));
        _result.setAboutYou(_cursor.getString(_cursorIndexOfAboutYou));
        _result.setEducation(_cursor.getString(_cursorIndexOfEducation));
        _result.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
        _result.setYearOfBirth(_cursor.getInt(_cursorIndexOfYearOfBirth));
        _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfLabelIds);
        _result.setLabelIds(IntegerArrayConverter.fromIntegerString(_tmp_5));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfSpeakLanguages);
        _result.setSpeakLanguages(StringArrayConverter.deserializeStringList(_tmp_6));
        _result.setEthnicity(_cursor.getString(_cursorIndexOfEthnicity));
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfUserSetting);
        _result.setUserSetting(UserSettingConverter.deserializeUserSetting(_tmp_7));
        _result.setMatchPercent(_cursor.getInt(_cursorIndexOfMatchPercent));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTestModeInfo);
        _result.setTestModeInfo(TestModeInfoConverter.deserializeTestModeInfo(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsVerified);
        _result.setVerified(_tmp_9 != 0);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfEthnicities);
        _result.setEthnicities(StringArrayConverter.deserializeStringList(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfInteractionInfo);
        _result.setInteractionInfo(InteractionInfoConverter.fromInteractionInfoString(_tmp_11));
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsMatched);
        _result.setMatched(_tmp_12 != 0);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsFlagged);
        _result.setFlagged(_tmp_13 != 0);
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsLoading);
        _result.setLoading(_tmp_14 != 0);
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsFooter);
        _result.setFooter(_tmp_15 != 0);
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsWatched);
        _result.setWatched(_tmp_16 != 0);
        _result.setCacheTime(_cursor.getLong(_cursorIndexOfCacheTime));
        _result.setLoadedTime(_cursor.getLong(_cursorIndexOfLoadedTime));
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfUnviewFeed);
        _result.setUnviewFeed(_tmp_17 != 0);
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfReminded);
        _result.setReminded(_tmp_18 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one charm with replace-on-conflict inside a transaction and returns its rowid.
   */
  @Override
  public long insertCharm(Charm charm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCharm.insertAndReturnId(charm);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a notification whose groupId matches, or null. If several rows share the groupId,
   * which one comes first is up to SQLite, since there is no ORDER BY.
   */
  @Override
  public Notification getNotification(long groupId) {
    final String _sql = "select * from notification WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // groupId is bound as a long, matching the bindLong used when the notification was written.
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Notification _result;
      // Later rows with the same groupId are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Notification();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setGroupId(_cursor.getLong(_cursorIndexOfGroupId));
        _result.setMessage(_cursor.getString(_cursorIndexOfMessage));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _result.setRead(_tmp != 0);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        _result.setData(NotificationInfoConverter.fromNotificationInfoString(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one upload record with replace-on-conflict inside a transaction and returns its rowid.
   */
  @Override
  public long insertFileUpload(FileUploadData fileUploadData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFileUploadData.insertAndReturnId(fileUploadData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred query for feed users still flagged unview_feed = 1, oldest loadedTime first. The
   * FeedUser insert adapter stores the flag from isUnviewFeed, and clearFeedUsers sets it to 0 on
   * every row.
   */
  @Override
  public Single<List<FeedUser>> getFeedUsers() {
    // Ascending order by loadedTime puts the earliest loaded rows first; rows with equal
    // loadedTime come in SQLite's order.
    final String _sql = "select * from feed_user where unview_feed =1 order by loadedTime";
    // There are no arguments, so the query object is built here with nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same deferred pattern as getFeedUsersByIds: nothing runs until subscription, and each
    // subscription queries again.
    return Single.fromCallable(new Callable<List<FeedUser>>() {
      @Override
      public List<FeedUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfInboxUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "inbox_user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfPrimaryVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video_id");
          final int _cursorIndexOfPrimaryPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo_id");
          final int _cursorIndexOfPrimaryPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo");
          final int _cursorIndexOfPrimaryVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
          final int _cursorIndexOfReligionSeriousness = CursorUtil.getColumnIndexOrThrow(_cursor, "religion_seriousness");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfAboutYou = CursorUtil.getColumnIndexOrThrow(_cursor, "about_you");
          final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "year_of_birth");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfLabelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ids");
          final int _cursorIndexOfSpeakLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "ispeak_languages");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfUserSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "user_setting");
          final int _cursorIndexOfMatchPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "matchPercent");
          final int _cursorIndexOfTestModeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "testModeInfo");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfEthnicities = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicities");
          final int _cursorIndexOfInteractionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "interactionInfo");
          final int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
          final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
          final int _cursorIndexOfIsFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFooter");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
          final int _cursorIndexOfLoadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedTime");
          final int _cursorIndexOfUnviewFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unview_feed");
          final int _cursorIndexOfReminded = CursorUtil.getColumnIndexOrThrow(_cursor, "reminded");
          // A table with no flagged rows yields an empty list, which the Single emits as a
          // success.
          final List<FeedUser> _result = new ArrayList<FeedUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeedUser _item;
            _item = new FeedUser();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setUserStatus(_cursor.getString(_cursorIndexOfUserStatus));
            _item.setInboxUserId(_cursor.getInt(_cursorIndexOfInboxUserId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setGender(_cursor.getString(_cursorIndexOfGender));
            _item.setPrimaryVideoId(_cursor.getInt(_cursorIndexOfPrimaryVideoId));
            _item.setPrimaryPhotoId(_cursor.getInt(_cursorIndexOfPrimaryPhotoId));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPrimaryPhoto);
            _item.setPrimaryPhoto(UserPhotoConverter.deserializeUserPhoto(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPrimaryVideo);
            _item.setPrimaryVideo(UserVideoConverter.deserializeUserVideo(_tmp_1));
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
            _item.setPhotos(ArrayListUserPhotoConverter.fromUserPhotoString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfVideos);
            _item.setVideos(ArrayListUserVideoConverter.fromUserVideoString(_tmp_3));
            _item.setReligion(_cursor.getString(_cursorIndexOfReligion));
            _item.setReligionSeriousness(_cursor.getString(_cursorIndexOfReligionSeriousness));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLabels);
            _item.setLabels(ArrayListLabelConverter.fromLabelString(_tmp_4));
            _item.setAboutYou(_cursor.getString(_cursorIndexOfAboutYou));
            _item.setEducation(_cursor.getString(_cursorIndexOfEducation));
            _item.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
            _item.setYearOfBirth(_cursor.getInt(_cursorIndexOfYearOfBirth));
            _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfLabelIds);
            _item.setLabelIds(IntegerArrayConverter.fromIntegerString(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfSpeakLanguages);
            _item.setSpeakLanguages(StringArrayConverter.deserializeStringList(_tmp_6));
            _item.setEthnicity(_cursor.getString(_cursorIndexOfEthnicity));
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfUserSetting);
            _item.setUserSetting(UserSettingConverter.deserializeUserSetting(_tmp_7));
            _item.setMatchPercent(_cursor.getInt(_cursorIndexOfMatchPercent));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTestModeInfo);
            _item.setTestModeInfo(TestModeInfoConverter.deserializeTestModeInfo(_tmp_8));
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsVerified);
            _item.setVerified(_tmp_9 != 0);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfEthnicities);
            _item.setEthnicities(StringArrayConverter.deserializeStringList(_tmp_10));
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfInteractionInfo);
            _item.setInteractionInfo(InteractionInfoConverter.fromInteractionInfoString(_tmp_11));
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsMatched);
            _item.setMatched(_tmp_12 != 0);
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsFlagged);
            _item.setFlagged(_tmp_13 != 0);
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsLoading);
            _item.setLoading(_tmp_14 != 0);
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFooter);
            _item.setFooter(_tmp_15 != 0);
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsWatched);
            _item.setWatched(_tmp_16 != 0);
            _item.setCacheTime(_cursor.getLong(_cursorIndexOfCacheTime));
            _item.setLoadedTime(_cursor.getLong(_cursorIndexOfLoadedTime));
            final int _tmp_17;
            // Every returned row has unview_feed 1, so this flag always decodes as true here.
            _tmp_17 = _cursor.getInt(_cursorIndexOfUnviewFeed);
            _item.setUnviewFeed(_tmp_17 != 0);
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfReminded);
            _item.setReminded(_tmp_18 != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the garbage collector finalizes the callable, as in
      // getFeedUsersByIds.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts the notifications with read = 0 and returns the number as a long.
   */
  @Override
  public long countUnreadNotifications() {
    final String _sql = "select count(*) from notification where read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate without GROUP BY returns one row even for an empty table, so an empty table
      // gives 0 from this branch. The else branch covers a cursor with no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one feed user with replace-on-conflict inside a transaction and returns its rowid.
   * Re-inserting a stored user with unviewFeed true brings it back into getFeedUsers.
   */
  @Override
  public long insertFeedUser(FeedUser feedUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedUser.insertAndReturnId(feedUser);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData that runs the lookup by int id and runs it again whenever Room's invalidation
   * tracker sees the feed_user table change while the LiveData is observed. Emits null when the
   * row is missing.
   */
  @Override
  public LiveData<FeedUser> observeFeedUser(int feedUserId) {
    final String _sql = "select * from feed_user where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedUserId);
    // feed_user is the only table watched; false means the query is not wrapped in a transaction.
    // Any write to feed_user triggers a rerun, even a write to other rows.
    return __db.getInvalidationTracker().createLiveData(new String[] {"feed_user"}, false, new Callable<FeedUser>() {
      @Override
      public FeedUser call() throws Exception {
        // Each run executes the same bound statement again, so the row is re-read in full after
        // every change to the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfInboxUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "inbox_user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfPrimaryVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video_id");
          final int _cursorIndexOfPrimaryPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo_id");
          final int _cursorIndexOfPrimaryPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_photo");
          final int _cursorIndexOfPrimaryVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_video");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
          final int _cursorIndexOfReligionSeriousness = CursorUtil.getColumnIndexOrThrow(_cursor, "religion_seriousness");
          final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
          final int _cursorIndexOfAboutYou = CursorUtil.getColumnIndexOrThrow(_cursor, "about_you");
          final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "year_of_birth");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfLabelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "label_ids");
          final int _cursorIndexOfSpeakLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "ispeak_languages");
          final int _cursorIndexOfEthnicity = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicity");
          final int _cursorIndexOfUserSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "user_setting");
          final int _cursorIndexOfMatchPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "matchPercent");
          final int _cursorIndexOfTestModeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "testModeInfo");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfEthnicities = CursorUtil.getColumnIndexOrThrow(_cursor, "ethnicities");
          final int _cursorIndexOfInteractionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "interactionInfo");
          final int _cursorIndexOfIsMatched = CursorUtil.getColumnIndexOrThrow(_cursor, "is_matched");
          final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
          final int _cursorIndexOfIsLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoading");
          final int _cursorIndexOfIsFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFooter");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
          final int _cursorIndexOfLoadedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedTime");
          final int _cursorIndexOfUnviewFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unview_feed");
          final int _cursorIndexOfReminded = CursorUtil.getColumnIndexOrThrow(_cursor, "reminded");
          final FeedUser _result;
          // A deleted row makes the next run emit null, so observers must accept null values.
          if (_cursor.moveToFirst()) {
            _result = new FeedUser();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setUserStatus(_cursor.getString(_cursorIndexOfUserStatus));
            _result.setInboxUserId(_cursor.getInt(_cursorIndexOfInboxUserId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setGender(_cursor.getString(_cursorIndexOfGender));
            _result.setPrimaryVideoId(_cursor.getInt(_cursorIndexOfPrimaryVideoId));
            _result.setPrimaryPhotoId(_cursor.getInt(_cursorIndexOfPrimaryPhotoId));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPrimaryPhoto);
            _result.setPrimaryPhoto(UserPhotoConverter.deserializeUserPhoto(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPrimaryVideo);
            _result.setPrimaryVideo(UserVideoConverter.deserializeUserVideo(_tmp_1));
            _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
            _result.setPhotos(ArrayListUserPhotoConverter.fromUserPhotoString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfVideos);
            _result.setVideos(ArrayListUserVideoConverter.fromUserVideoString(_tmp_3));
            _result.setReligion(_cursor.getString(_cursorIndexOfReligion));
            _result.setReligionSeriousness(_cursor.getString(_cursorIndexOfReligionSeriousness));
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLabels);
            _result.setLabels(ArrayListLabelConverter.fromLabelString(_tmp_4));
            _result.setAboutYou(_cursor.getString(_cursorIndexOfAboutYou));
            _result.setEducation(_cursor.getString(_cursorIndexOfEducation));
            _result.setOccupation(_cursor.getString(_cursorIndexOfOccupation));
            _result.setYearOfBirth(_cursor.getInt(_cursorIndexOfYearOfBirth));
            _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfLabelIds);
            _result.setLabelIds(IntegerArrayConverter.fromIntegerString(_tmp_5));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfSpeakLanguages);
            _result.setSpeakLanguages(StringArrayConverter.deserializeStringList(_tmp_6));
            _result.setEthnicity(_cursor.getString(_cursorIndexOfEthnicity));
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfUserSetting);
            _result.setUserSetting(UserSettingConverter.deserializeUserSetting(_tmp_7));
            _result.setMatchPercent(_cursor.getInt(_cursorIndexOfMatchPercent));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTestModeInfo);
            _result.setTestModeInfo(TestModeInfoConverter.deserializeTestModeInfo(_tmp_8));
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsVerified);
            _result.setVerified(_tmp_9 != 0);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfEthnicities);
            _result.setEthnicities(StringArrayConverter.deserializeStringList(_tmp_10));
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfInteractionInfo);
            _result.setInteractionInfo(InteractionInfoConverter.fromInteractionInfoString(_tmp_11));
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsMatched);
            _result.setMatched(_tmp_12 != 0);
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsFlagged);
            _result.setFlagged(_tmp_13 != 0);
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsLoading);
            _result.setLoading(_tmp_14 != 0);
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFooter);
            _result.setFooter(_tmp_15 != 0);
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsWatched);
            _result.setWatched(_tmp_16 != 0);
            _result.setCacheTime(_cursor.getLong(_cursorIndexOfCacheTime));
            _result.setLoadedTime(_cursor.getLong(_cursorIndexOfLoadedTime));
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfUnviewFeed);
            _result.setUnviewFeed(_tmp_17 != 0);
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfReminded);
            _result.setReminded(_tmp_18 != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bound query to the pool only when the callable is finalized, since the
      // LiveData may run it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Clears the unview_feed flag on every feed_user row inside a transaction. The rows stay in the
   * table, so getFeedUserByUsername, getFeedUsersByIds and observeFeedUser still find them, while
   * getFeedUsers no longer does.
   */
  @Override
  public void clearFeedUsers() {
    __db.assertNotSuspendingTransaction();
    // The update changes the table, so observeFeedUser observers are refreshed after the commit.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnviewFeed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUnviewFeed.release(_stmt);
    }
  }
}
