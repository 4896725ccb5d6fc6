/*
 * Tracks live activities in a static list of weak references so they can all be finished at once.
 * push registers an activity unless a live reference to it is already held. remove drops its
 * entry. finishAll finishes each activity still reachable and then empties the list. The weak
 * references keep the list from holding activities alive. Entries whose activity was collected
 * stay in the list until finishAll clears them.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityStack{
    
    static ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    
    public static void finishAll(){

        for(WeakReference<Activity> r : activities){
            Activity atv = r.get();
            if(atv != null){
                atv.finish();
            }
        }

        activities.clear();
    }
    
    private static WeakReference<Activity> findReference(Activity param){
        if(activities == null || activities.isEmpty()){
            return null;
        }

        for(WeakReference<Activity> it : activities){
            Activity target = it.get();
            // Compares by identity, so only the very same activity instance matches.
            if((target != null) && (target == param)){
                return it;
            }
        }
        
        return null;
    }
    
    public static void push(Activity param){
        
        WeakReference<Activity> r = findReference(param);
        if(r == null){
            r = new WeakReference<Activity>(param);
            activities.add(r);
        }
    }
    
    public static void remove(Activity param){
        WeakReference<Activity> r = findReference(param);
        if(r != null){
            activities.remove(r);
        }
    }
}
