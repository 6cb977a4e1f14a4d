package com.qualafen.bowhuntingchief.entities;

/**
 * State of one play session: where the level stands and its score.
 */
public class GameWorld {

	public enum GameState {
		READY, RUNNING, PAUSED, GAMEOVER, LEVELCOMPLETE
	}

	public GameState currentState;
	public Score scoreObj;

	public GameWorld() {
		currentState = GameState.READY;
		scoreObj = new Score();
	}

	public void setState(GameState state) {
		currentState = state;
	}
}
