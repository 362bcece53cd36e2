package com.common.keypro.ui.main

import android.content.Context
import android.graphics.Typeface
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.common.keypro.R

val options: NavOptions = navOptions {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
}
/**
 * Pops back to key_pro and reuses a matching top entry, so returning lands there.
 */
val clearCatchOptions: NavOptions = navOptions {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
    launchSingleTop = true
    popUpTo(R.id.key_pro) {}
}

val Context.typeFace
    get(): Typeface {
        // Loads big.TTF from assets again on every read.
        return Typeface.createFromAsset(assets, "big.TTF")
    }
