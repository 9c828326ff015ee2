/*
 * Splits a list into pages of a fixed size, numbered from zero. setAllData stores the list, works
 * out the page count from its size and resets the current page to 0. getFrom and getTo give the
 * sublist bounds for a page, capped at the item count.
 */
package com.fenlaro.sokoban.gui;

import java.util.List;

public abstract class PageList<T>{
	protected int available_ = 0;
	protected int availablePage_ = 1;
	protected int currentPage_ = -1;
	private int pageSize_;
	protected List<T> allData;
	
	public PageList(int pageSize) {
		this.pageSize_ = pageSize;
	}
	
	public void setAllData(List<T> allData){
		this.allData=allData;
		this.setAvailablePage(allData.size());
		this.setCurrentPage(0);
	}
	
	public List<T> getAllData(){
		return allData;
	}

	public int getPageSize() {
		return pageSize_;
	}
	
	public void setPageSize(int pageSize){
		this.pageSize_=pageSize;
		// Recomputes the page count from the stored item count and resets the current page to 0.
		// The page size must be positive, because a non-empty list divides by it.
		this.setAvailablePage(available_);
	}

	public int getCurrentPage() {
		return currentPage_;
	}
	
	public int getAvailable(){
		return available_;
	}
	
	public int getAvailablePage(){
		return availablePage_;
	}
	
	public List<T> currentPage() throws Exception {		
		return allData.subList(getFrom(currentPage_), getTo(currentPage_));
	}
	
	public void setCurrentPage(int currentPage){
		this.currentPage_=currentPage;
	}
	
	public List<T> getPage(int page) {		
		// Returns null for a page outside 0 to availablePage_-1.
		if(page>=0 && page < availablePage_){
			return allData.subList(getFrom(page), getTo(page));
		}else{
			return null;
		}
	}
	
	protected void checkAndSetPage(int page) throws Exception{
		currentPage_ = page;
	}
	
	public void setAvailablePage(int availableSize){
		this.available_ = availableSize;
		if(availableSize == 0) {
			this.availablePage_=1;
			this.currentPage_=0;
		} else {
			// Rounds up: 23 items with a page size of 10 give 2 pages, plus 1 for the remainder of
			// 3, so 3 pages. An empty list still counts as one page.
			this.availablePage_ = availableSize / pageSize_;
			if(availableSize % pageSize_ > 0) {
				this.availablePage_++;
			}
			this.currentPage_=0; // start from 0, not from 1
		}
	}
	
	public int getFrom(int page) {
		
		int from = page * pageSize_;
		return from<0 ? 0 : from;
	}

	public int getTo(int page) {
		// For page 2 with a size of 10 this gives 30, capped to 23, so the last page holds items
		// 20 to 22.
		int to=(page+1) * pageSize_;
		if(to>available_){
			to=available_;
		}
		return to;
	}
}
