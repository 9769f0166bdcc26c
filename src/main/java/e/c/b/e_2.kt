/*
 * Copies a collection's elements into an array while coping with an iterator that yields more or
 * fewer elements than size reported. Both functions fill from the iterator, grow by about 1.5
 * times when it outruns the array, and trim or null-terminate when it stops early. The
 * one-argument form always allocates Any? arrays and returns the shared empty array a for empty
 * input. The two-argument form reuses the caller's array when it is large enough, or else
 * reflectively creates one with the same component type.
 */
@file:JvmName("e_2")

package e.c.b

// 空数组，集合为空时返回
@JvmField
val a: Array<Any?> = arrayOfNulls(0)

//  返回一个包含集合中所有元素的数组。
//  创建的数组的运行时类型为 Object[]。
fun a(collection: Collection<*>): Array<Any?> {
    // size is only a first guess; the loop below trusts the iterator, not this count.
    val size = collection.size
    // 集合为空时直接返回空数组
    if (size != 0) {
        val iter = collection.iterator()
        if (iter.hasNext()) { // 判断是否还有下一个元素
            // A hasNext of false here, despite a nonzero size, falls through to the shared empty
            // array.
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iter.next()
                if (i >= result.size) { // 达到最后位置
                    if (!iter.hasNext()) return result // 如果最后一个存的元素的后面没有元素则直接返回

                    // 迭代中的元素比 size 多，按约 1.5 倍扩容
                    var m = (result.size * 3 + 1).ushr(1)

                    // ushr halves the product as an unsigned value, so a wrap to negative still
                    // gives the right half; only past 2^32 does m drop to or below the old length,
                    // e.g. 1,500,000,000 gives 102,516,352, which is then raised to Int.MAX_VALUE
                    // - 2.
                    if (m <= result.size) { // 计算结果溢出
                        if (result.size >= Int.MAX_VALUE - 2) throw OutOfMemoryError() // 内存溢出
                        else m = Int.MAX_VALUE - 2
                    }

                    // copy一个新的数组出来具有扩容后的长度
                    result = result.copyOf(m)

                } else if (!iter.hasNext()) {
                    // 元素比预期少，截取到实际长度
                    return result.copyOf(i)
                }
            }
        }
    }
    // 直接返回一个空的
    return a
}

// 返回包含该集合中所有元素的数组
// array: 预期数组，放得下集合所有内容时直接使用它，
// 否则新建一个与 array 元素类型相同的数组
@Suppress("UNCHECKED_CAST")
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // Unlike the collection, a null target array is rejected before anything is read.
    if (array == null) throw NullPointerException()
    val size = collection.size // 获取集合大小
    if (size == 0) { // 集合为空
        if (array.size > 0) array[0] = null // 预想数组的第一个元素置为空
        // 集合为空则直接返回预想数组
        return array
    }

    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (array.size > 0) array[0] = null // 如果array长度大于0 置第一个为空引用
        return array
    }

    // Example: size 3 with a length-5 array fills that array in place; with a length-2 array a new
    // length-3 array of the same component type is made.
    var result: Array<Any?> = if (size <= array.size) array else {
        // 通过反射创建了和array元素类型相同的新数组
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }

    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) { // 达到最后位置
            if (!iter.hasNext()) return result // 如果最后一个存的元素的后面没有元素则直接返回

            var m = (result.size * 3 + 1).ushr(1)

            if (m <= result.size) { // 计算结果溢出
                if (result.size >= Int.MAX_VALUE - 2) throw OutOfMemoryError() // size超过指定大小
                else m = Int.MAX_VALUE - 2
            }

            // Arrays.copyOf()不会改变原数组，它是在copy过程中新建一个数组，并返回这个新建的数组。
            // 注意：copyOf复制后只保证前边指定长度的值，剩余的是用null填充
            result = result.copyOf(m)

        } else if (!iter.hasNext()) { // 没了
            // 直接使用传入的数组时，在最后一个元素后面置空
            if (result === array) {
                // i is below array.size here, so the slot after the last element is nulled, which
                // marks where the copied data ends.
                array[i] = null
                return array
            }
            // A grown or reflectively made array is trimmed to exactly i elements.
            return result.copyOf(i)
        }
    }
}
