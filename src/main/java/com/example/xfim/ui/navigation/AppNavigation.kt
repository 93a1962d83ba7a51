/*
 * Maps a player-route back-stack entry to a PlayerScreen for its movie id.
 */
package com.example.xfim.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.xfim.ui.screens.PlayerScreen

internal object AppNavigation
{
	val playerDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
		val movieId = backStackEntry.arguments?.getInt("movieId")
		movieId?.let {
			PlayerScreen(
				movieId = movieId,
			)
		}
	}
}
