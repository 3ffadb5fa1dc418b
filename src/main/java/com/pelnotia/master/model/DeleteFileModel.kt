/*
 * Pairs a file's path with its URI string as a Serializable value.
 */
package com.pelnotia.master.model

import java.io.Serializable

data class DeleteFileModel(
    val path: String,
    val uri: String
): Serializable
