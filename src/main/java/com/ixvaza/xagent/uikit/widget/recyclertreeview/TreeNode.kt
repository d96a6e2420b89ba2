package com.ixvaza.xagent.uikit.widget.recyclertreeview

/**
 * One row of a TreeViewAdapter list: its content, the layout id of the TreeViewBinder that shows
 * it, and its children, listed under it while it is expanded.
 */
class TreeNode(val content: Any, val layoutId: Int) {

    var isExpand = false
    val childList = ArrayList<TreeNode>()

    fun addChild(node: TreeNode): TreeNode {
        childList.add(node)
        return this
    }
}
