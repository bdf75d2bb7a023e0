/*
 * Contract for anything exposing a tag string and matching logger.
 */
package com.velbelix.logging

interface Tag {
    val log: Tagger.TaggedLogger
    val tag: String
}
