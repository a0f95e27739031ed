package com.base.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object LiveDataUtils {
    /**
     * Removes every observer of the LiveData, observeForever ones included, and keeps its value.
     * Safe inside onChanged. Must run on the main thread, like LiveData.removeObserver.
     */
    fun clear(liveData: LiveData<*>) {
        val field = LiveData::class.java.getDeclaredField("mObservers")
        field.isAccessible = true
        val observers = ArrayList<Observer<*>>()
        @Suppress("UNCHECKED_CAST")
        for (entry in field.get(liveData) as Iterable<Map.Entry<Observer<*>, Any>>) {
            observers.add(entry.key)
        }
        @Suppress("UNCHECKED_CAST")
        observers.forEach { (liveData as LiveData<Any?>).removeObserver(it as Observer<Any?>) }
    }
}
