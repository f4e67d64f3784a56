/*
 * Custom View that owns the 28 Tile objects in ro, the bitmap table bit they draw from, and index
 * lists for the stock and two hands. It renders these together with the board lists of its play
 * instance go. The constructor loads the tiles first, because Calculate and the frame rectangle
 * both read ro. Draw paints the hands, then clips to the middle band and paints the spare tile and
 * both board lists shifted by the pan offsets that trans keeps bounded. While animating is set,
 * each Draw advances movingTile one step toward its target.
 */
package Animat.motion;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.models.Tile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kha.game.dom1.HandLayout;

/**
 * Indexes stored in stock, me, pl1 and the board lists are positions in ro.
 */
public class a_view extends View  {
	protected Context context;
	protected int this_hi;
	protected Paint textPaint;
	public ArrayList<Integer> stock = new ArrayList<Integer>();
	public ArrayList<Integer> me = new ArrayList<Integer>();
	public ArrayList<Integer> pl1 = new ArrayList<Integer>();
	protected HandLayout initializer;
	protected Handler handler;
	protected Runnable redrawer;
	Thread thread;
	protected SurfaceHolder holder;
	protected Canvas canvas;
	public Paint framePaint;
	AssetManager assets;
	Point point;
	public Tile[] ro;
	Matrix matrix = new Matrix();
	public Calculate cal;
	Display display;
	WindowManager windowManager;
	public Rect rect = new Rect();
	int port = 0;
	protected Matrix spareMatrix = new Matrix();
	int borrow_id = 0;
	public Bitmap[][] bit;
	public int movingTile;
	public boolean animating = false;
	public int targetX, targetY;
	int parameter = 0;
	public boolean opponentTurn = false;
	public float k = 0 ,l = 0;
	public boolean myTurn = true;
	public a_view(Context context, AttributeSet att) {
		super(context, att);
		// Indexed [larger value][smaller value]; the loaders fill only entries with j <= k.
		bit = new Bitmap[7][7];
		
		// s picks ro[9], whose rectangle seeds rect and whose bitmap Draw paints with spareMatrix.
		s = 9;

		wid = 0.0f;
		hi = 0.0f;

		phase = 0;

		x_past = 0;
		y_past = 0;

		fram = 60;

		touchX = 0;
		touchY = 0;

		isLargeScreen = false;
		lastFrame = 0;

		redrawer = new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		};

		speed = 0;
		stepCount = 0;
		running = true;

		lastFrame = System.currentTimeMillis();
		assets = context.getAssets();
		go = new play(this, 0, 0, 0, context);
		// One tile for each value pair 0..6 with j <= k, which gives 7*8/2 = 28.
		ro = new Tile[28];
		point = new Point();
		handler = new Handler();
		// Before layout, getHeight() returns 0. So isLargeScreen stays false here, and loadTiles below
		// loads the tiles.
		this_hi = this.getHeight();
		
		this.context = context;
		
		if(getHeight() > 1500)
			isLargeScreen = true;
		// A 270 degree turn, used by rotate90 while loadRotatedTiles runs.
		matrix.postRotate(270f);
		initializer = new HandLayout(this);
		loadTiles();
		// Calculate takes ro after loadTiles has filled it, and rect below reads ro[s], so both
		// must follow loadTiles.
		cal = new Calculate(ro,context);
		over = false;
		
		
		textPaint = new Paint();
		
		rect = new Rect(ro[s].getR().left,
				ro[s].getR().top,
				ro[s].getR().right,
				ro[s].getR().bottom);
		
		
		textPaint.setColor(Color.BLUE);
		framePaint = new Paint();
		// setAlpha has to follow setColor, because setColor also sets alpha. 80 of 255 draws the
		// spare tile translucent.
		textPaint.setAlpha(80);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextSize(50.0f);
		framePaint.setColor(Color.CYAN);
		framePaint.setTextSize(20.0f);
		framePaint.setStrokeWidth(10.0f);
		framePaint.setStyle(Paint.Style.STROKE);
		// Alpha 0 keeps the frame drawn around rect invisible.
		framePaint.setAlpha(0);
	}

	
	protected void Draw(Canvas canvas) {
		
		canvas.drawColor(Color.LTGRAY);
		canvas.drawRect(rect, framePaint);
		// The animation advances one step per call, so the tile moves only as often as Draw runs.
		if (animating) move(movingTile, targetX, targetY);
		int i = 0;
		// Bounded by the tile count; the hand lists can differ in size, so each is guarded
		// separately.
		for (i = 0; i < 28; i++) {

			if(i < this.me.size() )
				canvas.drawBitmap(
					ro[this.me.get(i)].getB(),
					ro[this.me.get(i)].src,
					ro[this.me.get(i)].getR(), null);
			if(i < this.pl1.size())
				canvas.drawBitmap(
					ro[this.pl1.get(i)].getB(),
					ro[this.pl1.get(i)].src,
					ro[this.pl1.get(i)].getR(),
					null);

		}
		// Cuts off the top and bottom ninth, so the spare tile and the board tiles never paint
		// over the hand rows.
		canvas.clipRect(0, canvas.getHeight() / 9, canvas.getWidth(), getHeight() - getHeight() / 9);
		canvas.drawColor(Color.BLUE);
		canvas.drawBitmap(
				ro[s].getB(),
				spareMatrix,
				textPaint);
	// The pan offsets from trans apply only to the board tiles drawn after this line.
	canvas.translate(l, k);
		// Running to the combined size lets one loop cover both board lists, each guarded by its
		// own size.
		for (i = 0; i < go.board.size()+go.board1.size(); i++) {
			if(i < go.board.size())
			canvas.drawBitmap(
					ro[go.board.get(i)].getB(),
					ro[go.board.get(i)].src,
					ro[go.board.get(i)].getR(), null);
			if(i < go.board1.size())
				canvas.drawBitmap(
						ro[go.board1.get(i)].getB(),
						ro[go.board1.get(i)].src,
						ro[go.board1.get(i)].getR(), null);

		}
	

	}

	void setR(int x,int y){
		
	}

	int phase, x_past, y_past;
	public int s;
	int touchX = 0, touchY = 0;
	public float wid, hi;
	protected int stepCount;
	protected int speed;
	int score1;
	public play go;
	boolean isLargeScreen = false;
	long lastFrame = 0;
	/**
	 * Each call passes x = left + (targetX - left) * stepCount / 10, measured from the tile's
	 * current position, and the same for y. The first call, with stepCount 0, passes the current
	 * spot. Example: left 0, targetX 100, stepCount 3 passes x 30. The animation ends only when
	 * left equals targetX exactly; targetY is never tested.
	 */
	void move(int p, int targetX, int targetY) {
		int x_past_ = ro[p].getR().left;
		int y_past_ = ro[p].getR().top;

		if (targetX - ro[p].getR().left != 0) {

			ro[p].moveTo(
					x_past_ + (targetX - x_past_) * stepCount / 10,
					y_past_ + (targetY - y_past_) * stepCount / 10, speed,
					true);

			stepCount++;

		} else {

			animating = false;
			stepCount = 0;
		}
	}
/**
 * Records the target only; animating must be set separately for Draw to animate.
 */
public void trace(int selected , int targetx , int targety , int port_){
	movingTile = selected;
	targetX = targetx;
	targetY = targety;
	port = port_;
}
		
	/**
	 * Each axis updates only if the new offset stays within ±400 vertically or ±200 horizontally.
	 * A drag that would cross the limit is dropped whole, not clamped: k 390 with y 20 stays 390.
	 */
	public void trans(float x, float y){
		if( java.lang.Math.abs(k + y) < 400)
		k += y;
		if( java.lang.Math.abs(l + x) < 200)
			l += x;
	}
	/**
	 * Returns a copy turned by matrix, except that the bitmap stored at bit[6][6] comes back
	 * unturned; the copy is made before that test either way.
	 */
	public Bitmap rotate90(Bitmap bmp) {

		Bitmap bit = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);

		if (bmp == this.bit[6][6])
			return bmp;

		return bit;
	}
	/**
	 * Each tile's image is reselected from bit using its current up and down values, looked up
	 * with the larger value first, the way the loaders fill bit.
	 */
	public void flip (ArrayList<Integer> tile){
		int t;
		
		for(int i=0; i<tile.size(); i++){
			t = tile.get(i);
		int up = ro[t].getUp(); 
		int down = ro[t].getDown() ;
		ro[t].setB(bit[Math.max(up, down)][Math.min(up, down)]);
		}
		
	}
	/**
	 * Fills ro in the order 0|0, 1|0, 1|1, 2|0 and so on, so the pair k >= j gets id k(k+1)/2 + j;
	 * for example, 6|6 gets 27. Because rotate90 skips bit[6][6], ro[27] is the one tile turned
	 * afterwards through Rotator with Tile.mt.
	 */
	public void loadRotatedTiles() {
int id_ = 0;
Rotator rot = new Rotator();
		InputStream st = null;

		try {

			for (int k = 0; k <= 6; k++) {
				for (int j = 0; j <= k; j++) {

					st = assets.open("tile" + k + j + ".png");

					bit[k][j] = BitmapFactory.decodeStream(st);
					st.close();
					bit[k][j] = rotate90(bit[k][j]);
					ro[id_] = new Tile(0, 0, bit[k][j], context, k, j,
							1,true,id_);

					id_++;

				}

			}
			rot.rotate90(ro[27]);
			st.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	public Bitmap bitt;
	/**
	 * Same order and ids as loadRotatedTiles, but files are named j-k, e.g. "3-6.png", with no per-tile
	 * rotation.
	 */
	public void loadTiles() {
int id_ = 0;
if(!isLargeScreen){
Rotator rot = new Rotator();
		InputStream st = null;

		try {

			for (int k = 0; k <= 6; k++) {
				for (int j = 0; j <= k; j++) {

					st = assets.open(j + "-" + k + ".png");

					bit[k][j] = BitmapFactory.decodeStream(st);
					st.close();
					ro[id_] = new Tile(0, 0, bit[k][j], context, k, j,
							1,true,id_);

					id_++;

				}

			}
			// Only ro[27], the 6|6 tile, is turned; the others keep their file orientation.
			rot.rotate90(ro[27]);
			// bitt is a separate image, loaded after the 28 tiles.
			st = assets.open("tile43.png");
			bitt = BitmapFactory.decodeStream(st);
			st.close();
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

}




	/**
	 * Sleeps 70 ms per pass through fps, but only while the holder's surface is valid. With an
	 * invalid surface the loop spins without pausing until running is false.
	 */
	public void run() {
		while (running) {

			if (holder.getSurface().isValid()) {

				fps();

			}

		}
	}

	void fps() {
		try {
			
			// An interrupt is printed and the loop carries on.
			Thread.sleep(70);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}

	}
	protected int fram;

	public void pause() {
		
	}
	boolean over;
	boolean running;
	public void resume() {
		
		running = true;
	}


}
