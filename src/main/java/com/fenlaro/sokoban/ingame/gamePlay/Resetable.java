package com.fenlaro.sokoban.ingame.gamePlay;

/*****
 * Implement this interface to make an entity can rest to original status.
 *****/
public interface Resetable {
    /**
     * Restores the state captured at construction; SokobanCell resets its grid indices and
     * draw/update flags.
     */
    public void resetStatus();
}
