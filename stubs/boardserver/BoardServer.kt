/**
 * Stand-in for the board server, the separate program that commands the displays (not part of the app).
 * WebSocket on 127.0.0.1 (path /ws) answering the app's commands, plus a small HTTP server for the two
 * calls of `api/ServiceApi` and the sample boards' content. JSON lines typed on stdin go to all displays.
 */
package boardserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class BoardServer(wsPort: Int = 0, httpPort: Int = 0, private val boardsFile: File? = null) {

    /** Every command received from a display, as its JSON text. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val started = CountDownLatch(1)
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", httpPort), 0)

    private val ws = object : WebSocketServer(InetSocketAddress("127.0.0.1", wsPort)) {
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) =
            println("[server] display connected ${conn.remoteSocketAddress} ${handshake.resourceDescriptor}")

        override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) =
            println("[server] display closed $code $reason")

        override fun onMessage(conn: WebSocket, message: String) {
            println("[server] <- $message")
            val type = runCatching { JsonParser.parseString(message).asJsonObject.get("messageType").asInt }.getOrNull()
            val answer = when (type) {
                0 -> """{"messageType":108}"""
                1 -> boardList()
                2 -> """{"messageType":106}"""
                6 -> """{"messageType":109,"data":${System.currentTimeMillis()}}"""
                else -> null
            }
            if (answer != null) send(conn, answer)
            // Added after the answer went out, so a caller waiting for a command also sees its reply sent.
            received.add(message)
        }

        override fun onError(conn: WebSocket?, ex: Exception) = println("[server] error $ex")

        override fun onStart() = started.countDown()
    }

    val wsUrl get() = "ws://127.0.0.1:${ws.port}/ws"
    val httpUrl get() = "http://127.0.0.1:${http.address.port}/"

    fun start() {
        ws.isReuseAddr = true
        ws.start()
        http.createContext("/") { handle(it) }
        http.start()
        started.await(10, TimeUnit.SECONDS)
        println("[server] WebSocket $wsUrl, HTTP $httpUrl")
    }

    fun stop() {
        ws.stop(1000)
        http.stop(0)
    }

    /** Sends [json] to every connected display. */
    fun broadcast(json: String) = ws.connections.forEach { send(it, json) }

    private fun send(conn: WebSocket, json: String) {
        println("[server] -> $json")
        conn.send(json)
    }

    /** Message 100 with the boards of the file, `{http}` replaced by this server's base URL. */
    private fun boardList(): String {
        val text = boardsFile?.takeIf { it.exists() }?.readText() ?: "[]"
        return JsonObject().apply {
            addProperty("messageType", 100)
            addProperty("isShowQRcode", 0)
            add("data", JsonParser.parseString(text.replace("{http}", httpUrl.removeSuffix("/"))))
        }.toString()
    }

    private fun handle(ex: HttpExchange) {
        println("[http] ${ex.requestMethod} ${ex.requestURI}")
        val path = ex.requestURI.path
        when {
            path == "/API/Mobile/U7/nonLogin/CompanyInfoEvent/GetFormApp" ->
                reply(ex, "application/json", gson.toJson(mapOf("WebsiteUrl" to httpUrl)).toByteArray())
            path == "/API/Base/Connector/NonLogin/UrlEvent/ToShortUrl" -> {
                val url = ex.requestURI.rawQuery.orEmpty().split("&")
                    .firstOrNull { it.startsWith("originalUrl=") }?.substringAfter("=").orEmpty()
                reply(ex, "application/json", gson.toJson(URLDecoder.decode(url, "UTF-8")).toByteArray())
            }
            path == "/board/web" -> reply(
                ex, "text/html",
                "<html><body><h1>Sample web board</h1><p>Served by the board server stand-in.</p></body></html>".toByteArray()
            )
            path.endsWith(".png") -> reply(ex, "image/png", picture(if (path.contains("1")) Color.BLUE else Color.GREEN))
            else -> ex.sendResponseHeaders(404, -1).also { ex.close() }
        }
    }

    private fun reply(ex: HttpExchange, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    /** A plain one-colour PNG for the sample picture board. */
    private fun picture(color: Color): ByteArray {
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { this.color = color; fillRect(0, 0, 320, 180); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        /** Args: [wsPort] [httpPort] [boardsFile]; each stdin line is broadcast to the displays. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BoardServer(
                args.getOrNull(0)?.toInt() ?: 0,
                args.getOrNull(1)?.toInt() ?: 0,
                File(args.getOrNull(2) ?: "stubs/boardserver/boards.json")
            )
            server.start()
            generateSequence(::readLine).filter { it.isNotBlank() }.forEach { server.broadcast(it) }
            server.stop()
        }
    }
}
