/*
 * Holds the database version number as a private constant.
 */
@file:JvmName("SpectrumDatabaseKt")

package com.velbelix.persistence

private const val DATABASE_VERSION = 9
