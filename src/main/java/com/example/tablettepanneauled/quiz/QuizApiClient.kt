/*
 * Wraps a JSON HTTP API under a fixed "/api/v1" prefix, turning each endpoint into one blocking
 * Kotlin call. Each public method builds a Gson TypeToken for a QuizSuccessResponse wrapper,
 * passes it with a path and a log tag to get, post or patch, and then unwraps the wrapper's data
 * field. Those three helpers build an OkHttp request, and execute runs it, fails on any non-2xx
 * status and parses the body with the given type. Login sends no Authorization header, while every
 * other call needs a bearer token from its caller. Failures surface as exceptions; only
 * getTablette turns one case, a 404, into a null result.
 */
package com.example.tablettepanneauled.quiz

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls go through OkHttp's synchronous execute(), so they block the calling thread; on Android
 * they must run off the main thread. The default client allows 10 s to connect and 20 s each for
 * reads and writes. A caller-supplied client or Gson replaces these defaults.
 */
class QuizApiClient(
    private val baseUrl: String,
    private val gson: Gson = Gson(),
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()
) {
    /**
     * Shared by post and patch as the content type of the serialized request body.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    fun login(requestDto: QuizLoginRequestDto): QuizLoginDataDto {
        // The anonymous TypeToken subclass keeps the full generic type, wrapper plus payload, at
        // runtime; a plain class literal would lose the type argument to erasure, and Gson would
        // then build maps instead of DTOs.
        val wrapperType = object : TypeToken<QuizSuccessResponse<QuizLoginDataDto>>() {}.type
        val response = post<QuizSuccessResponse<QuizLoginDataDto>>(
            path = "/auth/login",
            bearerToken = null,
            body = requestDto,
            wrapperType = wrapperType,
            tag = "login(serial=${requestDto.numeroSerie})"
        )
        // A missing data field is an IllegalStateException here rather than a null, so callers
        // always get a usable login payload or an exception.
        return response.data ?: error("Quiz login response did not contain `data`")
    }

    fun listTypesAppareil(bearerToken: String): List<QuizTypeAppareilDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizTypeAppareilDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizTypeAppareilDto>>>(
            path = "/types-appareil",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listTypesAppareil"
        )
        // Missing data becomes an empty list, so callers cannot tell an absent field from an empty
        // result; the other list methods follow the same rule.
        return response.data ?: emptyList()
    }

    /**
     * Returns null when the server answers 404 or when data is absent; any other failure is
     * rethrown unchanged.
     */
    fun getTablette(bearerToken: String, numeroSerie: String): QuizTabletteOut? {
        return runCatching {
            val wrapperType = object : TypeToken<QuizSuccessResponse<QuizTabletteOut>>() {}.type
            val response = get<QuizSuccessResponse<QuizTabletteOut>>(
                path = "/tablettes/$numeroSerie",
                bearerToken = bearerToken,
                wrapperType = wrapperType,
                tag = "getTablette($numeroSerie)"
            )
            response.data
        }.getOrElse { if (it.message?.contains("http=404 ") == true) null else throw it }
    }

    /**
     * Unlike getTablette, a missing data field here is an error, since a create must return the
     * stored record.
     */
    fun createTablette(bearerToken: String, body: QuizTabletteIn): QuizTabletteOut {
        val wrapperType = object : TypeToken<QuizSuccessResponse<QuizTabletteOut>>() {}.type
        val response = post<QuizSuccessResponse<QuizTabletteOut>>(
            path = "/tablettes",
            bearerToken = bearerToken,
            body = body,
            wrapperType = wrapperType,
            tag = "createTablette(${body.numeroSerie})"
        )
        return response.data ?: error("createTablette did not return data")
    }

    fun listQuestionnaires(bearerToken: String): List<QuizQuestionnaireDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizQuestionnaireDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizQuestionnaireDto>>>(
            path = "/questionnaires",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listQuestionnaires"
        )
        return response.data ?: emptyList()
    }

    fun listQuestionnaireCibles(
        bearerToken: String,
        idQuestionnaire: Int
    ): List<QuizQuestionnaireCibleDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizQuestionnaireCibleDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizQuestionnaireCibleDto>>>(
            path = "/questionnaires/$idQuestionnaire/cibles",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listQuestionnaireCibles($idQuestionnaire)"
        )
        return response.data ?: emptyList()
    }

    fun listQuestions(bearerToken: String, idQuestionnaire: Int): List<QuizQuestionDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizQuestionDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizQuestionDto>>>(
            path = "/questionnaires/$idQuestionnaire/questions",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listQuestions($idQuestionnaire)"
        )
        return response.data ?: emptyList()
    }

    fun listQuestionTraductions(
        bearerToken: String,
        idQuestion: Int
    ): List<QuizTraductionQuestionDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizTraductionQuestionDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizTraductionQuestionDto>>>(
            path = "/questions/$idQuestion/traductions",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listQuestionTraductions($idQuestion)"
        )
        return response.data ?: emptyList()
    }

    fun listChoix(bearerToken: String, idQuestion: Int): List<QuizChoixDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizChoixDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizChoixDto>>>(
            path = "/questions/$idQuestion/choix",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listChoix($idQuestion)"
        )
        return response.data ?: emptyList()
    }

    fun listChoixTraductions(
        bearerToken: String,
        idChoix: Int
    ): List<QuizTraductionChoixDto> {
        val wrapperType = object : TypeToken<QuizSuccessResponse<List<QuizTraductionChoixDto>>>() {}.type
        val response = get<QuizSuccessResponse<List<QuizTraductionChoixDto>>>(
            path = "/choix/$idChoix/traductions",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "listChoixTraductions($idChoix)"
        )
        return response.data ?: emptyList()
    }

    fun createEnregistrement(bearerToken: String, body: QuizEnregistrementIn): QuizEnregistrementOut {
        val wrapperType = object : TypeToken<QuizSuccessResponse<QuizEnregistrementOut>>() {}.type
        val response = post<QuizSuccessResponse<QuizEnregistrementOut>>(
            path = "/enregistrements",
            bearerToken = bearerToken,
            body = body,
            wrapperType = wrapperType,
            tag = "createEnregistrement(serial=${body.numeroSerie}${body.idQuestionnaire})"
        )
        return response.data ?: error("createEnregistrement did not return data")
    }

    /**
     * Sends a partial update with HTTP PATCH; the status from the body is included in the log tag
     * for tracing.
     */
    fun patchEnregistrement(
        bearerToken: String,
        idEnregistrement: Long,
        body: QuizEnregistrementPatchIn
    ): QuizEnregistrementOut {
        val wrapperType = object : TypeToken<QuizSuccessResponse<QuizEnregistrementOut>>() {}.type
        val response = patch<QuizSuccessResponse<QuizEnregistrementOut>>(
            path = "/enregistrements/$idEnregistrement",
            bearerToken = bearerToken,
            body = body,
            wrapperType = wrapperType,
            tag = "patchEnregistrement($idEnregistrement, statut=${body.statut})"
        )
        return response.data ?: error("patchEnregistrement did not return data")
    }

    /**
     * Posts one answer under an existing enregistrement, so idEnregistrement must come from an
     * earlier createEnregistrement result.
     */
    fun createReponse(
        bearerToken: String,
        idEnregistrement: Long,
        body: QuizReponseIn
    ): QuizReponseOut {
        val wrapperType = object : TypeToken<QuizSuccessResponse<QuizReponseOut>>() {}.type
        val response = post<QuizSuccessResponse<QuizReponseOut>>(
            path = "/enregistrements/$idEnregistrement/reponses",
            bearerToken = bearerToken,
            body = body,
            wrapperType = wrapperType,
            tag = "createReponse($idEnregistrement${body.idQuestion})"
        )
        return response.data ?: error("createReponse did not return data")
    }

    fun getTypeAppareilDetail(
        bearerToken: String,
        idTypeAppareil: Int
    ): QuizTypeAppareilDetailDto {
        val wrapperType =
            object : TypeToken<QuizSuccessResponse<QuizTypeAppareilDetailDto>>() {}.type
        val response = get<QuizSuccessResponse<QuizTypeAppareilDetailDto>>(
            path = "/types-appareil/$idTypeAppareil",
            bearerToken = bearerToken,
            wrapperType = wrapperType,
            tag = "getTypeAppareilDetail($idTypeAppareil)"
        )
        return response.data ?: error("getTypeAppareilDetail did not return data")
    }

    /**
     * Posts all characteristics in one request; the log tag includes how many items the batch
     * holds.
     */
    fun createCaracteristiquesBatch(
        bearerToken: String,
        numeroSerie: String,
        body: QuizCaracteristiquesBatchIn
    ): List<QuizCaracteristiqueOut> {
        val wrapperType =
            object : TypeToken<QuizSuccessResponse<List<QuizCaracteristiqueOut>>>() {}.type
        val response = post<QuizSuccessResponse<List<QuizCaracteristiqueOut>>>(
            path = "/tablettes/$numeroSerie/caracteristiques/batch",
            bearerToken = bearerToken,
            body = body,
            wrapperType = wrapperType,
            tag = "createCaracteristiquesBatch($numeroSerie${body.caracteristiques.size})"
        )
        return response.data ?: emptyList()
    }

    private fun <T : Any> get(path: String, bearerToken: String, wrapperType: Type, tag: String): T {
        val url = "${baseUrl.trimEnd('/')}$API_PREFIX$path".toHttpUrl()
        val request = Request.Builder()
            .url(url)
            .get()
            .header("Authorization", "Bearer $bearerToken")
            .build()
        return execute(request, wrapperType, tag)
    }

    private fun <T : Any> post(
        path: String,
        bearerToken: String?,
        body: Any,
        wrapperType: Type,
        tag: String
    ): T {
        // Same URL rule as get; any path values interpolated by the public methods are inserted
        // without extra encoding.
        val url = "${baseUrl.trimEnd('/')}$API_PREFIX$path".toHttpUrl()
        val request = Request.Builder()
            .url(url)
            .post(gson.toJson(body).toRequestBody(jsonMediaType))
            .apply {
                // A null token means the call is unauthenticated, which is how login reaches the
                // server without a header.
                if (bearerToken != null) {
                    header("Authorization", "Bearer $bearerToken")
                }
            }
            .build()
        return execute(request, wrapperType, tag)
    }

    private fun <T : Any> patch(
        path: String,
        bearerToken: String,
        body: Any,
        wrapperType: Type,
        tag: String
    ): T {
        // Unlike post, the token is required here, so PATCH requests always carry an Authorization
        // header.
        val url = "${baseUrl.trimEnd('/')}$API_PREFIX$path".toHttpUrl()
        val request = Request.Builder()
            .url(url)
            .patch(gson.toJson(body).toRequestBody(jsonMediaType))
            .header("Authorization", "Bearer $bearerToken")
            .build()
        return execute(request, wrapperType, tag)
    }

    /**
     * T is inferred from each call site and is not checked against wrapperType, so the two must
     * describe the same type, or a ClassCastException appears in the caller.
     */
    private fun <T : Any> execute(request: Request, wrapperType: Type, tag: String): T {
        Log.d(TAG, "${request.method} ${request.url} | $tag")

        // use closes the response, returning the connection to the pool, even when the error below
        // is thrown; the body is read fully inside the block because it cannot be read after
        // closing.
        val body = httpClient.newCall(request).execute().use { response ->
            val raw = response.body?.string().orEmpty()
            Log.d(TAG, "$tag -> http=${response.code} len=${raw.length}")
            if (!response.isSuccessful) {
                Log.e(TAG, "$tag failed http=${response.code}: $raw")
                // The message embeds the status as "http=<code> " followed by the raw body;
                // getTablette depends on this exact layout.
                error("Quiz API call failed [$tag]: http=${response.code} body=$raw")
            }
            raw
        }
        // Gson returns null for an empty body, for example a 200 with no content, so that case
        // becomes an explicit error rather than a null slipping through.
        return gson.fromJson<T>(body, wrapperType)
            ?: error("Quiz API call [$tag]: unable to parse body=$body")
    }

    /**
     * TAG labels every log line from this client, and API_PREFIX sits between the base URL and
     * each endpoint path.
     */
    private companion object {
        const val TAG = "QUIZ_API"
        const val API_PREFIX = "/api/v1"
    }
}
