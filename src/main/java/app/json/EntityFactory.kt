package app.json

/**
 * Builds an empty bean whose fields are filled by reflection afterwards. Kotlin data classes have
 * no no-arg constructor, so those are allocated without running one.
 */
object EntityFactory {
    private val unsafe: Any by lazy {
        Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> create(cls: Class<T>): T = try {
        cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    } catch (e: NoSuchMethodException) {
        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, cls) as T
    }
}
