/*
 * Carries the block's value when the branch matched, for otherwise to return.
 */
package com.common.keypro.ext

class Success<T>(val data: T) : BooleanExt<T>()
