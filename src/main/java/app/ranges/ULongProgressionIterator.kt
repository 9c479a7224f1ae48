/*
 * Walks an unsigned progression from first to last by a signed step and ends once last itself has
 * been returned; a step that points away from last yields nothing.
 */
package app.ranges

@SinceKotlin("1.3")
class ULongProgressionIterator(
    first: ULong,
    last: ULong,
    step: Long,
) : Iterator<ULong> {

    private val last = last
    private var hasRemaining = if (step > 0) first <= last else first >= last
    private val step = step.toULong()
    private var next = if (hasRemaining) first else last

    override fun hasNext(): Boolean = hasRemaining

    override fun next(): ULong {
        val value = next
        if (value == last) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            // Adding wraps modulo 2^64, so a negative step counts down.
            next += step
        }
        return value
    }
}
