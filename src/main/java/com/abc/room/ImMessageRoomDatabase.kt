package com.abc.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.im.message.ImMsg
import app.im.message.ImTipsDao
import app.im.message.ImTipsMsgInfo
import core.base.app.AppInfo

/**
 * Per-user IM database: the chat message rows and the tip records.
 */
@Database(entities = [ImMsg::class, ImTipsMsgInfo::class], version = 1, exportSchema = false)
abstract class ImMessageRoomDatabase : RoomDatabase() {
    abstract fun msgStore(): ImMsgDao

    abstract fun imTipsDao(): ImTipsDao

    companion object {
        private val databases = HashMap<String, ImMessageRoomDatabase>()

        /** One database file per user id, opened on first use and kept open. */
        @JvmStatic
        fun getDatabase(userId: String): ImMessageRoomDatabase = synchronized(databases) {
            databases.getOrPut(userId) {
                Room.databaseBuilder(AppInfo.getContext(), ImMessageRoomDatabase::class.java, "im_message_$userId.db").build()
            }
        }
    }
}
