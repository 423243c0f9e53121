/*
 * Stand-in server (part "Server"): the web pages the app opens (Api.Url.*). The H5 front-end is not
 * part of the project, so each page is a plain HTML page saying which page it is; the page's name
 * is in the address after "#", which only the browser sees, so the page reads it there.
 */
package server

import com.sun.net.httpserver.HttpExchange

object Pages {
    fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path
        val html = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1"><title>$path</title></head>
<body style="font-family:sans-serif;background:#ffffff;color:#202020;padding:16px">
<h3 id="name">$path</h3>
<p>This web page is not part of the project; the stand-in server shows only its address.</p>
<p id="query"></p>
<script>
var route = location.hash.replace(/^#\/?/, "");
document.getElementById("name").textContent = (route.split("?")[0] || location.pathname);
document.getElementById("query").textContent = route.indexOf("?") >= 0 ? "Parameters: " + route.split("?")[1] : "";
</script>
</body></html>"""
        AppServer.reply(ex, 200, html, "text/html; charset=utf-8")
    }
}
