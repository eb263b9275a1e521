/*
 * Entry screen with two buttons that both open MainActivity. They differ only in the "Name" extra
 * they send: "Pediatri" or "Adult".
 */
package com.obterex.recete

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class Enter : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter)

        val child = findViewById<Button>(R.id.child)
        child.setOnClickListener {
            // Each click builds a fresh intent, so the extra set by one button never carries over
            // to the other.
            val intent = Intent(
                this@Enter,
                MainActivity::class.java)
            intent.putExtra("Name", "Pediatri")
            startActivity(intent)
        }
        val adult  = findViewById<Button>(R.id.adult)
        adult.setOnClickListener {
            val intent = Intent(
                this@Enter,
                MainActivity::class.java)
            intent.putExtra("Name", "Adult")
            startActivity(intent)
        }
    }
}
