/*
 * Measures elapsed time against a fixed length on the physics clock, paused or pause-ignoring as
 * chosen at construction; Start sets the reference time that Expired and GetAlpha compare against.
 */
package com.eric.platty.util;

import com.badlogic.gdx.math.MathUtils;
import com.eric.platty.Physics;

public class PhysicsTimer
{
	private double _startTime;
	private double _timerLength;
	private boolean _ignorePause;

	public PhysicsTimer(double timerLength, boolean ignorePause)
	{
		// Snap the length to a whole number of 1/60 s physics steps
		_timerLength = Math.round(timerLength / Constants.DEFAULT_PHYSICS_STEP) * Constants.DEFAULT_PHYSICS_STEP;
		_ignorePause = ignorePause;
	}

	public void Start()
	{
		_startTime = GetTime();
	}

	public boolean Expired()
	{
		return GetTime() - _startTime > _timerLength;
	}

	public void Expire()
	{
		// Elapsed time then equals the length exactly, and since Expired tests strictly greater,
		// it turns true only after the clock next advances.
		_startTime = GetTime() - _timerLength;
	}

	public double GetTimerLength()
	{
		return _timerLength;
	}

	/**
	 * @return 0-1 on how expired the timer is
	 */
	public float GetAlpha()
	{
		return MathUtils.clamp((float)((GetTime() - _startTime) / _timerLength), 0, 1);
	}

	public double GetTime()
	{
		return _ignorePause ? Physics.GetPhysicsIgnorePauseTime() : Physics.GetPhysicsTime();
	}
}
