/*
 * Holds a section's first adapter position and its item count. The count starts at zero and rises
 * by one on each incrementItemCount call.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

class Section {
    
    final StickyGridAdapter adapter;
    private int firstPosition;
    private int itemCount;
    
    public Section(StickyGridAdapter adapter,int firstPosition){
        this.adapter=adapter;
        this.firstPosition=firstPosition;
        itemCount = 0;
    }
    
    public int getItemCount(){
        return itemCount;
    }
    
    public int getFirstPosition(){
        return firstPosition;
    }
    
    public void incrementItemCount(){
        itemCount++;
    }
    
}
