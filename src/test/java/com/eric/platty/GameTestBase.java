/*
 * Runs the real Platty game loop headlessly for the level tests. Before each test it starts one
 * HeadlessApplication per JVM, used for Gdx.files and preference storage. It then installs Mockito
 * mocks for GL, graphics, input and Gdx.app, clears the preferences and the game's singletons, and
 * builds, resizes and settles a fresh Platty. Time moves only through frames, which adds 50 ms to
 * a static clock read by the mocked TimeUtils.millis before each render, so timing is the same on
 * every run. Input comes from keysDown and touched, which the mocked Input reads at call time.
 */
package com.eric.platty;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.TimeUtils;
import com.eric.platty.ads.AdCallback;
import com.eric.platty.ads.AdManager;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.components.game.recordingandplayback.PlaybackManager;
import com.eric.platty.ads.EmptyAdCallback;
import com.eric.platty.screens.GameScreen;
import com.eric.platty.transition.TransitionScreen;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.mockito.Mockito;
import org.mockito.MockedStatic;

/**
 * Runs Platty as a libGDX backend would, on the headless backend with a mocked GL, a mocked input
 * and a clock that moves 50 ms (three physics steps) a frame.
 */
public abstract class GameTestBase {
    /**
     * Static so the Android test's frames shares it; only frames changes it, always by +50, and it
     * is never reset between tests, so only differences between readings matter.
     */
    private static long clock = 1_000_000;
    /**
     * Doubles as the marker that the headless application has already been started in this JVM.
     */
    private static Preferences prefs;

    protected Platty game;
    protected Input input;
    protected Application app;
    protected Graphics graphics;
    /**
     * Read lazily by the Input mock's answers, so adding or clearing keys takes effect on the next
     * render.
     */
    protected final Set<Integer> keysDown = new HashSet<>();
    protected boolean touched;
    private MockedStatic<TimeUtils> time;

    /**
     * Subclasses override this to hand the game a different ad callback.
     */
    protected AdCallback adCallback() {
        return new EmptyAdCallback();
    }

    /**
     * Read on every getType call, so a test can switch platform midway and the next load sees it.
     */
    protected Application.ApplicationType appType = Application.ApplicationType.Desktop;

    @Before
    public void startGame() throws Exception {
        if (prefs == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate turns off the backend's own rendering; only frames calls render.
            config.updatesPerSecond = -1;
            // The empty listener only brings up the backend's files and services; Gdx.app is
            // replaced by a mock a few lines later.
            new HeadlessApplication(new ApplicationAdapter() { }, config);
            prefs = new HeadlessPreferences(Gdx.files.absolute("target/test-prefs/GamePrefs"));
        }
        // Mocks go in before the game exists, so create already sees the mocked GL, input and
        // application.
        installMocks();
        // Clearing and flushing stops progress, deaths and unlock flags saved by an earlier test
        // from leaking into this one.
        prefs.clear();
        prefs.flush();
        // Nulling the singletons makes each GetInstance build a fresh instance against the cleared
        // preferences and new mocks.
        resetSingletons();
        game = new Platty(adCallback());
        game.create();
        game.resize(1280, 720);
        frames(12);
    }

    /** Gdx's GL, graphics, input and application. */
    protected void installMocks() {
        time = mockClock();
        Gdx.gl = Gdx.gl20 = mockGL();

        Gdx.graphics = graphics = mockGraphics();

        input = mock(Input.class);
        // Both the pressed and just-pressed queries answer from keysDown, so a key left there for
        // several frames would count as a new press each frame; press therefore clears it after
        // one frame.
        when(input.isKeyJustPressed(anyInt())).thenAnswer(i -> keysDown.contains(i.<Integer>getArgument(0)));
        when(input.isKeyPressed(anyInt())).thenAnswer(i -> keysDown.contains(i.<Integer>getArgument(0)));
        when(input.justTouched()).thenAnswer(i -> touched);
        when(input.isTouched()).thenAnswer(i -> touched);
        Gdx.input = input;

        app = mock(Application.class);
        when(app.getType()).thenAnswer(i -> appType);
        // Only the "GamePrefs" name is stubbed; any other name gets Mockito's default null.
        when(app.getPreferences("GamePrefs")).thenAnswer(i -> prefs);
        Gdx.app = app;
    }

    /** TimeUtils.millis reads the test clock, which frames moves on. */
    static MockedStatic<TimeUtils> mockClock() {
        // CALLS_REAL_METHODS keeps every other TimeUtils method real; only millis is redirected to
        // the test clock. The static mock is bound to the calling thread and must be closed before
        // another one is opened there.
        MockedStatic<TimeUtils> time = Mockito.mockStatic(TimeUtils.class, Mockito.CALLS_REAL_METHODS);
        time.when(TimeUtils::millis).thenAnswer(i -> clock);
        return time;
    }

    /** A 1280 x 720 screen whose frames last 50 ms. */
    static Graphics mockGraphics() {
        Graphics graphics = mock(Graphics.class);
        // The 0.05 s delta matches the 50 ms that frames adds to the clock each render.
        when(graphics.getDeltaTime()).thenReturn(0.05f);
        when(graphics.getWidth()).thenReturn(1280);
        when(graphics.getHeight()).thenReturn(720);
        // An anonymous subclass is needed because DisplayMode's constructor is not public.
        when(graphics.getDisplayMode()).thenReturn(new Graphics.DisplayMode(1280, 720, 60, 24) { });
        return graphics;
    }

    static GL20 mockGL() {
        GL20 gl = mock(GL20.class);
        // Nonzero handles plus a status of 1 written into slot 0 make every shader compile and
        // program link look successful, so the game's shaders load on the mocked GL.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    static void resetSingletons() throws Exception {
        // Nulling each _instance field forces the next GetInstance to build a new object.
        for (Class<?> type : new Class<?>[] { Prefs.class, AdManager.class, SpriteManager.class, MusicManager.class }) {
            setStatic(type, "_instance", null);
        }
        // These static registries outlive a Platty instance, so entries from the previous test's
        // game would otherwise remain.
        Collider._colliders.clear();
        RunningCharacterController.runningCharacterControllers.clear();
        PlaybackManager.GetInstance().ClearRecordings();
    }

    @After
    public void stopClock() {
        // Releases the static TimeUtils mock; leaving it open would make the next mockClock call
        // on this thread fail.
        time.close();
    }

    protected void frames(int count) {
        frames(game, count);
    }

    static void frames(Platty game, int count) {
        for (int i = 0; i < count; i++) {
            // The clock moves before render, so each frame sees a time 50 ms later than the one
            // before.
            clock += 50;
            game.render();
        }
    }

    /** The level that the transition started this frame goes to. */
    protected String nextLevelRequested() {
        // A load requested this frame shows its TransitionScreen only after one more frame; the
        // level name is read from the transition's target screen.
        frames(1);
        assertTrue(game.getScreen() instanceof TransitionScreen);
        return (String) get(get(game.getScreen(), "_next"), "_levelName");
    }

    /** Holds the keys down for one frame, as a just-pressed press. */
    protected void press(int... keys) {
        for (int key : keys) {
            keysDown.add(key);
        }
        frames(1);
        keysDown.clear();
    }

    /** A touch at a point of the 1280x720 screen, for one frame. */
    protected void touch(int x, int y) {
        // Coordinates are screen pixels as libGDX input reports them, with y counted from the top;
        // the stubs persist after the touch ends.
        when(input.getX()).thenReturn(x);
        when(input.getY()).thenReturn(y);
        touched = true;
        frames(1);
        touched = false;
    }

    /** Runs frames until the screen's fade transition is over. */
    protected void settle() {
        // Twelve frames are 600 ms on the test clock.
        frames(12);
    }

    /** New from the main menu, into level1's cutscene. */
    protected GameScreen newGame() {
        press(Keys.ENTER);
        frames(1);
        settle();
        return game.GetGameScreen();
    }

    /** New, then the cutscene skipped once a press is taken: the level waits for its start. */
    protected GameScreen level1() {
        newGame();
        // Twelve frames into the cutscene, a Space press ends it; three more frames let the level
        // come up and wait for its start.
        frames(12);
        press(Keys.SPACE);
        frames(3);
        return game.GetGameScreen();
    }

    protected GameCharacter player() {
        return game.GetGameScreen().GetMainCharacter();
    }

    /** Starts the level, then holds Space for one frame at each given frame. */
    protected void run(int count, int... jumpFrames) {
        // The first press starts the level; after that, frame f holds Space only when f is in
        // jumpFrames, so run(320, 26, 100) jumps on the 27th and 101st frames after the start.
        press(Keys.SPACE);
        for (int f = 0; f < count; f++) {
            for (int jump : jumpFrames) {
                if (jump == f) {
                    keysDown.add(Keys.SPACE);
                }
            }
            frames(1);
            keysDown.clear();
        }
    }

    /** A run of level1 that reaches the exit. */
    protected void winLevel1() {
        // 320 frames are 16 s on the test clock.
        run(320, 26, 100);
    }

    @SuppressWarnings("unchecked")
    protected List<GameObject> objects() {
        return (List<GameObject>) get(game, "_gameObjects");
    }

    protected <C extends Component> List<C> components(Class<C> type) {
        List<C> found = new ArrayList<>();
        for (GameObject gameObject : objects()) {
            C component = gameObject.GetComponent(type);
            // Components of disabled objects, or of objects under a disabled parent, are left out.
            if (component != null && gameObject.IsEnabledInHeirachy()) {
                found.add(component);
            }
        }
        return found;
    }

    /** The text of every label shown now. */
    protected List<String> shownText() {
        List<String> text = new ArrayList<>();
        for (TextLabel label : components(TextLabel.class)) {
            // The label's own enabled flag is checked as well as its object's place in the
            // hierarchy.
            if (label.enabled) {
                text.add(label.text);
            }
        }
        return text;
    }

    protected TextLabel label(String text) {
        for (TextLabel label : components(TextLabel.class)) {
            // Returns the first shown label with exactly this text, or null if none matches.
            if (text.equals(label.text)) {
                return label;
            }
        }
        return null;
    }

    static Object get(Object target, String name) {
        try {
            // Passing a Class reads one of its static fields; field.get then receives null as its
            // target.
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target instanceof Class ? null : target);
                } catch (NoSuchFieldException e) {
                    // Walks up the superclasses so private fields declared in a parent are found;
                    // when it runs past Object, the NoSuchFieldException is rethrown.
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails instead of
            // needing checked exceptions.
            throw new AssertionError(e);
        }
    }

    static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // Unlike get, this looks only in the given class, not its superclasses.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
