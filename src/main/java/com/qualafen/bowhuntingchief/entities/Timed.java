/*
 * Holds a countdown value that starts at 60, read and changed through a plain getter and setter.
 */
package com.qualafen.bowhuntingchief.entities;

public class Timed {
    public int timeRemaining;

    public Timed() {
        timeRemaining = 60;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}
