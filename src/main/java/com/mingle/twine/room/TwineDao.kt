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
import k.d.c0

@Dao
interface TwineDao {

    @Insert
    fun insertFeedUser(twineFeedUser: FeedUser): Long

    @Insert
    fun insertFeedUsers(twineFeedUsers: List<FeedUser>): List<Long>

    @Update
    fun updateFeedUser(twineFeedUser: FeedUser)

    @Query("DELETE FROM feed_user WHERE _id = :twineId")
    fun deleteFeedUserById(twineId: Long): Int

    @Query("DELETE FROM feed_user")
    fun clearFeedUsers()

    @get:Query("SELECT * FROM feed_user")
    val feedUsers: c0<List<FeedUser>>

    @Query("SELECT * FROM feed_user WHERE _id in(:twineFeedIds)")
    fun getFeedUsersByIds(twineFeedIds: List<String>): c0<List<FeedUser>>

    @Query("SELECT * FROM feed_user WHERE username = :username")
    fun getFeedUserByUsername(username: String): FeedUser?

    @Query("SELECT * FROM feed_user WHERE _id = :twineId")
    fun observeFeedUser(twineId: Int): LiveData<FeedUser?>

    @Insert
    fun insertCharm(charm: Charm): Long

    @Insert
    fun insertCharms(charm: List<Charm>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCharm(charm: Charm)

    @Query("SELECT * FROM charm WHERE _id = :id")
    fun getCharm(id: Int): Charm?

    @Insert
    fun insertNotification(notification: Notification): Long

    @get:Query("SELECT * FROM notification")
    val allNotifications: List<Notification?>?

    @Query("SELECT * FROM notification where _id =  :id")
    fun getNotification(id: Long): Notification?

    @get:Query("SELECT * FROM notification where opened IS NULL")
    val unreadNotifications: List<Notification?>?

    @Query("DELETE FROM notification WHERE _id = :id")
    fun deleteNotification(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User): Long

    @get:Query("SELECT * FROM user LIMIT 0,1")
    val user: User

    @get:Query("SELECT _id FROM user LIMIT 0,1")
    val currentUserId: Long

    @Insert
    fun insertFileUpload(fileUploadData: FileUploadData): Long

    @get:Query("SELECT * FROM file_upload")
    val fileUploads: List<FileUploadData?>?

    @Delete
    fun deleteFileUpload(fileUploadData: FileUploadData)

    @Query("DELETE FROM user")
    fun deleteAllUsers()
}
