/*
 * Loads quiz questionnaires from a remote API through QuizApiClient and sends back answers and
 * device statistics, with AppDataStore keeping the names of questionnaires already answered. Every
 * public method first gets a login token from ensureToken. Tokens are cached per serial number,
 * and that cache is the only mutable state the class shares between calls. The expected order is:
 * getActiveQuestionnaireMetadata picks a questionnaire; loadFullQuiz opens a recording on the
 * server and builds the translated questions; submitAnswers posts answers against that recording
 * id, closes it and marks the questionnaire answered locally. loadFullQuiz and sendDeviceStats
 * also create the tablet on the server when it is not found.
 */
package com.example.tablettepanneauled.quiz

import android.util.Log
import com.example.tablettepanneauled.utils.AppDataStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class QuizRepositoryImpl(
    private val apiClient: QuizApiClient,
    private val appDataStore: AppDataStore,
    private val username: String,
    private val password: String,
    private val typeAppareilName: String
) : QuizRepository {

    /**
     * A cached token only holds for the serial it was issued for, and only while it is younger
     * than TOKEN_TTL_MS.
     */
    private data class TokenCache(
        val token: String,
        val obtainedAtMs: Long,
        val serial: String
    ) {
        fun isValidFor(serial: String): Boolean =
            this.serial == serial &&
                    System.currentTimeMillis() - obtainedAtMs < TOKEN_TTL_MS
    }

    /**
     * Written from IO threads, so it is volatile to make the new value visible to every caller.
     * Two callers that both find no valid token will each log in, and the later write replaces the
     * earlier one.
     */
    @Volatile
    private var tokenCache: TokenCache? = null

    /**
     * Rejects a blank serial before any network call. A cache hit returns without switching
     * dispatcher. A login exception propagates and leaves the cache unchanged.
     */
    private suspend fun ensureToken(serialNumber: String): String {
        if (serialNumber.isBlank()) throw IllegalArgumentException("serialNumber is blank")

        tokenCache?.let { cached ->
            if (cached.isValidFor(serialNumber)) return cached.token
        }

        return withContext(Dispatchers.IO) {
            val response = apiClient.login(
                QuizLoginRequestDto(
                    username = username,
                    password = password,
                    numeroSerie = serialNumber
                )
            )
            tokenCache = TokenCache(
                token = response.accessToken,
                obtainedAtMs = System.currentTimeMillis(),
                serial = serialNumber
            )
            response.accessToken
        }
    }

    /**
     * A failure in getTablette propagates to the caller. Only the creation step is wrapped, so a
     * failed create is logged and the caller continues.
     */
    private suspend fun ensureTabletteRegistered(
        token: String,
        serialNumber: String,
        idTypeAppareil: Int,
        codeLangue: String
    ) {
        withContext(Dispatchers.IO) {
            val existing = apiClient.getTablette(token, serialNumber)
            if (existing != null) return@withContext
            runCatching {
                apiClient.createTablette(
                    token,
                    QuizTabletteIn(
                        numeroSerie = serialNumber,
                        idTypeAppareil = idTypeAppareil,
                        codeLangue = codeLangue
                    )
                )
            }.onFailure {
                Log.w(TAG, "createTablette($serialNumber) ignored: ${it.message}")
            }
        }
    }

    /**
     * Returns null when no active device type matches typeAppareilName ignoring case, or when no
     * active questionnaire targets that type.
     */
    override suspend fun getActiveQuestionnaireMetadata(serialNumber: String): QuizMetadata? =
        withContext(Dispatchers.IO) {
            val token = ensureToken(serialNumber)

            val typeAppareil = apiClient.listTypesAppareil(token)
                .firstOrNull { it.actif && it.nom.equals(typeAppareilName, ignoreCase = true) }
                ?: run {
                    Log.w(TAG, "type appareil '$typeAppareilName' introuvable")
                    return@withContext null
                }

            // Makes one targets request per active questionnaire. A failed request counts as an
            // empty list, so that questionnaire is dropped. Sorting by ascending id makes the
            // first and last choices stable.
            val candidates = apiClient.listQuestionnaires(token)
                .asSequence()
                .filter { it.actif }
                .filter { q ->
                    val cibles = runCatching {
                        apiClient.listQuestionnaireCibles(token, q.idQuestionnaire)
                    }.getOrDefault(emptyList())
                    cibles.any { it.idTypeAppareil == typeAppareil.idTypeAppareil }
                }
                .sortedBy { it.idQuestionnaire }
                .toList()

            if (candidates.isEmpty()) {
                Log.w(TAG, "aucun questionnaire actif ne cible '$typeAppareilName'")
                return@withContext null
            }

            val firstCandidate = candidates.first()
            // Example: with candidate ids 3, 7 and 9, if the name of 3 is in the answered set, 9
            // is chosen. Only the first candidate's name is checked. With one candidate, last
            // equals first, so it is returned even when already answered.
            val answeredNames = appDataStore.answeredQuestionnaireNamesFlow().first()
            // Si le premier questionnaire a déjà été répondu, on prend le dernier candidat
            val chosen = if (firstCandidate.nom in answeredNames) candidates.last() else firstCandidate

            Log.d(TAG, "questionnaire choisi: '${chosen.nom}' (id=${chosen.idQuestionnaire})")

            QuizMetadata(
                idQuestionnaire = chosen.idQuestionnaire,
                nom = chosen.nom,
                actif = chosen.actif,
                frequence = chosen.frequence,
                idTypeAppareil = typeAppareil.idTypeAppareil
            )
        }

    override suspend fun loadFullQuiz(
        serialNumber: String,
        codeLangue: String,
        metadata: QuizMetadata
    ): QuizContent = withContext(Dispatchers.IO) {
        // The lowercased code is used in three places: tablet registration, the recording, and
        // case-insensitive matching of translations.
        val token = ensureToken(serialNumber)
        val langue = codeLangue.lowercase()

        ensureTabletteRegistered(token, serialNumber, metadata.idTypeAppareil, langue)

        // The recording is created before the questions are read. Its id is returned in
        // QuizContent so that submitAnswers can attach the answers and close it.
        val opening = apiClient.createEnregistrement(
            token,
            QuizEnregistrementIn(
                numeroSerie = serialNumber,
                idQuestionnaire = metadata.idQuestionnaire,
                codeLangue = langue
            )
        )

        // Questions and their choices are each sorted by ordre, so the display order does not
        // depend on the order the API returns them in.
        val apiQuestions = apiClient.listQuestions(token, metadata.idQuestionnaire)
            .sortedBy { it.ordre }

        val questions = apiQuestions.map { q ->
            val qTraductions = runCatching {
                apiClient.listQuestionTraductions(token, q.idQuestion)
            }.getOrDefault(emptyList())
            val texte = qTraductions.firstOrNull { it.codeLangue.equals(langue, ignoreCase = true) }?.texte
                ?: q.texte

            val choix = runCatching {
                apiClient.listChoix(token, q.idQuestion)
            }.getOrDefault(emptyList())
                .sortedBy { it.ordre }
                .map { c ->
                    val cTraductions = runCatching {
                        // Makes one translation request per choice, on top of one per question, so
                        // a quiz with Q questions and C choices makes about 2Q + 2C calls. The
                        // fallback to the choice's own texte mirrors the one used for questions.
                        apiClient.listChoixTraductions(token, c.idChoix)
                    }.getOrDefault(emptyList())
                    val libelle = cTraductions.firstOrNull { it.codeLangue.equals(langue, ignoreCase = true) }?.texte
                        ?: c.texte
                    QuizChoix(
                        idChoix = c.idChoix,
                        ordre = c.ordre,
                        texte = libelle,
                        categorie = c.categorie
                    )
                }

            QuizQuestion(
                idQuestion = q.idQuestion,
                ordre = q.ordre,
                type = QuizQuestionType.fromApi(q.type),
                texte = texte,
                choix = choix
            )
        }

        QuizContent(
            metadata = metadata,
            idEnregistrement = opening.idEnregistrement,
            codeLangue = langue,
            questions = questions
        )
    }

    override suspend fun submitAnswers(
        serialNumber: String,
        codeLangue: String,
        idEnregistrement: Long,
        questionnaireName: String,
        answers: List<QuizAnswerInput>
    ): Boolean = withContext(Dispatchers.IO) {
        val token = ensureToken(serialNumber)

        // Answers are posted one request at a time, in list order. An exception stops the loop and
        // skips the patch below, so the questionnaire is not marked answered.
        for (a in answers) {
            apiClient.createReponse(
                token,
                idEnregistrement,
                QuizReponseIn(
                    idQuestion = a.idQuestion,
                    idChoix = a.idChoix,
                    texteLibre = a.texteLibre
                )
            )
        }

        val patched = apiClient.patchEnregistrement(
            token,
            idEnregistrement,
            QuizEnregistrementPatchIn(
                statut = "termine",
                dateFin = nowIso8601Utc()
            )
        )
        // Success depends only on the server echoing the termine status back, compared ignoring
        // case.
        val success = patched.statut.equals("termine", ignoreCase = true)

        // Marque localement ce questionnaire comme répondu.
        if (success && questionnaireName.isNotBlank()) {
            // Stored by name, which is what getActiveQuestionnaireMetadata compares against when
            // choosing the next questionnaire.
            appDataStore.markQuestionnaireAnswered(questionnaireName)
            Log.d(TAG, "questionnaire '$questionnaireName' marqué comme répondu")
        }

        success
    }

    override suspend fun sendDeviceStats(serialNumber: String, stats: DeviceStats): Boolean =
        withContext(Dispatchers.IO) {
            val token = ensureToken(serialNumber)

            val typeAppareil = apiClient.listTypesAppareil(token)
                .firstOrNull { it.actif && it.nom.equals(typeAppareilName, ignoreCase = true) }
                ?: run {
                    Log.w(TAG, "type appareil '$typeAppareilName' introuvable, stats ignorées")
                    return@withContext false
                }

            // Stats registration always passes the fixed language code fr, whatever language the
            // quiz uses.
            ensureTabletteRegistered(token, serialNumber, typeAppareil.idTypeAppareil, "fr")

            // A failed detail request is treated like a missing detail: the method returns false
            // and no stats are sent.
            val detail = runCatching {
                apiClient.getTypeAppareilDetail(token, typeAppareil.idTypeAppareil)
            }.getOrNull()

            if (detail == null) {
                Log.w(TAG, "détail type appareil introuvable, stats ignorées")
                return@withContext false
            }

            val now = nowIso8601Utc()
            val items = mutableListOf<QuizCaracteristiqueIn>()

            // Skips null or blank values. A stat is sent only if its name matches a characteristic
            // declared for the device type, ignoring case. All items share the single timestamp
            // now.
            fun addStat(nom: String, valeur: String?) {
                if (valeur.isNullOrBlank()) return
                val carac = detail.caracteristiques.firstOrNull { it.nom.equals(nom, ignoreCase = true) }
                if (carac == null) {
                    Log.w(TAG, "caractéristique '$nom' non déclarée pour ${typeAppareil.nom}")
                    return
                }
                items.add(
                    QuizCaracteristiqueIn(
                        idTypeCaracteristique = carac.idTypeCaracteristique,
                        valeur = valeur,
                        dateReleve = now
                    )
                )
            }

            // Possibly-null values pass through toString only when present, so a missing value
            // reaches addStat as null and is skipped.
            addStat("temps_utilisation", stats.tempsUtilisationHeures?.toString())
            addStat("version_casque", stats.versionCasque)
            addStat("version_software", stats.versionSoftware)

            if (items.isEmpty()) {
                Log.w(TAG, "aucune stat à envoyer (toutes vides)")
                return@withContext false
            }

            val response = apiClient.createCaracteristiquesBatch(
                token,
                serialNumber,
                QuizCaracteristiquesBatchIn(typeAppareil.idTypeAppareil, items)
            )
            Log.d(TAG, "stats envoyées (${response.size} caractéristiques)")
            // Returns true only if the server returns as many entries as were sent. For example, 3
            // sent and 2 returned gives false.
            response.size == items.size
        }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads. The result has second precision, and its Z is literal text, backed by forcing the
     * UTC zone.
     */
    private fun nowIso8601Utc(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return sdf.format(Date())
    }

    companion object {
        private const val TAG = "QUIZ_API"
        /**
         * 55 × 60 × 1000 = 3,300,000 ms, so a cached token is reused for up to 55 minutes before
         * logging in again.
         */
        private const val TOKEN_TTL_MS = 55 * 60 * 1000L
    }
}
