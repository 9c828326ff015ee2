/*
 * Plain holder for one level's level number, star count, moves, pushes and time. Its fields are
 * public and also exposed through accessors.
 */
package com.fenlaro.sokoban.ingame;

public class LevelData {
    public int level;
    public int stars;
    public int moves;
    public int pushes;
    public int time;

    public  LevelData(int level, int stars, int moves, int pushes, int time) {
        this.level = level;
        this.stars = stars;
        this.moves = moves;
        this.pushes = pushes;
        this.time = time;
    }
    
    /**
     * Overwrites all five fields at once, so one instance can be reused for another level without
     * allocating a new one.
     */
    public void loadLevelData(int level, int stars, int moves, int pushes, int time) {
        this.level = level;
        this.stars = stars;
        this.moves = moves;
        this.pushes = pushes;
        this.time = time;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public int getLevel() {
        return level;
    }
    public void setMove(int moves) {
        this.moves = moves;
    }
    public int getMove() {
        return moves;
    }
    public void setPush(int pushes) {
        this.pushes = pushes;
    }
    public int getPush() {
        return pushes;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public int getTime() {
        return time;
    }
}
