package com.common.keypro.base.viewmodel

/** Screen states that BaseViewModel posts and the base activity and fragment react to. */
sealed class StateActionEvent

object LoadState : StateActionEvent()

object SuccessState : StateActionEvent()

class ErrorState(val message: String?) : StateActionEvent()
