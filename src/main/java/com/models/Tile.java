/*
 * A drawable tile that adds two end values, up and down, plus valid and play flags, to toy's
 * bitmap and rect.
 */
package com.models;

import android.content.Context;
import android.graphics.Bitmap;

public class Tile extends toy {
	
	int value;
	int wid;
	int hi;
	private int draw;
	int up;
	public boolean play;
	public boolean isUp = false;
	public boolean isDown = false;
	private int down;
	private int valid;

	public Tile(int x, int y, Bitmap bitmap, Context ctxt, int down, int up, int valid, boolean play, int value) {
		super(x, y, bitmap, ctxt);
		this.valid = valid;
		this.play = play;
		this.up = up;
		this.down = down;
		re.top = y;
		re.left = x;
		re.bottom = y + 60;
		re.right = x + 100;
	}

	public void setUp(int i) {
		up = i;
	}
	
	public void setDown(int i) {
		down = i;
	}
	
	/**
	 * Any nonzero argument stores 1, so this setter only ever leaves valid at 0 or 1.
	 */
	public void setV(int i) {
		if (i == 0)
			valid = 0;
		else
			valid = 1;
	}

	int getV() {
		return valid;
	}

	boolean getPlay() {
		return play;
	}

	public void setPlay(boolean b) {
		this.play = b;
	}
	
	public int get_sum() {
		return 0;
	}

	public int getUp() {
		return up;
	}

	/**
	 * The ends swap along with the half turn, so a tile with up 2 and down 5 reads up 5 and down
	 * 2, matching its flipped picture.
	 */
	@Override
	public void rotate180() {
		super.rotate180();
		int a =up;
		int b= down;
		setDown(a);
		setUp(b);
	}

	public int getDown() {
		return down;
	}

}
