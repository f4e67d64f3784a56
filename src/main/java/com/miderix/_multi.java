/*
 * Declares constants that implementers inherit; go and vt are null.
 */
package com.miderix;

import Animat.motion.play;

import android.view.VelocityTracker;

public interface _multi {
	play go = null;
	VelocityTracker vt = null;
	String winer="";
	boolean vertical = false;
}
