/*
 * Shows a congratulations screen: ten BirdDisplay objects are drawn every frame behind a stage
 * that holds a logo image and a menu button, with the word Congratulations drawn on top. The
 * constructor registers the screen for back presses through the game's callback interface. A back
 * press only sets a flag, and render acts on it by switching to MenuScreen and disposing this
 * screen. Tapping the menu button makes the same switch at once and also removes the banner that
 * show displays.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;
import com.qualafen.bowhuntingchief.objects.BirdDisplay;

import java.util.Random;

public class CongratulationScreen implements Screen,MyBackPressed {
    /**
     * The texture and the image built from it are created as fields, so constructing the screen
     * needs a live GL context; dispose releases the texture.
     */
    private Texture txture = new Texture(Gdx.files.internal("packed/globusGamestext.png"));
    private Actor menuButton;
    private Image splImage = new Image(txture);
    boolean gotoMenuScreen = false;
    Random random = new Random();
    private BowHuntingChief game;
    OrthographicCamera camera;
    private Stage stge;
    SpriteBatch spriteBatch;
    TextureAtlas textureAtlas;
    private Skin skinn;
    public BirdDisplay birdDisplay1, birdDisplay2, birdDisplay3, birdDisplay4, birdDisplay5, birdDisplay6,
            birdDisplay7, birdDisplay8, birdDisplay9, birdDisplay10;

    public CongratulationScreen(final BowHuntingChief game) {
        System.out.println("CongratulationScreen() CongratulationScreen");
        this.game = game;
        this.game.callBackInterface.setBackPressedScreen(this);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.APPWIDTH, Assets.APPHEIGHT);
        // StretchViewport keeps the stage in APPWIDTH by APPHEIGHT world units, so the fixed
        // positions set in show hold at any window size.
        stge = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, camera));

        spriteBatch = new SpriteBatch();
        // The batch uses the game's shared camera, not this screen's own, and its projection is
        // set only once, here.
        spriteBatch.setProjectionMatrix(game.camera.combined);
        textureAtlas = new TextureAtlas("packed/pausescreen.pack");
        skinn = new Skin(textureAtlas);

        // nextInt(2) yields 0 or 1, which is mapped to -1 or 1; every bird gets the same value.
        int leftRightSide = random.nextInt(2);
        if(leftRightSide == 0){
            leftRightSide = -1;
        }else {
            leftRightSide = 1;
        }

        birdDisplay1 = new BirdDisplay(game.camera, random, leftRightSide, 30f, .1f);
        birdDisplay2 = new BirdDisplay(game.camera, random, leftRightSide, 31f, .14f);
        birdDisplay3 = new BirdDisplay(game.camera, random, leftRightSide, 28f, .12f);
        birdDisplay4 = new BirdDisplay(game.camera, random, leftRightSide, 35f, .22f);
        birdDisplay5 = new BirdDisplay(game.camera, random, leftRightSide, 38f, .25f);
        birdDisplay6 = new BirdDisplay(game.camera, random, leftRightSide, 25f, .1f);
        birdDisplay7 = new BirdDisplay(game.camera, random, leftRightSide, 35f, .22f);
        birdDisplay8 = new BirdDisplay(game.camera, random, leftRightSide, 38f, .25f);
        birdDisplay9 = new BirdDisplay(game.camera, random, leftRightSide, 25f, .1f);
        birdDisplay10 = new BirdDisplay(game.camera, random, leftRightSide, 25f, .1f);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        birdDisplay1.birdRnederer(delta);
        birdDisplay2.birdRnederer(delta);
        birdDisplay3.birdRnederer(delta);
        birdDisplay4.birdRnederer(delta);
        birdDisplay5.birdRnederer(delta);
        birdDisplay6.birdRnederer(delta);
        birdDisplay7.birdRnederer(delta);
        birdDisplay8.birdRnederer(delta);
        birdDisplay9.birdRnederer(delta);
        birdDisplay10.birdRnederer(delta);

        // Birds are drawn first, then the stage and last the text, so each later draw covers the
        // earlier ones.
        stge.act();
        stge.draw();
        spriteBatch.begin();
        Assets.redFont.draw(spriteBatch, "Congratulations", 420, 350);
        spriteBatch.end();



        // The flag is cleared before the switch so that the switch runs once. The screen is
        // disposed after setScreen, and nothing of it is used afterwards in this frame.
        if (gotoMenuScreen) {
            gotoMenuScreen = false;
            System.out.println("back");
            game.setScreen(new MenuScreen(game));
            this.dispose();
        }
    }

    @Override
    public void resize(int width, int height) {
        System.out.println("resize CongratulationScreen");
        // Input goes to the stage from resize, which Game.setScreen calls right after show.
        Gdx.input.setInputProcessor(stge);
    }

    @Override
    public void show() {
        // Clearing the stage first keeps a repeated show from adding a second image and a second
        // button.
        stge.clear();
        System.out.println("show CongratulationScreen");
        splImage.setX(250);
        splImage.setY(500);
        stge.addActor(splImage);
        game.callBackInterface.showbanner();
        Button.ButtonStyle buttonStyle2 = new Button.ButtonStyle();
        buttonStyle2.up = skinn.getDrawable("menu");
        menuButton = new Button(buttonStyle2);
        menuButton.setX(475);
        menuButton.setY(100);
        menuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which libGDX requires before it delivers
                // touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("menuButton");
                game.setScreen(new MenuScreen(game));
                CongratulationScreen.this.dispose();
                game.callBackInterface.destroybanner();
                Assets.buttonTap();
            }
        });

        stge.addActor(menuButton);
    }

    @Override
    public void hide() {
        System.out.println("hide CongratulationScreen");
    }

    @Override
    public void dispose() {
        System.out.println("Dispose CongratulationScreen");
        txture.dispose();
        stge.dispose();
        spriteBatch.dispose();
        textureAtlas.dispose();
        skinn.dispose();
    }

    @Override
    public void pause() {
        System.out.println("pause CongratulationScreen");
    }

    @Override
    public void resume() {
        System.out.println("resume CongratulationScreen");
    }

    @Override
    public void onMybackPressed() {
        Assets.buttonTap();
        gotoMenuScreen = true;
    }
}
