/*
 * Binds the app-wide networking and storage singletons. The interceptors feed one OkHttpClient,
 * which goes with Moshi into Retrofit, and Retrofit creates AppApiService; UserInfoManager feeds
 * AuthInterceptor. The interceptor providers are unscoped, but the singleton client keeps the
 * instances it received when it was first built.
 */
package com.obrivel.readingtogether.di

import android.content.Context
import com.obrivel.readingtogether.BuildConfig
import com.obrivel.readingtogether.adapter.AnimationTypeAdapter
import com.obrivel.readingtogether.adapter.InteractionItemTypeAdapter
import com.obrivel.readingtogether.adapter.SingleListOrDoubleListAdapterFactory
import com.obrivel.readingtogether.adapter.SingleOrListAdapterFactory
import com.obrivel.readingtogether.network.AppApiService
import com.obrivel.readingtogether.util.BooleanPreferencesManager
import com.obrivel.readingtogether.util.UserInfoManager
import com.obrivel.readingtogether.util.api.AuthInterceptor
import com.obrivel.readingtogether.util.api.NetworkConnectionInterceptor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    companion object {
        /** The system property that points the app at another API server. */
        const val API_BASE_URL_PROPERTY = "readingtogether.api.url"
        /**
         * Used when the property is unset; Retrofit rejects a base URL that does not end in a
         * slash, and this one does end in one.
         */
        const val DEFAULT_API_BASE_URL = "https://api.storybox.example/"
    }

    @Provides
    @Singleton
    fun provideUserInfoManager(@ApplicationContext context: Context) = UserInfoManager(context)

    @Provides
    @Singleton
    fun provideBooleanPreferencesManager(@ApplicationContext context: Context) =
        BooleanPreferencesManager(context)

    @Provides
    fun provideAuthInterceptor(userInfoManager: UserInfoManager) = AuthInterceptor(userInfoManager)

    @Provides
    fun provideNetworkConnectionInterceptor(@ApplicationContext context: Context) =
        NetworkConnectionInterceptor(context)

    @Provides
    fun provideHttpLoggingInterceptor() = HttpLoggingInterceptor().apply {
        // Debug builds log full headers and bodies; release builds log nothing.
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        networkConnectionInterceptor: NetworkConnectionInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: AuthInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkConnectionInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(httpLoggingInterceptor)
        .build()

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(AnimationTypeAdapter())
        .add(InteractionItemTypeAdapter())
        .add(SingleOrListAdapterFactory)
        .add(SingleListOrDoubleListAdapterFactory)
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(moshi: Moshi, httpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(API_BASE_URL_PROPERTY, DEFAULT_API_BASE_URL))
        .client(httpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    @Provides
    @Singleton
    fun provideAppApiService(retrofit: Retrofit): AppApiService = retrofit.create(AppApiService::class.java)
}
