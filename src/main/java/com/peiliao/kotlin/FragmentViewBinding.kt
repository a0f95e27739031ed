package com.peiliao.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's binding, inflated on its first read (from onCreateView on) and dropped when the
 * fragment's view is destroyed. A layoutId of -1 takes the layout from the binding class (its static
 * inflate); any other id is inflated through DataBindingUtil.
 */
class FragmentViewBinding<T : ViewBinding>(
    private val clazz: Class<T>,
    private val layoutId: Int,
    private val attachToParent: Boolean,
    private val fragment: Fragment
) : ReadOnlyProperty<Any, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        binding?.let { return it }
        val inflater = fragment.layoutInflater
        val created = if (layoutId == -1) {
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, null, attachToParent)
        } else {
            DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, attachToParent)
        }
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return clazz.cast(created)!!.also { binding = it }
    }
}
