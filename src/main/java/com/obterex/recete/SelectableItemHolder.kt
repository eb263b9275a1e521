/*
 * Builds a disease row for the tree as a single text view.
 */
package com.obterex.recete

import android.content.Context
import android.view.View
import android.widget.TextView
import com.unnamed.b.atv.model.TreeNode

/**
 * A disease node: its name in one text view.
 */
class SelectableItemHolder(context: Context) : TreeNode.BaseNodeViewHolder<String>(context) {
    override fun createNodeView(node: TreeNode, value: String): View =
        TextView(context).apply {
            text = value
            // A left padding of 48, against 16 for headers, indents diseases under their
            // department.
            setPadding(48, 16, 16, 16)
        }
}
