/*
 * Declares one Koin ViewModel definition, built with MainViewModel's no-argument constructor.
 */
package com.common.keypro.di

import com.common.keypro.ui.main.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    viewModel { MainViewModel() }
}
