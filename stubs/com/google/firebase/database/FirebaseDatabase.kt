// Stands in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which is
// not served here: only the members the app calls. Its "server" is a JSON file on this machine, named by
// the system property firebase.database.file (default stubs/database.json) and read at each query.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference get() = DatabaseReference(emptyList())

    /** Nothing to cache: the file is read at each query. */
    fun setPersistenceEnabled(enabled: Boolean) {}

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

open class Query internal constructor(protected val path: List<String>, private val orderKey: String?) {

    /** Reads the file now and delivers the snapshot once, on the main thread. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val result = runCatching {
            var node = JsonParser.parseString(File(System.getProperty("firebase.database.file", "stubs/database.json")).readText())
            for (key in path) node = children(node)[key] ?: JsonNull.INSTANCE
            DataSnapshot(node, orderKey)
        }
        Handler(Looper.getMainLooper()).post {
            result.fold(listener::onDataChange) { listener.onCancelled(DatabaseError(it.toString())) }
        }
    }
}

class DatabaseReference internal constructor(path: List<String>) : Query(path, null) {
    fun child(key: String) = DatabaseReference(path + key.split('/').filter { it.isNotEmpty() })

    fun orderByChild(key: String) = Query(path, key)

    /** Nothing to keep in sync: the file is read at each query. */
    fun keepSynced(keep: Boolean) {}
}

class DataSnapshot internal constructor(private val value: JsonElement, private val orderKey: String? = null) {

    val children: Iterable<DataSnapshot>
        get() {
            // Unordered children come in file order here, while Firebase gives them sorted by key.
            val nodes = children(value).values
            // Values compare as text here, so 10 sorts before 9, unlike Firebase, which orders
            // numbers numerically and ahead of strings.
            val ordered = orderKey?.let { key ->
                nodes.sortedBy { (it as? JsonObject)?.get(key)?.takeIf { v -> v.isJsonPrimitive }?.asString }
            } ?: nodes
            return ordered.map { DataSnapshot(it) }
        }

    fun <T> getValue(type: Class<T>): T? = Gson().fromJson(value, type)
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

/** An object's members or an array's elements by key, in document order; nothing for a leaf. */
private fun children(node: JsonElement): Map<String, JsonElement> = when (node) {
    is JsonObject -> node.asMap()
    is JsonArray -> node.mapIndexed { i, e -> i.toString() to e }.toMap()
    else -> emptyMap()
}
