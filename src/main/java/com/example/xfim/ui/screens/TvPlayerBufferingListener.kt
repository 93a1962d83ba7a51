/*
 * Player listener that mirrors whether playback is currently buffering into Compose state that the
 * UI can observe.
 */
package com.example.xfim.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

internal class TvPlayerBufferingListener(
	private val isBufferingDelegate: MutableState<Boolean>,
) : Player.Listener
{
	override fun onPlaybackStateChanged(playbackState: Int)
	{
		isBufferingDelegate.value = playbackState == Player.STATE_BUFFERING
	}
}
