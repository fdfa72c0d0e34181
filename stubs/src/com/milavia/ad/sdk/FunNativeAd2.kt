// Stand-in for the ad SDK's native ad: a plain loaded ad with a title and the sid it was loaded for; no real ads.
package com.milavia.ad.sdk

class FunNativeAd2(val title: String, val sid: String)
