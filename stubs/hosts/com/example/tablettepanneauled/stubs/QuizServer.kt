/*
 * Serves JSON under /api/v1/ on a loopback HttpServer and wraps every answer in status, data and,
 * for lists, count. Login compares the username and password with the utilisateur entry of the
 * data file and issues a random token; every other route answers 401 unless it carries a Bearer
 * token that was issued. Catalogue data is read from the file, while tablettes, enregistrements,
 * reponses and caractéristiques live in public in-memory collections whose ids come from one
 * shared counter. Routing runs under a lock on the server, one request at a time, and a thrown
 * HttpError becomes its status code with a detail message.
 */
package com.example.tablettepanneauled.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the quiz backend (the maker's server, which can't be had here): the /api/v1 calls
 * of QuizApiClient, on loopback. It checks the user of the data file and hands out tokens, reads
 * device types, questionnaires, targets, questions, choices and translations from that file, and
 * keeps tablettes, enregistrements, reponses and caractéristiques in memory.
 */
class QuizServer(
    private val port: Int = 18080,
    dataFile: File = File("stubs/hosts/quiz-data.json")
) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val gson = Gson()
    private val ids = AtomicLong(0)
    private var server: HttpServer? = null

    private val tokens = mutableSetOf<String>()
    val tablettes = mutableMapOf<String, JsonObject>()
    val enregistrements = mutableMapOf<Long, JsonObject>()
    val reponses = mutableListOf<JsonObject>()
    val caracteristiques = mutableListOf<JsonObject>()

    private class HttpError(val code: Int, message: String) : Exception(message)

    fun start(): QuizServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/v1/") { exchange -> handle(exchange) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            val path = exchange.requestURI.path.removePrefix("/api/v1").trimEnd('/').split('/').drop(1)
            val request = exchange.requestBody.reader().readText()
                .takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
            val route = "${exchange.requestMethod} ${path.joinToString("/")}"
            if (route != "POST auth/login") {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                synchronized(tokens) { if (token !in tokens) throw HttpError(401, "token manquant ou invalide") }
            }
            synchronized(this) { route(exchange.requestMethod, path, request) }
        } catch (e: HttpError) {
            e.code to JsonObject().apply { addProperty("status", "error"); addProperty("detail", e.message) }
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, request: JsonObject?): Pair<Int, JsonObject> {
        val body = request ?: JsonObject()
        return when {
            method == "POST" && path == listOf("auth", "login") -> login(body)
            method == "GET" && path == listOf("types-appareil") -> ok(typesAppareil().map { without(it, "caracteristiques") })
            method == "GET" && path.size == 2 && path[0] == "types-appareil" ->
                ok(typesAppareil().firstOrNull { it["idTypeAppareil"].asInt == path[1].toInt() } ?: notFound())
            method == "GET" && path.size == 2 && path[0] == "tablettes" -> ok(tablettes[path[1]] ?: notFound())
            method == "POST" && path == listOf("tablettes") -> created(body.deepCopy().also {
                it.addProperty("dateEnregistrement", Instant.now().toString())
                tablettes[it["numeroSerie"].asString] = it
            })
            method == "GET" && path == listOf("questionnaires") ->
                ok(questionnaires().map { without(it, "cibles", "questions") })
            method == "GET" && path.size == 3 && path[0] == "questionnaires" -> questionnaire(path[1].toInt(), path[2])
            method == "GET" && path.size == 3 && path[0] == "questions" -> question(path[1].toInt(), path[2])
            method == "GET" && path.size == 3 && path[0] == "choix" && path[2] == "traductions" ->
                ok(traductions(choix().firstOrNull { it["idChoix"].asInt == path[1].toInt() } ?: notFound(), "idChoix"))
            method == "POST" && path == listOf("enregistrements") -> created(body.deepCopy().also {
                val id = ids.incrementAndGet()
                it.addProperty("idEnregistrement", id)
                it.addProperty("statut", "en_cours")
                if (!it.has("dateDebut")) it.addProperty("dateDebut", Instant.now().toString())
                enregistrements[id] = it
            })
            method == "PATCH" && path.size == 2 && path[0] == "enregistrements" -> {
                val enregistrement = enregistrements[path[1].toLong()] ?: notFound()
                body.entrySet().forEach { (key, value) -> enregistrement.add(key, value) }
                ok(enregistrement)
            }
            method == "POST" && path.size == 3 && path[0] == "enregistrements" && path[2] == "reponses" -> {
                val idEnregistrement = path[1].toLong()
                if (idEnregistrement !in enregistrements) notFound()
                created(body.deepCopy().also {
                    it.addProperty("idReponseDonnee", ids.incrementAndGet())
                    it.addProperty("idEnregistrement", idEnregistrement)
                    reponses += it
                })
            }
            method == "POST" && path.size == 4 && path[0] == "tablettes" && path[2] == "caracteristiques" ->
                created(body["caracteristiques"].asJsonArray.map { it.asJsonObject.deepCopy() }.map {
                    it.addProperty("idCaracteristique", ids.incrementAndGet())
                    it.addProperty("numeroSerie", path[1])
                    if (!it.has("dateReleve")) it.addProperty("dateReleve", Instant.now().toString())
                    caracteristiques += it
                    it
                })
            else -> notFound()
        }
    }

    private fun login(body: JsonObject): Pair<Int, JsonObject> {
        val user = data["utilisateur"].asJsonObject
        if (body["username"]?.asString != user["username"].asString || body["password"]?.asString != user["password"].asString) {
            throw HttpError(401, "identifiants refusés")
        }
        val token = UUID.randomUUID().toString()
        synchronized(tokens) { tokens += token }
        return ok(JsonObject().apply {
            addProperty("access_token", token)
            addProperty("id_connexion", ids.incrementAndGet())
        })
    }

    private fun questionnaire(id: Int, part: String): Pair<Int, JsonObject> {
        val questionnaire = questionnaires().firstOrNull { it["idQuestionnaire"].asInt == id } ?: notFound()
        return when (part) {
            "cibles" -> ok(questionnaire["cibles"].asJsonArray.map { cible ->
                val type = typesAppareil().first { it["idTypeAppareil"].asInt == cible.asInt }
                JsonObject().apply {
                    addProperty("idTypeAppareil", cible.asInt)
                    addProperty("nomTypeAppareil", type["nom"].asString)
                }
            })
            "questions" -> ok(questionnaire["questions"].asJsonArray.map {
                without(it.asJsonObject, "traductions", "choix").apply { addProperty("idQuestionnaire", id) }
            })
            else -> notFound()
        }
    }

    private fun question(id: Int, part: String): Pair<Int, JsonObject> {
        val question = questions().firstOrNull { it["idQuestion"].asInt == id } ?: notFound()
        return when (part) {
            "traductions" -> ok(traductions(question, "idQuestion"))
            "choix" -> ok(question["choix"].asJsonArray.map {
                without(it.asJsonObject, "traductions").apply { addProperty("idQuestion", id) }
            })
            else -> notFound()
        }
    }

    // Les traductions d'une question ou d'un choix, une par langue
    private fun traductions(owner: JsonObject, idName: String): List<JsonObject> =
        owner["traductions"].asJsonObject.entrySet().mapIndexed { index, (langue, texte) ->
            JsonObject().apply {
                addProperty("idTraduction", owner[idName].asInt * 100 + index)
                addProperty(idName, owner[idName].asInt)
                addProperty("codeLangue", langue)
                add("texte", texte)
            }
        }

    private fun typesAppareil() = data["typesAppareil"].asJsonArray.map { it.asJsonObject }
    private fun questionnaires() = data["questionnaires"].asJsonArray.map { it.asJsonObject }
    private fun questions() = questionnaires().flatMap { q -> q["questions"].asJsonArray.map { it.asJsonObject } }
    private fun choix() = questions().flatMap { q -> q["choix"].asJsonArray.map { it.asJsonObject } }

    private fun without(source: JsonObject, vararg keys: String) =
        source.deepCopy().apply { keys.forEach { remove(it) } }

    private fun notFound(): Nothing = throw HttpError(404, "introuvable")

    private fun ok(data: JsonElement) = 200 to wrap(data, null)
    private fun ok(data: List<JsonObject>) = 200 to wrap(JsonArray().apply { data.forEach { add(it) } }, data.size)
    private fun created(data: JsonElement) = 201 to wrap(data, null)
    private fun created(data: List<JsonObject>) = 201 to wrap(JsonArray().apply { data.forEach { add(it) } }, data.size)

    private fun wrap(data: JsonElement, count: Int?) = JsonObject().apply {
        addProperty("status", "success")
        add("data", data)
        if (count != null) addProperty("count", count)
    }
}
