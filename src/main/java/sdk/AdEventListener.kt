package sdk

/** Listener the push handlers (notification click, message) are given. */
interface AdEventListener
