/*
 * Hands playback between a local ExoPlayer and a CastPlayer as cast sessions appear and vanish,
 * carrying over the media item and position and publishing the active player through shared
 * Compose state.
 */
package com.example.xfim.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class TvPlayerCastListener(
	private val exoPlayer: ExoPlayer,
	private val castPlayer: CastPlayer,
	private val currentPlayerDelegate: MutableState<Player>,
) : SessionAvailabilityListener
{
	override fun onCastSessionAvailable()
	{
		// With no current item there is nothing to hand over, so the active player stays
		// unchanged.
		val mediaItem = exoPlayer.currentMediaItem ?: return
		exoPlayer.pause()
		castPlayer.setMediaItem(mediaItem, exoPlayer.currentPosition)
		castPlayer.prepare()
		castPlayer.playWhenReady = true
		// The state is updated last, so observers see the new player only once it is prepared and
		// set to play.
		currentPlayerDelegate.value = castPlayer
	}

	override fun onCastSessionUnavailable()
	{
		val mediaItem = castPlayer.currentMediaItem ?: return
		castPlayer.pause()
		exoPlayer.setMediaItem(mediaItem, castPlayer.currentPosition)
		exoPlayer.prepare()
		exoPlayer.playWhenReady = true
		currentPlayerDelegate.value = exoPlayer
	}
}
