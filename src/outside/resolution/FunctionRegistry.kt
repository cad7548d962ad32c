/*
 * Holds a mutable list whose entries each method casts to l_2, u_2 or b_2, so callers must fill it
 * with the type that method expects or a ClassCastException follows. insertSorted and mergeFrom
 * keep l_2 entries ordered by a.b. k and m resolve a single u_2 by name through findFunction, and
 * findCompatible scans b_2 entries for class pairs.
 */
package resolution

import resolution.b_2
import t1.l_2
import vd.r_2
import vd.u_2
import vd.w_2
import vd.y_2
import vd.z_2

class FunctionRegistry(private val type: Int) : w_2 {

    /**
     * The list is null only for type 2, until insertSorted or mergeFrom creates one. findFunction
     * and findCompatible need it to be non-null.
     */
    private var items: ArrayList<Any?>? = null

    /**
     * init runs before this body, so the empty list it creates for type 3 is replaced by the given
     * one.
     */
    constructor(items: ArrayList<Any?>) : this(3) {
        this.items = items
    }

    init {
        items = when (type) {
            1 -> ArrayList<Any?>()
            2 -> null
            else -> ArrayList<Any?>()
        }
    }

    fun insertSorted(function: l_2) {
        val list = items ?: ArrayList<Any?>().also { items = it }
        for (i in 0 until list.size) {
            val current = list[i] as l_2
            // The strict greater-than inserts before the first larger key and after any equal
            // ones. For example, keys 1, 3, 5 plus a new 3 give 1, 3, 3, 5 with the new entry
            // third.
            if (current.a.b > function.a.b) {
                list.add(i, function)
                return
            }
        }
        list.add(function)
    }

    fun mergeFrom(other: FunctionRegistry) {
        if (other.items != null) {
            if (items == null) {
                // This is only a capacity hint. Entries are still added one at a time through
                // insertSorted, so the merged list stays ordered.
                items = ArrayList<Any?>(other.items!!.size)
            }
            for (item in other.items!!) {
                insertSorted(item as l_2)
            }
        }
    }

    fun findFunction(name: String, predicate: (u_2) -> Any?): u_2? {
        val matches = ArrayList<Any?>()
        for (item in items!!) {
            val function = item as u_2
            if (function.c() == name && predicate(function) == r_2.h) {
                matches.add(item)
            }
        }
        val size = matches.size
        // More than one match throws instead of picking one, so a duplicate stops k and m before
        // their second lookup is tried.
        return when (size) {
            0 -> null
            1 -> matches[0] as u_2
            else -> {
                throw vd.l_2(null, "Function ${matches[0]} declared multiple times.")
            }
        }
    }

    @Synchronized
    fun findCompatible(sourceClass: Class<*>, targetClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        // When targetClass already accepts sourceClass, the result is that class alone and items
        // are not scanned.
        if (targetClass.isAssignableFrom(sourceClass)) {
            result.add(targetClass)
        } else {
            for (item in items as ArrayList<b_2>) {
                // Adds each pair's b when a accepts sourceClass and b fits targetClass, skipping
                // duplicates and keeping list order.
                if (item.a.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(item.b) && !result.contains(item.b)) {
                    result.add(item.b)
                }
            }
        }
        return result
    }

    override fun k(name: String, args: ArrayList<Any?>): u_2 {
        // Tries y_2 with 2, then with 3, and throws z_2 if neither finds a match.
        return findFunction(name, y_2(args, 2))
            ?: findFunction(name, y_2(args, 3))
            ?: throw z_2(name, args)
    }

    override fun m(name: String, args: ArrayList<Any?>): u_2 {
        // Works the same way as k, but with 0 then 1.
        return findFunction(name, y_2(args, 0))
            ?: findFunction(name, y_2(args, 1))
            ?: throw z_2(name, args)
    }

    override fun toString(): String {
        return when (type) {
            2 -> {
                // Type 2 prints one entry per line with a trailing newline, and a null list prints
                // as an empty string.
                if (items == null) {
                    ""
                } else {
                    val sb = StringBuilder()
                    for (item in items!!) {
                        val fn = item as l_2
                        sb.append(fn.toString())
                        sb.append('\n')
                    }
                    sb.toString()
                }
            }
            else -> super.toString()
        }
    }
}
