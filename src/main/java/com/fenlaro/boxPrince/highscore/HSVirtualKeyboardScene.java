/*
 * Virtual keyboard scene that the high-score scene uses to fill one of its text boxes.
 */
package com.fenlaro.boxPrince.highscore;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.virtualkeyboard.KeyBoardScene;

import org.anddev.andengine.engine.Engine;

public class HSVirtualKeyboardScene extends KeyBoardScene {
	private HighScoreScene.TextBox textbox;
	private HighScoreScene parentScene;

	public HSVirtualKeyboardScene(Engine engine, SokobanActivity context,
			HighScoreScene parent, HighScoreScene.TextBox textbox) {
		super(engine, context);
		this.textbox = textbox;
		this.parentScene = parent;
	}

	@Override
	protected void exit() {
		textbox.setText(getText());
		parentScene.clearChildScene();
	}
}
