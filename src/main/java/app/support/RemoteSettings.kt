/*
 * Wraps a lazily created Firebase Remote Config with two local default maps that callers fill
 * through putMaps. String keys present in the encoded map are read through HashUtil.unpack applied
 * twice; other strings, ints and booleans come from the remote config or, when useDefaults is set,
 * from the plain default map. fetchConfig starts an asynchronous fetch and attaches listener
 * objects for completion, failure and cancellation.
 */
package app.support

import app.util.HashUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteSettings {
    private var TAG: String = "KTRemoteSettings"
    private val DEFAULT_ENCODED_MAPS: HashMap<String, Any> by lazy { HashMap<String, Any>() }
    private val DEFAULT_MAPS: HashMap<String, Any> by lazy { HashMap<String, Any>() }

    val config: FirebaseRemoteConfig by lazy { ConfigInitializer.instance.invoke() as FirebaseRemoteConfig }

    @JvmStatic fun getEncodedMaps(settings: RemoteSettings) = DEFAULT_ENCODED_MAPS
    @JvmStatic fun getDefaultConfig(settings: RemoteSettings) = DEFAULT_MAPS

    init {
        TAG = "KTRemoteSettings"
    }


    val tag: String
        get() = TAG

    fun getString(key: String, useDefaults: Boolean = false): String {
        return if (DEFAULT_ENCODED_MAPS.containsKey(key))
            HashUtil.unpack(HashUtil.unpack(config.getString(key).let {
                if (useDefaults)
                    DEFAULT_ENCODED_MAPS[key] as String
                else
                    it
            }))
        else config.getString(key).let {
            if (useDefaults)
                DEFAULT_MAPS[key] as String
            else
                it
        }
    }

    /**
     * Passing true routes the entries into the encoded map, which marks those keys for double
     * unpacking in getString; false fills the plain default map.
     */
    fun putMaps(maps: HashMap<String, Any>, useDefaults: Boolean = false) {
        (if (useDefaults)
            DEFAULT_ENCODED_MAPS
        else
            DEFAULT_MAPS).putAll(maps)
    }

    /**
     * With useDefaults a missing key yields 0; otherwise the remote long is narrowed to Int, so
     * values outside the Int range wrap around.
     */
    fun getInt(key: String, useDefaults: Boolean = false): Int {
        return if (useDefaults)
            (DEFAULT_MAPS[key] as Int?) ?: 0
        else
            config.getLong(key).toInt()
    }

    /**
     * Exceptions thrown while starting the fetch or attaching listeners are swallowed here.
     */
    fun fetchConfig(cacheExpiration: Long = 1800, callback: ((Boolean) -> Unit)? = null) {
        try {
            val fetch = config.fetch(cacheExpiration)
            fetch.addOnCompleteListener(RemoteConfigListener<Void>(callback))
            fetch.addOnFailureListener(RemoteConfigFailureListener.instance)
            fetch.addOnCanceledListener(RemoteConfigCancelListener.instance)
        } catch (e: Exception) {
            // fetch errors are ignored
        }

    }

    fun getBoolean(key: String, useDefaults: Boolean = false): Boolean {
        return if (useDefaults)
            (DEFAULT_MAPS[key] as Boolean?) ?: false
        else
            config.getBoolean(key)
    }
}
