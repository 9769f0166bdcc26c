/*
 * Builds a SQL selection by joining parenthesised conditions with AND and collecting their
 * non-null arguments as strings, in the order they were added.
 */
package app.download

class WhereClause() {
    private val whereClause = StringBuilder()
    private val whereArgs = mutableListOf<String>()

    /**
     * Null or empty conditions are ignored along with their arguments; null arguments are dropped.
     */
    fun <T>append(cause: String?, vararg args: T?) {
        if (cause == null || cause.isEmpty()) {
            return
        }

        if (whereClause.isNotEmpty()) {
            whereClause.append(" AND ")
        }

        whereClause.append("(").append(cause).append(")")

        for (a in args) {
            a?.also {
                this.whereArgs.add(a.toString())
            }
        }
    }

    fun getWhereClause(): String = whereClause.toString()

    fun getWhereArgs(): Array<String> = whereArgs.toTypedArray()
}
