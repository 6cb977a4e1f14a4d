/*
 * Checks how GameWorld's score object adds to the level score kept in ConstantsCore: each hit is
 * worth 100 plus a twentieth of the height passed in.
 */
package com.qualafen.bowhuntingchief;

import static org.junit.Assert.assertEquals;

import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.entities.GameWorld;

import org.junit.Test;

public class ScoreTest {

    @Test
    public void eachHitAddsHundredPlusTwentiethOfHeightToTheLevelScore() {
        GameWorld world = new GameWorld();
        assertEquals(GameWorld.GameState.READY, world.currentState);

        world.scoreObj.updateScore(400f);
        // The first hit is worth 100 + 400/20 = 120, and the total goes from 0 to 120.
        assertEquals(120, ConstantsCore.levelScoredLong);
        // 39.9/20 is 1.995, yet the total rises by 101, not 102, so the fraction is cut off rather
        // than rounded.
        world.scoreObj.updateScore(39.9f);
        assertEquals(221, ConstantsCore.levelScoredLong);
        assertEquals("221", ConstantsCore.levelScoredString);
    }
}
