/*
 * Runs as a transition screen between scenes. It shows itself, destroys the old scene, and asks
 * the resource manager which textures to drop and which to bring in. A background thread then
 * unloads and loads each texture, waiting for each one's hardware state to change before moving
 * on. At the end it sets the target scene and resets the progress value. createUI draws a
 * background and a loading image, while updateUI is empty, so the progress values are computed but
 * not drawn.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.font.FontTextureRegion;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.LoadingScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class SokobanLoadingScene extends LoadingScene {

	private FontTextureRegion mFont;

	public SokobanLoadingScene(SokobanActivity context, Engine engine) {
		super(context, engine, SokobanActivity.LOADING_SCENE, 2);
		timeLoading = 30;
		// timeLoading is the poll interval in milliseconds and repeate the poll limit per texture.
		// At 30 ms and 10000 polls, one texture can hold the thread for up to about 300 seconds.
		repeate = 10000;
	}

	long time;

	@Override
	public void changeScene(final Scene nextScene) {
		time = System.currentTimeMillis();
		final List<Texture> texturesToUnload;
		final List<Texture> texturesToLoad;
		Scene previousScene = engine.getScene();
		// Uses setScene rather than changeScene because the engine's changeScene override calls
		// back into this method.
		engine.setScene(this);
		// Both texture lists are taken before the previous scene is destroyed.
		texturesToUnload = ttMng.getUnloadTexture(previousScene);
		texturesToLoad = ttMng.getLoadTexture(nextScene);
		// total is a float so the percentage uses float division. For example, with 2 textures to
		// unload and 3 to load, total is 5 and the reported values are 0, 20, 40, 60 and 80; the
		// counter is read before it is incremented, so 100 is never reported.
		final float total = texturesToLoad.size() + texturesToUnload.size();
		timeLoading = 30;
		if (previousScene != null) {
			previousScene.destroy();
		}

		// Unload the old textures and load the new ones off the UI thread,
		// waiting for each one to reach the hardware state
		Thread loadingThread = new Thread() {
			@Override
			public void run() {
				int i = 0;
				for (int z = 0; z < texturesToUnload.size(); z++) {
					Texture texture = texturesToUnload.get(z);
					engine.getTextureManager().unloadTexture(texture);
					percens = (int) (i * 100 / total);
					updateUI(percens);
					i++;
					for (int k = 0; k < repeate; k++) {
						// Polls until the texture has left the hardware, giving up after repeate
						// checks.
						if (texture.isLoadedToHardware()) {
							try {
								Thread.sleep(timeLoading);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					}

				}
				for (int z = 0; z < texturesToLoad.size(); z++) {
					Texture texture = texturesToLoad.get(z);
					engine.getTextureManager().loadTexture(texture);
					percens = (int) (i * 100 / total);
					i++;
					updateUI(percens);
					for (int k = 0; k < repeate; k++) {
						// Mirror of the unload wait: polls until the texture reports it is on the
						// hardware.
						if (!texture.isLoadedToHardware()) {
							try {
								Thread.sleep(timeLoading);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					}
				}

				engine.setScene(nextScene);
				percens = 0;
				updateUI(percens);

			}
		};

		loadingThread.start();
	}

	@Override
	public void createUI() {
		// The loading image sits at x 720 in the 1024x512 texture, beside the background region
		// that starts at x 0.
		Texture mTexture = new Texture(1024, 512, TextureOptions.BILINEAR);

		final TextureRegion backgroundTextureRegion = TextureRegionFactory
				.createFromAsset(mTexture, context,
						"gfx/mainmenu/bg_mainmenu.jpg", 0, 0);
		final TextureRegion loadingTextureRegion = TextureRegionFactory
				.createFromAsset(mTexture, context, "gfx/loading.png", 720, 0);
		engine.getTextureManager().loadTexture(mTexture);
		mFont = new FontTextureRegion(context, "fonts/", "1234567890");
		mFont.loadFont();

		final Sprite background = new Sprite(0, 0, backgroundTextureRegion);
		this.getBottomLayer().addEntity(background);
		final Sprite loading = new Sprite(SokobanActivity.CAMERA_WIDTH - 100,
				SokobanActivity.CAMERA_HEIGHT, loadingTextureRegion);
		// Replaces the position given to the constructor, putting the image at (550, 450) near the
		// bottom-right corner.
		loading.setPosition(SokobanActivity.CAMERA_WIDTH - 170,
				SokobanActivity.CAMERA_HEIGHT - 30);
		loading.setScale(1.2f);
		this.getTopLayer().addEntity(loading);
		this.setBackgroundEnabled(true);
	}

	@Override
	public void updateUI(int percent) {
	}

}
