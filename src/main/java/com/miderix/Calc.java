package com.miderix;

import Animat.motion.Calculate;

import android.content.Context;
import android.content.Intent;

import com.models.Tile;

import java.util.ArrayList;

public class Calc extends Calculate { 

	public Calc(Tile[] ports, Context cnt) {
		super(ports, cnt);
	}

	/**
	 * An empty hand on either side sends finish. If the board is empty and the last ends are
	 * equal, canPlay tries myTiles first and falls back to opp, and finish is sent either way.
	 */
	@Override
	public void calc(ArrayList<Integer> board,ArrayList<Integer> myTiles,ArrayList<Integer> opp, int last_U, int last_D) {
		if (myTiles.size() == 0 || opp.size() == 0) {
			flip();
		} else {
			
			if (board.size() == 0) {
				if (last_U == last_D) {
					if (!canPlay(myTiles, last_U, last_D)) {
						canPlay(opp, last_U, last_U);
					}
				}
				flip();
			}
		}
	}

	private void flip() {
		context.sendBroadcast(new Intent("finish"));
	}
}
