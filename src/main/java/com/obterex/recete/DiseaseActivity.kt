/*
 * Shows one disease that arrives as a serialized intent extra. Its name becomes the screen title,
 * its description fills a text view, and its drugs feed a DrugAdapter in a vertical RecyclerView
 * with dividers. When the description is empty, the description view, its heading and its divider
 * are hidden. Two fixed HTML-formatted footer texts follow, and an image button opens an external
 * web page.
 */
package com.obterex.recete

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DiseaseActivity : AppCompatActivity() {

    var disease: Disease? = null
    var adapter: DrugAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disase)

        // The cast throws if the extra is missing or is not a Disease, so once this line passes,
        // the let block below always runs.
        disease = intent.getSerializableExtra("disease") as Disease
        disease?.let {
            title = it.name
            findViewById<TextView>(R.id.descTV).text = it.desc

            // Only an exactly empty description hides the section; a string holding only spaces
            // still shows it.
            if (it.desc == "") {
                findViewById<TextView>(R.id.kisa_bilgi).visibility = View.GONE
                findViewById<View>(R.id.kisa_bilgi_divedir).visibility = View.GONE
                findViewById<TextView>(R.id.descTV).visibility = View.GONE
            }

            adapter = DrugAdapter(it.drugs)
            val layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.drugRV).layoutManager = layoutManager

            // The divider follows the layout manager's orientation, which is vertical by default.
            // The !! throws if the drawable resource cannot be loaded.
            val decoration = DividerItemDecoration(this, layoutManager.orientation)
            decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider)!!)
            findViewById<RecyclerView>(R.id.drugRV).addItemDecoration(decoration)
            findViewById<RecyclerView>(R.id.drugRV).adapter = adapter
        }

        // dipnot
        val dipnot = findViewById<TextView>(R.id.textView_altyazi)
        dipnot.text = HtmlCompat.fromHtml("<font color=#FF0000><b>Dikkat: </b></font> Bu örnek reçeteler <b>Doç. Dr. Deniz Aydın</b>'ın izniyle " +
                "Türkiye'de en çok satılan <b>ÖRNEK REÇETE VE ACİL YAKLAŞIMLAR ve TEMEL AİLE HEKİMLİĞİ TANI TEDAVİ REÇETE REHBERİ</b> kitaplarından derlenmiştir. www.denizaydin.example", HtmlCompat.FROM_HTML_MODE_LEGACY)

        findViewById<ImageButton>(R.id.image_instagram).setOnClickListener {
              startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/doc.dr.denizaydin/")))
            }


        // uyarı
        findViewById<TextView>(R.id.textView_altyazi2).text = HtmlCompat.fromHtml("<font color=#FF0000><b>Uyarı: </b></font> Bu reçete örnekleri sadece tıp hekimleri için örnek reçete olarak hazırlanmıştır. Tavsiye niteliği taşımaz. Çünkü aynı hastalıkta bile farklı hastalara farklı reçete yazılabilir. Sorumluluk yazan hekime aittir.", HtmlCompat.FROM_HTML_MODE_LEGACY)

    }
}
