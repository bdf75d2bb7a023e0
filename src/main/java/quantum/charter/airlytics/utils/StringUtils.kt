package quantum.charter.airlytics.utils

import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater
import quantum.charter.airlytics.logging.Logger

fun String.removeTrailingCommaForJson(): String {
  return this.replace(",\\s*\\}".toRegex(), "}")
}

fun String.removeNullNodes(): String {
  // Matches only letter-only keys with one whitespace character on each side of the colon.
  // Example: {"b" : 1, "a" : null} becomes {"b" : 1, } and then {"b" : 1}.
  return this.replace("\"[a-zA-Z]+\"\\s:\\snull(,)?".toRegex(), "")
    .removeTrailingCommaForJson()
}

fun String.removeSpaces(): String {
  return this.replace("\\s".toRegex(), "")
}

fun String.hasScientificNotation(): Boolean {
  // Any e or E counts, including letters inside words.
  return this.contains("E") or this.contains("e")
}

/**
 * Compressing string with default Deflater (Level.DEFAULT_COMPRESSION)
 */
internal fun String.compressData(): Pair<ByteArray, Int>? {
  return try {
    val charset = Charset.forName("UTF-8")
    val input = this.toByteArray(charset)
    // The output buffer holds one chunk of about the input size. deflate returns how many bytes it
    // wrote into it, and is repeated until the stream is finished.
    val output = ByteArray(maxOf(input.size, 1))

    val compressor = Deflater()
    compressor.setInput(input)
    compressor.finish()
    val stream = ByteArrayOutputStream(output.size)
    while (!compressor.finished()) {
      val count = compressor.deflate(output)
      stream.write(output, 0, count)
    }
    compressor.end()
    // The collected bytes are returned alongside the compressed length.
    val compressed = stream.toByteArray()
    val compressedDataLength = compressed.size
    Pair(compressed, compressedDataLength)
  } catch (e: UnsupportedEncodingException) {
    Logger.e(e, "Could not compress data")
    null
  } catch (e: DataFormatException) {
    Logger.e(e, "Could not compress data")
    null
  }
}

/**
 * @param initialDataSize - estimated size of decompressed data - used to create ByteArray initially - MUST be
 * more than actual *decompressed* data size, unless resulting string will be actual
 * part of decompressed data
 */
internal fun ByteArray.decompressData(initialDataSize : Int = 10_000): String? {
  return try {
    val charset = Charset.forName("UTF-8")
    val decompressor = Inflater()
    decompressor.setInput(this, 0, this.size)

    // 0 falls back to 10_000. inflate fills at most result.size bytes.
    val result = ByteArray(if (initialDataSize != 0) initialDataSize else 10_000)
    val resultLength = decompressor.inflate(result)
    decompressor.end()

    return String(result, 0, resultLength, charset)
  } catch (e: UnsupportedEncodingException) {
    Logger.e(e, "Could not decompress data")
    null
  } catch (e: DataFormatException) {
    Logger.e(e, "Could not decompress data")
    null
  }
}

/**
 * Joins with ", ". Adding "a" then "b" gives "a, b".
 */
internal fun StringBuilder.add(value: String) {
  if (this.isNotEmpty()) {
    this.append(", ")
  }
  this.append(value)
}
