/*
 * Declares the Room data-access interface for cached feed users, charms, notifications, the
 * signed-in user and pending file uploads; Room generates its implementation. Each insert uses
 * REPLACE, so writing a row whose primary key already exists overwrites it. Feed rows follow a
 * cycle: getFeedUsers reads rows still flagged unview_feed = 1, clearFeedUsers resets that flag
 * for all rows, and deleteOldFeedUsers prunes rows by loadedTime.
 */
package com.mingle.twine.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import io.reactivex.Single

@Dao
interface TwineDao {

    /**
     * Returns the rowId of the stored row; on a key clash the old row is removed and the new one
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeedUser(feedUser: FeedUser): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeedUsers(list: List<FeedUser>): List<Long>

    @Delete
    fun deleteFeedUser(feedUser: FeedUser)

    /**
     * Returns the number of rows changed, so 0 means no notification had that id.
     */
    @Query("update notification set read = 1 where id = :notificationId")
    fun markNotificationRead(notificationId: Long): Int

    /**
     * After this, getFeedUsers returns an empty list until rows with unview_feed = 1 are written
     * again.
     */
    @Query("update feed_user set unview_feed =0")
    fun clearFeedUsers()

    /**
     * A Single emits the whole list once, oldest loadedTime first.
     */
    @Query("select * from feed_user where unview_feed =1 order by loadedTime")
    fun getFeedUsers(): Single<List<FeedUser>>

    /**
     * Room expands the list into one placeholder per id.
     */
    @Query("SELECT * FROM feed_user WHERE id IN (:ids)")
    fun getFeedUsersByIds(ids: List<String>): Single<List<FeedUser>>

    @Query("select * from feed_user where id = :id")
    fun getFeedUserByUsername(id: String): FeedUser?

    @Query("select * from feed_user where id = :feedUserId")
    fun observeFeedUser(feedUserId: Int): LiveData<FeedUser>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCharm(charm: Charm): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCharms(charms: List<Charm>): List<Long>

    @Delete
    fun deleteCharm(charm: Charm)

    @Query("select * from charm where id =:charmId")
    fun getCharm(charmId: Int): Charm?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: Notification): Long

    @Query("select * from notification where read = 0")
    fun getUnreadNotifications(): List<Notification>

    @Query("select * from notification WHERE groupId = :groupId")
    fun getNotification(groupId: Long): Notification?

    @Query("select * from notification order by time desc")
    fun getAllNotifications(): List<Notification>

    /**
     * The comparison is strict: with cutoff 1000, a row loaded at 999 is deleted and one at 1000
     * is kept.
     */
    @Query("DELETE from feed_user where loadedTime < :lastTimeMillis")
    fun deleteOldFeedUsers(lastTimeMillis: Long)

    @Query("update notification set read = 1 where read = 0 ")
    fun clearAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User): Long

    /**
     * Without an ORDER BY, which row comes back when several exist is not fixed; returns null on
     * an empty table.
     */
    @Query("select * from user limit 1")
    fun getUser(): User?

    @Query("select count(*) from notification where read = 0")
    fun countUnreadNotifications(): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileUpload(fileUploadData: FileUploadData): Long

    @Query("Select * from file_upload_data")
    fun getFileUploads(): List<FileUploadData>

    @Delete
    fun deleteFileUpload(fileUploadData: FileUploadData)
}
