package com.seldano.businesscard.data

/**
 * A template shown as a cell of the category and collection grids.
 */
data class TemplateInfo(val name: String)
