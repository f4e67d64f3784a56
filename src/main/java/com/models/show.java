package com.models;

import Animat.motion.a_view;
import Animat.motion.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import com.miderix.Calc;
import com.miderix.Rectangle;

@SuppressLint("ClickableViewAccessibility")
public class show extends a_view {
	boolean pl = false;
	int hi_this = 0;
	SharedPreferences sp;
	protected Calc calc;
	public int score_m;
	Shape sh;
	public int score_p;
	Rectangle re;

	public show(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The scores s_m and s_p read as 0 when they were never saved.
		sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		s = 0;
		go = new play(this, getWidth(), getHeight(), 0, context);
		calc = new Calc(ro, context);
		textPaint.setTextSize(15f);
		textPaint.setColor(Color.WHITE);
		score_m = sp.getInt("s_m", 0);

		this.sh = null;
		score_p = sp.getInt("s_p", 0);
		textPaint.setAlpha(150);
		hi_this = (getHeight() - getHeight() / 13);
		getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.DKGRAY);
		canvas.drawRect(rect, framePaint);
		// The loop makes 28 passes, which is 12*2+4. Each hand list is drawn only while poss is
		// below its own size.
		for (int poss = 0; poss < 12 * 2 + 4; poss++) {
			if(poss<me.size())
			canvas.drawBitmap(ro[me.get(poss)].getB(), ro[me.get(poss)].src, ro[me.get(poss)]
					.getR(), null);
			if(poss<pl1.size())
			canvas.drawBitmap(ro[pl1.get(poss)].getB(), ro[pl1.get(poss)].src,
					ro[pl1.get(poss)].getR(), null);

		}
			// This clips off the top and bottom ninths, so the tint, the text, both boards and the
			// moving tile draw only in the middle band.
			canvas.clipRect(0, getHeight()/9, getWidth(), getHeight()-getHeight()/9);

			canvas.drawColor(Color.argb(150, 0x33, 0x33, 0xee));

			canvas.drawText("double tab to draw", 0, canvas.getHeight() / 2, textPaint);
		// The loop runs to the sum of both sizes, while each list still stops at its own size.
		for (int poss = 0; poss < this.go.board.size() + this.go.board1.size(); poss++) {
			if (poss < this.go.board.size()) {
				canvas.drawBitmap(ro[go.board.get(poss)].getB(), ro[go.board.get(poss)].src,
						ro[go.board.get(poss)].getR(), null);
			}
			if (poss < this.go.board1.size()) {
				canvas.drawBitmap(ro[go.board1.get(poss)].getB(), ro[go.board1.get(poss)].src,
						ro[go.board1.get(poss)].getR(), null);
			}
		}

		if (	animating) {
			this.go.step(movingTile);
			canvas.drawBitmap(ro[movingTile].getB(), ro[movingTile].src, ro[movingTile]
					.getR(), null);
		}
		// This queues redrawer to run 50 ms later, once on every draw pass.
		handler.postDelayed(redrawer, 50);
		}
}
