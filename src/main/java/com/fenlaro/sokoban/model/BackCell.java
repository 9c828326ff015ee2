package com.fenlaro.sokoban.model;

/**
 * A cell changed by an event, kept in a BackEvent for the undo.
 */
public class BackCell {
}
