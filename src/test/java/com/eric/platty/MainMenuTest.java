/*
 * Checks the start-up window and the main menu through key presses and touches. Each test reads
 * the menu back as the list of shown texts and finds the selection by comparing the arrow label's
 * y with a button label's. Save-dependent entries are tested with reopenMenuWith, which writes
 * preference ints, has the game reload the menu at the end of a frame, steps that frame and
 * settles, so the rebuilt menu shows the new entries. Exit and sound calls are checked with
 * Mockito.
 */
package com.eric.platty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.eric.platty.components.core.ParallaxSprite;
import com.eric.platty.screens.MainMenuScreen;
import com.eric.platty.transition.TransitionScreen;
import com.eric.platty.ui.TextButton;
import com.eric.platty.ui.TextButtonList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/** Jobs 1 and 2: the start and the main menu. */
public class MainMenuTest extends GameTestBase {

    private float arrowY() {
        // The arrow is the label showing "[]"; the tests compare its local y with a button's
        // exactly, with a delta of 0.
        return label("[]").gameObject.transform.GetLocalPosition().y;
    }

    private float buttonY(String text) {
        return label(text).gameObject.transform.GetLocalPosition().y;
    }

    private void reopenMenuWith(String... intPrefs) {
        // Each named preference is set to 1 before the reload, so the rebuilt menu sees it.
        for (String pref : intPrefs) {
            Prefs.GetInstance().PutInt(pref, 1);
        }
        game.LoadMainMenuAtEndOfFrame();
        frames(1);
        settle();
    }

    @Test
    public void startOpensTheMainMenu() {
        verify(graphics).setTitle("Pavel Quest");
        verify(graphics).setWindowedMode(1280, 720);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(2, components(ParallaxSprite.class).size());
        assertEquals("intro.mp3", get(MusicManager.GetInstance(), "_currentMusicPath"));
        assertEquals(Arrays.asList("Pavel Quest", "", "[]", "New", "Quit"), shownText());
        // The shown texts include an empty entry between the title and the arrow, and the arrow
        // starts level with "New".
        assertEquals(buttonY("New"), arrowY(), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMenuPlaysTheSoundsItIsGiven() {
        TextButtonList list = new GameObject().AddComponent(TextButtonList.class);
        list.Init(0, -20, -50, 100, "jump.mp3", "bounce.mp3");
        list.AddTextButton("One", () -> { });
        // A static mock that calls the real methods records both plays; one move with S and one
        // selection must play both sounds given to Init.
        try (MockedStatic<SoundManager> sounds = Mockito.mockStatic(SoundManager.class, Mockito.CALLS_REAL_METHODS)) {
            press(Keys.S);
            ((List<TextButton>) get(list, "_buttons")).get(0).Selected();
            sounds.verify(() -> SoundManager.Play("bounce.mp3"));
            sounds.verify(() -> SoundManager.Play("jump.mp3"));
        }
    }

    @Test
    public void arrowKeysMoveAndWrap() {
        // With two buttons, S moves New to Quit, DOWN wraps back to New, UP wraps to Quit and W
        // returns to New.
        press(Keys.S);
        assertEquals(buttonY("Quit"), arrowY(), 0);
        press(Keys.DOWN);
        assertEquals(buttonY("New"), arrowY(), 0);
        press(Keys.UP);
        assertEquals(buttonY("Quit"), arrowY(), 0);
        press(Keys.W);
        assertEquals(buttonY("New"), arrowY(), 0);
    }

    @Test
    public void newWithoutSaveStartsTheFirstLevel() {
        Prefs.GetInstance().PutInt("DEATHS", 4);
        press(Keys.ENTER);
        // Starting new resets DEATHS from 4 to 0 and requests level1.
        assertEquals(0, Prefs.GetInstance().GetInt("DEATHS"));
        assertEquals("level1", nextLevelRequested());
    }

    @Test
    public void newWithSaveAsksFirst() {
        reopenMenuWith("PROGRESS", "DEATHS");
        Prefs.GetInstance().PutFloat("CLEARTIME", 99f);
        assertEquals(Arrays.asList("Pavel Quest", "", "[]", "Continue", "New", "Quit"), shownText());

        // DOWN selects New, and SPACE opens a confirmation whose arrow starts on "No way";
        // choosing it returns to the menu with the save kept.
        press(Keys.DOWN);
        press(Keys.SPACE);
        frames(1);
        assertTrue(shownText().containsAll(Arrays.asList("This will delete your save data!", "Okay", "No way")));
        assertEquals(buttonY("No way"), arrowY(), 0);

        press(Keys.ENTER);
        frames(1);
        assertEquals(Arrays.asList("Pavel Quest", "", "[]", "Continue", "New", "Quit"), shownText());
        assertTrue(Prefs.GetInstance().Contains("PROGRESS"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        press(Keys.DOWN);
        press(Keys.ENTER);
        frames(1);
        // UP moves to "Okay", which deletes PROGRESS, sets DEATHS and CLEARTIME to 0, and requests
        // level1.
        press(Keys.UP);
        press(Keys.ENTER);
        assertFalse(Prefs.GetInstance().Contains("PROGRESS"));
        assertEquals(0, Prefs.GetInstance().GetInt("DEATHS"));
        assertEquals(0f, Prefs.GetInstance().GetFloat("CLEARTIME"), 0);
        assertEquals("level1", nextLevelRequested());
    }

    @Test
    public void continueOnlyWithSave() {
        assertFalse(shownText().contains("Continue"));
        reopenMenuWith("PROGRESS");
        // With a save the arrow starts on Continue; selecting it keeps the save, and one frame
        // later the game is on a TransitionScreen.
        assertEquals(buttonY("Continue"), arrowY(), 0);
        press(Keys.ENTER);
        assertTrue(Prefs.GetInstance().Contains("PROGRESS"));
        frames(1);
        assertTrue(game.getScreen() instanceof TransitionScreen);
    }

    @Test
    public void characterOnlyOnceLukasIsUnlocked() {
        assertFalse(shownText().contains("Character"));
        reopenMenuWith("LUKASUNLOCK");
        // Character sits between New and Quit; choosing the second listed character stores its
        // name under SELECTED_CHARACTER and returns to a menu that shows Character.
        assertEquals(Arrays.asList("Pavel Quest", "", "[]", "New", "Character", "Quit"), shownText());

        press(Keys.DOWN);
        press(Keys.ENTER);
        frames(1);
        assertTrue(shownText().containsAll(Arrays.asList("Pavel", "Lukas")));
        assertEquals(buttonY("Pavel"), arrowY(), 0);
        press(Keys.DOWN);
        press(Keys.ENTER);
        frames(1);
        assertEquals("Lukas", Prefs.GetInstance().GetString("SELECTED_CHARACTER"));
        assertTrue(shownText().contains("Character"));
    }

    @Test
    public void quitExits() {
        press(Keys.S);
        press(Keys.ENTER);
        verify(app).exit();
    }

    @Test
    public void aTouchMovesTheArrowAndASecondSelects() {
        // Viewport 480 x 270 on 1280 x 720: screen y 520 is 60 below the centre, on "Quit".
        touch(640, 520);
        assertEquals(buttonY("Quit"), arrowY(), 0);
        // The first touch only moves the arrow, so exit is not yet called; a second touch on the
        // same button selects it.
        verify(app, never()).exit();
        touch(640, 520);
        verify(app).exit();
    }
}
