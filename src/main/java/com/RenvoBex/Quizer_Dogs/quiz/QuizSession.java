/*
 * Extends the stored progress with the state of one run: the mode and the counts of correct, wrong
 * and asked questions. nextCard builds each next WikiQuestionCard and counts it, choosing at
 * random in challenge mode and in order, wrapping round, in learn mode. updateBest copies the
 * run's counts into the best record when a score beats it. setMode zeroes the counters. saveState
 * and restoreState carry the mode and counters through an Android Bundle.
 */
package com.RenvoBex.Quizer_Dogs.quiz;

import android.os.Bundle;

import geom.RandomUtil;

import com.RenvoBex.Quizer_Dogs.A_Quizer;
import com.RenvoBex.Quizer_Dogs.cards.WikiQuestionCard;

public final class QuizSession extends ProgressStore {
    private A_Quizer activity;
    
    private int mode, correct, wrong; 
    /**
     * lastQuestion holds the last challenge number drawn, so the next draw can avoid it.
     */
    private int questions, lastQuestion;
    
    //Modes
    public final static int MODE_MENU = 0;
    public final static int MODE_LEARN = 1;
    public final static int MODE_CHALANGE = 2;
    
    public QuizSession(A_Quizer a) {
        super(a);
        
        lastQuestion = 0;
        mode = MODE_MENU; 
        correct = wrong = questions = 0;
        
        activity = a;
    }
    
    public final int getCorrect() {
        return correct;
    }
    
    public final int getWrong() {
        return wrong;
    }

    public final Page nextCard(int current) {
        final WikiQuestionCard c;
        
        questions++;
        
        switch(mode) {
            case MODE_CHALANGE : {
                int newNumber = RandomUtil.randomBelow(newestQuestion);
                // Redraws while the draw equals the previous number, so the same challenge
                // question never comes twice in a row.
                while(lastQuestion == newNumber) 
                    newNumber = RandomUtil.randomBelow(newestQuestion);
                
                //Save number
                lastQuestion = newNumber;
                c = new WikiQuestionCard(activity.quizerView, MODE_CHALANGE, lastQuestion, newestQuestion);
            }	
            break;

            default : {
                // Steps past the index the caller names; with newestQuestion 45 and lastLearn 44,
                // card 44 is built and lastLearn then wraps to 0.
                if(lastLearn == current)
                    lastLearn++;
                
                //Reset cycle
                if(lastLearn >= newestQuestion)
                    lastLearn = 0;

                c = new WikiQuestionCard(activity.quizerView, MODE_LEARN, lastLearn++, newestQuestion);
                
                //Reset cycle
                if(lastLearn >= newestQuestion)
                    lastLearn = 0;
            }
            
            break;
        }

        return c;	
    }
    
    /**
     * Always builds a learn-mode card and leaves the counters and lastLearn untouched.
     */
    public final Page createCard(int number) {
        return new WikiQuestionCard(activity.quizerView, MODE_LEARN, number, newestQuestion);
    }
    
    public final void updateBest(int score) {
        // Only a strictly higher score replaces the record. save(false) then writes it without
        // marking the newest question as seen.
        if(score > bestScore) {
            bestScore = score;
            bestCorrect = correct;
            bestWrong = wrong;
            bestQuestions = questions;
            
            //Save new best
            save(false);
        }
    }
    
    public final void addCorrect() {
        correct++;
    }
    
    public final void addWrong() {
        wrong++;
    }
    
    public final void commitMode() {
        save(mode == MODE_LEARN);
    }
    
    public final int getMode() {
        return mode;
    }
    
    public final int getQuestions()
    {
        return questions;
    }
    
    public final void setMode(int m) {
        correct = 0; 
        wrong = 0; 
        questions = 0;
        
        // Checks the old mode, which is why the assignment comes last: leaving learn mode saves
        // with the newest question marked seen.
        switch(mode) {
            case MODE_LEARN :
             save(true);
             
             break;
        }
        
        mode = m;
    } 
    
    //State
    public final void saveState(Bundle s) {
        save(mode == MODE_LEARN);
        
        s.putInt("PaperStack_mode", mode);       
        s.putInt("PaperStack_correct", correct);
        s.putInt("PaperStack_wrong", wrong);
        s.putInt("PaperStack_questions", questions);
        s.putInt("PaperStack_lastQuestion", lastQuestion);
    }

    public final void restoreState(Bundle s) {
        int oldMode = s.getInt("PaperStack_mode", MODE_MENU);
        // Going through QuizCard.setPhase resets the timer and calls setMode, which zeroes the
        // counters. That is why the counters are read back only afterwards.
        activity.quizerView.quizCard.setPhase(oldMode);
        correct = s.getInt("PaperStack_correct", 0); 
        wrong = s.getInt("PaperStack_wrong", 0);
        questions = s.getInt("PaperStack_questions", 0);
        // The default of -1 means the first random draw is accepted.
        lastQuestion = s.getInt("PaperStack_lastQuestion", -1);
    }
}
