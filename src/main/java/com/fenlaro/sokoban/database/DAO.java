package com.fenlaro.sokoban.database;

import java.util.ArrayList;

/**
 * Interface dan khuon cho cac class truy van, luu tru data Class sau muon truy
 * van, luu tru thi phai tuan theo interface nay
 */
public interface DAO<T> {
	public ArrayList<T> getAll();

	public ArrayList<T> find(String type);

	/**
	 * type narrows the lookup and id selects within it, as CollectionDAO reads them.
	 */
	public T getObject(String id, String type);

	public void saveOrUpdate(T t);

	public void delete(T t);
}
