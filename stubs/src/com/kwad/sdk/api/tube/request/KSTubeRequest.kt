// Stand-in for the KS content SDK's tube request types: the load listener and the result with its tube list.
package com.kwad.sdk.api.tube.request

import com.kwad.sdk.api.tube.KSTubeChannelData

interface KSTubeLoadListener {
    fun onError(code: Int, msg: String?)
    fun onSuccess(result: KSTubeResult?)
}

class KSTubeResult(@JvmField val tubeList: List<KSTubeChannelData>?)
