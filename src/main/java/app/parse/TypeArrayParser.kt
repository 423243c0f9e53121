/*
 * Base parser that keeps its target types in a protected array for subclasses.
 */
package app.parse

import java.lang.reflect.Type
import rxhttp.wrapper.parse.Parser

abstract class TypeArrayParser<T> constructor(@JvmField protected vararg var types: Type) : Parser<T>
