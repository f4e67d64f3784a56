/*
 * Adds layout and sound around tile placement. After the parent puts a tile at the down end, the
 * up end, or down as the first tile, the tile is oriented by that end's count and placed through
 * Rectangle. The hands are then laid out again and the open end values are recorded in iddown and
 * idup. A click plays when the "sound" preference, read once in the constructor, is on.
 */
package Animat.motion;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.models.Tile;
import com.miderix.Rectangle;

import java.io.IOException;
import java.util.ArrayList;

import kha.game.dom1.HandLayout;

public class move extends Motion {
public   Rectangle rect;
HandLayout initializer;
	public SoundPool sound;
	int sample = -1;
	AssetFileDescriptor  soundFile;
	SharedPreferences prefs;
	boolean soundEnabled= false;
	AssetManager assets;
	public move(a_view arg0, int arg1, int arg2 ,int port ,Context context) {
		super(arg0, arg1, arg2 , port);
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		soundEnabled = prefs.getBoolean("sound", false);
		rect = new Rectangle(arg1,arg2);
		assets = context.getAssets();
		initializer = new HandLayout(arg0);
		try {
            // Up to 10 streams. If the asset fails to open, sample stays -1.
            sound = new SoundPool(10, AudioManager.STREAM_MUSIC , 0);
            soundFile = assets.openFd("sample.mp3");
            sample = sound.load(soundFile,0);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	protected void downX(int arg0, ArrayList<Integer> arg1) {
		
	
		super.downX(arg0, arg1);
		// Orientation is decided from rect.d as it stands before putD places the tile.
		fit1(gc.ro[arg0]);
		rect.putD(gc.ro[arg0]);
		
		// iddown takes the placed tile's down value after any rotation.
		iddown = gc.ro[arg0].getDown();
		initializer.layoutHands(hi);
		
		 if(soundEnabled)
		    sound.play(sample, 1, 1, 0, 0,1);
		 }
private void fit1(Tile tile){
	
	// && binds before ||, so the tile rotates when d is 7..12 or above 20: d 8 rotates, d 15 does
	// not.
	if(rect.d > 6 && rect.d < 13 || rect.d > 20)
		rect.rotate180(tile);
}
	@Override
	public void upX(int arg0, ArrayList<Integer> arg1) {
		super.upX(arg0, arg1);
		fit(gc.ro[arg0]);
		rect.putU(gc.ro[arg0]);
		initializer.layoutHands(hi);
		idup = gc.ro[arg0].getDown();
		 if(soundEnabled)
		    sound.play(sample, 1, 1, 0, 0,1);
	}

	private void fit(Tile tile) {
		
		// Same rule for the up end with bounds 6..13 or above 19.
		if(rect.u > 5 && rect.u < 14 || rect.u > 19)
			rect.rotate180(tile);

	}

	@Override
	public void playUp(int id, int time) {
		// Empty board lists mean this is the first tile. putF places it and both open ends come
		// from it. Later tiles go only through the parent, with no sound.
		if(board.size() == 0 && board1.size() == 0){
			super.playUp(id, time);
			rect.putF(gc.ro[id]);
		
		 if(soundEnabled)
	    sound.play(sample, 1, 1, 0, 0,1);
		 
		 iddown = gc.ro[id].getDown();
		 idup = gc.ro[id].getUp();
		}
		
		else 
			super.playUp(id, time);
	}
	@Override
	public void playDown(int id, int time) {
		if(board.size() == 0 && board1.size() == 0){
			super.playDown(id, time);
			rect.putF(gc.ro[id]);
		
		 if(soundEnabled)
	    sound.play(sample, 1, 1, 0, 0,1);
		 iddown = gc.ro[id].getDown();
		 idup = gc.ro[id].getUp();
		}
		
		else
			super.playDown(id, time);
	}
	
}
