/*
 * Tracks the two growing ends of a domino line, board for the lower end and board1 for the upper,
 * and moves played tiles there from a hand. When both lists are empty, playUp or playDown places
 * the opening tile into both and sets gt, idup and iddown. Later plays need gt and a fix check
 * against those ends, and then upX or downX take the tile from the hand, lay out the hands again
 * and pass the turn. Calls with me set to 0 also send a string through talk.
 */
package com.models;

import Animat.motion.a_view;
import Animat.motion.fix;

import java.net.InetAddress;
import java.util.ArrayList;

import kha.game.dom1.HandLayout;

public class Motion_a {

	protected a_view gc;
	protected int dh;
	protected int dw;
	public int wid;
	public int hi;
	protected int lastx;
	protected int lastx1;
	protected int lastD;
	protected int lastup;
	protected int lastdown;
	public ArrayList<Integer> board = new ArrayList<Integer>();
	public ArrayList<Integer> board1 = new ArrayList<Integer>();
	protected int kk = 0;
	protected byte[] add;
	protected int id;
	public int idup;

	int last_D;
	int last_U;
	public int iddown;
	public boolean gt = false;
	protected int Port;
	HandLayout layout;
	protected InetAddress address;
	protected fix fix;

	/**
	 * Example: height 1200 and width 800 give dh 100, dw 50, lastup 600 and lastx (800 - 25) / 2 =
	 * 387, the opening tile's x.
	 */
	public Motion_a(a_view view, int width, int height, int gettingData) {
		this.Port = gettingData;
		this.board1.clear();
		this.board.clear();
		this.hi = height;
		this.gc = view;
		this.wid = width;
		dh = height / 12;
		lastup = height / 2;
		lastdown = lastup;
		dw = dh / 2;
		lastx = (width - dw / 2) / 2;
		lastx1 = (width - dw / 2) / 2;
		lastD = (width - dw / 2) / 2;
		idup = 6;
		iddown = 6;
		layout = new HandLayout(view);
		fix = new fix(null, view.ro);
	}

	/**
	 * This does nothing here, so the strings built in playUp and playDown go nowhere unless a
	 * subclass overrides it.
	 */
	public void talk(String string) {
	}

	/**
	 * Removes by index after checking indexOf, so an id absent from the hand is still added to
	 * board. The tile's play flag is then cleared.
	 */
	protected void downX(int id, ArrayList<Integer> ar) {
		board.add(id);
		if (ar.indexOf(id) != -1)
			ar.remove(ar.indexOf(id));
		layout.layoutHands(hi);

		// This compares references, so only the exact gc.me or gc.pl1 list object flips opponentTurn and
		// myTurn.
		if (ar == gc.me) {
			gc.opponentTurn = true;
			gc.myTurn = false;
		}
		if (ar == gc.pl1) {
			gc.opponentTurn = false;
			gc.myTurn = true;
		}
		gc.ro[id].setPlay(false);
	}

	public void upX(int id, ArrayList<Integer> ar) {
		board1.add(id);
		if (ar.indexOf(id) != -1)
			ar.remove(ar.indexOf(id));
		layout.layoutHands(hi);
		if (ar == gc.me) {
			gc.opponentTurn = true;
			gc.myTurn = false;
		}
		if (ar == gc.pl1) {
			gc.opponentTurn = false;
			gc.myTurn = true;
		}
		gc.ro[id].setPlay(false);
	}

	/**
	 * me 0 selects the local hand gc.me, and any other value selects gc.pl1. The gated branch runs
	 * before the opening branch, so while gt is false the opening tile is not also passed to upX.
	 */
	public void playUp(int id, int me) {
		if (fix.up(id, idup) && gt == true) {
			if (me == 0) {
				talk("1.g." + id + ".");
				gc.me.indexOf(id);
				upX(id, gc.me);
			} else {
				gc.pl1.indexOf(id);
				upX(id, gc.pl1);
			}
		}
		// Both boards being empty marks the opening tile. It goes into both lists, and idup and
		// iddown are set from it, here as in playDown.
		if (board.size() == 0 && board1.size() == 0) {
			if (me == 0)
				talk("1.g." + id + ".");
			gt = true;
			board1.add(id);
			board.add(id);
			gc.ro[id].moveTo(lastx, lastup - dh, 0, false);
			// The opening id must be in the chosen hand, because remove(-1) throws. Only me 0
			// passes the turn here.
			if (me == 0) {
				gc.me.remove(gc.me.indexOf(id));
				gc.opponentTurn = true;
				gc.myTurn = false;
			}
			if (me == 1) {
				gc.pl1.remove(gc.pl1.indexOf(id));
			}
			layout.layoutHands(hi);
			idup = gc.ro[id].getUp();
			iddown = gc.ro[id].getDown();
		}
	}

	public void playDown(int id, int me) {
		if (fix.down(id, iddown) && gt == true) {
			if (me == 0) {
				talk("g.0." + id + ".");
				downX(id, gc.me);
			} else {
				gc.pl1.indexOf(id);
				downX(id, gc.pl1);
			}
		}
		if (board.size() == 0 && board1.size() == 0) {
			if (me == 0)
				talk("g.0." + id + ".");
			board1.add(id);
			board.add(id);
			gt = true;
			gc.ro[id].moveTo(lastx, lastdown, 0, false);
			if (me == 1) {
				gc.pl1.remove(gc.pl1.indexOf(id));
			}
			if (me == 0) {
				gc.me.remove(gc.me.indexOf(id));
				gc.opponentTurn = true;
				gc.myTurn = false;
			}
			layout.layoutHands(hi);
			idup = gc.ro[id].getUp();
			iddown = gc.ro[id].getDown();
		}
	}

}
