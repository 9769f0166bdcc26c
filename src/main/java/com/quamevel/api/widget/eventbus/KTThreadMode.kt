package com.quamevel.api.widget.eventbus

/** How a subscriber is called: on an executor thread, on the main thread, or at once in the poster's thread. */
enum class KTThreadMode { ASYNC, MAIN, POST }
