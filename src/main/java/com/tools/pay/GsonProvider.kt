package com.tools.pay

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import json.JsonField

object GsonProvider {
    // A field is read under its JsonField name, else under its own name.
    private val gson: Gson by lazy {
        GsonBuilder().setFieldNamingStrategy { it.getAnnotation(JsonField::class.java)?.value ?: it.name }.create()
    }

    fun gson(): Gson = gson
}
