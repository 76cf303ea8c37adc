/*
 * Marks a List property whose JSON may be one bare element.
 */
package com.obrivel.readingtogether.adapter

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
@JsonQualifier
annotation class SingleOrList
