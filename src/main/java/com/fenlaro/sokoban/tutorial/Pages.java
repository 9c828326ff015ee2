/*
 * Tracks an ordered list of tutorial pages and the index of the one on show, adding each page to
 * the scene as it is registered. The navigation methods only move the index. updateCurrentPage
 * instead works out the index from which page sprite sits at x = 52, so callers that move sprites
 * can re-sync the index through it.
 */
package com.fenlaro.sokoban.tutorial;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;

public class Pages implements Constants{
    private ArrayList<PageContent> pages = new ArrayList<PageContent>();
    /**
     * -1 means no page yet; addPage sets it to 0 on the first add.
     */
    private int currentPage = -1;
    public static final int  PAGE_PADDING = CAMERA_WIDTH; 
    private static final String TAG = "Pages";
    private Scene scene;
    public Pages (Scene scene){
            this.scene = scene;
    }

    public int size(){
            return this.pages.size();
    }
    
    public void addPage(PageContent pc){
        if(currentPage == -1) currentPage = 0;
        this.pages.add(pc);
        pc.addToScene(this.scene);
    }

    public void destroy(){
        for (PageContent pc : pages)
            pc.destroy();
    }
    
    public void setCurrentPage(int page){
            this.currentPage = page;
    }
    /**
     * Null when the current page is the last one. With 3 pages and index 2, 2 < 2 fails, so the
     * result is null. With no pages, -1 < -1 also fails.
     */
    public PageContent getNextPage(){
            return (currentPage < pages.size() - 1) 
                    ? pages.get(currentPage + 1) : null;
    }
    
    public PageContent getPreviousPage(){
            return (currentPage > 0) 
                    ? pages.get(currentPage - 1) : null;
    }
 
    /**
     * There is no bounds check here. Call this only when getNextPage is non-null, or a later
     * getCurrentPage will throw.
     */
    public void nextPage(){
            currentPage ++;
    }
    
    public void prevPage(){
            currentPage --;
    }
    
    public int getPagesNumber(){
            return this.pages.size();
    }
    
    public PageContent getPage(int pageId){
            return pages.get(pageId);
    }
    
    public PageContent getCurrentPage(){
            return pages.get(currentPage);
    }
    
    public int getCurrentPageId(){
            return this.currentPage;
    }
    
    public void setVisible(boolean bVisible){
            for (PageContent pc : pages)
                    pc.setVisible(bVisible);
    }
    
    public boolean isFirstPage(){
            return this.currentPage == 0;
    }
    
    public boolean isLastPage(){
            return this.currentPage == pages.size() - 1;
    }
    
    /**
     * Returns the live list, so a caller's changes to it also change this object.
     */
    public ArrayList<PageContent> getPagesList(){
            return this.pages;
    }
    
    // the page shown at x = 52 is the current one
    public void updateCurrentPage(){
            // This is an exact float match. If several pages sit at x = 52 the last one wins, and
            // if none does the index stays as it was.
            for(int iPage = 0; iPage < this.pages.size(); iPage ++){
                    PageContent pc = this.pages.get(iPage);
                    if(pc.getX() == 52.0f){
                            this.currentPage = iPage;
                            Log.i(TAG, "Current page is " + this.currentPage);
                    }
            }
    }
    
}
