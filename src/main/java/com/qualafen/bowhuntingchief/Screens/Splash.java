/*
 * Shows a splash image, then uses two delayed actions to load the shared assets and to switch to
 * the menu. actorLoader sits on stgeLoder, which is only acted, never drawn, and runs Assets.load
 * after 0.2 s. ActorForMenuScreen on the drawn stage opens the menu after 2.5 s and sets
 * isNeedToDispose, so render frees both stages at the end of that frame. Both stages are acted
 * once per frame, so the delays follow frame time.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;

public class Splash implements Screen, MyBackPressed{

    /**
     * Created during construction, so the Splash must be built on the render thread where the GL
     * context exists.
     */
    private Texture txture=new Texture(Gdx.files.internal("packed/globusGamestext.png"));
    private Image splImage=new Image(txture);
    private BowHuntingChief game;

    OrthographicCamera camera;
    Actor actorLoader,ActorForMenuScreen;
    private Stage stge;
    private Stage stgeLoder;
    private boolean isNeedToDispose = false;

    /**
     * Constructor to call various Game instants
     * @param game
     */
    public Splash(BowHuntingChief game) {
        System.out.println("Splash() Splash");
        this.game = game;
        this.game.callBackInterface.setBackPressedScreen(this);
        camera = new OrthographicCamera();
        camera.setToOrtho(false,Assets.APPWIDTH,Assets.APPHEIGHT);
        actorLoader=new Actor();
        ActorForMenuScreen=new Actor();
        stge = new Stage(new StretchViewport(Assets.APPWIDTH,Assets.APPHEIGHT,camera));
        // Uses a default viewport; it only drives the loader action and is never drawn.
        stgeLoder= new Stage();
    }
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f,1f,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act() with no argument takes its delta from Gdx.graphics, so the two delays count real
        // frame time.
        stge.act();
        stge.draw();
        stgeLoder.act();
        // The menu action only sets this flag, so the stages are disposed once this frame is done.
        if (isNeedToDispose) {
            dispose();
        }
    }

    @Override
    public void resize(int width, int height) {
        System.out.println("resize Splash");

    }

    /**
     * Shows the splash image, starts loading the assets after a short
     * delay and then switches to the menu screen.
     */
    @Override
    public void show() {
        System.out.println("show Splash");
        splImage.setX(250);
        splImage.setY(270);
        stge.addActor(splImage);
        actorLoader.addAction(Actions.sequence(Actions.delay(0.2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                // Loads the shared assets with the splash camera; this runs well before the menu
                // switch at 2.5 s.
                Assets.load(camera);
            }
        })));
        ActorForMenuScreen.addAction(Actions.sequence(Actions.delay(2.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MenuScreen(game));
                isNeedToDispose = true;
            }
        })));
        // The loader actor goes on the undrawn stage while the menu actor goes on the drawn one;
        // both are acted each frame.
        stgeLoder.addActor(actorLoader);
        stge.addActor(ActorForMenuScreen);


    }

    @Override
    public void hide() {
        System.out.println("hide Splash");
    }

    @Override
    public void dispose() {
        System.out.println("Dispose Splash");
        txture.dispose();
        stge.dispose();
        stgeLoder.dispose();
    }
    public void pause() {
        System.out.println("pause Splash");
    }

    public void resume() {
        System.out.println("resume Splash");
    }

    @Override
    public void onMybackPressed() {

    }
}
