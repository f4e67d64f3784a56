/*
 * Adds an optional slide, set by the "effect" preference. When it is on, upX and downX only mark
 * the tile as animating in gc and remember the hand and side. Each call to step then moves the
 * tile toward its slot from rect; after the last step the parent placement and gc.cal.calc run.
 * When it is off, both run at once. newRound resets the end counters and the board.
 */
package Animat.motion;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderix.Rectangle;

import java.net.InetAddress;
import java.util.ArrayList;

public class play  extends move{
	InetAddress address;
	SharedPreferences prefs;
Send sender;
int mode = 0;
boolean move =false; ArrayList<Integer> list;
	public play(a_view arg0, int arg1, int arg2 ,int port ,Context context) {
		
		super(arg0, arg1, arg2,port,context);
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		move = prefs.getBoolean("effect", false);
		height = arg2;
		width2 = arg1;
		rec = new Rectangle(width2, height);
		
	}
	@Override
	public void upX(int id, ArrayList<Integer> u) {
		if(move){
			list = u;
			mode = 0;
			// A tile from this player's hand starts sliding from 100 pixels above the bottom.
			if(list == gc.me)
			gc.ro[id].getR().top = height - 100;
			gc.movingTile = id;
			gc.animating = true ;}
		else{
			super.upX(id, u);
			// calc runs after placement so that it reads the updated idup and iddown.
			gc.cal.calc(gc.me, gc.pl1, gc.stock,idup,iddown);

		}
	}
Rectangle rec;
	int width2;
	int height;
	/**
	 * Parameters come as (targetY, targetX), the reverse of a_view.move, matching step's
	 * top-then-left call. Calls with stepCount 0..5 move the tile by start + gap*stepCount/5 from
	 * its current spot, so call 5 passes the target itself. The seventh call ends the animation
	 * and only then places the tile.
	 */
	void move(int p, int targetY, int targetX) {
		int x_past_ = gc.ro[p].getR().left;
		int y_past_ = gc.ro[p].getR().top;

		if (gc.stepCount <= 5) {

			gc.ro[p].moveTo(
					x_past_ + (targetX - x_past_) * gc.stepCount / 5,
					y_past_ + (targetY - y_past_) * gc.stepCount / 5, gc.speed,
					true);

			gc.stepCount++;

		} else {

			gc.animating = false;
			gc.stepCount = 0;
		
		 super.upX(p, list);
		 gc.cal.calc(gc.me, gc.pl1, gc.stock,idup,iddown);
	
		}
	}
	/**
	 * Same stepping as move, but it finishes with the down-end placement.
	 */
	void moveDown(int p, int targetY, int targetX) {
		int x_past_ = gc.ro[p].getR().left;
		int y_past_ = gc.ro[p].getR().top;

		if (gc.stepCount <= 5) {

			gc.ro[p].moveTo(
					x_past_ + (targetX - x_past_) * gc.stepCount / 5,
					y_past_ + (targetY - y_past_) * gc.stepCount / 5, gc.speed,
					true);

			gc.stepCount++;

		} else {

			gc.animating = false;
			gc.stepCount = 0;
		
		 super.downX(p, list);
		 gc.cal.calc(gc.me, gc.pl1, gc.stock,idup,iddown);
	
		}
	}
	/**
	 * mode 1, set by downX, aims at rect.R_D[rect.d()]; otherwise the target is
	 * rect.R_U[rect.u()].
	 */
	public void step(int id) {
	if(mode == 1){
		moveDown(id, rect.R_D[rect.d()].top, rect.R_D[rect.d()].left);}
	else
		move(id, rect.R_U[rect.u()].top, rect.R_U[rect.u()].left);
	}
	@Override
	public void downX(int selectedIndex, ArrayList<Integer> myTiles) {
		
		if(move){
			list = myTiles;
			mode = 1;
			if(list == gc.me)
			gc.ro[selectedIndex].getR().top = height - 100;
			gc.movingTile = selectedIndex;
			gc.animating = true ;}
		else{
			super.downX(selectedIndex, myTiles);
		 gc.cal.calc(gc.me, gc.pl1, gc.stock,idup,iddown);
	
		}
	}
	/**
	 * Zeroes the end counters that fit and fit1 read, and empties both board lists.
	 */
	public void newRound() {
		rect.d = 0;
		 rect.u  = 0;
				
board.clear();
board1.clear();	
gt = false;
					}
	
	@Override
	public void talk(String s) {
	
		
	}

}
