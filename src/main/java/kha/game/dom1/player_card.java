package kha.game.dom1;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.models.Tile;

import java.util.ArrayList;

/**
 * Draws the tiles in handIndices from the shared cards array. Whether they show face up or down
 * depends on the bitmap HandLayout set.
 */
public class player_card extends View
{

    Tile[] cards;
    ArrayList<Integer> handIndices = new ArrayList<Integer>();
    Runnable redraw = new Runnable()
    {
        @Override
        public void run()
        {
            invalidate();
        }
    };
    Handler handler = new Handler();
    public player_card(Context con, AttributeSet att)
    {
        super(con,att);
        
    }
    @Override
    protected void onDraw(Canvas c)
    {
        for(int i = 0; i < handIndices.size(); i++)
            c.drawBitmap(cards[handIndices.get(i)].getB(), cards[handIndices.get(i)].src, cards[handIndices.get(i)].getR(), null);
        // Posts redraw again after 50 ms so the view keeps refreshing.
        handler.postDelayed(redraw, 50);
    }
}
