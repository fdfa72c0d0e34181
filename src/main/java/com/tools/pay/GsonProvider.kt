package com.tools.pay

import com.google.gson.Gson

object GsonProvider {
    // A field is read under its SerializedName, else under its own name.
    private val gson: Gson by lazy { Gson() }

    /**
     * One shared Gson, made on first use.
     */
    fun gson(): Gson = gson
}
