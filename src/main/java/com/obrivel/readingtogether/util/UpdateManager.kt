/*
 * Asks the server about the running version and, when a newer one exists, shows a dialog whose
 * positive button hands the url to whatever app views it. The negative button just closes the
 * dialog.
 */
package com.obrivel.readingtogether.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.obrivel.readingtogether.BuildConfig
import com.obrivel.readingtogether.network.ApiResult
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import java.io.IOException

/**
 * Asks update/info about this version; a newer one is shown with its message and a button that
 * opens its url.
 */
class UpdateManager(private val context: Context, private val api: AppApiRemoteDataSource) {

    /** A forced check (from the menu) also says so when the app is current or the check fails. */
    suspend fun checkUpdate(force: Boolean = false) {
        // A thrown IOException becomes an Error result, so a failed request reaches the same
        // branches as an error reply. A null exception message becomes the text "null".
        val result = try {
            api.getUpdateInfo(BuildConfig.VERSION_NAME, APP_TYPE_ANDROID)
        } catch (e: IOException) {
            ApiResult.Error(Exceptions.NetworkConnectionException("${e.message}"))
        }
        // Only a Success whose data carries updateInfo counts as an update. Any missing link in
        // the chain gives null.
        val updateInfo = (result as? ApiResult.Success)?.body?.data?.updateInfo
        // Order decides: an update always shows the dialog. Otherwise an unforced check stays
        // silent, and a forced one toasts "up to date" after any Success, even one with no data,
        // and "failed" after an Error.
        when {
            updateInfo != null -> AlertDialog.Builder(context)
                .setTitle("发现新版本 ${updateInfo.version}")
                .setMessage(updateInfo.message)
                .setPositiveButton("立即更新") { _, _ ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.url)))
                }
                .setNegativeButton("以后再说", null)
                .show()
            !force -> Unit
            result is ApiResult.Success -> toast("当前已是最新版本")
            else -> toast("检查更新失败")
        }
    }

    private fun toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    private companion object {
        const val APP_TYPE_ANDROID = 1
    }
}
