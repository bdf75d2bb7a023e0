package app.core

/** Maps a (time, bitrate kbps) sample to its report form. */
object MovingAverageMapper {
    fun map(sample: Pair<Long, Int>): MovingAverageSdk = MovingAverageSdk(sample.first, sample.second)
}
