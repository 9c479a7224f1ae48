/*
 * Startup initializer that binds to SystemInfoService with auto-create and returns the
 * MapboxSDKCommon object. Its dependency list puts CoreInitializer first and adds the tile store
 * initializer only when that class can be loaded by reflection, so App Startup runs those first.
 * The connection object sets a nullable service field on connect and clears it on disconnect.
 */
package com.mapbox.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.startup.Initializer

/**
 * SDK initializer that is run on application startup.
 *
 * Does needed low-level initialization.
 */
class MapboxSDKCommonInitializer : Initializer<MapboxSDKCommon> {

    @Deprecated("Use CoreInitializer instead")
    companion object {

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun createSystemInformation(): SystemInformation = CoreInitializer.createSystemInformation()
    }

    private var systemInfoService: SystemInfoService? = null

    private val systemInfoServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Binders of any other type are ignored, and the field keeps its earlier value.
            if (binder is SystemInfoService.Binder) {
                systemInfoService = (binder as SystemInfoService.Binder).service
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            systemInfoService = null
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        val dependencies: MutableList<Class<out Initializer<*>>> =
            mutableListOf(CoreInitializer::class.java)

        // If Class.forName throws because the class is absent, the exception is swallowed and only
        // CoreInitializer is returned.
        try {
            @Suppress("UNCHECKED_CAST")
            val tileStoreServiceInitializer =
                Class.forName("com.mapbox.common.tilestore.TileStoreServiceInitializer")
                    as Class<out Initializer<*>>
            dependencies.add(tileStoreServiceInitializer)
        } catch (_: Exception) {
            // Initializer not present, ignore
        }

        return dependencies
    }

    override fun create(context: Context): MapboxSDKCommon {
        context.bindService(
            Intent(context, SystemInfoService::class.java),
            systemInfoServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        // Binding completes later, so the service field may still be null when this returns.
        return MapboxSDKCommon
    }
}
