/*
 * Draws and animates the quiz board: a centred background, the active page on a paper sheet, and a
 * countdown in challenge mode. A new page is started through startAnim, which can wait in SUSPEND
 * and then spend one second in APPEAR sliding the old card away over the new one. When APPEAR
 * ends, the new page becomes the card and the state returns to IDLE. update, draw and onTouch are
 * called from outside for each frame and touch, while answer codes arrive through onEvent. A
 * downward swipe recorded in onTouch moves to the next page in update once the card is finished.
 * Mode, counters and saving belong to the owned QuizSession.
 */
package com.RenvoBex.Quizer_Dogs.quiz;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.base.Logger;
import app.base.ScreenScaler;
import app.bitmap.BitmapLoader;
import app.bitmap.ScaledTextPaint;
import io.resources.FontLoader;
import geom.PointF;
import geom.RandomUtil;

import com.RenvoBex.Quizer_Dogs.A_Quizer;
import com.RenvoBex.Quizer_Dogs.QuizView;
import com.RenvoBex.Quizer_Dogs.R;

public final class QuizCard {
    /**
     * IDLE shows the card and passes touches to it; APPEAR runs the one-second swap; SUSPEND waits
     * animDelay before APPEAR.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_APPEAR = 1;
    public static final int STATE_SUSPEND = 2;
	
	/**
	 * card is the page on show, and current is the page brought in by startAnim; current is null
	 * again after the swap.
	 */
	private Page card, current;	
	public  QuizSession session;
	
	private int state = STATE_IDLE;
	/**
	 * timeLeft is the challenge countdown in seconds; elapsed counts time spent in the present
	 * state and is reset by setState.
	 */
	private float timeLeft, animDelay, elapsed = 0;
	
	//Bitmaps 
	private Bitmap mat = null, bottomPaper = null, stripe = null, nextButton = null;
	
	//Class members 
	private A_Quizer activity;
	private boolean answered, expanded = false, swiped = false;
	
	//Layout
	private int cardX, cardY, margin, scrollY;
	/**
	 * Offset of the outgoing card during APPEAR, grown from zero toward target.
	 */
	private int animX, animY;
 	private PointF target = new PointF();
    private Paint paint = new Paint();
    
    //Swipe offset
    private int swipeOffset = 0;
    
    //Timer
    private ui.list.WrappedText timerText;
    private ScaledTextPaint timerPaint;
    
    //Paper offsets
	private static int expandedPaperY = 70, paperY = 76;
		
	public QuizCard(A_Quizer a) {
		BitmapLoader loader = BitmapLoader.getInstance();
			
		activity = a;
		current = null;
		
		mat = loader.loadBitmapSized(a, R.drawable.tablica, 3);
		bottomPaper = loader.loadBitmapSized(a, R.drawable.kartka, 3);
		stripe = loader.loadBitmapSized(a, R.drawable.cien, 3);
        nextButton = loader.loadBitmapSized(a, R.drawable.next, 3);
        
        // Shifting right by one halves the spare space, which centres the board on the display.
        cardX = (A_Quizer.getDisplayWidth() - mat.getWidth()) >> 1;
        cardY = (A_Quizer.getDisplayHeight() - mat.getHeight()) >> 1;
        margin = (int)ScreenScaler.scale(30.f, 3);
        
        // The higher paper position is used until the first startAnim.
        expanded = true;
        
        // Creating the session loads stored progress through ProgressStore.
        session = new QuizSession(a);
        
        //Timer paper
        timerPaint = new ScaledTextPaint(3, (byte) 0);
        
        Typeface typeface = FontLoader.loadFont(a, "HelveticaNeueBold.ttf");

        if(typeface != null)
            timerPaint.setTypeface(typeface);
        
        else
            Logger.log(3, this, "Fail in loading timer TFF !");

        timerPaint.setTextSize(24.f);
        
        timerText = new ui.list.WrappedText
        (
            -1,
            "",
            timerPaint,
            250,
            (byte)0,
            3
        );
        
        // Fixes the timer text position, which draw reads back through getTouchX and getTouchY.
        timerText.setTouchPoint(margin + (int)ScreenScaler.scale(85.f, 3), (int)ScreenScaler.unscale(38.f, 3));
        
        // Mode 1 opens learn mode on the newest question if it is unseen, else on the last learnt
        // one. Mode 2 shows QuizView.menu, which must already be assigned.
        switch(a.getMode()) {
            case 1 :
                setPhase(QuizSession.MODE_LEARN);
                
                if(session.hasNewQuestion())
                    card = session.createCard(session.getNewestQuestion());
                
                else
                    card = session.createCard(session.getLastLearn());
                
                break;
                
            case 2:  
                card = QuizView.menu;
                
                break;
        }
	}
			
	/**
	 * The sideways drift is RandomUtil.randomBelow(200) shifted down by 100, then scaled to the
	 * screen.
	 */
	public final void startCard(Page s) {
		startAnim
		(
				s,
				0,
				(int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 100, 3)
		);
	}
	
	/**
	 * The outgoing card moves down by the full display height and sideways by offset. A positive
	 * delay waits in SUSPEND first, and the swap happens only when APPEAR completes.
	 */
	public final void startAnim(Page first, float delay, int offset) {	
		activity.updateDelta();
		
		current = first;
		// From here on, draw places the paper at the lower paperY offset.
		expanded = false;
		
		target.x = offset;
		target.y = A_Quizer.getDisplayHeight();
		
		animDelay = delay;
		
		if(delay > 0)
		    setState(STATE_SUSPEND);
		
		else
	        setState(STATE_APPEAR);
	    
		Logger.log(3, this, "startAnim");
	}
	
	/**
	 * Marks the newest question as seen only in learn mode.
	 */
	public final void saveProgress() {
        session.save(session.getMode() == QuizSession.MODE_LEARN);
	}
	
	public final boolean isCurrent(Page m) {
	    return card == m;
	}
	
	public final int getState() {
		return state;
	}
	
	/**
	 * Sets the countdown for the mode, then calls session.setMode, which resets the counters and
	 * saves when leaving learn mode.
	 */
	public final void setPhase(int phase) {
	    switch(phase) {
	        case QuizSession.MODE_LEARN :
	            timeLeft = 0;
	            
	            break;
	            
	        case QuizSession.MODE_CHALANGE :
	            timeLeft = 59;
	            timerText.wrapText("0:59".toCharArray());
	            
	            break;
	    }
	    
	    session.setMode(phase);
	}
	
	/**
	 * Each state change restarts elapsed; entering APPEAR also zeroes the offset so the outgoing
	 * card starts in place.
	 */
	private void setState(int state) {
        this.state = state;
        
        elapsed = 0;

        switch(this.state) {
            case STATE_APPEAR:
                animX = 0;
                animY = 0;
                
                break;
        }
	}
	
	private boolean isFinished() {
	    // Only an idle card can be finished, and then it is finished when the page reports itself
	    // modal.
	    return state == STATE_IDLE ? card.isModal() : false;
	}
	
	public final void update(float time) {
	    //Check for new card
	    if(swiped && isFinished()) {
	        swiped = false;
	        
	        Page nextCard = card.getNext();
	        
	        if(nextCard == QuizView.menu)
	            activity.quizerView.returnToMenu(swipeOffset);
	        
	        else
	            startAnim(nextCard, 0, swipeOffset);
	    }
	    
	    // The shown card is updated every frame, whatever the state.
	    card.update(time);

		switch(state) {
		    case STATE_APPEAR :  			
                elapsed += time;
                
                // After one second the new page replaces the card and the answered flag is
                // cleared.
                if(elapsed > 1) {
                    setState(STATE_IDLE);

                    //Swap the cards
                    card = current;
                    current = null;

                    answered = false;

                    Logger.log(3, this, "Anim end");
                }

                else {
                    // The offset grows linearly: at elapsed 0.5 with target (40, 800), the old
                    // card is 20 right and 400 down.
                    animX = (int) (elapsed * target.x);
                    animY = (int) (elapsed * target.y);
                }   

		        break;
		    
		    case STATE_IDLE :
		        switch(session.getMode()) {
		            case QuizSession.MODE_CHALANGE :
		                timeLeft -= time;
                        
                        // When the countdown passes zero it is clamped, and event 60 goes to
                        // quizerView.selectIndex. Returning skips the text update for that frame.
                        if(timeLeft < 0) {
                            timeLeft = 0;
                            activity.quizerView.selectIndex(60);
                            
                            return; //Time is up
                        }
                        
                        //Calculate new timer value
                        int current =  (int)timeLeft;
                        String text = "";

                        // Pads the seconds to two digits: 7.6 left truncates to 7 and shows 0:07,
                        // and 12.3 shows 0:12.
                        if(current > 9)
                            text = "0:" + current;

                        else
                            text = "0:0" + current;

                        timerText.wrapText(text.toCharArray());
			            	    
                		break;		
		        }

		        break;
		    
		    case STATE_SUSPEND :
		        elapsed += time;
		        
		        // Once the delay has run out, setState resets elapsed so APPEAR gets its full
		        // second.
		        if(elapsed > animDelay)
		            setState(STATE_APPEAR);
		}
	}

	public final void draw(ui.View2D g) {
		// scrollY always equals cardY here, and both touch mapping and the final translate rely on
		// it.
		scrollY = cardY;
        g.translateCanvas(cardX, scrollY);
		
		g.drawBitmap(mat, 0, 0, paint, 100);
		
        switch(session.getMode()) {
            case QuizSession.MODE_CHALANGE :
                //Timer with shadow
                timerPaint.setARGB(255, 239, 183, 142);
                // Draws the light shadow one pixel lower first, then the dark text on top of it.
                timerText.drawAligned(g, timerText.getTouchX(), timerText.getTouchY() + 1, (byte)0, 100);
                
                timerPaint.setARGB(255, 53, 29, 10);
                timerText.drawAligned(g, timerText.getTouchX(), timerText.getTouchY(), (byte)0, 100);      
                break;
                
            default : 
                break;
        }	
		
		// The paper and pages are drawn inside the margin; the final translate undoes this shift.
		g.translateCanvas(margin, 0);
		int cY = (int)ScreenScaler.unscale(expanded ? expandedPaperY : paperY, 3);

		switch(state) {
		    case STATE_IDLE :	
		        //Draw bottom paper
		        g.drawBitmap(bottomPaper, 0, cY, paint, 100);
		        
		        //Show next card button if required
		        if(isFinished()) 
	                g.drawBitmap(nextButton, bottomPaper.getWidth() - nextButton.getWidth() - 5, cY + bottomPaper.getHeight() - nextButton.getHeight() - 5, paint, 100);
		        
		        card.draw(g);
		        
		        break;
		    
		    case STATE_SUSPEND:
		        //Draw bottom paper
		        g.drawBitmap(bottomPaper, 0, cY, paint, 100);
		        
		        card.draw(g);
		        
	            break;
		        
		    case STATE_APPEAR :
		        // During the swap the paper always uses the lower offset, whatever expanded says.
		        cY = (int)ScreenScaler.unscale(paperY, 3);
		        
		        g.drawBitmap(bottomPaper, 0, cY, paint, 100);		            
                // The incoming page is drawn underneath first; the outgoing card is then drawn
                // shifted by the animation offset, with a stripe over its paper.
                current.draw(g);
		        
                g.translateCanvas(animX, animY);	                
                
                g.drawBitmap(bottomPaper, 0, cY, paint, 100);
                g.drawBitmap(stripe, 0, cY, paint, 100);
                
                card.draw(g);
                // The animation shift is undone here, so the last translate only removes the board
                // and margin offsets.
                g.translateCanvas(-animX, -animY);
		        
		        break;
		}
		
		g.translateCanvas(-cardX -margin, -scrollY);		
	}
	
	/**
	 * Only sequence 0 is handled. Outside IDLE, touches return true without reaching the card; in
	 * IDLE, coordinates are mapped into card space.
	 */
	public final boolean onTouch(int sequence, byte type, int xP, int yP) {
	    boolean r = false;
	    
	    if(sequence == 0) {
            //Remember a swipe to move on to the next card
    	    if(type == 1 && !activity.quizerView.pointerTracker.isTap(0) && activity.quizerView.pointerTracker.getLastY() > activity.quizerView.pointerTracker.getDownY()) {
    	        swiped = true;
    	        // The swipe's sideways distance in pixels, later used as the drift of the next
    	        // animation.
    	        swipeOffset = activity.quizerView.pointerTracker.getLastX() - activity.quizerView.pointerTracker.getDownX();
    	    }
    	    
    	    switch(state) {
    	        case STATE_IDLE :
    	            r = card.onTouch(sequence, type, xP - cardX - margin, yP - scrollY);
    	            
    	            break;
	        
    	        default : r = true; break;
    	    }
	    }
	    
	    return r;
	}
	
	/**
	 * Codes 50 to 53 mark an answer, and in challenge mode they bring the next card after half a
	 * second. Code 58 advances only when the card is finished.
	 */
	public final void onEvent(int index) {	    
		switch(index) {
			case 50:
			case 51:
			case 52:
			case 53:
				answered =  true;
				
				if(session.getMode() == QuizSession.MODE_CHALANGE) //Challange Mode
                    startAnim
                    (
                            session.nextCard(-1),
                            0.5f,
                            (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3)
                    );

				break;
				
			case 58:
			    if(isFinished())
                    startAnim
                    (
                            session.nextCard(-1),
                            0,
                            (int)ScreenScaler.scale(RandomUtil.randomBelow(200) - 50, 3)
                    );
			    
			    break;
		}
		
		// Every code also reaches the card on show; after startAnim that is still the outgoing
		// card until APPEAR completes.
		card.onCommand(index);
	}

	public final void recycleBitmaps()
	{
	    // The session is saved before the bitmaps are freed; after this, draw would use recycled
	    // bitmaps.
	    session.commitMode();
	    
		mat.recycle();
		
		bottomPaper.recycle();
		stripe.recycle();
        nextButton.recycle();
	}
}
