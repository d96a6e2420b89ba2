package com.ixvaza.xagent.uikit.widget.bean

/** One entry of an OptionPickerDialog level. */
class ClassA {
    /** Text shown in the picker. */
    var name: String? = null
}
