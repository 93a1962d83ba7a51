/*
 * Plays one movie, chosen by its numeric id, full screen in landscape, and can move playback to a
 * Cast device. The ExoPlayer and the optional CastPlayer are remembered for the life of the
 * composition, and currentPlayerDelegate holds whichever one the PlayerView shows and lifecycle
 * pause and resume act on. The first effect loads the media, keeps the screen on, and hides the
 * system bars. It returns TvPlayerDisposable, which runs when the effect leaves the composition. A
 * spinner is shown while isBufferingDelegate is true.
 */
package com.example.xfim.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.compose.runtime.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.gms.cast.framework.CastContext

@Composable
internal fun PlayerScreen(movieId: Int)
{
	val activity = LocalContext.current as Activity
	val lifecycleOwner = LocalLifecycleOwner.current
	val exoPlayer = remember { ExoPlayer.Builder(activity).build() }
	// A failure to get the shared CastContext becomes null, so the screen plays only locally and
	// the cast effect below is skipped.
	val castPlayer = remember { runCatching { CastPlayer(CastContext.getSharedInstance(activity)) }.getOrNull() }
	val currentPlayerDelegate = remember { mutableStateOf<Player>(exoPlayer) }
	val isBufferingDelegate = remember { mutableStateOf(false) }
	DisposableEffect(exoPlayer)
	{
		val playerListener = TvPlayerBufferingListener(isBufferingDelegate)
		exoPlayer.addListener(playerListener)
		exoPlayer.setMediaItem(MediaItem.fromUri("http://localhost:8080/movies/$movieId.mp4"))
		exoPlayer.prepare()
		val window = activity.window
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
		val insetsController = WindowCompat.getInsetsController(window, window.decorView).apply { hide(WindowInsetsCompat.Type.systemBars()) }
		val observer = LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_PAUSE) currentPlayerDelegate.value.pause()
			if (event == Lifecycle.Event.ON_RESUME) currentPlayerDelegate.value.play()
		}
		lifecycleOwner.lifecycle.addObserver(observer)
		TvPlayerDisposable(lifecycleOwner, observer, playerListener, exoPlayer, castPlayer, window, activity, insetsController, currentPlayerDelegate)
	}
	castPlayer?.let {
		DisposableEffect(it)
		{
			it.setSessionAvailabilityListener(TvPlayerCastListener(exoPlayer, it, currentPlayerDelegate))
			CastPlayerDisposable(it)
		}
	}
	// The update block runs again when currentPlayerDelegate changes, so the view follows any
	// switch of player.
	AndroidView(::PlayerView) { it.player = currentPlayerDelegate.value }
	if (isBufferingDelegate.value)
	{
		AndroidView(::ProgressBar)
	}
}
