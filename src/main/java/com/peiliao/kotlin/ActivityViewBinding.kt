package com.peiliao.kotlin

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's binding, inflated on its first read through the binding class's static
 * inflate(LayoutInflater) and kept for the activity's life. It does not set the content view.
 */
class ActivityViewBinding<T : ViewBinding>(
    private val clazz: Class<T>,
    private val activity: Activity
) : ReadOnlyProperty<Any, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        binding ?: clazz.cast(clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater))!!
            .also { binding = it }
}
