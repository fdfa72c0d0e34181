// Stand-in for the Umeng push SDK's message handler (com.umeng.umsdk:push is not served here).
package com.umeng.message

open class UmengMessageHandler
