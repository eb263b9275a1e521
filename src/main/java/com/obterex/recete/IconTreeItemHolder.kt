/*
 * Pairs a string resource id for a node's icon with its text.
 */
package com.obterex.recete

/**
 * Holds the value of a tree node drawn with an icon: the icon is a string resource shown before the text.
 */
class IconTreeItemHolder {
    class IconTreeItem(val icon: Int, val text: String)
}
