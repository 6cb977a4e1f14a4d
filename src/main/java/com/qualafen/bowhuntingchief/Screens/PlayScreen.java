/*
 * Runs one level of the bow hunting game as a libGDX screen. Each frame it draws the layered scene
 * and turns taps and drags from the input handler into arrow shots, power-up use, music toggling
 * or pausing. It also moves the shared game world between the ready, running, paused, game over
 * and level complete states. Outcomes are wired through scene2d stages holding one-shot run or
 * slide actions queued in show(); render() acts a stage only when its condition holds, and the
 * action then switches screens. Screen changes asked for mid-frame only raise flags, which the end
 * of render() turns into the switch and the disposal of this screen's stages, batch and atlas.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.entities.GameWorld;
import com.qualafen.bowhuntingchief.entities.InputHandler;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;

public class PlayScreen implements Screen, MyBackPressed {
    private BowHuntingChief game;

    /**
     * Raised by the screen-changing run actions and by the pause path; render() reads it last, so
     * disposal happens once per request.
     */
    public boolean isNeedToDispose = false;
    /**
     * Raised by pausePressed() and consumed at the end of render(), which then swaps to the pause
     * screen.
     */
    private boolean setPauseScreenOnce = false;
    private SpriteBatch sprBatch;

    public InputHandler inputHndlerObj;


    /**
     * Stages holding single actors. The two slider stages use the game camera with a stretch
     * viewport; the other four only exist to fire their queued run action when render() acts them.
     */
    private Stage stageSliderLevelCompeted, stageSliderGameOver, stageOutOfArrow, stageTimeUp, stageReady, stagePurchase;


    Actor actorArrowOut, actorTimeUp, actorReady, actorArrowPurchase;

    TextureAtlas txtAtlasArrowFont;


    public TextureAtlas txtAtlasPlayScreen;

    public TextureRegion txtRgnTime, txtRgnLevel, txtRgnLife, txtRgnScore, txtRgnSun, txtRgnPause, txtRgnMusicOff, txtRgnMusicOn, txtRgnArrowFont, txtRgnMultiarrow, txtRgnPowerBooster;

     public TextureRegion regionBackground, regionGrass1, regionGrass2;
     Image imgTomove, imgTomove1;




    public PlayScreen(
            BowHuntingChief game) {
        myPrint("PlayScreen Contructor");
        ConstantsCore.isShowingInterstitial = true;
        ConstantsCore.isInPlayScreen = true;
        this.game = game;
        // Registers this screen with the platform callback as the back-press target.
        this.game.callBackInterface.setBackPressedScreen(this);

        inputHndlerObj = new InputHandler();
        stageSliderLevelCompeted = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));
        stageSliderGameOver = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));
        stageOutOfArrow = new Stage();
        stageTimeUp = new Stage();
        stageReady = new Stage();
        stagePurchase = new Stage();

        actorArrowOut = new Actor();
        actorTimeUp = new Actor();
        actorReady = new Actor();
        actorArrowPurchase = new Actor();


        // From here on touches land in the handler's flags, which render() polls once per frame.
        Gdx.input.setInputProcessor(inputHndlerObj);


        txtAtlasPlayScreen = new TextureAtlas(Gdx.files.internal("packed/playscreen.pack"));

        txtRgnTime = txtAtlasPlayScreen.findRegion("time");
        txtRgnLevel = txtAtlasPlayScreen.findRegion("level");
        txtRgnLife = txtAtlasPlayScreen.findRegion("life");
        txtRgnScore = txtAtlasPlayScreen.findRegion("score");
        txtRgnSun = txtAtlasPlayScreen.findRegion("sun");

        txtRgnPause = txtAtlasPlayScreen.findRegion("pause");
        txtRgnMusicOff = txtAtlasPlayScreen.findRegion("musicOff1");
        txtRgnMusicOn = txtAtlasPlayScreen.findRegion("musicOn1");
        txtRgnArrowFont = txtAtlasPlayScreen.findRegion("arrows");
        txtRgnMultiarrow = txtAtlasPlayScreen.findRegion("muti arrow");
        txtRgnPowerBooster = txtAtlasPlayScreen.findRegion("small power arrow");



        // The sky comes from the shared background atlas, so dispose() does not free it with this
        // screen's atlas.
        regionBackground = Assets.commonbackgroundsAtlas.findRegion("3");
        regionGrass1 = txtAtlasPlayScreen.findRegion("ground1");
        regionGrass2 = txtAtlasPlayScreen.findRegion("ground");

    }


    @Override
    public void render(float delta) {

        // Clears to white, then the layers are drawn back to front: sky and sun, clouds, far
        // grass, birds, near grass, arrows and power-ups, then HUD and buttons.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        renderBackGround1();
        Assets.gameRenderer.renderCloud(delta);
        renderBackGrass2();


        // touch(currently touch up) event recived only when state is Running
        if (Assets.gameRenderer.myWorld.currentState.equals(GameWorld.GameState.RUNNING)) {

            // A touch-up is consumed at once so each tap acts only once. Checks run in priority
            // order: back key, pause, music, multi-arrow, power-arrow, and only a tap on none of
            // them fires an arrow. Outside RUNNING the flag is dropped instead, so a tap made
            // while ready or paused is not replayed later.
            if (inputHndlerObj.touchedUp) {
                myPrint("  Touched     ");
                inputHndlerObj.touchedUp = false;
                if (inputHndlerObj.touchedBack)
                    pausePressed();
                else if (Assets.pauseBounds.contains(inputHndlerObj.inputX, inputHndlerObj.inputY))
                    pausePressed();
                else if (Assets.musicBounds.contains(inputHndlerObj.inputX, inputHndlerObj.inputY)) {
                    Assets.buttonTap();
                    myPrint("Music was " + Assets.musicStatus);
                    musicOnOff();
                } else if (Assets.multiArrowBounds.contains(inputHndlerObj.inputX, inputHndlerObj.inputY)) {

                    // With no multi arrows left, acting the purchase stage runs its queued action,
                    // which opens the purchase screen.
                    if (Assets.gameRenderer.multi_arrow_num > 0) {
                        Assets.gameRenderer.touchedForMultiArrow = true;
                        myPrint("touchedForMultiArrow");
                    } else {

                        stagePurchase.act();
                        stagePurchase.draw();
                    }

                } else if (Assets.powerArrowBounds.contains(inputHndlerObj.inputX, inputHndlerObj.inputY)) {

                    if (Assets.gameRenderer.power_arrow_num > 0) {
                        Assets.gameRenderer.touchedForPowerArrow = true;
                        myPrint("touchedForPowerArrow");

                    } else {
                        stagePurchase.act();
                        stagePurchase.draw();
                    }

                } else {
                    // Fires: the renderer takes the release vector, and touchedDown is cleared so
                    // the aiming block below does not reset and re-aim the arrow just released in
                    // this frame.
                    Assets.gameRenderer.touchedVector = inputHndlerObj.touchedVector;
                    myPrint(Assets.gameRenderer.arrows_num);
                    Assets.gameRenderer.touchedForArrow = true;
                    inputHndlerObj.touchedDown = false;
                }
            }

            // While the finger is held, the arrow is reset and re-aimed every frame toward the
            // latest drag point, so the aim follows the drag until release.
            if (inputHndlerObj.touchedDown) {
                // aim the current arrow along the drag, unless the drag is over a button
                if (!Assets.pauseBounds.contains(inputHndlerObj.touchedDraggedVector) && !Assets.multiArrowBounds.contains(inputHndlerObj.touchedDraggedVector) && !Assets.musicBounds.contains(inputHndlerObj.touchedDraggedVector) && !Assets.powerArrowBounds.contains(inputHndlerObj.touchedDraggedVector)) {
                    if (Assets.gameRenderer.arrows_num > 0 && Assets.gameRenderer.myWorld.currentState.equals(
                            GameWorld.GameState.RUNNING)) {
                        Assets.gameRenderer.arrow.arrowReset();
                        Assets.gameRenderer.arrow.activateArrow(inputHndlerObj.touchedDraggedVector);
                    }
                }
            }

            // When the level timer reaches zero, the 30-bird target decides the outcome. For
            // example, 31 birds gives level complete, while 29 gives game over and acts the
            // time-up stage, whose action reloads lives and may start the life refill countdown.
            if (ConstantsCore.leveluptimer == 0) {
                if (Assets.gameRenderer.bird_hunted_num >= 30)
                    Assets.gameRenderer.myWorld.setState(GameWorld.GameState.LEVELCOMPLETE);
                else {
                    Assets.gameRenderer.myWorld.setState(GameWorld.GameState.GAMEOVER);
                    stageTimeUp.act();
                    stageTimeUp.draw();
                }
            }


        } else inputHndlerObj.touchedUp = false;


        // Out of arrows with none in flight: 30 or more birds still completes the level; otherwise
        // the out-of-arrow stage fires its action, which opens the out-of-arrow screen. Skipping
        // GAMEOVER keeps this from overriding a game over already set.
        if (!Assets.gameRenderer.arrow.arrowActivated && Assets.gameRenderer.arrows_num <= 0 && !Assets.gameRenderer.myWorld.currentState.equals(GameWorld.GameState.GAMEOVER)) {
            if (Assets.gameRenderer.bird_hunted_num >= 30)
                Assets.gameRenderer.myWorld.setState(GameWorld.GameState.LEVELCOMPLETE);
            else {
                stageOutOfArrow.act();
                stageOutOfArrow.draw();
            }
        }

        //not to render birds while in Ready state
        if (!Assets.gameRenderer.myWorld.currentState.equals(GameWorld.GameState.READY))
            Assets.gameRenderer.renderBird(delta);
        // Near grass is drawn after the birds so it overlaps them.
        renderBackGrass1();
        //not to render arrow while in Ready state
        if (!Assets.gameRenderer.myWorld.currentState.equals(GameWorld.GameState.READY)) {
            Assets.gameRenderer.renderArrow(delta);
            Assets.gameRenderer.renderPowerBooster(delta);
            Assets.gameRenderer.renderMultiArrows(delta);
        }

        renderFonts();
        renderButtons();

        // The overlay for the current state is drawn over everything else. The slider stages move
        // their image for 2 s, wait 3 s, then change screen.
        switch (Assets.gameRenderer.myWorld.currentState) {
            case READY:
                stageReady.act();
                stageReady.draw();
                sprBatch.begin();
                // Coordinates are in the camera's world units, which show() set on the batch.
                Assets.redFont.draw(sprBatch, "READY !!", 500, 580);
                Assets.redFont.draw(sprBatch, "Level  -  " + ConstantsCore.selected_level, 500, 450);
                Assets.redFont.draw(sprBatch, "Target Birds 30", 430, 330);
                sprBatch.end();
                break;
            case GAMEOVER:
                stageSliderGameOver.act();
                stageSliderGameOver.draw();

                break;
            case LEVELCOMPLETE:
                stageSliderLevelCompeted.act();
                stageSliderLevelCompeted.draw();
                break;
            default:
                break;
        }


        // The pause switch waits until all drawing for this frame is done, because it leads to
        // dispose() and the batch and stages must not be used after that.
        if (setPauseScreenOnce) {
            setPauseScreenOnce = false;
            game.setScreen(new PauseSreeen(game));
            game.toStartLevelTimer = false;
            isNeedToDispose = true;
        }

        // Runs after every stage has acted and drawn this frame, so the action that raised the
        // flag has already finished before its stage is disposed.
        if (isNeedToDispose) {
            isNeedToDispose = false;
            dispose();
        }
    }


    /**
     * Shared by the back key, the pause button and resume(). It stops the level timer, marks the
     * world paused and leaves the screen switch to the end of render().
     */
    private void pausePressed() {
        inputHndlerObj.touchedBack = false;
        Assets.buttonTap();
        game.toStartLevelTimer = false;
        Assets.gameRenderer.myWorld.setState(GameWorld.GameState.PAUSED);
        setPauseScreenOnce = true;
    }

    /**
     * Toggles on Assets.musicStatus; renderButtons() picks the on or off icon from the same flag.
     */
    private void musicOnOff() {
        if (Assets.musicStatus) Assets.OffMusic();
        else Assets.onMusic();
    }


    @Override
    public void resize(int width, int height) {
        myPrint("Resized");
    }

    /**
     * Rebuilds the level-complete overlay. The image starts at x APPWIDTH, y 266, slides to x 0
     * over 2 s, waits 3 s, then runs the completion step. It only advances while render() acts
     * this stage, which happens in LEVELCOMPLETE.
     */
    public void stautsSliderLevelCompleted() {
        stageSliderLevelCompeted.clear();
        Image imgTomove = new Image(txtAtlasPlayScreen.findRegion("wonderful level completed_xhdpi"));
        imgTomove.setPosition(Assets.APPWIDTH, 266f);

        imgTomove.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                    }
                }),
                Actions.moveTo(0f, 266f, 2), Actions.delay(3),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new LevelCompleteScreen(game));
                        isNeedToDispose = true;
                        // Stores the level score, narrowed to int, and the level number through
                        // the platform callback.
                        game.callBackInterface.storeDataOffline((int) ConstantsCore.levelScoredLong, ConstantsCore.selected_level);
                        myPrint("imgTomove stautsSliderLevelCompleted" + ConstantsCore.levelScoredLong);
                        // Unlocks the next level only when the level just won equals the highest
                        // unlocked and is not 50. For example, unlocked 7 and won 7 sets 8;
                        // replaying 3 changes nothing.
                        if (ConstantsCore.selected_level != 50)
                            if (ConstantsCore.selected_level + 1 == Assets.getLevel() + 1)
                                Assets.setLevel(ConstantsCore.selected_level + 1);

                        myPrint(" ConstantsCore.life - " + ConstantsCore.life);
                        // Each completed level adds one life, which is saved at once.
                        ConstantsCore.life++;
                        Assets.setExtraLife(ConstantsCore.life);
                    }

                })
        ));

        stageSliderLevelCompeted.addActor(imgTomove);

    }

    /**
     * Uses the same slide and wait timing as the level-complete overlay, but ends on the
     * level-failed screen.
     */
    public void stautsSliderGameOver() {

        myPrint("Constants.life " + ConstantsCore.life);
        stageSliderGameOver.clear();
        Image imgTomove1 = new Image(txtAtlasPlayScreen.findRegion("level failed_xhdpi"));
        imgTomove1.setPosition(Assets.APPWIDTH, 266f);
        imgTomove1.addAction(Actions.sequence(Actions.moveTo(0f, 266f, 2), Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {

                game.setScreen(new LevelFailedScreen(game));
                isNeedToDispose = true;

            }
        })));

        stageSliderGameOver.addActor(imgTomove1);

    }

    /**
     * Queues the out-of-arrow trigger. A run action completes on its first act, so the switch
     * happens once per show(). With no lives left, it first starts the life refill countdown.
     */
    public void reduceLifeArrow() {

        actorArrowOut.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                myPrint("actorArrowOut ");
                myPrint(" ConstantsCore.life - " + ConstantsCore.life);
                game.toStartLevelTimer = false;
                if (ConstantsCore.life <= 0) {
                    Assets.setCountdownTime();
                    game.toStartGetlifeTimer = true;
                    Assets.setBooleantoStartLife(true);
                }
                myPrint("Set Score Screen");
                game.setScreen(new OutofArrowScreen(game));
                isNeedToDispose = true;
            }

        }));
        stageOutOfArrow.addActor(actorArrowOut);


    }

    /**
     * Time-up trigger: it refreshes life from storage before deciding whether the refill countdown
     * must start, then sets game over so the failed slide plays.
     */
    public void reduceLifeLevelTimer() {

        actorTimeUp.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                myPrint("Before life - " + ConstantsCore.life);
                ConstantsCore.life = Assets.getExtraLife();
                myPrint("After life - " + ConstantsCore.life);
                if (ConstantsCore.life <= 0) {
                    Assets.setCountdownTime();
                    game.toStartGetlifeTimer = true;
                    Assets.setBooleantoStartLife(true);
                }
                Assets.gameRenderer.myWorld.setState(GameWorld.GameState.GAMEOVER);

            }


        }));
        stageTimeUp.addActor(actorTimeUp);


    }

    /**
     * Purchase trigger used by the power-up buttons when their count is zero. It stops the level
     * timer, sends a screenshot through the callback and opens the purchase screen set to return
     * to play.
     */
    public void gotoPurchase() {
        actorArrowPurchase.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                game.toStartLevelTimer = false;
                game.callBackInterface.sendScreenShot("Before Purchase", 0);
                game.setScreen(new PurchaseScreen(game, PurchaseScreen.BackState.PLAYCREEN));

                isNeedToDispose = true;
            }
        }));

        stagePurchase.addActor(actorArrowPurchase);
    }


    /**
     * While READY, acting the stage counts 2 s, then the world becomes RUNNING and the level timer
     * starts. Birds and arrows are not drawn before then.
     */
    public void readyAnimation() {
        actorReady.addAction(Actions.delay(2, Actions.run(new Runnable() {
            @Override
            public void run() {
                System.out.println("RUNNING ");
                Assets.gameRenderer.myWorld.setState(GameWorld.GameState.RUNNING);
                game.toStartLevelTimer = true;

            }

        })));
        stageReady.addActor(actorReady);
    }


    /**
     * Runs on each setScreen to this screen. It makes a new batch bound to the camera and queues
     * every trigger and slider again, so all are ready before the first render(), which needs the
     * batch.
     */
    @Override
    public void show() {
        System.out.println("inside show");
        sprBatch = null;
        sprBatch = new SpriteBatch();
        sprBatch.setProjectionMatrix(game.camera.combined);

        stautsSliderLevelCompleted();
        stautsSliderGameOver();
        reduceLifeArrow();
        reduceLifeLevelTimer();
        readyAnimation();

        gotoPurchase();
        game.callBackInterface.destroybanner();
    }

    @Override
    public void hide() {
        System.out.println("inside hide");

    }

    /**
     * When the app goes to the background, the timer stops and the world is set to PAUSED, so
     * resume() can route to the pause screen.
     */
    @Override
    public void pause() {
        System.out.println("inside pause");
        game.toStartLevelTimer = false;
        Assets.gameRenderer.myWorld.setState(GameWorld.GameState.PAUSED);

    }

    @Override
    public void resume() {
        myPrint("inside Resume");
        // Coming back while paused goes through the normal pause path, so the next render() opens
        // the pause screen.
        if (Assets.gameRenderer.myWorld.currentState.equals(GameWorld.GameState.PAUSED))
            pausePressed();

    }

    /**
     * Reached from render() through the flags. After it, the stages, batch and atlas regions are
     * gone, so this screen must not render again.
     */
    @Override
    public void dispose() {

        ConstantsCore.isInPlayScreen = false;

        myPrint("PlayScreen dispose");

        stageSliderGameOver.dispose();
        stageSliderLevelCompeted.dispose();

        stageOutOfArrow.dispose();
        stageTimeUp.dispose();
        stageReady.dispose();
        stagePurchase.dispose();

        sprBatch.dispose();
        txtAtlasPlayScreen.dispose();


    }

    public void renderBackGround1() {

        sprBatch.begin();
        sprBatch.draw(regionBackground, 0, 0);

        sprBatch.draw(txtRgnSun, 200, 450);

        sprBatch.end();
    }

    public void renderBackGrass2() {

        sprBatch.begin();
        sprBatch.draw(regionGrass2, 0, 105);
        sprBatch.end();

    }

    public void renderBackGrass1() {
        sprBatch.begin();
        sprBatch.draw(regionGrass1, 0, 0);
        sprBatch.end();

    }

    /**
     * HUD: time and level labels at the top, then birds shot, arrow count and score at the bottom
     * left. Values are read fresh each frame from the renderer and ConstantsCore.
     */
    public void renderFonts() {
        sprBatch.begin();
        sprBatch.draw(txtRgnTime, 15, 650);
        sprBatch.draw(txtRgnLevel, 555, 645);
        Assets.levelfont.draw(sprBatch, "Birds Shot: " + Assets.gameRenderer.bird_hunted_num, 20, 155);
        sprBatch.draw(txtRgnArrowFont, 15, 65);
        sprBatch.draw(txtRgnScore, 15, 15);

        Assets.levelfont.draw(sprBatch, Assets.gameRenderer.myWorld.scoreObj.scoreString, 140, 60);
        Assets.levelfont.draw(sprBatch, Assets.gameRenderer.arrows_num + "", 172, 110);

        Assets.largeFont.draw(sprBatch, ConstantsCore.leveluptimer + "", 140, 702);
        Assets.largeFont.draw(sprBatch, ConstantsCore.selected_level + "", 750, 698);
        sprBatch.end();



    }

    /**
     * Draws pause and music buttons on the right, and power-up counts beside their icons. The hit
     * areas tested in render() come from the Assets bounds, not from these draw positions.
     */
    public void renderButtons() {
        sprBatch.begin();
        sprBatch.draw(txtRgnPause, 1200, 100);

        if (Assets.musicStatus) sprBatch.draw(txtRgnMusicOn, 1200, 30);
        else sprBatch.draw(txtRgnMusicOff, 1200, 30);

        Assets.levelfont.draw(sprBatch, Assets.gameRenderer.power_arrow_num + " x", 885, 108);
        sprBatch.draw(txtRgnPowerBooster, 950, 17);
        Assets.levelfont.draw(sprBatch, Assets.gameRenderer.multi_arrow_num + " x", 1025, 108);
        sprBatch.draw(txtRgnMultiarrow, 1090, 25);
        sprBatch.end();


    }





    /**
     * Console logging helper used throughout the screen.
     */
    public void myPrint(Object myToast) {
        System.out.println(myToast);
    }

    /**
     * Left empty; back presses are handled through the input handler's touchedBack flag, which
     * render() checks while running.
     */
    @Override
    public void onMybackPressed() {

    }
}
