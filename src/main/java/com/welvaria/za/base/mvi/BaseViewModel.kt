/*
 * Runs a screen's MVI loop: sendUiIntent passes intents through a channel to one collector started
 * at construction, which calls handleIntent for each. Handlers publish state through sendUiState,
 * loading messages through sendMessage and refresh events through mutableEffects.
 */
package com.welvaria.za.base.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.RefreshEvent
import uistate.ViewState

abstract class BaseViewModel<UiState : IUiState, UiIntent : IUiIntent> : ViewModel() {
    /**
     * createInitialState runs inside the base constructor, before subclass properties are
     * initialized, so overrides must not read them.
     */
    private val mutableState = MutableStateFlow(createInitialState())
    val state: StateFlow<UiState> = mutableState

    /**
     * Rendezvous channel: sendUiIntent launches a coroutine for each send so callers never suspend
     * waiting for the collector.
     */
    private val intentChannel = Channel<UiIntent>()
    private val intents: Flow<UiIntent> = intentChannel.receiveAsFlow()

    private val messageChannel = Channel<ViewState>()
    val messages: Flow<ViewState> = messageChannel.receiveAsFlow()

    /**
     * No replay and no buffer: emit suspends until subscribers take the event, and an event
     * emitted with no subscriber is dropped.
     */
    protected val mutableEffects = MutableSharedFlow<RefreshEvent>()
    val effects: SharedFlow<RefreshEvent> = mutableEffects

    init {
        handleIntents()
    }

    private fun handleIntents() {
        viewModelScope.launch {
            intents.collect { intent ->
                handleIntent(intent)
            }
        }
    }

    fun sendUiIntent(uiIntent: UiIntent) {
        viewModelScope.launch {
            intentChannel.send(uiIntent)
        }
    }

    /**
     * update may run copy more than once under contention, so copy should only build the new
     * state.
     */
    protected fun sendUiState(copy: UiState.() -> UiState) {
        mutableState.update { it.copy() }
    }

    protected fun sendMessage(message: ViewState) {
        viewModelScope.launch {
            messageChannel.send(message)
        }
    }

    abstract fun handleIntent(intent: UiIntent)
    abstract fun createInitialState(): UiState
}
