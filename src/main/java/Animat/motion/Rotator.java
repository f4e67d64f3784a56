/*
 * Tile helpers: rotate90 swaps in a copy of the bitmap transformed by Tile.mt and resets the
 * source rectangle to its size; put sets the destination rectangle.
 */
package Animat.motion;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.models.Tile;

public class Rotator {
	  public   void rotate90(Tile tile){
		
		  Bitmap bit = Bitmap.createBitmap(tile.getB(), 0, 0, tile.getB().getWidth(), tile.getB().getHeight(), Tile.mt,
					true);
		
		 tile.setB( bit);
		 tile.setSRC( new Rect(0, 0, tile.getB().getWidth(), tile.getB().getHeight()));
	   		
	   }
	 public void put(Tile tile,Rect rect){
		 
			tile.setR(rect);
		   		
		   }
}
