/*
 * Loads the departments stored under the name passed in the launching intent from Firebase
 * Realtime Database, ordered by their name child. It shows them as an expandable tree whose leaves
 * are each department's diseases, sorted by name. Until the user accepts, a dialog that cannot be
 * cancelled appears; the answer is kept in the "def" shared preferences, and declining finishes
 * the activity. The data read runs alongside the dialog: its callback fills deps, then calls
 * generateTreeView, which builds the tree from deps as it stands then. Tapping a disease opens
 * DiseaseActivity with that disease as an extra.
 */
package com.obterex.recete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView

class MainActivity : AppCompatActivity() {

    var ref: DatabaseReference = FirebaseDatabase.getInstance().reference
    /**
     * Starts empty and is replaced in full by the read callback before generateTreeView reads it.
     */
    var deps: List<Department> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Inside apply the preferences object is the receiver, so getBoolean and edit act on it;
        // the flag stays false until the positive button is pressed.
        this.getSharedPreferences("def", Context.MODE_PRIVATE).apply {
            if (!getBoolean("isAccepted", false)) {
                AlertDialog.Builder(this@MainActivity)
                    .setTitle("Sorumluluk Reddi Beyanı")
                    .setMessage("    Bu uygulama hekimler içindir. Sağlık profesyoneli olmayanların bu uygulamayı kullanması tavsiye edilmez.\n" +
                            "    Bu uygulamadaki bilgiler her ne kadar Tıbbi olsa ve deneyime dayansa da Tıbbi bilgiler sürekli değişmektedir. Dolayısıyla hastalıkların tedavisindeki yaklaşımlar ve kullanılan tedavi yöntemleri sürekli güncellenmektedir. Bu yüzden güncel yaklaşımları takip etmeniz önerilir.\n" +
                            "    Bu uygulamanın kullanımından doğacak sorumluluklar kullanıcının kendisine aittir. Uygulama geliştiricilere ya da bilgi içeriği saylayıcılarına hiçbir şekilde sorumluluk yüklenemez.")
                    .setPositiveButton("Kabul ediyorum") { _, _ -> edit().putBoolean("isAccepted", true).commit() }
                    .setNegativeButton("Kabul etmiyorum") { _, _ -> this@MainActivity.finish() }
                    .setCancelable(false)
                    .show()
            }
        }

        // Keeps the root's local copy updated, which works with the persistence enabled in
        // ReceteApp.
        ref.keepSynced(true)
        val name = intent.getStringExtra("Name")

        // A single-value listener fires once, so the tree is built once per onCreate and later
        // server changes do not redraw it.
        ref.child(name).child("departments").orderByChild("name")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {}

                override fun onDataChange(ds: DataSnapshot) {
                    // Children keep the query's name order, so departments named B and A map to
                    // the list A, B.
                    deps = ds.children.map { d -> d.getValue(Department::class.java)!! }
                    generateTreeView()
                }
            })
    }

    private fun generateTreeView() {
        val root = TreeNode.root()

        deps.forEach { department ->
            val nodeDep =
                TreeNode(IconTreeItemHolder.IconTreeItem(R.string.ic_folder, department.name))
                    .setViewHolder(HeaderHolder(this))
            // Diseases are sorted here because the query orders only the departments.
            department.diseases.sortedBy { it.name }.forEach { disease ->
                val diseaseNode = TreeNode(disease.name)
                    .setViewHolder(SelectableItemHolder(this)).apply {
                        // Each listener captures its own disease, so a tap sends that item to
                        // DiseaseActivity.
                        setClickListener { _, _ ->
                            startActivity(
                                Intent(
                                    this@MainActivity,
                                    DiseaseActivity::class.java
                                ).putExtra("disease", disease)
                            )
                        }
                    }

                nodeDep.addChildren(diseaseNode)
            }
            root.addChildren(nodeDep)
        }

        val tView = AndroidTreeView(this, root).apply {
            setDefaultAnimation(true)
        }

        findViewById<LinearLayout>(R.id.treeContainer)
            .addView(tView.view)

    }
}
