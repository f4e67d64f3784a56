/*
 * Same as view but over middle: each redraw calls cal.play with opponentTurn while me is
 * non-empty.
 */
package kha.game.dom1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class view_m extends middle {
    public view_m(Context context, AttributeSet attrset) 
	{
        super(context, attrset);
    }
    @Override
    protected void onDraw(Canvas c)
	{
		super.onDraw(c);
		if (me.size()!=0)
		cal.play(opponentTurn);
    }

}
