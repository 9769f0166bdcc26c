/*
 * Converts objects to and from JSON strings. If the Gson class can be loaded, toJson and fromJson
 * call Gson through reflection and share one lazily created instance in gsonInstance. Otherwise
 * org.json is used. objectToJson, arrayToJson and toJsonValue recurse through the fields that
 * FieldCollector reports. jsonToObject and jsonArrayToObject build instances with EntityFactory,
 * fill the matching fields and recurse into nested objects and arrays. Most failures are logged
 * and come back as null.
 */
package app.json

import app.core.Api
import app.util.FieldCollector
import java.lang.reflect.Array
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

    // true when Gson can be loaded, then Gson does the (de)serialization through reflection
    val isGsonMode: Boolean by lazy {
        try {
            Class.forName("com.google.gson.Gson")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @JvmField
    var gsonInstance: Any? = null

    fun <T> toJson(obj: T): String? {
        // Unlike fromJson, this branch has no try, so exceptions from reflection or from Gson
        // reach the caller.
        if (isGsonMode) {
            val loader = Api.appContext().classLoader
            val gsonClass = loader?.loadClass("com.google.gson.Gson")
            if (gsonInstance == null) gsonInstance = gsonClass?.newInstance()
            val method = gsonClass?.getMethod("toJson", Any::class.java)
            method?.isAccessible = true
            return method?.invoke(gsonInstance, obj) as String?
        }
        // Maps become a JSONObject of their entries, for example mapOf("a" to 1) gives {"a":1}. A
        // null obj fails the cast to Any, and the catch logs it and returns null.
        return try {
            if (obj is Map<*, *>) {
                JSONObject(obj).toString()
            } else if ((obj as Any).javaClass.isArray) {
                arrayToJson(obj).toString()
            } else if (obj is List<*>) {
                throw IllegalArgumentException("not supported to convert list object to json string")
            } else {
                objectToJson(obj).toString()
            }
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        // Calls Gson's fromJson(String, Class); any exception is logged and gives null.
        if (isGsonMode) {
            return try {
                val loader = Api.appContext().classLoader
                val gsonClass = loader?.loadClass("com.google.gson.Gson")
                if (gsonInstance == null) gsonInstance = gsonClass?.newInstance()
                val method = gsonClass?.getMethod("fromJson",
                    String::class.java,
                    Class::class.java
                )
                method?.isAccessible = true
                method?.invoke(gsonInstance, json, clazz) as T
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }
        return try {
            // Array classes are parsed as a JSONArray with their component type, so Array<Foo>
            // reads Foo elements. A bare List class carries no element type, so it is rejected.
            val result = if (clazz.isArray) {
                val arr = JSONArray(json)
                jsonArrayToObject(arr, clazz, clazz.componentType)
            } else if (clazz == List::class.java) {
                throw IllegalArgumentException("not supported class type")
            } else {
                val obj = JSONObject(json)
                jsonToObject(obj, clazz)
            }
            result as T
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * For List<Foo> this gives List and for Foo it gives Foo. Any other Type, such as a wildcard
     * or a null, fails the cast.
     */
    private fun rawClass(type: Type?): Class<*> =
        (if (type is ParameterizedType) type.rawType else type) as Class<*>

    @Suppress("UNCHECKED_CAST")
    fun jsonArrayToObject(arr: JSONArray, clazz: Class<*>, elemType: Type?): Any? {
        return if (clazz == List::class.java) {
            val result = ArrayList<Any>()
            (0 until arr.length()).forEach {
                val elem = arr.get(it)
                when (elem) {
                    is JSONObject -> {
                        // If jsonToObject returns null, the cast to Any throws, and the whole
                        // conversion falls to the caller's catch.
                        val value = jsonToObject(elem, rawClass(elemType))
                        result.add(value as Any)
                    }
                    is JSONArray -> {
                        // A nested JSON array is added only when elemType is an array class or a
                        // parameterized List; otherwise it is dropped and the list comes out
                        // shorter than the JSON array.
                        val elemClass = rawClass(elemType)
                        if (elemClass.isArray) {
                            val inner = jsonArrayToObject(elem, elemClass, elemClass.componentType)
                            result.add(inner as Any)
                        } else if (elemClass == List::class.java && elemType is ParameterizedType) {
                            val inner = jsonArrayToObject(elem, elemClass, elemType.actualTypeArguments[0])
                            result.add(inner as Any)
                        }
                    }
                    else -> {
                        // Strings, numbers and booleans are added as parsed; JSONObject.NULL is
                        // added as is and not turned into null.
                        result.add(elem)
                    }
                }
            }
            result
        } else {
            // In the array branch the element type must be a plain Class, for example Foo for
            // Array<Foo>.
            val elemType = elemType as Class<*>
            val result = Array.newInstance(elemType, arr.length())
            (0 until arr.length()).forEach {
                val elem = arr.get(it)
                when (elem) {
                    is JSONObject -> Array.set(result, it, jsonToObject(elem, elemType))
                    is JSONArray -> {
                        // Otherwise the slot keeps the default value of the new array, which is
                        // null for object arrays.
                        if (elemType.isArray) {
                            Array.set(result, it,
                                jsonArrayToObject(elem, elemType, elemType.componentType))
                        }
                    }
                    else -> Array.set(result, it, elem)
                }
            }
            result
        }
    }

    // creates an instance of clazz and fills the fields whose names match keys of obj;
    // returns null when anything fails
    @Suppress("UNCHECKED_CAST")
    fun jsonToObject(obj: JSONObject, clazz: Class<*>): Any? {
        try {
            val result = EntityFactory.create(clazz)
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                // Keys with no field of the same name are skipped. The field list is fetched again
                // for each key.
                val f = FieldCollector.getSerializableFields(clazz).find { it.name == key }
                if (f != null) {
                    var value: Any? = obj.get(key)
                    // A JSON null clears the field. On a primitive field the set then throws, and
                    // the whole object comes back as null.
                    if (value === JSONObject.NULL) value = null
                    if (value is JSONObject) {
                        value = jsonToObject(value, f.type)
                    } else if (value is JSONArray) {
                        // The element type is the component type for arrays or the first type
                        // argument for List<Foo>. Any other field type throws, so the whole object
                        // becomes null.
                        val elemType = if (f.type.isArray) {
                            f.type.componentType
                        } else if (f.type == List::class.java) {
                            val gt = f.genericType as ParameterizedType
                            gt.actualTypeArguments[0]
                        } else {
                            throw IllegalArgumentException("not supported field type, name=${f.name}")
                        }
                        value = jsonArrayToObject(value, f.type, elemType)
                    }
                    // org.json can hand small numbers back as Integer, so for example 3 is widened
                    // to 3L for a Long field. Int fields keep the parsed value, and any other
                    // mismatch makes the set throw.
                    if (value is Number) {
                        value = when (f.type) {
                            Long::class.javaObjectType, Long::class.javaPrimitiveType -> value.toLong()
                            Double::class.javaObjectType, Double::class.javaPrimitiveType -> value.toDouble()
                            Float::class.javaObjectType, Float::class.javaPrimitiveType -> value.toFloat()
                            else -> value
                        }
                    }
                    f.isAccessible = true
                    f.set(result, value)
                }
            }
            return result
        } catch (e: Exception) {
            // Because failures return null, a nested object that fails becomes a null field in its
            // parent instead of failing the parent.
            e.printStackTrace()
            return null
        }
    }

    fun objectToJson(obj: Any): JSONObject {
        val result = JSONObject()
        // Each serializable field becomes one key named after the field, with its value converted
        // by toJsonValue.
        FieldCollector.getSerializableFields(obj::class.java).forEach {
            it.isAccessible = true
            // A null field value is passed to put as null, so that key is left out.
            val value = it.get(obj)
            val key = it.name
            val finalValue = if (value != null) toJsonValue(value) else null
            result.put(key, finalValue)
        }
        return result
    }

    fun arrayToJson(obj: Any?): JSONArray {
        val result = JSONArray()
        // Null elements are kept as nulls, so positions stay the same. Primitive arrays
        // such as IntArray are not Object arrays and throw ClassCastException here.
        for (itr in obj as kotlin.Array<*>) {
            result.put(if (itr != null) toJsonValue(itr) else null)
        }
        return result
    }

    // java.lang types and classes without a package are put into JSON as they are
    fun toJsonValue(value: Any): Any {
        val vc = value::class.java
        val pkg = vc.name
        // Values such as java.lang.Integer go in as they are. So do primitive arrays: the class
        // name of IntArray is "[I", which has no dot. An Array<String> is named
        // "[Ljava.lang.String;", so it goes to arrayToJson.
        return if (pkg.startsWith("java.lang") || !pkg.contains(".")) {
            value
        } else if (vc.isArray) {
            arrayToJson(value)
        } else if (value is List<*>) {
            val arr = JSONArray()
            value.forEach {
                // As in arrayToJson, null list elements are kept as nulls, so positions stay the
                // same.
                arr.put(if (it != null) toJsonValue(it) else null)
            }
            arr
        } else {
            // Any other class, including non-List collections, is written field by field through
            // objectToJson.
            objectToJson(value)
        }
    }

}
