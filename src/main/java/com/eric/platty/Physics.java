package com.eric.platty;

import com.badlogic.gdx.utils.TimeUtils;
import com.eric.platty.util.Constants;

/**
 * - Handles timing for the game loop. While Variable timestep is used for the rendering, the Physics world uses a fixed timestep
 */
public class Physics {
	private static double _accumulator;
	private static double _currentTime;
	
	private static int _frameNumber = 1;
	
	//keeps fixed update time after pausing at frozen value
	//e.g. when pause menu is open the physics time will remain static rather than skipping
	private static double _physicsTimeIgnorePause;
	private static double _physicsTime;
	
	private static float _deltaTime;
	
	private static PhysicsUpdateCallback _callback;
	private static double _currentStep = Constants.DEFAULT_PHYSICS_STEP;
	
	public static double GetPhysicsTime() {
		return _physicsTime;
	}
	
	public static double GetPhysicsIgnorePauseTime() {
		return _physicsTimeIgnorePause;
	}
	
	public static int GetPhysicsFrameNumber() {
		return _frameNumber;
	}
	
	public static float GetDeltaTime() {
		return _deltaTime;
	}
	
	public static double GetCurrentStep() {
		return _currentStep;
	}
	
	public static void SetUpdateCallback(PhysicsUpdateCallback callback) {
		_callback = callback;
	}
	
	public static void StepToCurrentTime() {
		double newTime = TimeUtils.millis() / 1000.0;
		// Frame time is capped at 0.25 s, so one call runs at most 15 fixed steps (0.25 * 60). The
		// first call, measured from time 0, also hits this cap.
		double frameTime = Math.min(newTime - _currentTime, Constants.MAX_PHYSICS_DELTA_TIME);
		_deltaTime = (float) frameTime;
		_accumulator += _deltaTime;
		
		if(!Platty.GetInstance().IsPaused()) {
			_currentStep = Constants.DEFAULT_PHYSICS_STEP;
		}
		else {
			// Fixed updates still run while paused, but the step reported to callers is 0.
			_currentStep = 0f;
		}
		
		_currentTime = newTime;
		
		while(_accumulator >= Constants.DEFAULT_PHYSICS_STEP) {
			// The callback must be set before the first call.
			_callback.FixedUpdate();
			
			//physics time will not increment if the game is paused
			if(!Platty.GetInstance().IsPaused()) {
				_physicsTime += Constants.DEFAULT_PHYSICS_STEP;
			}
			
			_physicsTimeIgnorePause += Constants.DEFAULT_PHYSICS_STEP;
			_accumulator -= Constants.DEFAULT_PHYSICS_STEP;
			_frameNumber++;
		}
		
		// Alpha is the leftover fraction of one step, in [0, 1). For example, 0.008 s left gives
		// about 0.48.
		_callback.Interpolate((float)(_accumulator / Constants.DEFAULT_PHYSICS_STEP));
	}
}
