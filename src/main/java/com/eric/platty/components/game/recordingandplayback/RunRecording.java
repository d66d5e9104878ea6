/*
 * Data holder for a run: a death frame, a sequence of positions, and animation names keyed by
 * integer. None of the other code shown fills or reads it.
 */
package com.eric.platty.components.game.recordingandplayback;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunRecording {
    public int deathFrame;
    public List<Vector2> positions = new ArrayList<Vector2>();
    public Map<Integer, String> animationEvents = new HashMap<Integer, String>();
}
