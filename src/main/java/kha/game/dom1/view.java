/*
 * Custom view over show that, after the base drawing, calls cal.play with opponentTurn on every
 * redraw while me holds tiles.
 */
package kha.game.dom1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.models.show;

public class view extends show {
    boolean show=false;
    public view(Context context, AttributeSet attrset) 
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
