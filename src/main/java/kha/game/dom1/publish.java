/*
 * Shuffles the 28 tile numbers 0–27 into a seed string and splits a seed string into three hands:
 * the first seven entries go to me, the next seven to pl1 and the other fourteen to stock. The
 * constructor makes a seed and at once deals from it, so a new object already holds hands that
 * match s. Two objects given the same seed text through change end with identical lists. getHand
 * picks a list by index, and dealCards deals again from rr, the shuffled order left by the last
 * start call.
 */
package kha.game.dom1;

import java.util.ArrayList;
import java.util.Collections;

public class publish
{
    public String s;
    /**
     * These lists are cleared and refilled in place, never replaced, so a caller holding a
     * reference sees each new deal.
     */
    public ArrayList<Integer> stock=new ArrayList <Integer>();
    public ArrayList<Integer> me=new ArrayList <Integer>();
    public ArrayList<Integer> pl1=new ArrayList <Integer>();
    public ArrayList<Integer> rr=new ArrayList<Integer>();

    public publish(boolean turn)
	{
        s = start();
        change(s);
    }
    // builds "0" followed by ".n" for each of the 28 shuffled tiles, ending with "."
    String start()
	{
		String out="0";
		rr.clear();
		for (int i=0;i<28;i++)
        {
            rr.add(i);
        }
        Collections.shuffle(rr);
        for (int i=0;i<28;i++)
		{
			int v=rr.get(i);
			out+="."+v;
        }
        out+=".";
		return out;
    }
    public void change(String a)
	{
        if (a==null)
        {
            return;
        }
        // split drops the trailing empty piece, so a seed from start gives "0" plus 28 numbers, 29
        // parts; a shorter seed leaves the hands unchanged.
        String[] b=a.split("\\.");
        if (b.length<29)
        {
            return;
        }
        // Every entry is parsed into this array first, so a bad entry returns before any hand is
        // cleared and the old deal stays intact.
        int[] digits=new int[28];
        for (int i=0;i<28 ;i++)
        {
            int v;
            try
            {
                v=Integer.parseInt(b[i + 1].trim());
            }
            catch (NumberFormatException e)
            {
                return;
            }
            if (v<0 || v>=28)
            {
                return;
            }
            digits[i]=v;
        }
        pl1.clear();
        me.clear();
		stock.clear();

        for (int i=0;i<28 ;i++)
		{
			int digit=digits[i];
            // Indexes 0–6 go to me, 7–13 to pl1 and 14–27 to stock.
            if (i<7)
			{
                me.add(digit);
            }else
			if (i>=7 && i<14)
			{
                pl1.add(digit);
            }else{
                stock.add(digit);
            }
        }
    }

    /**
     * Any index other than 0, 1 or 2 returns null.
     */
    ArrayList<Integer> getHand(int i)
	{
        ArrayList<Integer> a=null;
        if (i==0)
		{
            a=me;
        }
		if (i==1)
		{
            a=pl1;
        }
		if (i==2)
		{
            a=stock;
        }
        return a;
    }
    String getSeed()
	{
        return s;
    }
    void set(String a){

    }
    public void ref()
    {
    s=start();

    }
    void dealCards(){
        pl1.clear();
        me.clear();
        stock.clear();
        for (int i=0; i<28; i++)
        {
            if(i<7)
            {
                me.add(rr.get(i));
            }
            else if(i>=7 && i<14)
            {
                pl1.add(rr.get(i));
            }
            else
            {
                stock.add(rr.get(i));
            }

        }

    }


}
