/*
 * Disposal result that detaches the session-availability listener from a CastPlayer when its
 * effect leaves composition.
 */
package com.example.xfim.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.cast.CastPlayer

internal class CastPlayerDisposable(
	private val castPlayer: CastPlayer,
) : DisposableEffectResult
{
	override fun dispose()
	{
		castPlayer.setSessionAvailabilityListener(null)
	}
}
