package com.models;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class toy {
	public Bitmap graphic;
	/**
	 * mt is static, one matrix that all toys share: each new toy sets it to 90 degrees again, so
	 * it stays a quarter turn however many toys exist. mt1 belongs to each instance and stays at
	 * 180.
	 */
	public static Matrix mt = new Matrix();
	Matrix mt1 = new Matrix();
	Matrix mt2 = new Matrix();
	AssetManager assets;
	Rect re = new Rect();
	public Rect src = new Rect();
	int value;
	int wid;
	int hi;
	Context context;
	public toy(int x, int y, Bitmap bitmap, Context ctxt) {
		this.context = ctxt;
		graphic = bitmap;
		assets = context.getAssets();
		re.top = y;
		re.left = x;
		re.bottom = y + 60;
		re.right = x + 100;
		src = new Rect(0, 0, graphic.getWidth(), graphic.getHeight());
		mt.setRotate(90);
		mt1.postRotate(180);
	}

	public void setB(Bitmap b) {
		graphic = b;
	}

	/**
	 * The size comes from wid and hi, which are 0 until setSize sets them, and that leaves an empty
	 * rect.
	 */
	public void moveTo(int x, int y, int desY, boolean isAdjusting) {
		re.top = y;
		re.left = x;
		re.bottom = hi + y;
		re.right = wid + x;
	}

	/**
	 * This returns the centre, so left 100 with wid 60 gives 130.
	 */
	public int getx() {
		return re.left + wid / 2;
	}

	public int gety() {
		return re.top + hi / 2;
	}

	public Bitmap getB() {
		return graphic;
	}

	public Rect getR() {
		return re;
	}

	public void setR(Rect r) {
		re = r;
	}

	public void setSize(int width, int height) {
		wid = width;
		hi = height;
	}

	/**
	 * src is rebuilt so it covers the whole new bitmap.
	 */
	public void rotate90() {
		Bitmap b = Bitmap.createBitmap(getB(), 0, 0, getB().getWidth(),
				getB().getHeight(), mt, true);
		setB(b);
		setSRC(new Rect(0, 0, getB().getWidth(), getB().getHeight()));

	}

	public void setSRC(Rect r) {
		src = r;
	}
	Rect ff() {
		return src;
	}

	void rotate180() {
		Bitmap b = Bitmap.createBitmap(getB(), 0, 0, getB().getWidth(),
				getB().getHeight(), mt1, true);
		setB(b);
		setSRC(new Rect(0, 0, getB().getWidth(), getB().getHeight()));
	}

}
