/*
 * Content slots for the dialog's buttons. The RowScope receiver matches TextButton's content
 * parameter, and each slot shows one string resource.
 */
package com.obrivel.readingtogether.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.obrivel.readingtogether.R

/**
 * Row-scoped label slots, kept top-level so each recomposition reuses one lambda instance.
 */
internal val agreeButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.agree))
    }

internal val disagreeButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.disagree_and_exit_app))
    }
