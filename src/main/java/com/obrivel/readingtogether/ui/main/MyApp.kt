/*
 * Builds the app's navigation graph and turns each screen's callbacks into nav controller moves.
 * When observeTokenInvalid is true, a LaunchedEffect collects EventHandler's stream for as long as
 * MyApp stays composed, and each event clears the stack to login. Every destination goes through
 * hiltComposable, which swaps the ViewModelStoreOwner so that screen ViewModels are scoped to
 * their back-stack entry and built by Hilt's factory with the route arguments. The book-detail
 * route carries a string book code and an int type in its path.
 */
package com.obrivel.readingtogether.ui.main

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obrivel.readingtogether.event.EventHandler
import com.obrivel.readingtogether.ui.bookdetail.BookDetailRoute
import com.obrivel.readingtogether.ui.booklist.BookListRoute
import com.obrivel.readingtogether.ui.home.HomeRoute
import com.obrivel.readingtogether.ui.login.LoginRoute
import com.obrivel.readingtogether.ui.scan.ScanRoute
import com.obrivel.readingtogether.util.Destinations
import com.obrivel.readingtogether.util.NavArguments

/**
 * The app's navigation. With observeTokenInvalid, a TokenInvalidEvent (status 52 or logout) takes
 * the app back to login with nothing behind it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyApp(startDestination: String, observeTokenInvalid: Boolean) {
    val navController = rememberNavController()
    // MyApp must run inside MainActivity; any other context, a preview included, makes this cast
    // throw ClassCastException.
    val activity = LocalContext.current as MainActivity
    if (observeTokenInvalid) {
        // Keyed on navController, so collection starts once and stops when MyApp leaves
        // composition.
        LaunchedEffect(navController) {
            EventHandler.tokenInvalidEvent.collect {
                navController.navigate(Destinations.LOGIN_ROUTE) { popUpTo(0) { inclusive = true } }
            }
        }
    }
    // Shared by scan and book list. For example, bookCode "A12" with type 2 navigates to
    // BOOK_DETAIL_ROUTE/A12/2, which the detail route below matches.
    val onNavigateToBookDetail = { bookCode: String, type: Int ->
        navController.navigate("${Destinations.BOOK_DETAIL_ROUTE}/$bookCode/$type")
    }
    NavHost(navController = navController, startDestination = startDestination) {
        hiltComposable(Destinations.LOGIN_ROUTE) {
            // Clearing the stack after login means back from home leaves the app instead of
            // returning to login.
            LoginRoute(onNavigateToHome = { navController.navigateClearing(Destinations.HOME_ROUTE) })
        }
        hiltComposable(Destinations.HOME_ROUTE) {
            HomeRoute(
                onNavigateToScan = { navController.navigate(Destinations.SCAN_ROUTE) },
                onNavigateToBookList = { navController.navigate(Destinations.BOOK_LIST_ROUTE) },
                onCheckUpdate = remember(activity) { UpdateCheckAction(activity) }
            )
        }
        hiltComposable(Destinations.SCAN_ROUTE) {
            ScanRoute(onNavigateToBookDetail = onNavigateToBookDetail, onNavigableUp = { navController.navigateUp() })
        }
        hiltComposable(Destinations.BOOK_LIST_ROUTE) {
            BookListRoute(onNavigateToBookDetail = onNavigateToBookDetail, onNavigableUp = { navController.navigateUp() })
        }
        // The placeholder names come from NavArguments, matching the navArgument declarations,
        // which parse type as an Int.
        hiltComposable(
            "${Destinations.BOOK_DETAIL_ROUTE}/{${NavArguments.BOOK_CODE.argumentName}}/{${NavArguments.TYPE.argumentName}}",
            listOf(
                navArgument(NavArguments.BOOK_CODE.argumentName) { type = NavType.StringType },
                navArgument(NavArguments.TYPE.argumentName) { type = NavType.IntType },
            )
        ) {
            BookDetailRoute(onNavigableUp = { navController.navigateUp() })
        }
    }
}

/**
 * Pops every entry before adding route, so route is left alone on the stack.
 */
private fun NavHostController.navigateClearing(route: String) =
    navigate(route) { popUpTo(0) { inclusive = true } }

/**
 * A destination whose screens' viewModel() calls get Hilt's factory for the back-stack entry, so
 * that ViewModels with injected arguments are created and see the route's arguments.
 */
private fun NavGraphBuilder.hiltComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable () -> Unit
) = composable(route, arguments) { entry ->
    val context = LocalContext.current
    // One owner per back-stack entry, so Hilt's factory is not rebuilt when this entry recomposes.
    val owner = remember(entry) { HiltEntryOwner(entry, context) }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content() }
}

/**
 * The ViewModelStore is the entry's, so ViewModels live as long as the entry. The entry's creation
 * extras carry its arguments, which the Hilt factory uses to fill SavedStateHandle.
 */
private class HiltEntryOwner(private val entry: NavBackStackEntry, context: Context) :
    ViewModelStoreOwner by entry, HasDefaultViewModelProviderFactory {
    override val defaultViewModelProviderFactory = HiltViewModelFactory(context, entry)
    override val defaultViewModelCreationExtras get() = entry.defaultViewModelCreationExtras
}
