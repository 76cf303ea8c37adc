/*
 * Keeps the logged-in user's strings in a preferences DataStore and reads each as a flow. It also
 * defines preferencesDataStore, the shared way every manager here obtains its store.
 */
package com.obrivel.readingtogether.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object UserInfoPreferencesKey {
    val TOKEN = stringPreferencesKey("token")
    val NICKNAME = stringPreferencesKey("nickname")
    val AVATAR = stringPreferencesKey("avatar")
}

/**
 * The logged-in user's token, nickname and avatar, kept in a preferences DataStore.
 */
class UserInfoManager(context: Context) {
    private val dataStore = preferencesDataStore(context, "user_info")

    /** The stored value, or "" when there is none. */
    fun getString(key: Preferences.Key<String>): Flow<String> =
        dataStore.data.map { it[key] ?: "" }

    suspend fun saveString(key: Preferences.Key<String>, value: String) {
        dataStore.edit { it[key] = value }
    }

    suspend fun deleteAll() {
        // Removes every key in this file at once, the token included.
        dataStore.edit { it.clear() }
    }
}

/**
 * A process-wide cache keyed by the file's absolute path; entries are never removed.
 */
private val dataStores = mutableMapOf<String, DataStore<Preferences>>()

/** One DataStore per file, however many managers read it. */
internal fun preferencesDataStore(context: Context, name: String): DataStore<Preferences> {
    // The application context resolves to the same file whatever context is passed in, and the
    // cache holds no activity.
    val file = context.applicationContext.preferencesDataStoreFile(name)
    // The lock makes two managers created at once for the same file share one DataStore, since
    // DataStore does not allow two active instances over one file.
    return synchronized(dataStores) {
        dataStores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
    }
}
