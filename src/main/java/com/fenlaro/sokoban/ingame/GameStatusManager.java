/*
 * Tracks the collection status currently being played, and saves it and its map statuses through a
 * CollectionDAO. Most queries add up per-map values from the current status's map list, so
 * setCurrentStatus must be called before them. getAllScoreInfo reuses that same field by making
 * each stored collection current in turn. openNewCollection and updateStatus change a collection's
 * status string and save it through saveOrUpdateCollection, which writes only while a current
 * status is set.
 */
package com.fenlaro.sokoban.ingame;

import android.content.Context;

import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;

import java.util.ArrayList;

public class GameStatusManager {
	/**
	 * Shared by every total method below; null until a setter runs, and replaced as a side effect
	 * of getAllScoreInfo.
	 */
	private CollectionStatus currentStatus;
	private CollectionDAO mCollectionDAO;
	public GameStatusManager(Context mContext) {
		mCollectionDAO = new CollectionDAO(mContext);
	}
	public CollectionStatus getCurrentStatus() {
		return currentStatus;
	}
	public void setCurrentStatus(CollectionStatus currentStatus) {
		this.currentStatus = currentStatus;
	}
	public void setCurrentStauts(CollectionStatus status){
		currentStatus = status;
	}
	
	//update status
	public void saveOrUpdateCollection(CollectionStatus mCol){
		// The guard tests currentStatus rather than mCol, so nothing is written while no current
		// status has been set.
		if(currentStatus!=null)
			mCollectionDAO.saveOrUpdate(mCol);
	}
	public void openNewCollection(String collectionId, String type) {
		CollectionStatus status = mCollectionDAO.getObject(collectionId, type);
		// A collection fetched by id and type moves from "lock" to "playing" and is saved; any
		// other status, or the id "04", is left as it is.
		if(status.getStatus().equals("lock") && !status.getCollectionId().equals("04")){
			status.setStatus("playing");
			saveOrUpdateCollection(status);
		}
	}
	
	public void saveOrUpdateAllMap(ArrayList<MapStatus> mMapStatus){
		if(mMapStatus!=null){
			// The list is attached to the current status before each entry is saved, so
			// currentStatus must be non-null whenever a non-null list is passed.
			currentStatus.setMapStatus(mMapStatus);
			int lenght = mMapStatus.size(); 
			for (int k = 0; k < lenght; k++) {//save status of all map status
				saveOrUpdateMap(mMapStatus.get(k));
			}
		}
	}
	public void saveOrUpdateMap(MapStatus mapStatus){
		if(mapStatus!=null){
			mCollectionDAO.saveOrUpdateMap(mapStatus);
		}
	}
	
	//return total play time of the current collection as mm:ss.
	public String getTotalTimePlay(){
		// Adds up the per-map times as seconds, then pads minutes and seconds to two digits each:
		// 125 gives "02:05", and 6000 gives "100:00" because only one-digit parts are padded.
		int totalTimePlay = 0;
		String minutesStr, secondsStr;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if (mMapStatus != null) {
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++) {
				totalTimePlay += mMapStatus.get(k).getTime();
			}
			minutesStr = String.valueOf(totalTimePlay / 60);
			secondsStr = String.valueOf(totalTimePlay % 60);
			if (minutesStr.length() == 1)
				minutesStr = "0" + minutesStr;
			if (secondsStr.length() == 1)
				secondsStr = "0" + secondsStr;
			return minutesStr + ":" + secondsStr;
		}
		// Reached only when the current status has no map list.
		return null;
	}
	
	//return full second.
	public int getTotalSecondTimePlay(){
		int totalTimePlay = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if (mMapStatus != null) {
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++) {
				totalTimePlay += mMapStatus.get(k).getTime();
			}
			return totalTimePlay;
		}
		return 0;
	}
	
	public int getTotalPointPlayer(){
		int totalPoint = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if(mMapStatus!=null){
			int lenght = mMapStatus.size(); 
			for (int k = 0; k < lenght; k++) {
				totalPoint+=mMapStatus.get(k).getPointPlayer();
			}
			return totalPoint;
		}
		return 0;
	}
	public int getTotalBestPointPlayer(){
		int bestPoint = 0;
		// A locked collection counts as zero best points, whatever its maps hold.
		if(getCurrentStatus().getStatus().equals("lock")){
			return 0;
		}
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if(mMapStatus!=null){
			int lenght = mMapStatus.size(); 
			for (int k = 0; k < lenght; k++) {
				bestPoint+=mMapStatus.get(k).getBestPointPlayer();
			}
			return bestPoint;
		}
		return 0;
	}
	
	public int getTotalBestPointMap(){
		int bestPointMap = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if(mMapStatus!=null){
			int lenght = mMapStatus.size(); 
			for (int k = 0; k < lenght; k++) {
				bestPointMap+=mMapStatus.get(k).getBestPointMap();
			}
			return bestPointMap;
		}
		return 0;
	}

    /**update status of the current collection when the player's points reach the best points
     * @param st: status which we want to update
     */
	public void updateStatus(String st) {
		CollectionStatus mCollectionStatus = getCurrentStatus();
		if(mCollectionStatus!=null){
			int pointPlayer = getTotalPointPlayer();
			int bestPointPlayer = getTotalBestPointPlayer();
			// The summed player points are compared with the summed best points. The status is
			// written only when it really changes, so repeated calls do not save again.
			if(pointPlayer>=bestPointPlayer){
				if(!mCollectionStatus.getStatus().equals(st)){
					mCollectionStatus.setStatus(st);
					saveOrUpdateCollection(mCollectionStatus);
				}
			}
		}
	}
	
	//return {unlocked collections, totalPoint, totalTime};
	public int[] getAllScoreInfo(String type){
		// Each collection returned for the type becomes the current status in turn, so the last
		// one stays current afterwards. An empty result leaves the current status unchanged and
		// returns {0, 0, 0}. Locked collections add nothing to index 1, because
		// getTotalBestPointPlayer returns 0 for them.
		ArrayList<CollectionStatus> mCollectionStatus = mCollectionDAO.find(type);
		int [] totalScore = new int[3];
		totalScore[0] = 0;
		totalScore[1] = 0;
		totalScore[2] = 0;
		int lenght = mCollectionStatus.size();
		for (int k = 0; k < lenght; k++) {
			CollectionStatus mStatus = mCollectionStatus.get(k);
			setCurrentStatus(mStatus);
			if(!mStatus.getStatus().equals("lock")) totalScore[0]++;
			totalScore[1]+=getTotalBestPointPlayer();
			totalScore[2]+=getTotalSecondTimePlay();
		}
		return totalScore;
	}
}
