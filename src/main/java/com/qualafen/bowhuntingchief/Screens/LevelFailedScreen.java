/*
 * Shows the level-failed result with the completion screen's layout: render() draws the
 * background, the level number and a score that a background thread counts up to
 * ConstantsCore.levelScoredLong. Here show() builds the retry and menu buttons, loads the menu
 * texture, starts the counter and always arms the life countdown, while resize() does nothing.
 * Retry resets the game objects and opens PlayScreen for the unchanged selected_level, the menu
 * button opens MenuScreen, and a back press opens LevelScreen through a flag that render() checks.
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

public class LevelFailedScreen implements Screen, MyBackPressed {
    private Skin skin;
    private BowHuntingChief game;

    private SpriteBatch batch;
    private Stage stage;

    Thread thread;
    volatile long scoreThis = 0;
    /**
     * Not final, because the counter thread raises a zero value to 1; any score below 1000 gives 0
     * here.
     */
    long scoreTimers = ConstantsCore.levelScoredLong / 1000;


    private TextureAtlas atlas1;
    private Texture textureMenu;
    public TextureRegion regionBackground;
    public TextureRegion regionScoreBack;
    public TextureRegion regionLevelBack;

    Button retrybtn;
    boolean gotoMenuScreen = false;

    public LevelFailedScreen(BowHuntingChief game) {
        this.game = game;
        this.game.callBackInterface.setBackPressedScreen(this);


        batch = new SpriteBatch();
        batch.setProjectionMatrix(game.camera.combined);
        stage = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));

       atlas1 = new TextureAtlas("packed/levelfailedcomplete.pack");

        regionBackground = Assets.commonbackgroundsAtlas.findRegion("out_of_Arrow_bg");
        regionScoreBack = atlas1.findRegion("score_cloud");
        regionLevelBack = atlas1.findRegion("level_failed");

    }

    @Override
    public void render(float delta) {

        // Clears to opaque black before anything is drawn.
        Gdx.gl.glClearColor(0, 0, 0, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(regionBackground, 0, 0);
        batch.draw(regionScoreBack, 128, 175);
        batch.draw(regionLevelBack, 300, 540);


        // Both branches use x = 555; single-digit levels get two leading spaces and others one,
        // which shifts the shorter number right.
        if(ConstantsCore.selected_level < 10)
            Assets.largeFont.draw(batch, "  " + ConstantsCore.selected_level, 260 + 295, Assets.APPHEIGHT - 58);
        else
            Assets.largeFont.draw(batch, " " + ConstantsCore.selected_level, 260 + 295, Assets.APPHEIGHT - 58);

        if (!ConstantsCore.isShowingInterstitial) {
            Assets.largeFont.draw(batch, "" + scoreThis, 700, 295 + 135);
        }
        batch.end();

        stage.act(delta);
        stage.draw();

        if (gotoMenuScreen) {
            gotoMenuScreen = false;
            System.out.println("back");
            game.setScreen(new LevelScreen(game));
            dispose();

        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        skin = new Skin();
        skin.addRegions(atlas1);
        // Sends touch input to the stage so the two buttons below receive it.
        Gdx.input.setInputProcessor(stage);


        Button.ButtonStyle bs1 = new Button.ButtonStyle();

        bs1.up = skin.getDrawable("retry");
        retrybtn = new Button(bs1);
        retrybtn.setX(930);
        retrybtn.setY(85);
        retrybtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            // selected_level is not changed, so PlayScreen restarts the level that was just
            // failed.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Assets.buttonTap();
                System.out.println("retry");
                Assets.gameRenderer.resetAllObjects();
                game.setScreen(new PlayScreen(game));
                dispose();

            }
        });
        stage.addActor(retrybtn);


        // Loaded in show() and freed in dispose(), so dispose() expects show() to have run.
        textureMenu = new Texture("packed/menu.png");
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
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                System.out.println("Run() ConstantsCore.levelScoredLong = " + ConstantsCore.levelScoredLong);
                System.out.println("Run() scoreThis = " + scoreThis);
                System.out.println("Run() scoreTimers = " + scoreTimers);


                while (ConstantsCore.isShowingInterstitial) ;
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    return;
                }
                // Keeps the step at 11 or more; with a score of 500 the step is 11, and 46 steps
                // reach 506 before the clamp below.
                if (scoreTimers == 0) {
                    scoreTimers = 1;
                }
                System.out.println("mid scoreTimers = " + scoreTimers);
                while (scoreThis < ConstantsCore.levelScoredLong) {
                    scoreThis += 11 * scoreTimers;
                    try {
                        Thread.sleep(8);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        return;
                    }

                }
                System.out.println("end scoreThis = " + scoreThis);
                System.out.println("end scoreTimers = " + scoreTimers);
                // Sets the exact final score after the last step overshoots, e.g. 506 back to 500.
                scoreThis = ConstantsCore.levelScoredLong;

            }
        });
        thread.start();
        Assets.playMusic();
        game.callBackInterface.displayInterstitial();

        // The countdown is armed whatever the current life count is: 2 extra lives gives now + 900
        // seconds, and 5 or more gives an offset of zero or less.
        int tempExLife = Assets.getExtraLife();

        long tempCountdownTime = (System.currentTimeMillis() / 1000) + (5 - tempExLife) * 300;
        Assets.setCountdownTime((int) tempCountdownTime);
        Assets.setBooleantoStartLife(true);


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
        atlas1.dispose();
        textureMenu.dispose();
        skin.dispose();
        stage.dispose();
        batch.dispose();
        game.callBackInterface.destroybanner();
        // Makes the counter thread's current sleep throw, so run() returns.
        thread.interrupt();
    }

    /**
     * Only raises the flag and plays no tap sound; render() opens LevelScreen.
     */
    @Override
    public void onMybackPressed() {
        gotoMenuScreen = true;

    }
}
