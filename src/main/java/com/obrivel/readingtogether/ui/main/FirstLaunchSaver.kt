/*
 * Records first launch as done by saving false under FIRST_LAUNCH in the activity's preferences
 * manager.
 */
package com.obrivel.readingtogether.ui.main

import com.obrivel.readingtogether.util.BooleanPreferencesKey

class FirstLaunchSaver(private val activity: MainActivity) {
    suspend fun save() {
        activity.booleanPreferencesManager.saveBoolean(BooleanPreferencesKey.FIRST_LAUNCH, false)
    }
}
