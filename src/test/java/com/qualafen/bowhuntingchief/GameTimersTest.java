package com.qualafen.bowhuntingchief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;

import org.junit.Test;

/**
 * The game's one-second timers, run by hand on a game the launcher's preferences back; create() is
 * never called, as it needs GL. Countdowns sit mid-band so a second passing changes nothing.
 */
public class GameTimersTest extends LauncherTestBase {

    private BowHuntingChief game;

    private SharedPreferences stored() {
        return launcher.getSharedPreferences("BowHuntingChief", Context.MODE_PRIVATE);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** One timer tick with the given stored lives and seconds left; returns the stored lives. */
    private int tick(int storedLives, long secondsLeft) {
        Assets.setExtraLife(storedLives);
        Assets.setCountdownTime((int) (now() + secondsLeft));
        game.getLifeBackTimer();
        int lives = stored().getInt("LIFE", -1);
        assertEquals(lives, ConstantsCore.life);
        return lives;
    }

    @Test
    public void lifeRefillTimerGivesLivesFromSecondsLeft() {
        launch();
        game = new BowHuntingChief(launcher);
        game.toStartGetlifeTimer = true;
        Assets.setBooleantoStartLife(true);

        assertEquals(4, tick(0, 150));
        assertEquals(3, tick(0, 450));
        assertEquals(2, tick(0, 750));
        assertEquals(1, tick(0, 1050));
        // Just after a life is spent (now + 1500 - lives*300), the stored count stands.
        assertEquals(0, tick(0, 1350));

        // Too far ahead: the countdown is pulled back to match the 2 stored lives.
        long before = now();
        assertEquals(2, tick(2, 5000));
        long countdown = stored().getInt("countdown", 0);
        assertTrue(countdown >= before + 900 && countdown <= now() + 900);

        // Time is up: all 5 lives, and the refill stops here and for the next launch.
        assertEquals(5, tick(1, -10));
        assertFalse(game.toStartGetlifeTimer);
        assertFalse(stored().getBoolean("toStartGetlife", true));
        Assets.setExtraLife(2);
        Assets.setCountdownTime((int) (now() + 450));
        game.getLifeBackTimer();
        assertEquals(2, stored().getInt("LIFE", -1));
    }

    @Test
    public void lifeRefillResumesOrStartsAtLaunchFromStoredState() {
        launch();

        // First run: the defaults are stored, all 5 lives and nothing pending.
        assertEquals(5, stored().getInt("LIFE", -1));
        assertEquals(1, stored().getInt("LEVEL", -1));
        assertEquals(5, ConstantsCore.life);
        game = new BowHuntingChief(launcher);
        game.getLifeBackAtStarts();
        assertFalse(game.toStartGetlifeTimer);

        // A pending refill with lives missing keeps running.
        Assets.setBooleantoStartLife(true);
        Assets.setExtraLife(2);
        game = new BowHuntingChief(launcher);
        game.getLifeBackAtStarts();
        assertTrue(game.toStartGetlifeTimer);
        assertTrue(stored().getBoolean("toStartGetlife", false));

        // A pending refill with all 5 lives back is no longer pending.
        Assets.setExtraLife(5);
        new BowHuntingChief(launcher).getLifeBackAtStarts();
        assertFalse(stored().getBoolean("toStartGetlife", true));

        // Lives left and nothing pending: no refill.
        Assets.setExtraLife(3);
        game = new BowHuntingChief(launcher);
        game.getLifeBackAtStarts();
        assertFalse(game.toStartGetlifeTimer);
        assertFalse(stored().getBoolean("toStartGetlife", true));

        // No lives and nothing pending: a refill starts and is stored.
        Assets.setExtraLife(0);
        game = new BowHuntingChief(launcher);
        game.getLifeBackAtStarts();
        assertTrue(game.toStartGetlifeTimer);
        assertTrue(stored().getBoolean("toStartGetlife", false));
    }

    @Test
    public void levelTimerCountsDownOnlyWhileStartedAndStopsAtZero() {
        game = new BowHuntingChief(launch());
        ConstantsCore.leveluptimer = 2;
        game.startLevelTimer();
        assertEquals(2, ConstantsCore.leveluptimer);

        game.toStartLevelTimer = true;
        game.startLevelTimer();
        game.startLevelTimer();
        assertEquals(0, ConstantsCore.leveluptimer);
        assertTrue(game.toStartLevelTimer);
        game.startLevelTimer();
        assertEquals(0, ConstantsCore.leveluptimer);
        assertFalse(game.toStartLevelTimer);
    }
}
