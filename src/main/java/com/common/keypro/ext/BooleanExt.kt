/*
 * Boolean branching chain: true_ or false_ wraps its block's result in Success when the receiver
 * matches, otherwise returns OtherWise, and otherwise then runs its fallback block.
 */
package com.common.keypro.ext

sealed class BooleanExt<out T>
inline fun <T> Boolean.true_(block: () -> T): BooleanExt<T> = when (this) {
    true -> Success(block())
    false -> OtherWise
}

inline fun <T> Boolean.false_(block: () -> T): BooleanExt<T> = when (this) {
    true -> OtherWise
    false -> Success(block())
}

inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T = when (this) {
    is Success<T> -> this.data
    OtherWise -> block()
}
