/*
 * Tracks elapsed time against an adjustable length on Time's clock, paused or pause-ignoring as
 * chosen at construction; Start sets the reference time used by Expired, GetCurrentTime and
 * GetAlpha.
 */
package com.eric.platty.util;

import com.badlogic.gdx.math.MathUtils;
import com.eric.platty.Time;

public class Timer
{
	/**
	 * Until Start or Expire is called, elapsed time is hugely negative, so Expired is false and
	 * GetAlpha is 0.
	 */
	private float _startTime = Float.MAX_VALUE;
	private float _timerLength;
	private boolean _ignorePause;

	public Timer(float timerLength, boolean ignorePause)
	{
		_timerLength = timerLength;
		_ignorePause = ignorePause;
	}

	public float GetTimerLength()
	{
		return _timerLength;
	}

	public void SetTimerLength(float timerLength)
	{
		_timerLength = timerLength;
	}

	public void Start()
	{
		_startTime = GetTime();
	}

	public void Expire()
	{
		_startTime = GetTime() - _timerLength;
	}

	public boolean Expired()
	{
		return GetTime() - _startTime > _timerLength;
	}

	public float GetCurrentTime()
	{
		return GetTime() - _startTime;
	}

	private float GetTime()
	{
		return _ignorePause ? Time.GetTimeIgnorePause() : Time.GetTime();
	}

	/**
	 * @return 0-1 on how expired the timer is
	 */
	public float GetAlpha()
	{
		return MathUtils.clamp((GetTime() - _startTime) / _timerLength, 0, 1);
	}
}
