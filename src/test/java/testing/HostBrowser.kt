package testing

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.WeakHashMap

/**
 * The host's browser behind a web view, which Robolectric's WebView does not load: it asks the server for the page that
 * the app gave the view, submits the page's form and follows the server's redirects as a browser does, handing each to
 * the page's WebViewClient (shouldOverrideUrlLoading), which keeps the app's own scheme; other pages the view loads.
 */
object HostBrowser {
    private val loaded = WeakHashMap<WebView, String>()

    /** The page that [view] shows, its text as a browser shows it (tags, comments and title dropped). */
    @JvmStatic
    fun text(view: WebView): String = runCatching { URL(shadowOf(view).lastLoadedUrl).readText() }.getOrDefault("")
        .replace(Regex("(?s)<!--.*?-->|<title>.*?</title>|<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()

    /** Loads the page that the app gave [view], once, and follows the redirect that it answers at once; true if it did. */
    @JvmStatic
    fun load(view: WebView): Boolean {
        val url = shadowOf(view).lastLoadedUrl ?: return false
        if (loaded.put(view, url) == url) return false
        return runCatching { redirect(url, null) }.getOrNull()?.let { navigate(view, it) } != null
    }

    /** Submits the form of the page that [view] shows with [fields] (name=value&...) and follows the redirect it answers. */
    @JvmStatic
    fun submit(view: WebView, fields: String) {
        val page = shadowOf(view).lastLoadedUrl
        val action = Regex("<form[^>]*action=\"([^\"]*)\"").find(URL(page).readText())?.groupValues?.get(1)?.replace("&amp;", "&") ?: page
        redirect(URI(page).resolve(action).toString(), fields)?.let { navigate(view, it) }
    }

    /** Asks [url] (posting the form [fields], if given); the redirect it answers, resolved against [url]. */
    private fun redirect(url: String, fields: String?): String? = (URL(url).openConnection() as HttpURLConnection).run {
        instanceFollowRedirects = false
        if (fields != null) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(fields.toByteArray()) }
        }
        getHeaderField("Location")?.let { URI(url).resolve(it).toString() }.also { disconnect() }
    }

    /** The view's navigation to [url]: the page's WebViewClient may take it (the app's scheme), else the view loads it. */
    private fun navigate(view: WebView, url: String) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (shadowOf(view).webViewClient?.shouldOverrideUrlLoading(view, request) != true) view.loadUrl(url)
    }
}
