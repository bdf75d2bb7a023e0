package com.velbelix.cm.analytics.ping

import android.net.Network
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import javax.net.SocketFactory

/**
 * Measures round trips to a host over a given network: each probe opens a TCP connection to the
 * echo port, and an accepted or refused connection both count as the host's reply. Apps cannot
 * send ICMP themselves, so this stands where an ICMP echo would.
 */
class Ping(private val address: InetAddress?, private val listener: PingListener?) : Runnable {
    var count: Int = 1
    var timeoutMs: Int = 1000
    var network: Network? = null
    var delayMs: Int = 0

    interface PingListener {
        /** A reply after timeMs milliseconds for probe number count (from 0). */
        fun onPing(timeMs: Long, count: Int)

        fun onPingException(exception: Exception?, count: Int)

        fun onPingTimeout(count: Int)
    }

    override fun run() {
        val target = address ?: return
        val socketFactory = network?.socketFactory ?: SocketFactory.getDefault()
        for (i in 0 until count) {
            val start = System.nanoTime()
            try {
                socketFactory.createSocket().use { it.connect(InetSocketAddress(target, ECHO_PORT), timeoutMs) }
                listener?.onPing((System.nanoTime() - start) / 1_000_000, i)
            } catch (e: ConnectException) {
                // A refused connection is still an answer from the host.
                listener?.onPing((System.nanoTime() - start) / 1_000_000, i)
            } catch (e: SocketTimeoutException) {
                listener?.onPingTimeout(i)
            } catch (e: Exception) {
                listener?.onPingException(e, i)
            }
            if (delayMs > 0 && i < count - 1) {
                Thread.sleep(delayMs.toLong())
            }
        }
    }

    companion object {
        private const val ECHO_PORT = 7
    }
}
