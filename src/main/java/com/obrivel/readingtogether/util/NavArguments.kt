/*
 * Each constant's argumentName is the string key of that route argument.
 */
package com.obrivel.readingtogether.util

/**
 * The arguments of the book detail route.
 */
enum class NavArguments(val argumentName: String) {
    BOOK_CODE("bookCode"),
    TYPE("type"),
}
