/*
 * Looks up the four row text views once per inflated row, so later binding reuses them instead of
 * searching again.
 */
package com.obterex.recete

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class DrugViewHolder (view:View): RecyclerView.ViewHolder(view) {
   var nameTV: TextView = view.findViewById(R.id.nameTV)
   var etkinTV: TextView = view.findViewById(R.id.etkinTV)
   var boxTV: TextView = view.findViewById(R.id.boxTV)
   var dozTV: TextView = view.findViewById(R.id.dozTV)
}
