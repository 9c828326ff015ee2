/*
 * Checks, through GameStatusManager and CollectionDAO, which collection openNewCollection unlocks
 * and which medal a new LevelCompleteScene stores for classic 01. Each status is read back fresh
 * from the database. Both tests start the activity and make classic 01 the current collection
 * first.
 */
package com.fenlaro.sokoban.ingame;

import static org.junit.Assert.assertEquals;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.junit.Test;

/** Which collection a finished one opens, and the medal its scores earn. */
public class UnlockAndMedalTest extends GameDriver {

	private String stored(String id, String type) {
		// A new DAO read each time, so the test sees what was stored rather than a held object.
		return new CollectionDAO(activity).getObject(id, type).getStatus();
	}

	@Test
	public void finishingOpensTheNextLockedCollectionOfItsTypeButNever04() {
		start();
		GameStatusManager manager = activity.getGameStatusManager();
		manager.setCurrentStatus(new CollectionDAO(activity).getObject("01", "classic"));
		manager.openNewCollection("02", "classic");
		assertEquals("playing", stored("02", "classic"));
		// Only the named type is opened; master 02 stays locked.
		assertEquals("lock", stored("02", "master"));
		manager.openNewCollection("03", "classic");
		manager.openNewCollection("04", "classic");
		// Asking to open "04" leaves it locked.
		assertEquals("lock", stored("04", "classic"));
		// A collection already finished keeps its medal.
		CollectionStatus second = new CollectionDAO(activity).getObject("02", "classic");
		second.setStatus("silver");
		manager.saveOrUpdateCollection(second);
		manager.openNewCollection("02", "classic");
		assertEquals("silver", stored("02", "classic"));
	}

	/** Last and best score of stage 1 against the map's best of 100; the medal then stored. */
	private String medal(int last, int best) {
		CollectionStatus status = activity.getGameStatusManager().getCurrentStatus();
		MapStatus map = status.getMapStatus().get(0);
		map.setBestPointMap(100);
		map.setPointPlayer(last);
		map.setBestPointPlayer(best);
		// Building the scene is what computes and stores the medal. With a map best of 100, best
		// 96 gives gold, 95 and 61 give silver, and 60 gives bronze.
		new LevelCompleteScene(activity.getEngine(), activity, null,
				((ResouceManager) activity.getGameResourceManager()).getFont("igFont"));
		return stored("01", "classic");
	}

	@Test
	public void medalIsGoldAbove95SilverAbove60ElseBronzeAndOnlyForABestRun() {
		start();
		activity.getGameStatusManager().setCurrentStatus(new CollectionDAO(activity).getObject("01", "classic"));
		assertEquals("gold", medal(96, 96));
		assertEquals("silver", medal(95, 95));
		assertEquals("silver", medal(61, 61));
		assertEquals("bronze", medal(60, 60));
		assertEquals("gold", medal(100, 100));
		// A last run below the best changes no medal.
		assertEquals("gold", medal(10, 100));
	}
}
