/*
 * Binds a list of drugs to RecyclerView rows: each row is inflated from list_item_drug, and its
 * four text views are filled from the drug at that position.
 */
package com.obterex.recete

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class DrugAdapter (
    var items: ArrayList<Drug>
): RecyclerView.Adapter<DrugViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrugViewHolder {
        // Passing false leaves attaching the row to the RecyclerView itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_drug,parent,false)
       return DrugViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DrugViewHolder, position: Int) {
        val item = items[position]
        holder.nameTV.text = item.name
        holder.etkinTV.text = item.etkin
        holder.boxTV.text  = item.dose
        holder.dozTV.text  = item.desc
    }
}
