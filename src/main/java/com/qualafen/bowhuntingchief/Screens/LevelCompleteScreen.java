/*
 * Shows the level-complete result: a background, score cloud and banner drawn with a SpriteBatch,
 * the level number, and a score that a background thread counts up from zero to
 * ConstantsCore.levelScoredLong. The constructor loads atlases and regions; show() builds the
 * skin, starts the counting thread and arms the life countdown; resize() builds the next and menu
 * buttons, so it depends on the skin that show() creates. Screen changes are requested through the
 * static flags isNeedToPlay and isNeedToPlayAgain or through the gotoMenuScreen field, and
 * render() carries them out at the end of a frame and then disposes this screen.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;

public class LevelCompleteScreen implements Screen, MyBackPressed {
    private Skin skin;
    private BowHuntingChief game;

    private SpriteBatch batch;
    private Stage stage;

    /**
     * Counter thread started in show(); dispose() interrupts it so that any of its sleeps ends
     * with a return.
     */
    Thread thread;
    /**
     * Volatile because the counter thread writes it while render() reads it on the render thread.
     */
    volatile long scoreThis = 0;
    /**
     * One thousandth of the final score, fixed at construction; a score of 25000 gives 25, so each
     * counting step adds 11 * 25 = 275.
     */
    final long scoreTimers = ConstantsCore.levelScoredLong / 1000;

    private TextureAtlas atlas1;
    private Texture textureMenu;
    public TextureRegion regionBackground;
    public TextureRegion regionScoreBack;
    public TextureRegion regionLevelBack;

    Button nextbtn;
    /**
     * Set by onMybackPressed() and acted on in the next render() call.
     */
    boolean gotoMenuScreen = false;

    public LevelCompleteScreen(BowHuntingChief game) {
        // Cleared first so that a true value left over from earlier does not make the first
        // render() jump straight to the next level.
        ConstantsCore.isNeedToPlay = false;

        this.game = game;
        // Registers this screen so that back presses reach onMybackPressed().
        this.game.callBackInterface.setBackPressedScreen(this);


        batch = new SpriteBatch();
        // Uses the game camera's projection, so the draw coordinates below are in app units.
        batch.setProjectionMatrix(game.camera.combined);
        // The stage shares the same camera and stretches APPWIDTH x APPHEIGHT to the window, so
        // button positions use the same units as the batch.
        stage = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));

       // atlas1 and textureMenu belong to this screen and are freed in dispose(); the background
       // region comes from the shared Assets atlas, which is not freed here.
       atlas1 = new TextureAtlas("packed/levelfailedcomplete.pack");
        textureMenu = new Texture("packed/menu.png");

        regionBackground = Assets.commonbackgroundsAtlas.findRegion("out_of_Arrow_bg");
        regionScoreBack = atlas1.findRegion("score_cloud");
        regionLevelBack = atlas1.findRegion("level_completed");

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(regionBackground, 0, 0);
        batch.draw(regionScoreBack, 128, 175);
        batch.draw(regionLevelBack, 300, 540);


        // Two-digit levels start 7 units further left (590 instead of 597).
        if(ConstantsCore.selected_level < 10)
            Assets.largeFont.draw(batch, "" + ConstantsCore.selected_level, (302 + 295), Assets.APPHEIGHT - 58);
        else
            Assets.largeFont.draw(batch, "" + ConstantsCore.selected_level, (300 + 290), Assets.APPHEIGHT - 58);

        // The score stays hidden while isShowingInterstitial is true, and the counter thread does
        // not start counting during that time either.
        if (!ConstantsCore.isShowingInterstitial) {
            Assets.largeFont.draw(batch, "" + scoreThis, 700, 295 + 135);
        }
        batch.end();

        stage.act(delta);
        stage.draw();
        // Moves on to the next level: it increments selected_level, restores extra lives from
        // ConstantsCore.life, stops the life timer and opens a fresh PlayScreen.
        if (ConstantsCore.isNeedToPlay) {
            ConstantsCore.isNeedToPlay = false;
            ConstantsCore.selected_level++;
            Assets.setExtraLife(ConstantsCore.life);
            Assets.setBooleantoStartLife(false);
            game.toStartGetlifeTimer = false;
            System.out.println("play next  level"+ConstantsCore.selected_level);
            Assets.gameRenderer.resetAllObjects();
            game.setScreen(new PlayScreen(game));
            dispose();
        }

        // Replays the same level; selected_level is left unchanged.
        if (ConstantsCore.isNeedToPlayAgain) {
            ConstantsCore.isNeedToPlayAgain = false;
            Assets.setExtraLife(ConstantsCore.life);
            Assets.setBooleantoStartLife(false);
            game.toStartGetlifeTimer = false;
            Assets.buttonTap();
            System.out.println("play Again  "+ConstantsCore.selected_level);
            Assets.gameRenderer.resetAllObjects();
            game.setScreen(new PlayScreen(game));
            dispose();
        }
        if (gotoMenuScreen) {
            gotoMenuScreen = false;
            System.out.println("back");
            game.setScreen(new LevelScreen(game));
            dispose();

        }

    }

    @Override
    public void resize(int width, int height) {
        // Clears the stage and rebuilds both buttons, so each resize replaces the earlier actors
        // instead of stacking new ones on them.
        stage.clear();
        Gdx.input.setInputProcessor(stage);

        Button.ButtonStyle bs1 = new Button.ButtonStyle();

        bs1.up = skin.getDrawable("next_cloud");
        nextbtn = new Button(bs1);
        nextbtn.setX(980);
        nextbtn.setY(105);


        nextbtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Assets.buttonTap();

                // Level 50 goes to CongratulationScreen. For other levels the callback only
                // receives the next level's number; no screen change happens here, and render()
                // moves on once isNeedToPlay is true.
                if (ConstantsCore.selected_level == 50) {
                    game.setScreen(new CongratulationScreen(game));
                    dispose();
                } else {
                    game.callBackInterface.setTopThreeScoresAtThisLevel(ConstantsCore.selected_level + 1);
                }

            }
        });
        stage.addActor(nextbtn);

        Image imageMenu = new Image(textureMenu);
        imageMenu.setX(30);
        imageMenu.setY(85);


        imageMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Assets.buttonTap();
                System.out.println("Menu");
                game.setScreen(new MenuScreen(game));
                dispose();

            }
        });
        stage.addActor(imageMenu);

    }

    @Override
    public void show() {
        skin = new Skin();
        skin.addRegions(atlas1);
        // Waits out isShowingInterstitial, pauses 250 ms, counts up, clamps to the final score,
        // pauses 500 ms and then reports the new and old scores. Each sleep returns when
        // interrupted, so disposing the screen stops the sequence.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                myPrint("run()   isShowingInterstitial " + ConstantsCore.isShowingInterstitial);
                while (ConstantsCore.isShowingInterstitial) {
                }
                myPrint("run() after while isShowingInterstitial " + ConstantsCore.isShowingInterstitial);
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    return;
                }
                // With a score of 25000 and a step of 275 every 8 ms, the loop needs 91 steps and
                // stops at 25025.
                while (scoreThis < ConstantsCore.levelScoredLong) {
                    // step of at least 1 so scores below 1000 still count up
                    scoreThis += 11 * Math.max(1L, scoreTimers);
                    try {
                        Thread.sleep(8);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        return;
                    }

                }
                // Removes the overshoot from the last step; in the example above, 25025 becomes
                // 25000.
                scoreThis = ConstantsCore.levelScoredLong;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

                // Both scores are narrowed to int for the callback.
                game.callBackInterface.setTopThreeScoreDialogue(ConstantsCore.selected_level, (int)ConstantsCore.levelScoredLong,(int)ConstantsCore.levelScoredLongOld);
            }
        });
        thread.start();
        Assets.playMusic();
        game.callBackInterface.displayInterstitial();

        // With fewer than 5 extra lives, the countdown ends 300 seconds per missing life from now,
        // in epoch seconds; 3 lives gives now + 600.
        int tempExLife = Assets.getExtraLife();
        if (tempExLife < 5) {
            long tempCountdownTime = (System.currentTimeMillis() / 1000) + (5 - tempExLife) * 300;
            Assets.setCountdownTime((int) tempCountdownTime);
            Assets.setBooleantoStartLife(true);
            game.toStartGetlifeTimer = true;
        }



    }


    @Override
    public void hide() {
        Assets.stopMusic();
    }

    @Override
    public void pause() {
        Assets.pausemusic();
    }

    @Override
    public void resume() {
        Assets.playMusic();
    }

    @Override
    public void dispose() {

        // Interrupting first ends the counter thread's current sleep, so it returns instead of
        // calling the callback after the resources are freed.
        thread.interrupt();
        game.callBackInterface.destroybanner();
        batch.dispose();
        atlas1.dispose();
        textureMenu.dispose();
        stage.dispose();
        skin.dispose();
        myPrint("dispose LevelCompleteScreen");
        thread.interrupt();
    }

    void myPrint(String myToast) {
        System.out.println(myToast);
    }

    /**
     * Only raises a flag; render() performs the switch to LevelScreen at the end of its frame.
     */
    @Override
    public void onMybackPressed() {
        Assets.buttonTap();
        gotoMenuScreen = true;
    }
}
