/*
 * Builds a department row for the tree: one text view showing the icon resource's text, a space
 * and the name, larger and less indented than disease rows.
 */
package com.obterex.recete

import android.content.Context
import android.view.View
import android.widget.TextView
import com.unnamed.b.atv.model.TreeNode

/**
 * A department node: its icon and name in one text view.
 */
class HeaderHolder(context: Context) : TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem>(context) {
    override fun createNodeView(node: TreeNode, value: IconTreeItemHolder.IconTreeItem): View =
        TextView(context).apply {
            text = context.getString(value.icon) + " " + value.text
            textSize = 18f
            setPadding(16, 16, 16, 16)
        }
}
