/*
 * Supplies UpdateManager to activities, built from the activity context and the API data source.
 * ActivityScoped gives every injection point in one activity the same instance, and each new
 * activity a new one.
 */
package com.obrivel.readingtogether.di

import android.content.Context
import com.obrivel.readingtogether.network.AppApiRemoteDataSource
import com.obrivel.readingtogether.util.UpdateManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
class ActivityModule {

    /** The activity's context, so that the update dialog shows over it. */
    @Provides
    @ActivityScoped
    fun provideUpdateManager(@ActivityContext context: Context, api: AppApiRemoteDataSource) =
        UpdateManager(context, api)
}
