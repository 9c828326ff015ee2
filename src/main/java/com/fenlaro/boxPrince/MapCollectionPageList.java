/*
 * Pages the collection statuses of one collection type, loaded once in the constructor through
 * CollectionDAO.find and handed to PageList with the given page size.
 */
package com.fenlaro.boxPrince;

import android.content.Context;

import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.PageList;
import com.fenlaro.sokoban.model.CollectionStatus;

import java.util.ArrayList;

public class MapCollectionPageList extends PageList<CollectionStatus>{
	
	private String typeCollection;
	private Context mContext;
	
	public MapCollectionPageList(int pageSize, String typeCollection, Context context) {
		super(pageSize);
		this.mContext = context;
		this.typeCollection = typeCollection;
		ArrayList<CollectionStatus> allCollectionConfig = new CollectionDAO(this.mContext).find(typeCollection);  
		
		this.setAllData(allCollectionConfig);
	}
	
	
	public String getTypeCollection() {
		return typeCollection;
	}
	/**
	 * Only the stored type changes; the data loaded in the constructor is not queried again.
	 */
	public void setTypeCollection(String typeCollection) {
		this.typeCollection = typeCollection;
	}

}
