package reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Captures the type argument of a direct subclass, like Gson's TypeToken. */
abstract class TypeTokenBase<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
