package com.example.xfim.ui.screens

import android.content.Intent
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.ProgressBar
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.allViews
import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.example.xfim.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class PlayerScreenTest
{
	@Test
	fun playsTheLinkedMovieFullScreenAndHandsItToCast()
	{
		val controller = Robolectric.buildActivity(MainActivity::class.java, Intent.parseUri("xfim://player/42", 0)).setup()
		val window = controller.get().window
		val views = window.decorView.allViews
		val exoPlayer = views.filterIsInstance<PlayerView>().single().player as ExoPlayer
		// Right after setup the media is still loading, so exactly one visible ProgressBar is
		// expected.
		assertEquals(1, views.count { it is ProgressBar && it.isShown })
		assertEquals(true, window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
		controller.pause()
		assertEquals(false, exoPlayer.playWhenReady)
		val castPlayer = CastPlayer.Builder(controller.get()).build()
		val currentPlayerDelegate = mutableStateOf<Player>(exoPlayer)
		// After the cast session ends, the local player is expected to return to this position of
		// 5000 ms.
		exoPlayer.seekTo(5000)
		val castListener = TvPlayerCastListener(exoPlayer, castPlayer, currentPlayerDelegate)
		castListener.onCastSessionAvailable()
		assertEquals(MediaItem.fromUri("http://localhost:8080/movies/42.mp4"), castPlayer.currentMediaItem)
		assertEquals(castPlayer, currentPlayerDelegate.value)
		castListener.onCastSessionUnavailable()
		assertEquals(5000L, exoPlayer.currentPosition)
		controller.destroy()
		assertEquals(true, exoPlayer.isReleased)
	}
}
