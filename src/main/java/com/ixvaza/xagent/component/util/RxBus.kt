package com.ixvaza.xagent.component.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Event bus keyed by tag: post(tag, content) reaches every observable registered under tag. Events
 * are not filtered by class (Boolean::class.java is the primitive class while posts are boxed).
 */
class RxBus private constructor() {

    private val subjects = ConcurrentHashMap<Any, MutableList<Subject<Any>>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> register(tag: Any, clazz: Class<T>): Observable<T> {
        val subject = PublishSubject.create<Any>().toSerialized()
        subjects.getOrPut(tag) { CopyOnWriteArrayList() }.add(subject)
        return subject as Observable<T>
    }

    fun unregister(tag: Any, observable: Observable<*>) {
        val list = subjects[tag] ?: return
        list.removeAll { it === observable }
        if (list.isEmpty()) subjects.remove(tag)
    }

    fun post(tag: Any, content: Any) {
        subjects[tag]?.forEach { it.onNext(content) }
    }

    companion object {
        private val bus = RxBus()

        @JvmStatic
        fun get(): RxBus = bus
    }
}
