package app.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 属性委托：Long/Int/Boolean/String 直接存，其他对象存为 Gson JSON。
 * 所有实例共用一个文件 [PREFS_NAME]。
 */
class LongPreference<T : Any>(private val context: Context, private val name: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    // Opened on first use: some instances are built in field initialisers, before the Context is attached.
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value = prefs.all[name]
        // The same key may be read as Int in one place and as Long in another, so numbers are converted.
        return when (default) {
            is Long -> (value as? Number)?.toLong() ?: default
            is Int -> (value as? Number)?.toInt() ?: default
            is Boolean -> value as? Boolean ?: default
            is String -> value as? String ?: default
            else -> (value as? String)?.let { gson.fromJson(it, default.javaClass) } ?: default
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(name, value)
            is Int -> editor.putInt(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is String -> editor.putString(name, value)
            else -> editor.putString(name, gson.toJson(value))
        }
        editor.apply()
    }

    companion object {
        const val PREFS_NAME = "app_preferences"
        private val gson = Gson()
    }
}
