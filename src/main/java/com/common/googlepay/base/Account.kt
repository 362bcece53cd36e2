/*
 * Holds the GAID and ad channel as preference-backed properties that default to empty strings.
 */
package com.common.googlepay.base

import com.common.googlepay.base.GooglePayConstant.GAID

object Account {

    var gaid: String by Preference(GAID, "")

    var adChannel: String by Preference("adChannel", "")
}
