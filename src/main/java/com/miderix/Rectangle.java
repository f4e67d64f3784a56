/*
 * Lays out two snaking chains of 27 tile slots, one below and one above a centre line, and places
 * tiles into them in order. putD and putU each fill the next slot, giving the tile a quarter turn
 * for flat slots, then advance d or u. putF sets the opening tile at the centre.
 */
package com.miderix;

import Animat.motion.Rotator;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.models.Tile;

public class Rectangle {
	/**
	 * In each array, indices 6, 13 and 20 are upright turn slots from placeRect; every other index
	 * is a flat slot from fill.
	 */
	public Rect[] R_D = new Rect[27];
	public Rect[] R_U = new Rect[27];
	int w;
	int dh;
	int y_0;
	int x_0;
	int x0;
	int x1;
	public int u = 0;
	public int d = 0;
	Rect F = new Rect();
	Matrix mt = new Matrix();
	Matrix mt1 = new Matrix();

	/**
	 * Example: width 800 and height 1100 give dh 100, y_0 500, x_0 750, x0 700 and x1 200, so the
	 * lower chain's first slot spans x 700..800 and y 600..650.
	 */
	public Rectangle(int width2, int height) {
		this.w = width2;
		dh = height / 11;
		y_0 = height * 5 / 11;
		x_0 = width2 - dh / 2;
		x0 = width2 - dh;
		x1 = x_0 - dh * 11 / 2;
		prepareDown();
		prepareUp();
		mt.postRotate(90);
		mt1.postRotate(180);
	}
	private void prepareDown() {
		initFirst(13, x_0, y_0);
		placeRect(R_D, x1, y_0 + dh * 3 / 2, 6);
		placeRect(R_D, x_0, y_0 + dh * 3, 13);
		placeRect(R_D, x1, y_0 + dh * 4 + dh / 2,
				20);

		// Rows alternate direction: 0..5 step left from x0, 7..12 step right from x1, 14..19 step
		// left again and 21..26 step right, joined by the upright slots between them.
		for (int i = 0; i < 6; i++) {
			fill(R_D, i, x0 - dh * i, y_0 + dh);
		}
		for (int i = 7; i < 13; i++) {
			fill(R_D, i, x1 + (i - 7) * dh, y_0
					+ dh + dh * 3 / 2);
		}
		for (int i = 14; i < 20; i++) {
			fill(R_D, i, x0 - (i - 14) * dh, y_0
					+ dh * 4);
		}
		for (int i = 21; i < 27; i++) {
			fill(R_D, i, x1 + (i - 21) * dh, y_0
					+ dh * 4 + dh * 3 / 2);
		}
	}

	private void prepareUp() {
		placeRect(R_U, x1, y_0 - dh * 3 / 2, 6);
		placeRect(R_U, x_0, y_0 - dh * 3, 13);
		placeRect(R_U, x1, y_0 - dh * 9 / 2, 20);
		for (int i = 0; i < 6; i++) {
			fill(R_U, i, x0 - dh * i, y_0 - dh / 2);
		}
		for (int i = 7; i < 13; i++) {
			fill(R_U, i, x1 + (i - 7) * dh, y_0
					- dh * 2);
		}
		for (int i = 14; i < 20; i++) {
			fill(R_U, i, x0 - (i - 14) * dh, y_0
					- dh * 2 - dh * 3 / 2);
		}
		for (int i = 21; i < 27; i++) {
			fill(R_U, i, x1 + (i - 21) * dh, y_0
					- dh * 5);
		}
	}

	private void placeRect(Rect[] rects, int x, int y, int index) {
		rects[index] = new Rect(x, y, dh / 2 + x, dh + y);
		rects[index].left = x;
		rects[index].top = y;
		rects[index].right = dh / 2 + x;
		rects[index].bottom = dh + y;
	}

	private void fill(Rect[] rects, int index, int x, int y) {
		rects[index] = new Rect(x, y, dh + x, dh / 2 + y);
		rects[index].left = x;
		rects[index].top = y;
		rects[index].right = dh + x;
		rects[index].bottom = dh / 2 + y;
	}

	private void initFirst(int index, int x, int y) {
		R_U[index] = new Rect(x, y, dh / 2 + x, dh + y);
		R_U[index] = new Rect(x, y, dh / 2 + x, dh + y);
	}

	/**
	 * d must stay below 27, the array length. The upright slots skip rotate90 because their rects
	 * are taller than wide.
	 */
	public void putD(Tile port) {
		if (d != 6 && d != 13 && d != 20)
			rotate90(port);
		new Rotator().put(port, R_D[d]);
		d++;
	}

	public void putU(Tile p) {
		if (u != 6 && u != 13 && u != 20)
			rotate90(p);
		new Rotator().put(p, R_U[u]);
		u++;
	}

	public void rotate90(Tile p) {
		try {
			Bitmap b = Bitmap.createBitmap(p.getB(), 0, 0, p.getB().getWidth(),
					p.getB().getHeight(), mt, true);
			p.setB(b);
			p.setSRC(new Rect(0, 0, p.getB().getWidth(), p.getB().getHeight()));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tile keeps this very Rect object, so later edits to it move the tile.
	 */
	public void put(Tile p, Rect cubeRects) {
			p.setR(cubeRects);
	}

	/**
	 * F is reused, so each call resets it to the upright centre slot at x_0, y_0.
	 */
	public void putF(Tile currentBird) {
		F.top = y_0;
		F.left = x_0;
		F.bottom = y_0 + dh;
		F.right = x_0 + dh / 2;
		new Rotator().put(currentBird, F);
	}

	public void rotate180(Tile p) {
		Bitmap b = Bitmap.createBitmap(p.getB(), 0, 0, p.getB().getWidth(),
				p.getB().getHeight(), mt1, true);
		p.setB(b);
		p.setSRC(new Rect(0, 0, p.getB().getWidth(), p.getB().getHeight()));
	}
	public int d() {
		return d;
	}
	public int u() {
		return u;
	}
}
