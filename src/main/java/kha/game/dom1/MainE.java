/*
 * Replaces the computer's move with a heuristic. play first draws from the stock until pl1 can
 * match an open end, then picks a side and a tile. getAvailable lists the tiles in pl1 that carry
 * a number together with the face each would leave open, and checkSuit ranks those options with
 * isDoubleturn, have and getboard. Because MainActivity reaches the move through play(), every
 * "play" broadcast uses this version.
 */
package kha.game.dom1;

import android.util.Log;

import java.util.ArrayList;

public class MainE extends MainActivity {
int[] block=new int[2];
	@Override
    void play()
{
		Log.i("smart", "play");
	
		// Cleared at the start, before any tile is chosen, and cleared again only on the up path.
		board.opponentTurn=false;
	// When pl1 matches neither open end, this keeps borrowing until a match appears or board.stock
	// is empty.
	if(!have(game.iddown,game.idup,board.pl1)) 
		{Log.e("im",0+"");
		while(board.stock.size()!=0)
		{
			if(!have(game.iddown,game.idup,board.pl1))
				{
			 calculator.borrow(board.stock,board.pl1);
			 layout.hide();
			 	layout.layoutHands(screenHeight);
				}
			else break;			
		}
		Log.e("im",1+"");
		}
		if(have(game.iddown,game.idup,board.pl1))
		{
		Log.e("im",2+"");
		// right holds the moves on the down end (iddown) and left the moves on the up end (idup).
		ArrayList<Integer[]> right=getAvailable(game.iddown);
		ArrayList<Integer[]>left=getAvailable(game.idup);
		// If me lacks idup and a down move exists, only the down end is tried. If me holds idup
		// (or no down move exists) but lacks iddown and an up move exists, only the up end is
		// tried. Otherwise both lists are merged.
		if(have(game.idup, game.idup, board.me) || right.size()==0){
		if((have(game.iddown, game.iddown, board.me)) || left.size()==0){
			left.addAll(right);
			int s=checkSuit(left);
			Log.e("im",""+s);
			// checkSuit gives -1 for no choice; in the merged case the down end is tried before
			// the up end.
			if(s!=29 && s!=-1) {
				if(board.ro[s].getDown()==(game.iddown) ||board.ro[s].getUp()==(game.iddown)){ 
					board.ro[s].setB(board.bit[board.ro[s].getDown()][board.ro[s].getUp()]);
					Log.e("im","down");

					game.playDown(s, 1);
				}else if(board.ro[s].getDown()==(game.idup) ||board.ro[s].getUp()==(game.idup)) {
					board.ro[s].setB(board.bit[board.ro[s].getDown()][board.ro[s].getUp()]);
					board.opponentTurn=false;
					Log.e("im","up");
				game.playUp(s, 1);
				}
			}
			}else{
		int s=checkSuit(left);
		if(s!=29 && s!=-1 && (board.ro[s].getDown()==(game.idup) ||board.ro[s].getUp()==(game.idup))) {
				board.ro[s].setB(board.bit[board.ro[s].getDown()][board.ro[s].getUp()]);
				board.opponentTurn=false;
				Log.e("im","up");
			game.playUp(s, 1);
	}
		}}else{
			int s=checkSuit(right);
			if(s!=29 && s!=-1 && (board.ro[s].getDown()==(game.iddown) ||board.ro[s].getUp()==(game.iddown))){ 
					board.ro[s].setB(board.bit[board.ro[s].getDown()][board.ro[s].getUp()]);
					Log.e("im","down");

					game.playDown(s, 1);
		}
		}
	}
	}
/**
 * True when any tile in list has a face equal to a or b; passing the same number twice tests for
 * one number.
 */
boolean have(int a,int b, ArrayList<Integer> list){
	Log.i("smart", "have");
	for(int i=0;i<list.size();i++){
		int r=board.ro[list.get(i)].getUp() ,c=board.ro[list.get(i)].getDown();
		if(r==b|| r==a||c==b||c==a)return true;
	}
		return false;
		
}
	
/**
 * Each entry is {tile index, other face}. Example: a tile with up 5 and down 3 and num 5 gives
 * {index, 3}, and a double 5 gives {index, 5}.
 */
ArrayList<Integer[]> getAvailable(int num)
	{
		Log.i("smart", "available");
	ArrayList<Integer[]> me2=new ArrayList<>();

		for(int r=0;r<board.pl1.size();r++)
		{
		int a=board.ro[board.pl1.get(r)].getUp(),b=board.ro[board.pl1.get(r)].getDown();
		if(a==num ){
		me2.add(new Integer[]{board.pl1.get(r), b});
		}
		else if(b==num){
			me2.add(new Integer[]{board.pl1.get(r), a});

		}
	}
	return me2;
	}
/**
 * True when pl1 holds a tile other than av that carries num.
 */
boolean getAvailable2(int num,int av)
	{
	Log.i("smart", "avv2");
		for(int r=0;r<board.pl1.size();r++)
		{
		int a=board.ro[board.pl1.get(r)].getUp(),b=board.ro[board.pl1.get(r)].getDown();
		if((a==num || b==num ) && board.pl1.get(r)!=av)
			return true;
	}
	return false;
		}
/**
 * True when, for each face that could follow end from me or stock, pl1 still has another tile with
 * that face; an empty list gives true.
 */
boolean isDoubleturn(int end,int place)
{
	Log.i("smart", "double");
	// This local list hides the board field inside this method only; getAvailable2 still reads the
	// field.
	ArrayList<Integer> board=getboard(end) ;
	for(int i=0;i<board.size();i++)
	if (!getAvailable2(board.get(i),place)) return false;
	return true;
}
/**
 * Lists the opposite face of each tile carrying num, taken from board.me and then board.stock.
 * Duplicates are kept.
 */
ArrayList<Integer> getboard(int num)

	{ArrayList<Integer> to=new ArrayList<>();
	Log.i("smart", "board");
	for(int f=0;f<board.me.size();f++)
	{
		if(board.ro[board.me.get(f)].getDown()==(num))
			to.add( board.ro[board.me.get(f)].getUp());
		else if(board.ro[board.me.get(f)].getUp()==num)
			to.add( board.ro[board.me.get(f)].getDown());
	}
	
	for(int f=0;f<board.stock.size();f++)
	{
		if(board.ro[board.stock.get(f)].getDown()==(num))
			to.add( board.ro[board.stock.get(f)].getUp());
		else if(board.ro[board.stock.get(f)].getUp()==num)
			to.add( board.ro[board.stock.get(f)].getDown());
	}
	return to;
	
}
/**
 * Goes through the options in order and returns the first one that isDoubleturn accepts, whose
 * open face me does not hold, or that is a double. Otherwise it returns the tile with the most
 * follow-ups in pl1, keeping the first on ties.
 */
int checkSuit(ArrayList<Integer[]> possible)
{
	Log.i("smart", "suit");
	int most=0,type=-1;
	for(int g=0;g<possible.size();g++)
		{if(getAvailable(possible.get(g)[1]).size()>most)
		{ most=getAvailable(possible.get(g)[1]).size();
			type=possible.get(g)[0];}
		if(isDoubleturn(possible.get(g)[1],possible.get(g)[0]) ){
			return possible.get(g)[0];
		}if(!have(possible.get(g)[1],possible.get(g)[1],board.me))
		{return possible.get(g)[0];}
		if(board.ro[possible.get(g)[0]].getDown()==board.ro[possible.get(g)[0]].getUp())
		{return possible.get(g)[0];}}
	// Stays -1 when the list is empty or every option has zero follow-ups.
	return type;
}

	/**
	 * Empty; moves in this class go through game.playDown and game.playUp instead.
	 */
	void playDown(int index) {
		
	}
	void playUp(int index) {
		
	}

}
