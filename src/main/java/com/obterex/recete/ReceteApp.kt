/*
 * Turns on Firebase Realtime Database disk persistence once, when the app process starts.
 */
package com.obterex.recete

import android.app.Application
import com.google.firebase.database.FirebaseDatabase

class ReceteApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
    }
}
