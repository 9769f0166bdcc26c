package com.quamevel.api.widget.eventbus

/** Delivers one event to one subscription. */
interface EventHandler {
    fun handleEvent(subscription: KTSubscription, event: Any)
}
