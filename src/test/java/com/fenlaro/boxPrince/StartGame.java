package com.fenlaro.boxPrince;

import org.junit.Test;

/**
 * Starts the game under Robolectric and prints the scene reached once the loading scene has
 * handed over: mvn -q test -Dtest=StartGame
 */
public class StartGame extends GameDriver {
	@Test
	public void run() {
		start();
		System.out.println("Scene reached: " + scene().getName());
	}
}
