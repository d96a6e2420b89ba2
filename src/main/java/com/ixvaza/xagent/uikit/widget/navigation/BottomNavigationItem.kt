package com.ixvaza.xagent.uikit.widget.navigation

/** One tab of BottomNavigationView: icons for the normal and the selected state, title, position. */
class BottomNavigationItem(val iconRes: Int, val selectedIconRes: Int, val title: String, val index: Int)
