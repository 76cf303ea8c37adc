/*
 * Marks a list-of-lists property that JSON may give as one flat list.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
@JsonQualifier
annotation class SingleListOrDoubleList
