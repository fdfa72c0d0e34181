package com.tools.app

/** FlowBus key posted with `true` when the content SDK is ready and listeners should refresh. */
object RefreshEvent

/** FlowBus key posted (with no value) on each ad event of the ad manager. */
object AdEvent
