/*
 * Stand-in for the app's backend, which cannot be reached here: one small HTTP server on this
 * machine that answers every endpoint of AppApiService from its own state. Verification codes are
 * sent (printed, and kept for tests) and checked, tokens are issued and required (error status 52
 * for an unknown one), the user has a nickname, an avatar and kids, the books come from
 * stubs/books.json, read records are begun and completed, QR texts and exchange codes lead to
 * books, and update/info offers the catalogue's version when it is newer than the one asked about.
 * It is also the file host (files/<fileKey>: a book's package, a zip of placeholder pictures and
 * tones that the stub makes, AES/CBC encrypted as util.CryptoUtil decrypts it) and the image host
 * (images/<path>: a placeholder picture, or stubs/placeholder.mp4 for a video).
 *
 * Tests start it in-process; README has the command that runs it on its own.
 */
package stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

class StubServer(port: Int = 0, private val dataFile: File = File("stubs/books.json")) : Closeable {

    private class Kid(val id: Int, val nickName: String, val birthDay: String, val gender: Int)

    private class User(val id: Int, val mobile: String) {
        var nickName = "用户" + mobile.takeLast(4)
        var avatar = "avatars/user$id.png"
        val kids = mutableListOf<Kid>()
    }

    private class Reply(val status: Int, val body: Any?, val bytes: ByteArray? = null, val type: String = "application/json; charset=utf-8")

    private class StubError(val status: Int, message: String) : Exception(message)

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val data = json.fromJson(dataFile.readText()) as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val books = data["books"] as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private val update = data["update"] as Map<String, Any?>

    /** The newest app version the server offers; a test may set it. */
    var latestVersion = update["version"] as String

    /** While a test holds it, update/info waits for it (10 s at most) before it answers. */
    @Volatile
    var updateHold: CountDownLatch? = null

    private val codes = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, User>()
    private val records = ConcurrentHashMap<Int, Int>()
    private val completed = ConcurrentHashMap.newKeySet<Int>()
    private val ids = AtomicInteger(100)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    /** The base URL the app is pointed at. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The code last sent to a mobile number, as the user would read it from the SMS. */
    fun codeFor(mobile: String): String? = codes[mobile]

    /** Logs a mobile number in as verify-and-login would, for a test that starts logged in. */
    fun tokenFor(mobile: String): String {
        val user = users.getOrPut(mobile) { User(ids.incrementAndGet(), mobile) }
        return UUID.randomUUID().toString().also { tokens[it] = user }
    }

    private val downloads = ConcurrentHashMap<String, Int>()

    /** How often a package has been asked for. */
    fun downloadCount(fileKey: String) = downloads[fileKey] ?: 0

    /** Whether a read record has been completed. */
    fun isCompleted(recordId: Int) = recordId in completed

    /** The read records begun, by record id, each with its book id. */
    fun records(): Map<Int, Int> = records.toMap()

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (e: StubError) {
            Reply(200, mapOf("success" to false, "error" to mapOf("status" to e.status, "message" to e.message)))
        } catch (e: Exception) {
            Reply(400, mapOf("message" to e.toString()))
        }
        val bytes = reply.bytes ?: json.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.trimStart('/')
        val method = exchange.requestMethod
        val form = parseForm(exchange.requestBody.readBytes().decodeToString())
        val queryText = parseForm(exchange.requestURI.rawQuery ?: "")["query"]
        fun query(key: String) = (json.fromJson(queryText ?: "{}") as Map<*, *>)[key]
        fun user() = tokens[exchange.requestHeaders.getFirst("token") ?: ""]
            ?: throw StubError(52, "登录已失效，请重新登录")
        if (method == "GET" && path.startsWith("files/")) {
            downloads.merge(path.removePrefix("files/"), 1, Int::plus)
            val bytes = packageOf(path.removePrefix("files/")) ?: return Reply(404, mapOf("message" to "no such file: $path"))
            return Reply(200, null, bytes, "application/octet-stream")
        }
        if (method == "GET" && path.startsWith("images/")) {
            val video = path.endsWith(".mp4") && exchange.requestURI.rawQuery == null
            return if (video) Reply(200, null, File(dataFile.parentFile, "placeholder.mp4").readBytes(), "video/mp4")
            else Reply(200, null, Placeholders.png(path), "image/png")
        }
        return when ("$method $path") {
            "POST send_verify_code" -> {
                val mobile = form.getValue("mobile")
                if (mobile.length != 11 || !mobile.all { it.isDigit() }) throw StubError(11, "手机号格式不正确")
                val code = "%06d".format(Random.nextInt(1_000_000))
                codes[mobile] = code
                println("StubServer: verification code for $mobile is $code")
                ok()
            }
            "POST qz/user/login" -> {
                val mobile = form.getValue("mobile")
                if (codes[mobile] == null || codes[mobile] != form["verifyCode"]) throw StubError(12, "验证码错误")
                codes.remove(mobile)
                val token = tokenFor(mobile)
                val user = tokens.getValue(token)
                ok(mapOf("token" to token, "avatar" to user.avatar, "name" to user.nickName,
                    "accountType" to 0, "ts" to (System.currentTimeMillis() / 1000).toInt()))
            }
            "GET update/info" -> {
                updateHold?.await(10, TimeUnit.SECONDS)
                val version = query("ver") as String
                ok(mapOf("updateInfo" to if (newer(latestVersion, version)) mapOf(
                    "updateType" to update["updateType"], "version" to latestVersion,
                    "message" to update["message"], "url" to update["url"]) else null))
            }
            "GET qz/user" -> user().let { u ->
                ok(mapOf("id" to u.id, "nickName" to u.nickName, "avatar" to u.avatar, "children" to u.kids.map {
                    mapOf("id" to it.id, "nickName" to it.nickName, "birthDay" to it.birthDay, "gender" to it.gender, "avatar" to "")
                }))
            }
            "PUT qz/user/nick_name" -> {
                val nickName = form.getValue("nickName")
                if (nickName.isBlank()) throw StubError(21, "昵称不能为空")
                user().nickName = nickName
                ok()
            }
            "POST qz/user/kids_info" -> {
                val u = user()
                synchronized(u) {
                    u.kids += Kid(ids.incrementAndGet(), form.getValue("nickName"), form["birthDay"] ?: "",
                        form["gender"]?.toIntOrNull() ?: 0)
                }
                ok()
            }
            "DELETE qz/user/kids_info" -> {
                val u = user()
                val id = form.getValue("id").toInt()
                synchronized(u) { if (!u.kids.removeIf { it.id == id }) throw StubError(22, "宝宝不存在") }
                ok()
            }
            "GET qiniu/get_image_token" -> {
                user()
                ok(UUID.randomUUID().toString())
            }
            "GET kg/user/book/list" -> {
                user()
                val page = (query("page") as Number).toInt()
                val pageSize = (query("pageSize") as Number).toInt()
                if (page < 1 || pageSize < 1) throw StubError(31, "分页参数错误")
                val items = books.drop((page - 1) * pageSize).take(pageSize).map {
                    mapOf("id" to it["id"], "bookCode" to it["bookCode"], "type" to it["type"],
                        "title" to it["title"], "cover" to it["cover"])
                }
                ok(mapOf("page" to page, "pageSize" to pageSize, "total" to books.size, "data" to items))
            }
            "GET kg/user/book/info" -> {
                user()
                // A scanned book carries no type: type 0 takes the book whatever its type.
                val type = (query("type") as Number).toInt()
                val book = books.firstOrNull {
                    it["bookCode"] == query("bookCode") && (type == 0 || (it["type"] as Number).toInt() == type)
                } ?: throw StubError(32, "绘本不存在")
                ok(mapOf("id" to book["id"], "bookCode" to book["bookCode"], "title" to book["title"],
                    "cover" to book["cover"], "intro" to book["intro"], "QzUserBookAuthor" to book["authors"]))
            }
            "GET kg/user/book/file" -> {
                user()
                val file = fileOf(bookById((query("id") as Number).toInt()))
                val bytes = packageOf(file["fileKey"] as String)!!
                ok(file - "package" + mapOf("fileSize" to bytes.size, "md5" to Placeholders.md5(bytes)))
            }
            "POST kg/user/read/begin" -> {
                user()
                val book = bookById(form.getValue("id").toInt())
                val recordId = ids.incrementAndGet()
                records[recordId] = (book["id"] as Number).toInt()
                ok(mapOf("recId" to recordId))
            }
            "PUT kg/user/read/complete" -> {
                user()
                val recordId = form.getValue("recId").toInt()
                if (!records.containsKey(recordId)) throw StubError(41, "阅读记录不存在")
                completed += recordId
                ok()
            }
            "POST kg/user/scan" -> scanned("qr", form.getValue("qr"), user())
            "POST kg/user/input" -> scanned("codes", form.getValue("digit"), user())
            else -> Reply(404, mapOf("message" to "no such endpoint: $method $path"))
        }
    }

    private fun scanned(field: String, text: String, @Suppress("UNUSED_PARAMETER") user: User): Reply {
        val found = books.filter { (it[field] as List<*>).contains(text.trim()) }
        if (found.isEmpty()) throw StubError(33, "无效的二维码或兑换码")
        return ok(found.map { mapOf("bookCode" to it["bookCode"], "title" to it["title"], "cover" to it["cover"]) })
    }

    /** A book's file; a book with "fileOf" reads another's, as a package of its own. */
    @Suppress("UNCHECKED_CAST")
    private fun fileOf(book: Map<String, Any?>): Map<String, Any?> = book["file"] as Map<String, Any?>?
        ?: (fileOf(bookById((book["fileOf"] as Number).toInt())) + ("fileKey" to "pkg_${book["bookCode"]}"))

    private val packages = ConcurrentHashMap<String, ByteArray>()

    /** A book's package, made once: its files as placeholders, zipped and encrypted. */
    private fun packageOf(fileKey: String): ByteArray? {
        val book = books.firstOrNull { fileOf(it)["fileKey"] == fileKey } ?: return null
        return packages.getOrPut(fileKey) {
            val file = fileOf(book)
            @Suppress("UNCHECKED_CAST")
            val zip = Placeholders.zip(file["package"] as List<String>)
            Placeholders.encrypt(zip, (book["id"] as Number).toInt(), file["fileCipher"] as String)
        }
    }

    private fun bookById(id: Int) =
        books.firstOrNull { (it["id"] as Number).toInt() == id } ?: throw StubError(32, "绘本不存在")

    private fun ok(data: Any? = null) = Reply(200, mapOf("success" to true, "error" to mapOf("status" to 0, "message" to ""), "data" to data))

    private fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    /** Whether version a is newer than b, compared number by number. */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}

/** Runs the stub on its own: the port is the first argument (8080 when none is given). */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8080)
    println("StubServer: listening at ${server.url}")
}
