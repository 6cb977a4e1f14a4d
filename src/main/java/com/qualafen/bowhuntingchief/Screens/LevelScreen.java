/*
 * Shows a scrollable grid of 50 level buttons over a sky background and marks each one as cleared,
 * current or locked by comparing it with Assets.getLevel(). Tapping an unlocked level stores it in
 * ConstantsCore.selected_level and passes it to the callback for its top three scores. render()
 * starts PlayScreen only once ConstantsCore.isNeedToPlay is true, and it also handles the back
 * flag. The constructor loads the atlas, skin, batch and stage, and show() rebuilds every actor.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;

public class LevelScreen implements Screen, MyBackPressed {
    private BowHuntingChief game;
    public TextureAtlas txtAtlasLevelScreen;
    public TextureRegion rgnCanvas;
    private SpriteBatch sprBatch;
    private Stage stage;
    private Skin skin;
    Table grid;


    Button back;
    TextButton.TextButtonStyle buttonStyle1;
    TextButton btn;
    boolean gotoMenuScreen = false;
    public TextureRegion textureRegionSky;


    public LevelScreen(BowHuntingChief game) {
        this.game = game;
        this.game.callBackInterface.setBackPressedScreen(this);
        // This atlas and the skin built from it belong to this screen and are freed in dispose();
        // the sky region comes from the shared Assets atlas.
        txtAtlasLevelScreen = new TextureAtlas("packed/levelscreen.pack");
        rgnCanvas = txtAtlasLevelScreen.findRegion("level_bg");
        textureRegionSky = Assets.commonbackgroundsAtlas.findRegion("3");
        sprBatch = new SpriteBatch();
        sprBatch.setProjectionMatrix(game.camera.combined);
        stage = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));
        skin = new Skin(txtAtlasLevelScreen);


    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sprBatch.begin();
        sprBatch.draw(textureRegionSky, 0, 0);
        sprBatch.draw(rgnCanvas, 10, 10);
        sprBatch.end();
        stage.act(delta);
        stage.draw();

        // Before starting PlayScreen for selected_level, it stops the life timer, restores extra
        // lives from ConstantsCore.life, resets the countdown, removes the banner and resets the
        // game objects.
        if (ConstantsCore.isNeedToPlay) {
            ConstantsCore.isNeedToPlay = false;
            game.toStartGetlifeTimer = false;
            Assets.setBooleantoStartLife(false);
            Assets.setExtraLife(ConstantsCore.life);
            Assets.setCountdownTime();
            myPrint("PlayScreen life - " + ConstantsCore.life);
            game.callBackInterface.destroybanner();
            Assets.gameRenderer.resetAllObjects();
            game.setScreen(new PlayScreen(game));
            dispose();
        }
        if (gotoMenuScreen) {
            gotoMenuScreen = false;
            System.out.println("back");
            game.setScreen(new MenuScreen(game));
            dispose();

        }
        // grid is null until show() runs; after that its Y position is printed every frame.
        if (grid != null) {
            System.out.println("grid y: " + grid.getY());
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Clearing first keeps a repeated show() from adding a second set of actors.
        stage.clear();
        Gdx.input.setInputProcessor(stage);
        game.callBackInterface.displayInterstitial();
        game.callBackInterface.loadChartBoostVideo();


        back = new Button(Assets.backButtonStyle);
        back.setX(30);
        back.setY(650);

        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Assets.buttonTap();
                System.out.println("back");
                game.setScreen(new MenuScreen(game));
                dispose();

            }
        });

        grid = new Table();
        // The grid sits inside a ScrollPane, so its 10 rows can scroll within the 440-unit-high
        // cell set up below.
        ScrollPane scroll = new ScrollPane(grid);

        grid.top().left();
        grid.center();

        grid.top().left().pad(10, 10, 10, 10);
        grid.setPosition(50, 35);

        for (int i = 1; i <= 50; i++) {
            final int index = i;

            // Each button gets its own style object, because a button refers to its style and
            // sharing one would give every button the last drawable assigned.
            buttonStyle1 = new TextButton.TextButtonStyle();


            buttonStyle1.up = skin.getDrawable("cleared_level");
            buttonStyle1.font=Assets.levelfont;
            btn = new TextButton(i+"", buttonStyle1);
            // Each button starts as a numbered cleared button and is then replaced if needed; with
            // getLevel() = 7, levels 1 to 6 stay cleared, 7 becomes current and 8 to 50 become
            // locked with no label.
            if (i >= (Assets.getLevel() + 1)) {
                buttonStyle1.up = skin.getDrawable("lock_level");
                buttonStyle1.font=Assets.levelfont;
                btn = new TextButton("", buttonStyle1);
            } else if (i == (Assets.getLevel())) {
                buttonStyle1.up = skin.getDrawable("current_level");
                buttonStyle1.font=Assets.levelfont;
                btn = new TextButton(i+"", buttonStyle1);
            }

            // A new row starts at 1, 6, 11 and so on, giving 5 buttons per row.
            if (i % 5 == 1) {
                grid.row();
            }
            grid.add(btn).size(110, 110).pad(15, 15, 15, 15).expandX();
            // Locked buttons get the listener as well; playThisLevel() ignores indexes above
            // getLevel().
            btn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Assets.buttonTap();
                    System.out.println("index " + index);
                    playThisLevel(index);
                }
            });
        }

        // The container fills the stage and holds the scroll pane in a single expanded row.
        Table container = new Table();
        container.setFillParent(true);
        container.row().expand();
        scroll.setForceScroll(true, true);
        container.add(scroll).height(440);
        // Sets the starting scroll position before the first layout.
        scroll.setScrollY(-250);
        scroll.scrollTo(50, -250, 600, 440);///(x, y, width, height)

        stage.addActor(back);
        stage.addActor(container);
    }

    /**
     * Checks lives first: with 0 or fewer, it opens NoLifeTimerScreen before looking at the index.
     * Otherwise, an unlocked index becomes selected_level and goes to the callback, and a locked
     * one does nothing.
     */
    protected void playThisLevel(int index) {
        ConstantsCore.life = Assets.getExtraLife();
        if (ConstantsCore.life <= 0) {
            game.setScreen(new NoLifeTimerScreen(game));
            return;
        }
        if (index <= Assets.getLevel()) {

                ConstantsCore.selected_level = index;
            game.callBackInterface.setTopThreeScoresAtThisLevel(index);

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

    /**
     * Frees only what the constructor created here; the shared Assets atlases stay loaded.
     */
    @Override
    public void dispose() {
        game.callBackInterface.destroybanner();
        sprBatch.dispose();
        stage.dispose();
        txtAtlasLevelScreen.dispose();
        skin.dispose();

    }

    public void myPrint(Object myToast) {
        System.out.println(myToast);
    }

    /**
     * Only raises the flag; render() opens MenuScreen.
     */
    @Override
    public void onMybackPressed() {
        gotoMenuScreen = true;
    }
}
