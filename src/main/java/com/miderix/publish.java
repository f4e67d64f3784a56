/*
 * Deals a shuffled set of 28 tile numbers, held as a dotted string, into two hands of seven and a
 * stock of fourteen.
 */
package com.miderix;

import java.util.ArrayList;
import java.util.Collections;

import wifi.Tcp_Udp.GameListsHolder;

public class publish implements GameListsHolder {

	String s = start();
	/**
	 * Runs during field setup: it appends 0..27 to rr, shuffles them and joins them into a form
	 * like 0.5.12.3. with one trailing dot.
	 */
	private String start() {
		String res = "0";
		for (int i = 0; i < 28; i++) {
			rr.add(i);
		}
		Collections.shuffle(rr);
		for (int j = 0; j < 28; j++) {
			int s = rr.get(j);
			res += "." + s;
		}
		return res + ".";
	}

	/**
	 * ipp[0] holds the leading 0, hence j+1. The first 7 go to me, the next 7 to pl1 and the last
	 * 14 to stock.
	 */
	void change(String s) {
		String[] ipp = s.split("\\.");
		pl1.clear();
		me.clear();
		stock.clear();
		for (int j = 0; j < 28; j++) {
			int ss = Integer.valueOf(ipp[j + 1]);
			if (j < 7) {
				me.add(ss);
			} else {
				if (j >= 7 && j < 14) {
					pl1.add(ss);
				} else {
					stock.add(ss);
				}
			}
		}
	}

	/**
	 * Reparses s on every call, so all three lists are rebuilt; a side other than 0, 1 or 2
	 * returns null.
	 */
	ArrayList<Integer> gw(int side) {
		ArrayList<Integer> ret = null;
		change(s);
		if (side == 0) {
			ret = me;
		}
		if (side == 1) {
			ret =  pl1;
		}
		if (side == 2) {
			ret =stock;
		}
		return ret;
	}

	void set(String value) {

	}

	String s() {
		return s;
	}

}
