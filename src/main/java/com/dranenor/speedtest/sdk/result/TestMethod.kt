/*
 * Maps each test method to the lowercase string that TestMethodSerializer writes and reads.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = TestMethodSerializer::class)
enum class TestMethod(val value: String) {

  TCP("tcp"),

  HTTP("http");

  companion object {

    private val reverseValues = values().associateBy(TestMethod::value)

    /**
     * Lookup is exact and case-sensitive, so "TCP" or "udp" throws a NullPointerException.
     */
    internal fun enumValueOf(value: String): TestMethod {
      return reverseValues[value]!!
    }
  }
}
