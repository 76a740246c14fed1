/*
 * Copies a collection's elements into an array, allowing for an iterator that yields more or fewer
 * elements than the reported size. a returns a fresh Object array or a shared empty one. b fills
 * the caller's array when it is large enough, and otherwise allocates one of the same component
 * type. Both trim short results and grow long ones.
 */
@file:JvmName("f_2")

package f4

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>): Array<out Any?> {
    val size = collection.size
    // Empty collections share one zero-length array instead of allocating a new one.
    if (size == 0) return EMPTY_ARRAY

    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var i = 0

    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext())
                return result

            // Grows by about half when the collection yields more elements than its size reported
            var newSize = (i * 3 + 1).ushr(1)
            // For i = 10 this gives 31 >>> 1 = 15. If i * 3 + 1 overflows, newSize is not above i
            // and is clamped to Int.MAX_VALUE - 2, or OutOfMemoryError is thrown when i is already
            // there.
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = java.util.Arrays.copyOf(result, newSize)
        } else if (!it.hasNext()) {
            return java.util.Arrays.copyOf(result, i)
        }
    } //while
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<out Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    var result = if (size <= array.size) array else
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0

    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext())
                return result

            // Grows by about half when the collection yields more elements than its size reported
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = java.util.Arrays.copyOf(result, newSize)
        } else if (!it.hasNext()) {
            // When the caller's array had room to spare, the slot after the last element is set to
            // null and the caller's own array is returned.
            if (result === array) {
                array[i] = null
                return array
            }
            return java.util.Arrays.copyOf(result, i)
        }
    } //while
}
