/*
 * Drives AppApiRemoteDataSource against the stub server: token handling, mapping of server and
 * connection errors, the token-invalid event, and the user and child calls. Each test builds a
 * fresh data source through api(), after any system property it needs has been set.
 */
package com.obrivel.readingtogether.network

import android.net.ConnectivityManager
import com.obrivel.readingtogether.AppRule
import com.obrivel.readingtogether.di.AppModule
import com.obrivel.readingtogether.event.EventHandler
import com.obrivel.readingtogether.util.Exceptions
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppApiRemoteDataSourceTest {
    @get:Rule
    val app = AppRule()

    private val context get() = app.context
    private val stub get() = app.stub
    /**
     * A new manager on each access; the stored token lives in its preferences, not in this object.
     */
    private val userInfoManager get() = UserInfoManager(context)

    private fun api() = app.api()

    /**
     * Requests a code, reads the code the stub issued for the number, logs in and stores the
     * returned token. Later calls on the same data source carry that stored token.
     */
    private suspend fun AppApiRemoteDataSource.logIn() {
        assertTrue(sendVerifyCode(MOBILE) is ApiResult.Success)
        val login = login(MOBILE, stub.codeFor(MOBILE)!!) as ApiResult.Success
        userInfoManager.saveString(UserInfoPreferencesKey.TOKEN, login.body.data.token)
    }

    @Test
    fun loggedInCallsCarryTheStoredToken() = runBlocking {
        val api = api()
        api.logIn()

        val user = api.getUser() as ApiResult.Success
        // The stub names a new user with the prefix plus the number's last four digits:
        // 13800138000 gives 8000.
        assertEquals("用户" + MOBILE.takeLast(4), user.body.data.nickName)
    }

    @Test
    fun serverErrorCarriesItsStatusAndMessage() = runBlocking {
        val api = api()
        api.sendVerifyCode(MOBILE)

        // A wrong code: the stub answers with status 12 and its message. The body is still parsed,
        // so its success flag is false.
        val error = api.login(MOBILE, "000000x") as ApiResult.Error
        val exception = error.exception as Exceptions.AppRemoteDataSourceException
        assertEquals(12, exception.status)
        assertEquals("验证码错误", exception.message)
        assertEquals(false, error.body?.success)
    }

    @Test
    fun status52PostsTokenInvalidEvent() = runBlocking {
        val api = api()
        // UNDISPATCHED starts collecting at once, before getUser runs, so the event posted during
        // the call is the one awaited.
        val event = async(start = CoroutineStart.UNDISPATCHED) { EventHandler.tokenInvalidEvent.first() }

        // No login, so no token: the stub answers with status 52.
        val error = api.getUser() as ApiResult.Error
        assertEquals(52, (error.exception as Exceptions.AppRemoteDataSourceException).status)
        assertEquals(error.exception.message, event.await().message)
    }

    @Test
    fun failedHttpStatusIsAConnectionError() = runBlocking {
        // Set before api() builds the data source, so the base URL points at a stub path with a
        // failing HTTP status. That is reported as a connection error, not a server error.
        System.setProperty(AppModule.API_BASE_URL_PROPERTY, stub.url + "missing/")

        val error = api().sendVerifyCode(MOBILE) as ApiResult.Error
        assertTrue(error.exception is Exceptions.NetworkConnectionException)
    }

    @Test
    fun noNetworkIsAConnectionErrorAndSendsNothing() = runBlocking {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // With no active network the request is never sent, which is why the stub holds no code
        // for the number.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)

        val error = api().sendVerifyCode(MOBILE) as ApiResult.Error
        assertTrue(error.exception is Exceptions.NetworkConnectionException)
        assertEquals(null, stub.codeFor(MOBILE))
    }

    @Test
    fun userCallsWithNoScreenYet() = runBlocking {
        val api = api()
        api.logIn()

        assertTrue(api.updateUserNickname("小明妈妈") is ApiResult.Success)
        assertTrue(api.addUserKid("2020-01-02", 1, "小明") is ApiResult.Success)
        val user = (api.getUser() as ApiResult.Success).body.data
        assertEquals("小明妈妈", user.nickName)
        assertEquals(listOf("小明"), user.children.map { it.nickName })

        assertTrue(api.deleteUserKid(user.children.single().id) is ApiResult.Success)
        assertEquals(emptyList<Any>(), (api.getUser() as ApiResult.Success).body.data.children)
        // The child was already deleted, so deleting the same id again is an error.
        assertTrue(api.deleteUserKid(user.children.single().id) is ApiResult.Error)
        assertTrue((api.getImageToken() as ApiResult.Success).body.data.isNotBlank())
    }

    private companion object {
        const val MOBILE = "13800138000"
    }
}
