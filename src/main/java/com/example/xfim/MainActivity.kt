package com.example.xfim

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.*
import androidx.navigation.compose.*
import com.example.xfim.ui.navigation.AppNavigation

internal class MainActivity : ComponentActivity()
{
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContent {
			NavHost(rememberNavController(), "player/{movieId}")
			{
				// IntType puts movieId into the arguments as an Int, which the player destination
				// reads with getInt.
				composable("player/{movieId}", listOf(navArgument("movieId") { type = NavType.IntType }), listOf(NavDeepLink("xfim://player/{movieId}")), content = AppNavigation.playerDestination)
			}
		}
	}
}
