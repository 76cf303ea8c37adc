/*
 * Stores app-wide true/false flags in a preferences DataStore file obtained through
 * preferencesDataStore. BooleanPreferencesKey names the flags, and the manager reads each as a
 * flow and writes it with a suspending edit.
 */
package com.obrivel.readingtogether.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object BooleanPreferencesKey {
    val FIRST_LAUNCH = booleanPreferencesKey("first_launch")
}

/**
 * App flags such as the first launch, kept in a preferences DataStore.
 */
class BooleanPreferencesManager(context: Context) {
    private val dataStore = preferencesDataStore(context, "boolean_preferences")

    /**
     * The flow emits again on every change to the file and gives defaultValue while the key has
     * never been written.
     */
    fun getBoolean(key: Preferences.Key<Boolean>, defaultValue: Boolean): Flow<Boolean> =
        dataStore.data.map { it[key] ?: defaultValue }

    suspend fun saveBoolean(key: Preferences.Key<Boolean>, value: Boolean) {
        dataStore.edit { it[key] = value }
    }
}
