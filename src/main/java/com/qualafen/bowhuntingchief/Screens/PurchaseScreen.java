/*
 * Shows a store with three buy buttons and a back button, hands each purchase to the platform
 * callback together with confirmInterface, and on confirmation adds the bought items to the counts
 * kept in Assets. Purchases and the back action only set isNeedToChangeScreen, and render checks
 * it after drawing. render then calls changeScreen, which picks the next screen from the BackState
 * given at construction and disposes this one. show must run before render or dispose, because it
 * creates the batch, atlas, skin and textures those methods use.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.interfaces.ConfirmInterface;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;

/** Store screen for buying lives, multi arrows and power boosters. */
public class PurchaseScreen implements Screen, MyBackPressed {

    private Stage stage;

    private BowHuntingChief game;
    private TextureAtlas atlas1; // Textureatlas for items
    private Skin skin;
    private SpriteBatch batch;

    Button  backbtn,
            buybtn,
            buybtn1,
            buybtn2;
    TextureRegion   regionlives,
            regionBooster,
            regionBackGround,
            regionMultiArrow,
            regionStore;
    Texture textureBoosterIcon,
            textureMultiArrow,
            textureLifeBird;
    /**
     * Fixed at construction; changeScreen uses it to choose which screen to open when leaving.
     */
    BackState backState;
    /**
     * Set by each buy button before the platform purchase call, so purchased() knows which count
     * to raise.
     */
    PurchaseProduct purchaseProduct;
    /**
     * Counts of the bought item before and after the last confirmed purchase, reported together
     * with the transaction id.
     */
    int item_count_before,item_count_after;
    /**
     * Set by the back button, the back key and a confirmed purchase; the switch itself waits until
     * render has drawn the frame, so it never runs from inside a listener or the purchase
     * callback.
     */
    boolean isNeedToChangeScreen = false;
    /**
     * Arrows has no case in purchased(), so a purchase tagged with it would change no count.
     */
    public enum PurchaseProduct{
        Lives, MultiArrow, PowerArrow, Arrows
    }
    /**
     * Constructor to call Game instants
     * @param game
     * @param backState
     */
    public PurchaseScreen(BowHuntingChief game, BackState backState){
        this.game = game;
        // Routes the device back key to onMybackPressed while this screen is active.
        this.game.callBackInterface.setBackPressedScreen(this);
        // The stage shares the game camera, so buttons are placed in the fixed virtual APPWIDTH x
        // APPHEIGHT space and stretched to the window.
        stage = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));
        myPrint("PurchaseScreen");
        this.backState = backState;
    }
    /*
      BACK state for various back button.
      Like from Menu Screen it will return to Menu screen
      and like this.
    */
    public enum BackState{
        /**
         * Each value names the screen changeScreen returns to: PLAYCREEN and OUTOFARROWSCREEN both
         * go to a new PlayScreen.
         */
        PLAYCREEN,OUTOFARROWSCREEN,MENUSCREEN,NOLIFESCREEEN
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The batch is drawn before the stage, so the buttons appear on top of the item art;
        // coordinates are virtual because show gives the batch the camera's projection.
        batch.begin();
        batch.draw(regionBackGround, 0, 0);
        batch.draw(regionStore, 510, 560);
        batch.draw(regionlives, 295, 430);
        batch.draw(textureLifeBird, 235, 430);
        batch.draw(regionMultiArrow, 295, 295);
        batch.draw(textureMultiArrow, 235, 295);
        batch.draw(regionBooster, 210,150);
        batch.draw(textureBoosterIcon,80,150);
        batch.end();
        stage.act(delta);  // stage act a updates the stage in a delta.
        stage.draw();
        if(isNeedToChangeScreen){
            // Cleared first so changeScreen runs only once even if render is called again.
            isNeedToChangeScreen = false;
            changeScreen();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        batch.setProjectionMatrix(game.camera.combined);
        // Loaded on each show and freed in dispose; the "buy" drawable below comes from this
        // atlas.
        atlas1 = new TextureAtlas("packed/purchasescreen.pack");
        skin = new Skin();
        skin.addRegions(atlas1);

        regionBackGround = Assets.commonbackgroundsAtlas.findRegion("out_of_Arrow_bg");
        regionBooster=atlas1.findRegion("3_booster");
        regionMultiArrow= atlas1.findRegion("multi arrow@2x");
        regionlives = atlas1.findRegion("5_life");
        regionStore = atlas1.findRegion("store");
        textureBoosterIcon = new Texture("packed/powerbooster icon.png");
        textureMultiArrow = new Texture("packed/muti arrow.png");  // multiarrow image loded
        textureLifeBird = new Texture("packed/lifebird.png");
        // Removes actors left from an earlier show, so the buttons are not added twice.
        stage.clear();  // Removing all actors from the stage

        Gdx.input.setInputProcessor(stage);
        Button.ButtonStyle bs1 = new Button.ButtonStyle();
        bs1.up= skin.getDrawable("buy");

        buybtn = new Button(bs1);
        buybtn.setX(900);
        buybtn.setY(390);
        // touchDown returns true so the listener captures the touch; without it touchUp would
        // never be delivered.
        buybtn.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                System.out.println("buy Lives");
                Assets.buttonTap();
                // Must be set before the platform call, since the confirmation reads it to pick
                // the item.
                purchaseProduct = PurchaseProduct.Lives;
                game.callBackInterface.purchaseProduct(confirmInterface,PurchaseProduct.Lives);
            }
        });

        Button.ButtonStyle bs2 = new Button.ButtonStyle();
        bs2.up=skin.getDrawable("buy");

        buybtn1= new Button(bs2);
        buybtn1.setX(900);
        buybtn1.setY(255);
        buybtn1.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                System.out.println("buy MltiArrow");
                purchaseProduct = PurchaseProduct.MultiArrow;
                game.callBackInterface.purchaseProduct(confirmInterface,PurchaseProduct.MultiArrow);
            }
        });
        Button.ButtonStyle bs3 = new Button.ButtonStyle();
        bs3.up=skin.getDrawable("buy");

        buybtn2= new Button(bs3);
        buybtn2.setX(900);
        buybtn2.setY(120);
        buybtn2.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                System.out.println("buy2 Booster");
                Assets.buttonTap();
                purchaseProduct = PurchaseProduct.PowerArrow;
                game.callBackInterface.purchaseProduct(confirmInterface,PurchaseProduct.PowerArrow);
            }
        });

        // The back button uses the shared style from Assets rather than the store skin.
        backbtn=new Button(Assets.backButtonStyle);
        backbtn.setX(20);
        backbtn.setY(650);
        backbtn.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                System.out.println("back");
                Assets.buttonTap();
                isNeedToChangeScreen = true;
            }
        });


        stage.addActor(buybtn);
        stage.addActor(buybtn1);
        stage.addActor(buybtn2);

        stage.addActor(backbtn);
        Assets.playMusic();
        // Banner shown here is removed in dispose.
        game.callBackInterface.showbanner();
    }
    /**
     * Callbacks from the platform purchase flow; on failure nothing changes and the store stays
     * open.
     */
    public ConfirmInterface confirmInterface = new ConfirmInterface() {
        @Override
        public void purchasedFailed() {

        }
        @Override
        public void purchased() {
            switch (purchaseProduct){
                case Lives:
                    // Buying lives stops the life timer and adds 5, mirroring the total into
                    // ConstantsCore.life; e.g. 2 extra lives gives before 2, after 7.
                    game.toStartGetlifeTimer = false;
                    Assets.setBooleantoStartLife(false);
                    item_count_before = Assets.getExtraLife();
                    Assets.setExtraLife(Assets.getExtraLife()+5);
                    ConstantsCore.life = Assets.getExtraLife();
                    item_count_after = ConstantsCore.life;
                    break;
                case MultiArrow:
                    // Adds 5 multi arrows; e.g. 3 becomes 8.
                    item_count_before = Assets.getMultiArrow();
                    Assets.setMultiArrow(item_count_before+5);
                    item_count_after = Assets.getMultiArrow();
                    break;
                case PowerArrow:
                    // Adds 3 power boosters; e.g. 1 becomes 4.
                    item_count_before = Assets.getPowerBooster();
                    Assets.setPowerBooster(item_count_before+3);
                    item_count_after = Assets.getPowerBooster();
                    break;
            }
            isNeedToChangeScreen = true;

            // Reports the product name, the transaction id held in ConstantsCore and the counts
            // around the purchase.
            game.callBackInterface.saveProductDetailsToParse(purchaseProduct.toString(),ConstantsCore.transactionId,item_count_before,item_count_after);
        }

    };

    protected void changeScreen() {
        // The three game-related targets copy the current arrow and booster counts into the
        // renderer so the next screen shows the new totals; NOLIFESCREEEN skips that copy.
        switch (backState){
            case PLAYCREEN:
                Assets.gameRenderer.multi_arrow_num = Assets.getMultiArrow();
                Assets.gameRenderer.power_arrow_num = Assets.getPowerBooster();
                game.setScreen(new PlayScreen(game));
                game.callBackInterface.sendScreenShot("After Purchase", 1);
                // Only the path back to an ongoing level restarts the level timer.
                game.toStartLevelTimer = true;
                // Disposed after setScreen, because this screen is no longer current once the new
                // one is set.
                dispose();
                break;
            case OUTOFARROWSCREEN:
                Assets.gameRenderer.multi_arrow_num = Assets.getMultiArrow();
                Assets.gameRenderer.power_arrow_num = Assets.getPowerBooster();
                game.setScreen(new PlayScreen(game));
                game.callBackInterface.sendScreenShot("After Purchase", 1);
                dispose();
                break;
            case MENUSCREEN:
                Assets.gameRenderer.multi_arrow_num = Assets.getMultiArrow();
                Assets.gameRenderer.power_arrow_num = Assets.getPowerBooster();
                game.setScreen(new MenuScreen(game));
                dispose();
                break;
            case NOLIFESCREEEN:
                game.setScreen(new NoLifeTimerScreen(game));
                dispose();
                break;

        }
    }

    @Override
    public void hide() {
        Assets.stopMusic();
    }

    @Override
    public void pause() {
        Assets.stopMusic();
        // When opened from the play screen, marks that the game was in play so that state is known
        // after the pause.
        if(backState.equals(BackState.PLAYCREEN)){
            ConstantsCore.isInPlayScreen = true;
        }
    }

    @Override
    public void resume() {
        Assets.playMusic();
    }

    @Override
    public void dispose() {
        myPrint("dispose Purchase");
        // Removes the banner shown in show before the resources are freed.
        game.callBackInterface.destroybanner();
        batch.dispose();
        atlas1.dispose();
        skin.dispose();
        stage.dispose();
        textureBoosterIcon.dispose();
        textureMultiArrow.dispose();
        textureLifeBird.dispose();
    }
    public void myPrint(Object myToast){
        System.out.println(myToast);
    }

    @Override
    public void onMybackPressed() {
        System.out.println("back");
        Assets.buttonTap();
        // Same effect as tapping the back button.
        isNeedToChangeScreen = true;

    }
}
