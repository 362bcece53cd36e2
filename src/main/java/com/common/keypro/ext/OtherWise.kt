/*
 * Singleton no-match result, typed Nothing so it fits every BooleanExt.
 */
package com.common.keypro.ext

object OtherWise : BooleanExt<Nothing>()
