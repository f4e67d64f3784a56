/*
 * Checks whether a hand can play and whether a round is over, and reports each outcome through
 * broadcast Intents. Every tile is an index into the shared tiles array, and a1 and a2 are the two
 * open end values. findPlay and canPlay look for a tile that fits either end and store the last
 * fit in pl. borrow moves a stock tile into a hand. calc decides after each move whether the round
 * ends or the turn passes, and dom and cal score the hands.
 */
package Animat.motion;

import android.content.Context;
import android.content.Intent;

import com.models.Tile;

import java.util.ArrayList;

public class Calculate {
protected Tile[] tiles;
 /**
  * pl starts at 29, which lies outside the 0..27 range of the 28-tile ro array, and is overwritten
  * by each matching tile that findPlay or canPlay finds.
  */
 public int m_r , p_r , f , pl;
int count;
protected Context context;
	public Calculate(Tile[] tf,Context c){
		count = 0;
		f = 0;
		pl = 29;
 this.tiles = tf;
 this.context = c;
	}
	void calculate(){
		
	}
	/**
	 * Flags a tile when either of its ends equals a1 or a2. The loop never breaks, so lock_done[1]
	 * and pl end up holding the last match; with no match the result stays {0,0}. Example: with
	 * ends 3 and 5 and a hand holding 2|3 then 5|6, the result is {1, index of 5|6}.
	 */
	public int[] findPlay(ArrayList<Integer> p_tiles , int a1 , int a2) {
		int[] lock_done = new int[2];
		int tile;
		for(int u=0; u<p_tiles.size(); u++){
			tile = p_tiles.get(u);
			int tileUp = tiles[tile].getDown();
			int tileDown = tiles[tile].getUp();
			if (tileUp == a1 || tileUp == a2 || tileDown == a1 || tileDown == a2) {
				lock_done[0] = 1;
				lock_done[1] = tile;
				pl = tile;
			}
		}
		
		return lock_done;
	}
	
	/**
	 * Same end test as findPlay, returning only whether any tile fits. pl is still set to the last
	 * matching tile.
	 */
	public boolean canPlay(ArrayList<Integer> p_tiles , int a1 , int a2) {
		boolean lock_done = false;
		int tile;
		for(int u=0; u<p_tiles.size(); u++){
			tile = p_tiles.get(u);
			int tileUp = tiles[tile].getDown();
			int tileDown = tiles[tile].getUp();
			if (tileUp == a1 || tileUp == a2 || tileDown == a1 || tileDown == a2) {
				lock_done = true;
				pl = tile;
			}
		}
		
		return lock_done;
	}

	
	/**
	 * Draws the first stock index into the hand. An already empty stock sends "fin" and then
	 * "again". Drawing the last tile sends only "again".
	 */
	public void borrow(ArrayList<Integer> board , ArrayList<Integer> myTiles){
		if(board.size() != 0){
		myTiles.add(board.get(0));
		// indexOf(get(0)) is always 0, so the int overload of remove drops the entry by position,
		// not by Integer value.
		board.remove(board.indexOf(board.get(0)));
		}
		else context.sendBroadcast(new Intent("fin"));
		if(board.size() == 0)
		context.sendBroadcast(new Intent("again"));

	}
	
	/**
	 * An empty hand on either side ends the round at once. A blocked game is checked only once the
	 * stock is empty: if neither hand fits a1/a2 the round finishes, and if only previousTiles
	 * fits, play(true) passes the turn. While the stock holds tiles nothing is sent.
	 */
	public void calc(ArrayList<Integer> myTiles , ArrayList<Integer> previousTiles , ArrayList<Integer> board , int a1 , int a2){
		 if(myTiles.size() == 0 || previousTiles.size() == 0){
			 context.sendBroadcast(new Intent("finish"));
			 }
		 else if(board.size() == 0 ){
			 // With no stock left the round ends once neither side can play.
			 if(canPlay(myTiles, a1, a2) || canPlay(previousTiles, a1, a2))
					{
				 		
					if(!canPlay(myTiles, a1, a2))
					play(true);
					}
				 else context.sendBroadcast(new Intent("finish"));
	 	 
		 }
	}
	public void play(boolean lock){
		
			if(lock)
			context.sendBroadcast(new Intent("play"));
		
	}
	/**
	 * Adds both ends of every listed tile and divides with integer division, so totals of 0..9
	 * score 0 and a total of 47 scores 4. An empty list scores 0.
	 */
	public int dom(ArrayList<Integer> tiles){
		int sum = 0;
		int counter;
		int t=0;
		for(counter=0; counter<tiles.size(); counter++){
			t =tiles.get(counter);
			sum += this.tiles[t].getDown()+this.tiles[t].getUp();
			
		}
		
		return sum / 10;
		
	}
	void locke(int rank1 , int rank2){}
	/**
	 * result[0] is 1, scored with dom(myTiles), when previousTiles is empty or myTiles has the
	 * larger dom. Otherwise it is 0, scored with dom(previousTiles). Equal doms fall to 0, and so
	 * does an empty myTiles.
	 */
	public int[] cal(ArrayList<Integer> myTiles, ArrayList<Integer> previousTiles) {
		int[] result = new int[2];
		if(myTiles.size() == 0){
			result[0] = 0;
			result[1] = dom(previousTiles);
		}
		else if(previousTiles.size() == 0){
			result[0] = 1;
			result[1] = dom(myTiles);
		}
		else if(dom(myTiles) > dom(previousTiles)){
			result[0] = 1;
			result[1] = dom(myTiles);
		}
		else{
			result[0] = 0;
			result[1] = dom(previousTiles);
		}
		return result;
		
	}

}
