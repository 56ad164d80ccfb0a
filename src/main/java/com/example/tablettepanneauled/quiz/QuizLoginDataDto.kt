/*
 * Gson maps the JSON keys access_token and id_connexion onto these two camel-case properties.
 */
package com.example.tablettepanneauled.quiz

import com.google.gson.annotations.SerializedName

data class QuizLoginDataDto(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("id_connexion")
    val idConnexion: Long
)
