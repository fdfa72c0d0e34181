// Stand-in for the Umeng push SDK's notification click handler (com.umeng.umsdk:push is not served here).
package com.umeng.message

open class UmengNotificationClickHandler
