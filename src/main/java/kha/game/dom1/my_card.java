/*
 * Draws the local player's hand from the shared tile array and lets a tap pick the tile to play
 * next. The picked index stays in lastPlayed, which middle and multi read on their next board
 * touch to play the tile, and then they reset it to 29; a grey frame around the tile marks the
 * pick. Down and move events also feed a velocity tracker whose x velocity scrolls the hand
 * through HandLayout.scrollHand. The view schedules its own redraw every 50 ms.
 */
package kha.game.dom1;

import Animat.motion.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.models.Tile;

import java.util.ArrayList;

public class my_card extends View
{
    Tile[] cards;
    /**
     * Indices into cards; multi sets this to the same list object as the board's me.
     */
    ArrayList<Integer> handIndices = new ArrayList<Integer>();
    public play go;
    HandLayout layout;
    int index = 0;
    Runnable redraw = new Runnable()
    {
        @Override
        public void run()
        {
            invalidate();
        }
    };
    int height;
    VelocityTracker velocityTracker = null;
    boolean flag = true;
    /**
     * 29 means nothing is picked; the board's touch handlers put it back to 29 after a play.
     */
    int lastPlayed = 29;
    boolean can = true;
    Handler handler = new Handler();
    Rect rect = new Rect(0,0,0,0);
    Paint framePaint = new Paint();
    public my_card(Context con, AttributeSet att)
    {
        super(con,att);
        framePaint.setColor(Color.GRAY);
    }
    @Override
    protected void onDraw(Canvas c)
    {
        c.drawRect(rect, framePaint);
        for(int i = 0; i < handIndices.size(); i++)
            c.drawBitmap(cards[handIndices.get(i)].getB(), cards[handIndices.get(i)].src, cards[handIndices.get(i)].getR(), null);
        
        handler.postDelayed(redraw, 50);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent motion)
    {
        int x;
        int y;
        final int action = motion.getAction();
        
        x = (int) motion.getX();
        y = (int) motion.getY();
        
        switch (action) 
        {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) 
                {
                    velocityTracker = VelocityTracker.obtain();
                } else 
                {
                    velocityTracker.clear();
                }
                
                // A touch at y 0 or above the view's top only hides the frame and leaves the pick
                // as it is.
                if(y > 0)
                {
                   Log.i("mycard", x +":" + y);
                   // Every tile is checked, so the one hit becomes the only one marked for play;
                   // when none is hit, all are unmarked but lastPlayed and the frame stay as they
                   // were.
                   for(int i = 0; i <handIndices.size(); i++)
                    {
                        int id = handIndices.get(i);
                        if(cards[id].getR().contains(x, y))
                        {
                            // The previous pick is unmarked first, and 29 is skipped because it is
                            // not a pick.
                            if(lastPlayed != 29)
                                cards[lastPlayed].setPlay(false);
                            cards[id].setPlay(true);
                            lastPlayed = id;
                            // The frame is the tile's rectangle grown by 7 on each side: a tile at
                            // (10, 10, 60, 110) gets a frame at (3, 3, 67, 117).
                            rect = new Rect(cards[id].getR().left - 7, cards[id].getR().top -7, cards[id].getR().right + 7, cards[id].getR().bottom + 7);
                            framePaint.setAlpha(150);
                            flag = false;
                        }
                        else
                        {
                            cards[id].setPlay(false);

                        }
                    }
                }
                else
                    framePaint.setAlpha(0);
                break;
                
            case MotionEvent.ACTION_MOVE:
                    
                
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                
                return true;
            // Other actions, such as ACTION_UP, return before the scroll below, which only down
            // and move reach.
            default:
                return true;
        }
        // A move that arrives before any down still gets a tracker here.
        if (velocityTracker == null) 
        {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(motion);

        velocityTracker.computeCurrentVelocity(25);
        // scrollHand reads the first and last entries, so an empty hand is skipped.
        if(handIndices.size() != 0)
            layout.scrollHand(velocityTracker.getXVelocity(), this.getWidth());
        return true;
    }
}
