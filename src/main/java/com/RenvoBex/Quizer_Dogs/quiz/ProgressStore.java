/*
 * Keeps quiz progress in SharedPreferences and rebuilds it on construction. The stored values are
 * the last learn-mode question index, the best score with its correct, wrong and question counts,
 * a widget flag and the time of the first run. The constructor loads these values and works out
 * how many questions are unlocked from the whole days since that first run. Subclasses change the
 * protected fields and call save to write them back. The start time is written only by the first
 * save or markWidgetAdded, and startSaved records that it has been written.
 */
package com.RenvoBex.Quizer_Dogs.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import app.base.Logger;

import com.RenvoBex.Quizer_Dogs.Application;
import com.RenvoBex.Quizer_Dogs.R;

public class ProgressStore { 
    //Context
    private Context context;
    
    //Questions info
    protected int newestQuestion = 45;
    /**
     * Zero-based index of the newest question that was unlocked at the last learn-mode save. It is
     * read only in the constructor and compared by hasNewQuestion; save does not refresh it.
     */
    private int lastSeenNewest = 45;
    
    //Best Score
    protected int bestScore = 0;
    protected int bestCorrect = 0, bestWrong = 0, bestQuestions = 0;
    
    //Last question
    protected int lastLearn = 0;
    
    private boolean widgetAdded = false, startSaved = false;
    /**
     * Epoch milliseconds of the first run; -1 after loading means nothing is stored yet.
     */
    private long startTime;
    
    /**
     * Passing true stores the current newest index as seen, which is the value hasNewQuestion
     * compares against on the next construction.
     */
    protected final void save(boolean newQuestion) {
        SharedPreferences.Editor editor = Application.getPreferencesEditor(context);
        
        Logger.log(3, this, "Save LL=" + lastLearn);
        
        editor.putInt("lastLearn", lastLearn);
        
        //Write initial date
        if(!startSaved) {
            // The start time is written once per store, so later saves never overwrite it.
            editor.putLong("startTime", startTime);
            
            startSaved = true;
        }
        
        //Best score
        editor.putInt("bestScore", bestScore);
        editor.putInt("bestScore_correct", bestCorrect); 
        editor.putInt("bestScore_wrong", bestWrong);
        editor.putInt("bestScore_questions", bestQuestions);
        
        //New questions
        if(newQuestion)
            editor.putInt("lastSeenNewestQuestion", newestQuestion - 1);
        
        // commit writes synchronously, so the values are on disk when save returns.
        editor.commit();
    }
    
    public ProgressStore(Context c) {
        SharedPreferences settings;
        
        context = c;
    	// The file name comes from a string resource.
    	settings = context.getSharedPreferences(context.getString(R.string.PackageName), Context.MODE_PRIVATE);
            
        lastLearn = settings.getInt("lastLearn", 0);
        Logger.log(3, this, "Load LL=" + lastLearn);
        
        bestScore = settings.getInt("bestScore", 0);
        bestCorrect = settings.getInt("bestScore_correct", 0);
        bestWrong = settings.getInt("bestScore_wrong", 0);
        bestQuestions = settings.getInt("bestScore_questions", 0);
        
        widgetAdded = settings.getBoolean("widgetAdded", false);
        startTime = settings.getLong("startTime", -1);
        lastSeenNewest = settings.getInt("lastSeenNewestQuestion", 45);
        
        //Calculate newestQuestion
        if(startTime < 0) {
            // With no stored start, the clock starts now but is not persisted until the next save
            // or markWidgetAdded.
            startSaved = false;
            
            startTime = System.currentTimeMillis();
            newestQuestion = 45;
        }   
    
        else {
            startSaved = true;
            
            // After 10 days: 30 + 45 = 75 questions. The cap of 150 is reached after 35 days, and a
            // clock set before startTime gives 45.
            newestQuestion = (int)((System.currentTimeMillis() - startTime) / DateUtils.DAY_IN_MILLIS);
            newestQuestion *= 3;  //3 questions per day
            
            // A clock behind startTime gives a negative day count, which is clamped here before
            // the base of 45 is added.
            if(newestQuestion < 0)
                newestQuestion = 0;
            
            newestQuestion += 45;
            
            if(newestQuestion > 150)
                newestQuestion = 150;
        }
    }
    
    //Getters
    public final int getLastLearn() {
        return lastLearn;
    }
    
    /**
     * Converts the unlocked count to a zero-based index, so 45 unlocked gives 44.
     */
    public final int getNewestQuestion() {
        return newestQuestion - 1;
    }

    public final int getBestScore() {
        return bestScore;
    }
    
    //Setters
    public final void markWidgetAdded() {
        //Save 
        SharedPreferences.Editor editor = Application.getPreferencesEditor(context);
        
        // Shares the one-time start-time write with save, so whichever call comes first persists
        // the start.
        editor.putBoolean("widgetAdded", true);   

        //Write initial date
        if(!startSaved) {
            editor.putLong("startTime", startTime);
            
            startSaved = true;
        }
        
        editor.commit();
    }
    
    //Checker 
    public final boolean hasNewQuestion() {
        // If 44 was stored at the last learn save and 48 questions are unlocked now, 47 differs
        // from 44 and this returns true.
        return (lastSeenNewest != (newestQuestion - 1));
    }
    
    /**
     * Unlike the day count, this value is neither rounded nor clamped.
     */
    public final long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }
}
