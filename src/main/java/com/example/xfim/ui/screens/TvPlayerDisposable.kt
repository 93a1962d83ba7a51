/*
 * Teardown for the player screen's effect: it unregisters the lifecycle observer and the buffering
 * listener, releases both players, and then returns the window and activity to normal display
 * behaviour.
 */
package com.example.xfim.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class TvPlayerDisposable(
	private val lifecycleOwner: LifecycleOwner,
	private val observer: LifecycleEventObserver,
	private val playerListener: TvPlayerBufferingListener,
	private val exoPlayer: ExoPlayer,
	private val castPlayer: CastPlayer?,
	private val window: Window,
	private val activity: Activity,
	private val insetsController: WindowInsetsControllerCompat,
	private val currentPlayerDelegate: MutableState<Player>,
) : DisposableEffectResult
{
	override fun dispose()
	{
		lifecycleOwner.lifecycle.removeObserver(observer)
		// The listener is removed from whichever player is current at disposal, so it must be the
		// player it was registered on.
		currentPlayerDelegate.value.removeListener(playerListener)
		exoPlayer.release()
		// The CastPlayer is nullable, so it is released only when one was supplied.
		castPlayer?.release()

		// Release the orientation lock, show system bars, allow screen off
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		// UNSPECIFIED hands the orientation choice back to the system, undoing the player's lock.
		activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
		insetsController.show(WindowInsetsCompat.Type.systemBars())
	}
}
