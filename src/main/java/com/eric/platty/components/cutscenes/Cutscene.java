/*
 * Runs a timed list of events read from a JSON config. When an event's startTime is reached on the
 * cutscene clock, it begins with its own duration timer. It is updated each frame with that
 * timer's alpha and ended once the timer expires. When no events are pending or running, or the
 * player skips after the skip delay, the game screen is told the cutscene finished. Then every
 * registered cutscene object and the cutscene's own object are destroyed.
 */
package com.eric.platty.components.cutscenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.components.core.Component;
import com.eric.platty.util.Constants;
import com.eric.platty.util.ReflectionUtil;
import com.eric.platty.util.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cutscene extends Component
{
    /**
     * Pending events, keyed by the parameter map that is later passed to their Begin.
     */
    private Map<Map<String, String>, CutsceneEvent> _futureEvents;
    /**
     * Running events, each keyed by its own duration timer.
     */
    private Map<Timer, CutsceneEvent> _currentEvents;
    private Timer _cutsceneTimer;
    private Timer _cutsceneEnableSkipTimer;
    /**
     * Objects that events create or address by numeric id; SpeechEvent uses Integer.MAX_VALUE. End
     * destroys all of them.
     */
    public Map<Integer, GameObject> cutsceneObjects;

    public Cutscene()
    {
        _futureEvents = new HashMap<>();
        _currentEvents = new HashMap<>();
        cutsceneObjects = new HashMap<>();
    }

    public void Begin(String cutsceneConfigFile)
    {
        ParseConfig(cutsceneConfigFile);

        // A timer with the largest float duration serves as the cutscene clock for startTime
        // checks.
        _cutsceneTimer = new Timer(Float.MAX_VALUE, true);
        _cutsceneTimer.Start();

        _cutsceneEnableSkipTimer = new Timer(Constants.CUTSCENE_SKIP_ENABLE_TIME, true);
        _cutsceneEnableSkipTimer.Start();

        //move camera to the beginning of level
        Platty.GetInstance().GetCameraController().gameObject.rigidbody.position = Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo().playerSpawn.cpy();

        // Running Update at once lets events whose startTime is already reached begin in this call
        // rather than the next frame.
        Update();
    }

    private void ParseConfig(String cutsceneConfigFile)
    {
        // Each member of the top-level JSON object names an event class to instantiate. Its own
        // members become string parameters, for example "MoveEvent": {"id": 1, "startTime": 0,
        // ...}.
        JsonValue config = new JsonReader().parse(Gdx.files.internal(Constants.CUTSCENE_CONFIG_FOLDER + cutsceneConfigFile).readString());
        for(JsonValue jsonValue : config)
        {
            CutsceneEvent event = ReflectionUtil.Instantiate(jsonValue.name, CutsceneEvent.class);
            Map<String, String> params = new HashMap<>();
            for(JsonValue value : jsonValue)
                params.put(value.name, value.asString());
            _futureEvents.put(params, event);
        }
    }

    @Override
    public void Update()
    {
        if (_futureEvents.isEmpty() && _currentEvents.isEmpty())
        {
            End();
            return;
        }

        // Removals are collected and applied after the loop, because removing from a HashMap while
        // iterating its entry set throws ConcurrentModificationException.
        List<Map<String, String>> eventsToRemove = new ArrayList<>();
        for(Map.Entry<Map<String, String>, CutsceneEvent> kvp : _futureEvents.entrySet())
        {
            // Every event needs startTime and duration parameters that parse as floats.
            if (Float.parseFloat(kvp.getKey().get("startTime")) <= _cutsceneTimer.GetCurrentTime())
            {
                eventsToRemove.add(kvp.getKey());
                Timer timer = new Timer(Float.parseFloat(kvp.getKey().get("duration")), true);
                timer.Start();
                _currentEvents.put(timer, kvp.getValue());
                // The event gets this cutscene, so it can reach cutsceneObjects, along with its
                // own parameter map.
                kvp.getValue().Begin(this, kvp.getKey());
            }
        }

        for(Map<String, String> timeInfo : eventsToRemove)
            _futureEvents.remove(timeInfo);

        List<Timer> expiredEvents = new ArrayList<>();
        for(Map.Entry<Timer, CutsceneEvent> entry : _currentEvents.entrySet())
        {
            // An expired event gets End with no final Update, so End is where an event reaches its
            // end state.
            if (entry.getKey().Expired())
            {
                entry.getValue().End();
                expiredEvents.add(entry.getKey());
            }
            else
                entry.getValue().Update(entry.getKey().GetAlpha());
        }

        for(Timer timer : expiredEvents)
            _currentEvents.remove(timer);

        // Skipping is allowed only when the level is not cutscene-only, the skip delay has passed
        // and no transition is running.
        if (!Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo().cutsceneOnly && _cutsceneEnableSkipTimer.Expired() && !Platty.GetInstance().IsTransitioning())
        {
            if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER)|| Gdx.input.isKeyJustPressed(Input.Keys.SPACE) || Gdx.input.justTouched())
                End();
        }
    }

    /**
     * The game screen is notified before the cutscene objects and this cutscene's own object are
     * destroyed.
     */
    private void End()
    {
        Platty.GetInstance().GetGameScreen().CutsceneComplete();

        for (Map.Entry<Integer, GameObject> obj : cutsceneObjects.entrySet()) {
            obj.getValue().Destroy();
        }

        gameObject.Destroy();
    }
}
