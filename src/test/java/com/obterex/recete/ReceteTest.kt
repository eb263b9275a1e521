/*
 * Checks the launcher buttons, the disclaimer dialog, the department tree and the disease screen
 * in Robolectric. Activities are built through setup and the main looper is idled, so posted
 * database callbacks have run before the asserts. Tree rows are found by their on-screen order
 * through the shown and label helpers.
 */
package com.obterex.recete

import android.app.Activity
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class ReceteTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup takes the activity through create, start and resume; the extra carries either the
     * group name or a Disease.
     */
    private fun <T : Activity> start(type: Class<T>, key: String, value: Serializable): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra(key, value)).setup().get().also { idle() }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun launcherStartsMainActivityWithTheGroupOfEachButton() {
        // ReceteApp must be the manifest's application class, which Robolectric instantiates.
        assertEquals(ReceteApp::class.java, app.javaClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val enter = Robolectric.buildActivity(Enter::class.java, launch).setup().get()
        for ((button, name) in listOf(R.id.child to "Pediatri", R.id.adult to "Adult")) {
            tap(enter.findViewById(button))
            // nextStartedActivity removes the intent it returns, so the second pass sees only the
            // adult button's intent.
            val started = shadowOf(enter).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component!!.className)
            assertEquals(name, started.getStringExtra("Name"))
        }
    }

    @Test
    fun disclaimerShowsUntilAcceptedAndDecliningFinishes() {
        val declined = start(MainActivity::class.java, "Name", "Adult")
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_NEGATIVE))
        assertTrue(declined.isFinishing)
        start(MainActivity::class.java, "Name", "Adult")
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE))
        // Accepting stores isAccepted as true in the def preferences, which outlive the activity.
        assertTrue(app.getSharedPreferences("def", Context.MODE_PRIVATE).getBoolean("isAccepted", false))
        start(MainActivity::class.java, "Name", "Adult")
        // Two dialogs in all: the declined start and the accepted start each showed one, and this
        // start after accepting shows none.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun treeListsDepartmentsByNameAndOpensADisease() {
        val main = start(MainActivity::class.java, "Name", "Pediatri")
        val tree = main.findViewById<View>(R.id.treeContainer)
        val names = { shown(tree).map { label(it) } }
        // Departments start collapsed, in the order the database stub gives for the JSON file it
        // reads; each label is the icon text followed by the name.
        assertEquals(listOf("📁 Enfeksiyon", "📁 Kulak Burun Boğaz"), names())
        tap(shown(tree)[0])
        // Expanding a department inserts its diseases right after it, so index 2 is now Suçiçeği.
        assertEquals(listOf("📁 Enfeksiyon", "Akut Gastroenterit", "Suçiçeği", "📁 Kulak Burun Boğaz"), names())
        tap(shown(tree)[2])
        val disease = shadowOf(main).nextStartedActivity.getSerializableExtra("disease") as Disease
        assertEquals("Döküntülü viral hastalık.", disease.desc)
        // Tapping the same header again collapses it, which leaves the two departments.
        tap(shown(tree)[0])
        assertEquals(2, names().size)
    }

    @Test
    fun diseaseScreenShowsTheDiseaseAndItsDrugs() {
        // Two drugs with distinct fields, so a row that shows a neighbour's value, or a field in
        // the wrong view, fails.
        val drugs = arrayListOf(Drug("A", "a", "1 kutu", "Günde 1"), Drug("B", "b", "2 kutu", "Günde 2"))
        val screen = start(DiseaseActivity::class.java, "disease", Disease("Grip", "Viral", drugs))
        assertEquals("Grip", screen.title)
        assertEquals("Viral", text(screen.window.decorView, R.id.descTV))
        // Only a fragment of the caption is checked.
        assertTrue(text(screen.window.decorView, R.id.textView_altyazi).contains("izniyle Türkiye'de"))
        val rows = screen.findViewById<RecyclerView>(R.id.drugRV)
        for (i in drugs.indices) {
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(listOf(drugs[i].name, drugs[i].etkin, drugs[i].dose, drugs[i].desc),
                listOf(R.id.nameTV, R.id.etkinTV, R.id.boxTV, R.id.dozTV).map { text(row, it) })
        }
        // The image opens a profile through a view intent, which nextStartedActivity records.
        tap(screen.findViewById(R.id.image_instagram))
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.instagram.com/doc.dr.denizaydin/", started.dataString)
    }

    @Test
    fun anEmptyDescriptionHidesItsSection() {
        // An empty description hides the heading, its divider and the text view together.
        val screen = start(DiseaseActivity::class.java, "disease", Disease("Grip", "", arrayListOf()))
        for (id in listOf(R.id.kisa_bilgi, R.id.kisa_bilgi_divedir, R.id.descTV))
            assertEquals(View.GONE, screen.findViewById<View>(id).visibility)
    }
}
