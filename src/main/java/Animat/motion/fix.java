/*
 * Turns tiles[up] so that a given value faces one side. down rotates it 180 degrees unless its up
 * end already equals the value; up does so unless its down end differs from it. Both return false
 * and change nothing when neither end matches.
 */
package Animat.motion;

import com.models.Tile;

import java.net.InetAddress;

public class fix  {
	Tile[] tiles;
	InetAddress address;
	public fix(byte[] address,Tile[] _tiles) {
		this.tiles = _tiles;
	}

public boolean down(int up,int down){
	
	if(tiles[up].getUp() == down || tiles[up].getDown() == (down)){
	
		if(tiles[up].getUp() != (down))
			tiles[up].rotate180();
		
		return true;}
	
	else return false;
}

public boolean up(int up,int down){
	
	if(tiles[up].getUp() == down || tiles[up].getDown() == (down)){
	
		if(tiles[up].getDown() == (down))
			tiles[up].rotate180();
		
		return true;}
	
	else return false;
}
void tell(int tile,int model){
	
	
}
}
