package com.obrivel.readingtogether.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.obrivel.readingtogether.di.AppModule
import com.obrivel.readingtogether.event.EventHandler
import com.obrivel.readingtogether.util.Exceptions
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.UserInfoPreferencesKey
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class AppApiRemoteDataSourceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()
    private lateinit var userInfoManager: UserInfoManager

    @Before
    fun setUp() {
        System.setProperty(AppModule.API_BASE_URL_PROPERTY, stub.url)
    }

    @After
    fun tearDown() {
        System.clearProperty(AppModule.API_BASE_URL_PROPERTY)
        stub.close()
    }

    /** The data source as AppModule builds it: its OkHttp client, interceptors, Moshi and Retrofit. */
    private fun api(): AppApiRemoteDataSource {
        val module = AppModule()
        userInfoManager = module.provideUserInfoManager(context)
        val client = module.provideOkHttpClient(
            module.provideNetworkConnectionInterceptor(context),
            module.provideHttpLoggingInterceptor(),
            module.provideAuthInterceptor(userInfoManager)
        )
        return AppApiRemoteDataSource(module.provideAppApiService(module.provideRetrofit(module.provideMoshi(), client)))
    }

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
        assertEquals("用户" + MOBILE.takeLast(4), user.body.data.nickName)
    }

    @Test
    fun serverErrorCarriesItsStatusAndMessage() = runBlocking {
        val api = api()
        api.sendVerifyCode(MOBILE)

        val error = api.login(MOBILE, "000000x") as ApiResult.Error
        val exception = error.exception as Exceptions.AppRemoteDataSourceException
        assertEquals(12, exception.status)
        assertEquals("验证码错误", exception.message)
        assertEquals(false, error.body?.success)
    }

    @Test
    fun status52PostsTokenInvalidEvent() = runBlocking {
        val api = api()
        val event = async(start = CoroutineStart.UNDISPATCHED) { EventHandler.tokenInvalidEvent.first() }

        val error = api.getUser() as ApiResult.Error
        assertEquals(52, (error.exception as Exceptions.AppRemoteDataSourceException).status)
        assertEquals(error.exception.message, event.await().message)
    }

    @Test
    fun failedHttpStatusIsAConnectionError() = runBlocking {
        System.setProperty(AppModule.API_BASE_URL_PROPERTY, stub.url + "missing/")

        val error = api().sendVerifyCode(MOBILE) as ApiResult.Error
        assertTrue(error.exception is Exceptions.NetworkConnectionException)
    }

    @Test
    fun noNetworkFailsTheCall() {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        val api = api()

        assertThrows(Exceptions.NetworkConnectionException::class.java) {
            runBlocking { api.sendVerifyCode(MOBILE) }
        }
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
        assertTrue(api.deleteUserKid(user.children.single().id) is ApiResult.Error)
        assertTrue((api.getImageToken() as ApiResult.Success).body.data.isNotBlank())
    }

    private companion object {
        const val MOBILE = "13800138000"
    }
}
