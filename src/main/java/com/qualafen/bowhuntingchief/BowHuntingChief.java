/*
 * Runs the game's top-level lifecycle and two once-a-second counters. create loads stored
 * preferences, sets a camera to the app's world size, shows the Splash screen, starts the timer
 * thread and then decides whether life refilling resumes. The thread calls startLevelTimer and
 * getLifeBackTimer on each tick. Each does work only while its public flag is set, and both read
 * and write static values in Assets and ConstantsCore that the rest of the game shares.
 */
package com.qualafen.bowhuntingchief;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.qualafen.bowhuntingchief.Screens.Splash;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.interfaces.CallBackInterface;

public class BowHuntingChief extends Game {
    public CallBackInterface callBackInterface;
    public OrthographicCamera camera;
    int lifes;
    Thread timerThread;
    public boolean toStartLevelTimer = false;
    public boolean toStartGetlifeTimer = false;
    long totaltimeSpent = 0;
    /**
     * Seconds left until the stored refill deadline, recomputed on each tick while refilling is
     * on.
     */
    long getDifference;
    public BowHuntingChief(CallBackInterface callBackInterface){
        this.callBackInterface = callBackInterface;
    }
    @Override
    public void create() {
        Assets.loadPreferences();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Assets.APPWIDTH, Assets.APPHEIGHT);
        setScreen(new Splash(this));
        HMTimer();
        getLifeBackAtStarts();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game.dispose only hides the current screen, so the screen is disposed here; interrupting
        // the thread then ends the timer loop.
        this.getScreen().dispose();
        Assets.dispose();
        timerThread.interrupt();
    }
    public void HMTimer(){
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!timerThread.isInterrupted()) {
                        startLevelTimer();
                        getLifeBackTimer();

                        try{
                            Thread.sleep(1000);
                        }
                        catch(InterruptedException ie){
                            System.out.println("MY InterruptedException "+ie);
                            // sleep clears the interrupt flag; restore it so the loop ends
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            });
        timerThread.setPriority(Thread.MAX_PRIORITY);
        timerThread.start();

          }
    public void startLevelTimer(){
        if(toStartLevelTimer){
            // One decrement per tick, about once a second: from 3 it reaches 0 after three ticks,
            // and the fourth tick clears the flag.
            if (ConstantsCore.leveluptimer > 0) {
                ConstantsCore.leveluptimer -= 1;
            } else {
                toStartLevelTimer = false;
            }
        }
    }
    public void getLifeBackAtStarts(){
        myPrint("toStartGetlifeOnLoad"+Assets.getBooleantoStartLife());
        lifes = Assets.getExtraLife();
    // A stored true flag turns refilling back on at launch; at five or more lives the stored flag
    // is also cleared.
    if(Assets.getBooleantoStartLife()){
        if(lifes < 5){
            toStartGetlifeTimer = true;
        }else{
            toStartGetlifeTimer = true;
            Assets.setBooleantoStartLife(false);
        }
    }else{
        // With the stored flag off, refilling starts only when no lives remain, and the flag is
        // saved so a later launch resumes it.
        if(lifes <=0) {
            toStartGetlifeTimer = true;
            Assets.setBooleantoStartLife(true);
        }
    }

    }
    public void getLifeBackTimer(){
        if(toStartGetlifeTimer){
            lifes = Assets.getExtraLife();
            // The stored countdown is a deadline in epoch seconds, and each started block of 300
            // seconds still left means one life fewer: 450 seconds left gives 3 lives, and 100
            // seconds gives 4.
            getDifference = (Assets.getCountdownTime() - (System.currentTimeMillis() / 1000));
            if (getDifference <= 0) {
                lifes =  5;
                toStartGetlifeTimer = false;
                Assets.setBooleantoStartLife(false);
            } else if(getDifference >= 0 && getDifference < 300){
                lifes = 4;
            }else if(getDifference >= 300 && getDifference < 600){
                lifes = 3;
            }else if(getDifference >= 600 && getDifference < 900){
                lifes = 2;
            }else if(getDifference >= 900 && getDifference < 1200){
                lifes = 1;
            }
            else if(getDifference > 1500 ){
                lifes = Assets.getExtraLife();
                Assets.setCountdownTime((int) (System.currentTimeMillis() / 1000 + 1500 - (lifes*300)));

            }
            Assets.setExtraLife(lifes);
            ConstantsCore.life=lifes;
        }
    }
    @Override
    public void pause() {
        super.pause();
        myPrint("Game pause");
    }

    @Override
    public void resume() {
        super.resume();
        myPrint("Game Resume");
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
    }
    public void myPrint(Object myToast){
        System.out.println(myToast);

    }
}
