/*
 * Blocks its caller while it calls the activity's updateManager.checkUpdate with true.
 */
package com.obrivel.readingtogether.ui.main

import kotlinx.coroutines.runBlocking

class UpdateCheckAction(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        runBlocking { activity.updateManager.checkUpdate(true) }
    }
}
