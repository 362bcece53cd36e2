/*
 * Declares top-level integer key codes and string constants for the keyboard font package. Each
 * string constant's value equals its own name.
 */
package com.prinerex.keypro.main.font

const val KEYBOARD_EXCLAMATION = -72
const val KEYBOARD_COMMA = -130
const val KEYBOARD_QUESTION = -124
const val KEYBOARD_PERIOD = -132
const val KEYBOARD_NUM_ABC = -129
const val KEYBOARD_FIRST = -10
const val KEYBOARD_ZERO = 9
const val KEYBOARD_DELETE = 111
const val KEYBOARD_RETURN = 134
const val KEYBOARD_SETTING = 133
const val KEYBOARD_SPACE = 131

const val KEYBOARD_BG = "KEYBOARD_BG"
const val KEYBOARD_TYPE = "KEYBOARD_TYPE"
const val SHOW_UPPERCASE = "SHOW_UPPERCASE"
const val KEYBOARD_TEXT = "KEYBOARD_TEXT"
const val SEND_TEXT = "SEND_TEXT"
const val CLEAR_TEXT = "CLEAR_TEXT"
