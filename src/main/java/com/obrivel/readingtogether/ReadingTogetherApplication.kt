/*
 * Registers the application class with Hilt so dependency injection code is generated.
 */
package com.obrivel.readingtogether

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class ReadingTogetherApplication : Hilt_ReadingTogetherApplication()
