/*
 * Describes the generic type List<elementClass> at run time. Gson can then parse a JSON array into
 * a list of a class known only as a Class object.
 */
package com.tools.app.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type `List<elementClass>`, for Gson. */
class ListParameterizedType(private val elementClass: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementClass)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
