/*
 * A placeholder tab: it inflates the shared shell layout and puts the messages-tab string into its
 * single text view.
 */
package com.ixvaza.xagent.main.ui.fragment

import android.view.View
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseFragment

/** Messages tab (tab 2 of MainActivity). */
class MessagesFragment : BaseFragment() {
    override fun layoutID() = R.layout.fragment_shell
    override fun init(view: View?) {
        // A null view sets nothing.
        view?.findViewById<TextView>(R.id.id_fragment_shell_text)?.setText(R.string.title_messages_tab)
    }
}
