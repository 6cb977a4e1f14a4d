package com.qualafen.bowhuntingchief.entities;

public class Score {
    public long score;
    public String scoreString;

    public Score() {
        scoreString = "0";
        score = 0;
    }

    public void updateScore(float birdPositionY) {
        // Each hit adds 100 plus birdPositionY / 20, truncated; a hit at y = 400 adds 120. The
        // total is also copied into ConstantsCore.
        score = score + 100 + (long) (birdPositionY / 20.0f);
        scoreString = score + "";
        System.out.println("score " + scoreString);
        ConstantsCore.levelScoredString = scoreString;
        ConstantsCore.levelScoredLong = score;
    }
}
