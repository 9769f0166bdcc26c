package com.quamevel.api.widget.eventbus

/** Marks a one-parameter method that receives the posted events of its parameter's type and tag. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class KTSubscriber(val mode: KTThreadMode = KTThreadMode.MAIN, val tag: Int = 0)
