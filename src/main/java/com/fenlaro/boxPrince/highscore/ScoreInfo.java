/*
 * Builds one row of the high-score table: a background sprite plus rank, name, level, score and
 * time texts at fixed x positions on a shared y. A row is created once and attached to a scene
 * layer. It is then reused through setText and shown or hidden with setVisible. Rank and time
 * strings pass through the static formatters before they are displayed.
 */
package com.fenlaro.boxPrince.highscore;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ScoreInfo implements HighScoresConstants {

	private static final String TAG = "ScoreInfo";

	private static final int PADDING_LEFT = 6;
	private static final int PADDING_TOP = 3;

	private static final int RANK_X_LEFT = 76;
	private static final int NAME_X_LEFT = 140;
	private static final int LEVEL_X = 350;
	private static final int SCORE_X = 420;
	private static final int TIME_X_LEFT = 540;

	private ChangeableText rank;
	private ChangeableText name;
	private ChangeableText level;
	private ChangeableText score;
	private ChangeableText time;
	private Sprite scoreBackground;

	/**
	 * The last number given to each text caps how many characters that text can hold when setText
	 * changes it later, for example 18 for the name and 9 for the score.
	 */
	public ScoreInfo(String rank, String name, String level, String score,
			String time, TextureRegion background, int y, Font font) {

		this.rank = new ChangeableText(RANK_X_LEFT, y, font, rankFormat(rank), 3);
		this.name = new ChangeableText(NAME_X_LEFT, y, font, name, 18);
		this.level = new ChangeableText(LEVEL_X, y, font, level, 3);
		this.score = new ChangeableText(SCORE_X, y, font, score, 9);
		this.time = new ChangeableText(TIME_X_LEFT, y, font, second2Text(time));
		// The background starts at x 70, just left of the rank column, and PADDING_TOP above the
		// text row so it sits behind the texts.
		this.scoreBackground = new Sprite(70, y - PADDING_TOP, background);
	}

	public void addToScene(Scene scene, int layerNumber) {
		// The background is added first so it is drawn beneath the texts added after it.
		scene.getLayer(layerNumber).addEntity(scoreBackground);
		scene.getLayer(layerNumber).addEntity(rank);
		scene.getLayer(layerNumber).addEntity(name);
		scene.getLayer(layerNumber).addEntity(level);
		scene.getLayer(layerNumber).addEntity(score);
		scene.getLayer(layerNumber).addEntity(time);
	}

	public void setVisible(boolean visible) {
		scoreBackground.setVisible(visible);
		rank.setVisible(visible);
		name.setVisible(visible);
		level.setVisible(visible);
		score.setVisible(visible);
		time.setVisible(visible);
	}

	public void setText(String rank, String name, String level, String score,
			String time) {
		this.rank.setText(rankFormat(rank));
		this.name.setText(name);
		this.level.setText(level);
		this.score.setText(score);
		this.time.setText(second2Text(time));
	}

	/**
	 * Pads one- and two-character ranks to three with zeros, so "7" gives "007" and "12" gives
	 * "012". Longer ranks keep only their last two characters behind a hash, so "123" gives "#23".
	 */
	public static String rankFormat(String rank) {
		if (rank.length() == 1) {
			rank = "00" + rank;
		} else if (rank.length() == 2) {
			rank = "0" + rank;
		} else {
			rank = "#" + rank.substring(rank.length() - 2);
		}

		return rank;
	}

	/**
	 * Turns a seconds count into HH:MM:SS after dropping any fraction: "3725.4" becomes 3725,
	 * which gives "01:02:05". Input that does not parse yields "00:00:00", and hours past 99 show
	 * more than two digits.
	 */
	public static String second2Text(String time) {
		String timeText = "00:00:00";
		try {
			if (time.contains(".")) {
				int dot = time.indexOf('.');
				time = time.substring(0, dot);
			}
			int seconds = Integer.parseInt(time);
			String hour = String.valueOf(seconds / 3600);
			if (hour.length() < 2) {
				hour = "0" + hour;
			}

			seconds = seconds % 3600;
			String min = String.valueOf(seconds / 60);
			if (min.length() < 2) {
				min = "0" + min;
			}

			String sec = String.valueOf(seconds % 60);
			if (sec.length() < 2) {
				sec = "0" + sec;
			}

			timeText = hour + ":" + min + ":" + sec;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeText;
	}

}
