package com.seldano.businesscard.data

/**
 * The fields of a card that the HTML template fills in.
 */
data class BusinessCard(
    val name: String,
    val title: String,
    val company: String,
    val tel: String,
    val email: String,
    val address: String,
    val subtitle: String
)
