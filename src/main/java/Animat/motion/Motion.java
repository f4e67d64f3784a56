/*
 * Concrete Motion_a that passes its arguments through to the parent; talk does nothing.
 */
package Animat.motion;

import com.models.Motion_a;

public class Motion extends Motion_a {
	public  Motion(a_view view , int arg1 ,int arg2,int port) {
		super(view , arg1,arg2,port);
	}
	@Override
	public void talk(String s) {
		
	}
}
