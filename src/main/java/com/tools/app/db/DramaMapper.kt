/*
 * Converts between the app's Drama entity and the two SDK drama types. The csj and ks sources
 * differ in field names and status meaning.
 */
package com.tools.app.db

import com.bytedance.sdk.dp.DPDrama
import com.kwad.sdk.api.tube.KSTubeChannelData

/** Drama -> DPDrama */
fun Drama.toDpDrama(): DPDrama {
    // Only catalog fields are carried; follow, play, unlocked episodes, source and timestamp have
    // no counterpart here.
    return DPDrama()
        .id(this.id)
        .title(this.title)
        .coverImage(this.coverImage)
        .status(this.status)
        .total(this.total)
        .current(this.current)
        .type(this.type)
        .desc(this.desc)
        .scriptName(this.scriptName)
        .scriptAuthor(this.scriptAuthor)
}

/** DPDrama -> Drama */
fun DPDrama.fromDpDrama(): Drama {
    // The result has default user state, with follow false and no unlocked episodes, so upserting
    // it unchanged would write those defaults over a stored row with the same id.
    return Drama().apply {
        id = this@fromDpDrama.id
        title = this@fromDpDrama.title
        coverImage = this@fromDpDrama.coverImage
        status = this@fromDpDrama.status
        total = this@fromDpDrama.total
        current = this@fromDpDrama.current
        type = this@fromDpDrama.type
        desc = this@fromDpDrama.desc
        scriptName = this@fromDpDrama.scriptName
        scriptAuthor = this@fromDpDrama.scriptAuthor
        this.source = "csj"
    }
}

/** KwaiTube -> Drama */
fun KSTubeChannelData.fromKsTubeChannel(): Drama {
    return Drama().apply {
        id = this@fromKsTubeChannel.tubeId
        title = this@fromKsTubeChannel.tubeName
        coverImage = this@fromKsTubeChannel.coverUrl
        // Maps to Drama's codes, so a finished channel gives 0 and an ongoing one gives 1.
        status = if (!this@fromKsTubeChannel.isFinished) 1 else 0
        total = this@fromKsTubeChannel.totalEpisodeCount
        type = this@fromKsTubeChannel.secondChannelName
        desc = null
        // scriptName takes the author id, not a script title, for ks rows; current stays at its
        // default of 1.
        scriptName = this@fromKsTubeChannel.authorId
        scriptAuthor = this@fromKsTubeChannel.authorName
        this.source = "ks"
    }
}
