/*
 * Game board view that paints the play hints, the two board chains and any tile in motion, then
 * schedules its next redraw. Each frame it also calls cal.play while the own hand holds tiles. A
 * touch on the board plays the tile my_card has selected, through playUp in the upper half and
 * playDown in the lower, and a double tap may draw from stock. The two scores are read from the
 * private preferences file named data.
 */
package kha.game.dom1;

import Animat.motion.a_view;
import Animat.motion.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.miderix.Calc;
import com.miderix.Rectangle;

public class middle extends a_view
{
    public middle(Context con, AttributeSet att)
    {
        super(con,att);
        prefs = con.getSharedPreferences("data", Context.MODE_PRIVATE);
        s = 0;
        // Field initializers such as gestureListener run before this constructor body, so the
        // listener passed here is already set.
        gestureDetector = new GestureDetector(con, gestureListener);
        go = new play(middle.this, getWidth(), getHeight(), 0, con);
        calc = new Calc(ro, con);
        textPaint.setTextSize(15);
        textPaint.setColor(Color.WHITE);
        // A missing s_m or s_p key gives a score of 0.
        score_m = prefs.getInt("s_m", 0);
        shape = null;
        score_p = prefs.getInt("s_p", 0);
        textPaint.setAlpha(150);
        
        // The view is not laid out yet in the constructor, so getWidth() and getHeight() give 0
        // here; onSizeChanged sets both once the size is known.
        boardHeight = getHeight() - getHeight()/13;
        height = getHeight();
        textPaint.setTextSize(20);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        // A height the screen has already set, as MainActivity does, is kept.
        if(boardHeight == 0)
            boardHeight = h - h/13;
    }
    
    int height;
    GestureDetector gestureDetector;
    int width = getWidth();
    VelocityTracker velocityTracker = null;
    
    
    /**
     * Reached through gestureDetector, which onTouchEvent feeds with every event.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        
        
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            handleDoubleTap();
            return true;
        }
        public void handleDoubleTap() 
        {
            // Tiles are borrowed from stock only when canPlay returns false and go.gt is set; the hand
            // layout is recomputed either way.
            if(!cal.canPlay(myHand.handIndices, go.iddown,  go.idup))
                if(go.gt)
                {
                        cal.borrow(stock, myHand.handIndices);
                }
            // The layout is sized from boardHeight, so tiles are boardHeight/22 wide.
            initializer.layoutHands(boardHeight);
            Log.i("double", "hk");
        }
    };
    
    Shape shape;
    my_card myHand;
    boolean pulling = false;
    Rectangle bounds;
    SharedPreferences prefs;
    protected Calc calc;
    public int score_p, score_m;
    int boardHeight = 0;
    @Override
    protected void onDraw(Canvas c)
    {
            c.drawText("double tab to draw", 10, 40, textPaint);
            c.drawText("click on the upper half of the board to play from above", 10, height / 2 + 80, textPaint);
            c.drawText("click on the lower half of the board to play from bellow", 10, height / 2 + 120, textPaint);
        // Only the board chains and the moving tile are shifted by the l, k offset; the hint text
        // drawn above stays fixed.
        c.translate(l, k);
        // Walks both chains in one loop, checking each index against its own list: with 3 tiles in
        // board and 5 in board1, pp runs 0 to 7, board draws for 0 to 2 and board1 for 0 to 4.
        for(int pp = 0; pp < go.board.size() + go.board1.size(); pp++)
        {
            if(pp < go.board.size())
            c.drawBitmap(ro[go.board.get(pp)].getB(), ro[go.board.get(pp)].src, ro[go.board.get(pp)].getR(), null);
            if(pp< go.board1.size())
            c.drawBitmap(ro[go.board1.get(pp)].getB(), ro[go.board1.get(pp)].src, ro[go.board1.get(pp)].getR(), null);
        }
        if(animating)
        {
            // go.step advances the tile for this frame before it is drawn at its new rectangle.
            go.step(movingTile);
            c.drawBitmap(ro[movingTile].getB(),  ro[movingTile].src, ro[movingTile].getR(), null);
        }
        // Runs on every frame, so cal.play is called about 20 times a second while me is not
        // empty.
        if(me.size() > 0)
            cal.play(opponentTurn);
        
        // Each draw posts redrawer again after 50 ms, about 20 times a second.
        handler.postDelayed(redrawer, 50);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent motion)
    {
        final int action = motion.getAction();
        
        final int x = (int) motion.getX();
        final int y = (int) motion.getY();
        
        switch (action) 
        {
            case MotionEvent.ACTION_DOWN:
                // One tracker is obtained and then reused by clearing it; ACTION_CANCEL recycles
                // it and sets the field back to null so the next down obtains a new one.
                if (velocityTracker == null) 
                {
                    velocityTracker = VelocityTracker.obtain();
                } else 
                {
                    velocityTracker.clear();
                }
                
                // 29 is the value my_card.lastPlayed holds when no tile is selected. A touch in
                // the upper half plays the tile through playUp, the lower half through playDown,
                // and then the selection is cleared.
                if(myHand.lastPlayed != 29)
                {
                    
                    myHand.framePaint.setAlpha(0);
                    if(y < getHeight()/2)
                            go.playUp(myHand.lastPlayed, 0);
                    else
                            go.playDown(myHand.lastPlayed, 0);
                    myHand.lastPlayed = 29;
                    myHand.framePaint.setAlpha(0);
                }
                
                
                break;
                
            case MotionEvent.ACTION_MOVE:
                Log.i("middle", x +":" + y);
                velocityTracker.addMovement(motion);

                // Units of 25 give velocities in pixels per 25 ms, the scale the hand views use as
                // well.
                velocityTracker.computeCurrentVelocity(25);

                trans(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // The gesture detector's result is what the view returns, so it decides whether the event
        // counts as handled.
        return gestureDetector.onTouchEvent(motion);
    }
}
