/*
 * Static paints are set up in the constructor and shared with SoundPlayer. The constructor also
 * crops the system wallpaper to the screen's longer side. selectIndex dispatches menu item ids,
 * drawItems renders each frame from the activity's timing and ad state, and handleTouch sends
 * corner taps to the sound switch or the exit path and everything else to the card. quizCard,
 * menu, challengeButton, the icons and the corner positions are read here but set from outside, so
 * they must be filled in before the first draw or tap.
 */
package com.RenvoBex.Quizer_Dogs;

import app.bitmap.ScaledTextPaint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;

import app.base.ScreenScaler;

import ui.list.Label;
import ui.View2D;
import geom.RandomUtil;

import com.RenvoBex.Quizer_Dogs.quiz.Page;
import com.RenvoBex.Quizer_Dogs.quiz.QuizCard;
import com.RenvoBex.Quizer_Dogs.quiz.QuizSession;
import com.RenvoBex.Quizer_Dogs.quiz.pages.AboutPage;
import com.RenvoBex.Quizer_Dogs.quiz.pages.FlagsPage;
import com.RenvoBex.Quizer_Dogs.quiz.pages.SpellsPage;
import com.RenvoBex.Quizer_Dogs.quiz.pages.ScorePage;
import com.RenvoBex.Quizer_Dogs.quiz.pages.CarsPage;
import com.RenvoBex.Quizer_Dogs.quiz.pages.CountriesPage;
import com.RenvoBex.Quizer_Dogs.sound.SoundPlayer;

/**
 * Main view. It maps menu indices to pages or store links, draws the wallpaper, the quiz card and
 * two corner icons, and turns taps in the lower corners into the sound toggle and the back/exit
 * action.
 */
public final class QuizView extends View2D {
	/**
	 * Static so other classes can reach them. Every new QuizView replaces them.
	 */
	public static ScaledTextPaint titlePaint = null, subtitlePaint = null, hintPaint = null, dimPaint = null;

	//MENU
	public static Page menu = null;
	
	/**
	 * This is the cropped copy of the system wallpaper, drawn at 0,0 on every frame.
	 */
	private Bitmap wallpaper;
	
	//UI
	public QuizCard quizCard;
	/**
	 * The activity supplies frame timing, the ad banner and layout, the sound switch, toasts and
	 * finish.
	 */
	public A_Quizer activity;
	
	//Corner buttons
	Bitmap soundOnIcon, soundOffIcon, backIcon, exitIcon;
	/**
	 * These are the icons' corner positions; the tap lines in handleTouch are the Y values minus
	 * the banner height.
	 */
	int leftX, leftY, rightX, rightY;
	/**
	 * Its text shows the best challenge score and is rewritten whenever the view returns to the
	 * menu.
	 */
	Label challengeButton;
	
	public QuizView(A_Quizer s) {
		super(s);
		
		setFocusable(true);
		
		activity = s;

		// Each construction replaces the static paints, so the most recently built view's paints
		// are the ones every user sees.
		titlePaint = new ScaledTextPaint(3, (byte) 0);
		subtitlePaint = new ScaledTextPaint(3, (byte) 0);
		hintPaint = new ScaledTextPaint(3, (byte) 0);
		dimPaint = new ScaledTextPaint(3, (byte) 0);
		
		// sharedPaint, inherited from View2D, is used for every bitmap drawn in drawItems.
		sharedPaint.setARGB(255, 255, 255, 255);
		sharedPaint.setTextSize(18.f);
		sharedPaint.setFakeBoldText(true);
		sharedPaint.setAntiAlias(true);

				
		titlePaint.setARGB(255, 0, 0, 0);
		titlePaint.setTextSize(28.f);
		titlePaint.setFakeBoldText(true);
		titlePaint.setAntiAlias(true);
		
		subtitlePaint.setARGB(255, 0, 0, 0);
		subtitlePaint.setTextSize(23.f);
		subtitlePaint.setFakeBoldText(true);
		subtitlePaint.setAntiAlias(true);
		

		hintPaint.setARGB(255, 225, 225, 225);
		dimPaint.setARGB(255, 225, 225, 225);
		
		dimPaint = null;
		
		// The SoundPlayer constructor reads these statics, so a QuizView must be built before any
		// answer button is built.
		SoundPlayer.plainPaint = null;
		SoundPlayer.boldPaint = subtitlePaint;
		SoundPlayer.lightPaint = hintPaint;
				
		//Create wallpaper
		Display display = s.getWindowManager().getDefaultDisplay();
		// The cast expects the system wallpaper drawable to be a BitmapDrawable. Any other
		// drawable type throws ClassCastException.
		Bitmap big = ((BitmapDrawable)s.getWallpaper()).getBitmap();
		
		// idealSide is the longer screen side, e.g. 800 on a 480x800 display. Each crop side is
		// capped at the bitmap's own size because createBitmap throws when the region runs past
		// the source.
		int idealSide = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
		
		// The crop starts at the top-left corner. A 480x800 bitmap on a 480x800 display gives
		// idealSide 800 and a 480x800 crop, which is the whole bitmap.
		wallpaper = Bitmap.createBitmap
		(
			big,
			0,
			0,
			big.getWidth() < idealSide ? big.getWidth() : idealSide,
			big.getHeight() < idealSide ? big.getHeight() : idealSide	
		);
	}
	
	/**
	 * -1 means nothing was selected and is ignored. Every other index clears scrollWindow, even
	 * one that matches no case.
	 */
	@Override
	public final void selectIndex(int index) {
		if(index != -1) {
		    switch(index) {
				//Challenge mode
				case 3 :					
					// The phase must be set before nextCard. nextCard picks a random question only
					// when the session is already in challenge mode, and setPhase also zeroes the
					// run counters.
					quizCard.setPhase(QuizSession.MODE_CHALANGE);

					// The offset is how far sideways the old card drifts while it slides off the
					// screen.
					quizCard.startAnim
					(
							quizCard.session.nextCard(-1),
							0,
							(int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3)
					);
					break;
					
				//Learn mode
				case 2 :	
					// Learn mode keeps the same order as challenge mode: the phase is set first,
					// then the first card is drawn.
					quizCard.setPhase(QuizSession.MODE_LEARN);
					// Every slide uses a raw offset of randomBelow(200) minus 50, scaled by
					// ScreenScaler before it is cast to int.
					quizCard.startAnim(quizCard.session.nextCard(-1), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;	
				
				case 1 :			
					// getNewestQuestion returns newestQuestion - 1, so adding 1 passes the number
					// of unlocked questions.
					quizCard.startAnim(new AboutPage(this, quizCard.session.getNewestQuestion() + 1), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));				
					break;
					
				case 5 :						
					// Page cases build a fresh page object on each selection, so a page keeps
					// nothing between visits.
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.MoreAppsPage(this), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;	
				
				case 9 :						
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.CatsPage(this), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 10 :
					// startActivity throws when no installed app handles the market scheme. The
					// user then gets a toast instead of a crash.
					try {						 
						// The store-link cases, 10, 13, 16, 19 and 22, follow this same pattern
						// with their own package URI.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.Quizer_Cats"));
						activity.startActivity(browserIntent);	
					}
					
					catch(Exception e) {
						activity.showToast("We are sorry !, There is a problem with AndroMarket App");
					}			
					break;
							
				case 11 :
					// Info cases pass TitledInfoPage an icon, a title and the matching store URI.
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.TitledInfoPage(this, R.drawable.more_catsi, "QuizTutor : Cats",  "market://details?id=com.example.Quizer_Cats"), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 21 :						
					quizCard.startAnim(new FlagsPage(this), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 22 :						
					try {						 
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sample.QaL_Flags"));
						activity.startActivity(browserIntent);	
					}
					
					catch(Exception e) {
						activity.showToast("We are sorry !, There is a problem with AndroMarket App");
					}			
					break;
					
				case 23 :
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.TitledInfoPage(this, R.drawable.more_flagsi, "World Flags",  "market://details?id=com.sample.QaL_Flags"), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
					
				case 15 :						
					quizCard.startAnim(new CarsPage(this), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 16 :						
					try {						 
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sample.QaL_Cars"));
						activity.startActivity(browserIntent);	
					}
					
					catch(Exception e) {
						activity.showToast("We are sorry !, There is a problem with AndroMarket App");
					}			
					break;
					
				case 17 :						
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.TitledInfoPage(this, R.drawable.more_carsi, "World Cars",  "market://details?id=com.sample.QaL_Cars"), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 18 :						
					quizCard.startAnim(new CountriesPage(this), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 19 :						
					try {						 
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.demo.QaL_Countries"));
						activity.startActivity(browserIntent);	
					}
					
					catch(Exception e) {
						activity.showToast("We are sorry !, There is a problem with AndroMarket App");
					}			
					break;
					
				case 20 :						
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.TitledInfoPage(this, R.drawable.more_countri, "World Countries",  "market://details?id=com.demo.QaL_Countries"), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 12 :						
					quizCard.startAnim(new SpellsPage(this), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 13 :						
					try {						 
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.Quizer_Spells"));
						activity.startActivity(browserIntent);	
					}
					
					catch(Exception e) {
						activity.showToast("We are sorry !, There is a problem with AndroMarket App");
					}			
					break;
					
				case 14 :						
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.TitledInfoPage(this, R.drawable.more_hogwardi, "HogwardSpells",  "market://details?id=com.example.Quizer_Spells"), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
					
				case 24 :
					quizCard.startAnim(new com.RenvoBex.Quizer_Dogs.quiz.pages.TitledInfoPage(this, R.drawable.icon, "QuizTutor : Dogs",  "market://details?id=com.example.Quizer_Dogs"), 0, (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3));
					break;
										
				//Challenge finished, show the score
				case 60 :
				    // Each correct answer scores 3 and each wrong one costs 1, e.g. 10 correct and
				    // 4 wrong give 26.
				    int score = quizCard.session.getCorrect() * 3 - quizCard.session.getWrong();
				    // updateBest gets this run's score before the score page is built.
				    quizCard.session.updateBest(score);
                    // The counts are read and the best score is updated before setPhase. setPhase
                    // zeroes correct, wrong and questions through setMode.
                    quizCard.startCard(new ScorePage(this, quizCard.session.getQuestions(), quizCard.session.getCorrect(), quizCard.session.getWrong(), score));
                    quizCard.setPhase(QuizSession.MODE_MENU);    
					break;
					
				case 50 :		
				case 51 :		
				case 52 :		
				case 53 :		
				case 54 :		
				case 55 :		
				case 56 :		
				case 57 :		
				case 59 :		
					// Ids 50 to 57 and 59 go to the card unchanged, with the same id.
					quizCard.onEvent(index);	
					break;
					
				// 58 asks QuizCard to move on. It only does so once the current card is finished.
				case 58 :		
					quizCard.onEvent(index);	
					break;
					
				case 9999 :
					// handleExitTap reaches this case when the menu is current.
					activity.finish();
					break;
			}
		
		    // This line also runs after finish and after ids that match no case.
		    scrollWindow = null;
		}
	}
	
	@Override
	protected final void drawItems(View2D g) {
	    // Until the activity is ready, only the dimmed wallpaper is drawn.
	    if(activity.isActive()) {
	        // The delta is refreshed before quizCard.update reads deltaSeconds, so the card moves
	        // by this frame's time.
	        activity.updateDelta();
	        
	        // The ad layout is updated before the banner height is read below for the icon
	        // positions.
	        activity.adLayout.updateLayout();
	        
	        // Draw order sets the layers: wallpaper, then the dimming, then the card, then the
	        // corner icons on top.
	        g.drawBitmap(wallpaper, 0, 0, sharedPaint, 100);
            g.dimBackground();
            
            // The card is updated before it is drawn, so what is drawn is this frame's position.
            quizCard.update(activity.deltaSeconds);
	        quizCard.draw(g); 
	        
	        int x = rightX;
	        int y = rightY;
	        
	        // The icons move up by the banner offset. handleTouch subtracts the same offset, so
	        // the tap areas stay under the icons.
	        y -= activity.adBanner.getHeight();
	        
	        if(quizCard.getState() != QuizCard.STATE_IDLE) {
	            // While a card is animating, both icons move outward by a quarter of their size,
	            // e.g. 16 px for a 64 px icon.
	            x += exitIcon.getWidth() >> 2;
	            y += exitIcon.getHeight() >> 2;
	        }
	        
	        // The back icon shows while a page other than the menu is current. A tap on that
	        // corner then returns to the menu instead of exiting.
	        if(!quizCard.isCurrent(menu))
	            g.drawBitmap(backIcon, x, y, sharedPaint, 100);
	        else
	            g.drawBitmap(exitIcon, x, y, sharedPaint, 100);
	        
	        x = leftX;
            y = leftY;
            
            // The left icon takes the same banner shift as the right one.
            y -= activity.adBanner.getHeight();
            
            if(quizCard.getState() != QuizCard.STATE_IDLE) {
                // This mirrors the right icon: it moves left and down, outward from its corner.
                x -= soundOffIcon.getWidth() >> 2;
                y += soundOffIcon.getHeight() >> 2;
            }
	        
	        // The left icon follows interstitial.isActive(), which is the flag the left corner tap
	        // toggles.
	        if(!activity.interstitial.isActive())
                g.drawBitmap(soundOffIcon, x, y, sharedPaint, 100);
            else
                g.drawBitmap(soundOnIcon, x, y, sharedPaint, 100);
    	}
	    
	    else {
            // With the activity inactive, the background is all that is drawn, and handleTouch
            // also ignores every touch.
            g.drawBitmap(wallpaper, 0, 0, sharedPaint, 100);
            g.dimBackground();
	    }
	}
	
	@Override
	public final boolean handleTouch(int sequence, byte type, int x, int y) {
        // r stays false for pointers other than the first and while the activity is inactive.
        boolean r = false;
        
        // Only the first pointer is handled. Corner taps count only on a click release (type 1).
        if(sequence == 0) {
		    if(activity.isActive()) {
		        if(type == 1 && pointerTracker.isTap(0)) {
                    //Lower left corner
                    if(y > leftY - activity.adBanner.getHeight()) {
                        // The tap area is a corner triangle. With the line at 700, a tap at y =
                        // 760 hits only when x < 60.
                        if(x < y - (leftY - activity.adBanner.getHeight())) {
                            // The flip shows on the next frame's icon and decides whether
                            // SoundPlayer plays tones.
                            activity.interstitial.setActive(!activity.interstitial.isActive());   
                            
                            return true;
                        }
                    }
                    
                    //Lower right corner
                    if(y > rightY - activity.adBanner.getHeight()) {
                        // Mirror image of the left triangle: x must be within (y - line) of the
                        // right edge.
                        if(x > getWidth() - (y - (rightY - activity.adBanner.getHeight()))) {
                            // Returning true here keeps the corner tap from also reaching the
                            // card.
                            handleExitTap();       
                            
                            return true;
                        }
                    }  
                }
		                
                // Taps outside the corners, and every touch type other than a release, go to the
                // card, and the card's answer is returned.
                r = quizCard.onTouch(sequence, type, x, y);
		    }
		}
        
        return r;
    }
		
	/**
	 * Refreshes the best-score label before the card animates back to the menu.
	 */
	public final void returnToMenu(int offset) {
        // The label is refreshed from the session before the slide starts, so the menu arrives
        // with the current best score.
        challengeButton.setText("Chalange - " + quizCard.session.getBestScore() + "pt.");
        quizCard.startAnim(menu, 0, offset);
    } 
	
	/**
	 * Ignored while a card is animating. Away from the menu it returns there; on the menu it
	 * finishes the activity through index 9999.
	 */
	public final void handleExitTap() {
        // The state check means a second tap during a slide does nothing.
        if(quizCard.getState() == QuizCard.STATE_IDLE) {
            if(!quizCard.isCurrent(menu)) {
                // Switching to MODE_MENU saves learn progress if learn mode was active and zeroes
                // the run counters.
                quizCard.setPhase(QuizSession.MODE_MENU);
                challengeButton.setText("Chalange - " + quizCard.session.getBestScore() + "pt.");
                // Unlike returnToMenu, this path passes no slide offset.
                quizCard.startCard(menu);
            }

            else
                selectIndex(9999);
        }
    }
}
