package com.quamevel.api.widget.eventbus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Finds the @KTSubscriber methods of an object and its superclasses and keeps them under the
 * event type they take.
 */
class KTSubscriberMethodFinder(private val subscriptions: MutableMap<KTEventType, CopyOnWriteArrayList<KTSubscription>>) {

    @Synchronized
    fun register(obj: Any) {
        var cls: Class<*>? = obj.javaClass
        while (cls != null) {
            for (method in cls.declaredMethods) {
                val subscriber = method.getAnnotation(KTSubscriber::class.java)
                if (subscriber == null || method.parameterTypes.size != 1) continue
                method.isAccessible = true
                val list = subscriptions.getOrPut(KTEventType(method.parameterTypes[0], subscriber.tag)) { CopyOnWriteArrayList() }
                // An overridden method is kept once, as the subclass declares it.
                list.addIfAbsent(KTSubscription(obj, method, subscriber.mode))
            }
            cls = cls.superclass
        }
    }

    @Synchronized
    fun unregister(obj: Any) {
        subscriptions.values.forEach { list -> list.removeAll { it.subscriber === obj } }
    }

    @Synchronized
    fun getMatchEventType(eventType: KTEventType): CopyOnWriteArrayList<KTSubscription>? = subscriptions[eventType]
}
