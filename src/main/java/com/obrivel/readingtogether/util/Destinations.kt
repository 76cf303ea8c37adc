/*
 * Route names kept as constants, so every place that builds or matches a route uses the identical
 * string.
 */
package com.obrivel.readingtogether.util

/**
 * The navigation routes of the app.
 */
object Destinations {
    const val LOGIN_ROUTE = "login"
    const val HOME_ROUTE = "home"
    const val SCAN_ROUTE = "scan"
    const val BOOK_LIST_ROUTE = "book_list"
    const val BOOK_DETAIL_ROUTE = "book_detail"
}
