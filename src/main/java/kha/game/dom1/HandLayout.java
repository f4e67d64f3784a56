/*
 * Lays out and reveals the two hands of an a_view by editing the Tile objects in its ro array that
 * its me and pl1 index lists point to. layoutHands sizes and places the tiles in rows, hide and
 * show swap the bitmaps of the pl1 tiles, and the scroll methods shift rectangles sideways by a
 * swipe velocity.
 */
package kha.game.dom1;

import Animat.motion.a_view;

import com.models.Tile;

public class HandLayout
{
    a_view view;
    int height;
    int width;
    Tile[] cards;
    
    public HandLayout(a_view view)
    {
        this.view = view;
        hide();
    }
    
    /**
     * Gives each pl1 tile the bit[0][0] bitmap; the constructor runs this, so those tiles keep
     * that bitmap until show() is called.
     */
    void hide()
    {
        for(int i = 0; i < view.pl1.size(); i++)
        {
            view.ro[view.pl1.get(i)].setB(view.bit[0][0]);
        }
    }
    
    /**
     * Places at most 28 tiles of each hand, each height/22 wide and height/11 tall. The own hand
     * is walked from its last entry with an extra gap of height/30 per slot, so with height 1100,
     * slots 0, 1 and 2 start at x 10, 96 and 183. Opponent slots start height/11 further right
     * with no gap, so slot 1 starts at 160.
     */
    public void layoutHands(int height)
    {
        for(int i =0; i < 28; i++)
        {
            if(view.me.size() > i)
            {
                view.ro[view.me.get(view.me.size()-1 - i)].setSize(height / 22, height / 11);
                view.ro[view.me.get(view.me.size()-1 - i)].moveTo((height / 22)  * i + i * height / 30 + 10, 10, 0, true);
                
            }
            if(view.pl1.size() > i)
            {
                view.ro[view.pl1.get(i)].setSize(height / 22, height / 11);
                view.ro[view.pl1.get(i)].moveTo((height / 22)  *i + height / 11 + 10, 0, 0, true);
            }       
        }
    }
    
    /**
     * Sets each pl1 tile's bitmap from its own down and up values, the same bitmap play() in multi
     * sets before a peer's move.
     */
    public void show()
    {
        for(int i = 0; i < view.pl1.size(); i++)
        {
            int up = view.ro[view.pl1.get(i)].getUp();
            int down = view.ro[view.pl1.get(i)].getDown();
            view.ro[view.pl1.get(i)].setB(view.bit[down][up]);
        }
    }
    
    public void trans(float xVelocity, int yVelocity)
    {
    }
    
    // Scrolls the own hand sideways while it still overflows the given width
    public void scrollHand(float xVelocity, int width)
    {
        // Reads the left edge of the last entry and the right edge of the first, matching layoutHands'
        // reversed order. It needs a non-empty list, so callers check the size first.
        int end_left = view.ro[view.me.get(view.me.size() - 1)].getR().left;
        int end = view.ro[view.me.get(0)].getR().right;
        
        if(end_left + xVelocity <= 0 && end + xVelocity > width || end + xVelocity > width && end_left + xVelocity < 0)
        {
            for(int i = 0; i < view.me.size(); i++)
            {
                int j = view.me.get(i); 
                view.ro[j].getR().left = view.ro[j].getR().left + (int)xVelocity;
                view.ro[j].getR().right = view.ro[j].getR().right + (int)xVelocity;
            }
        }
    }
    
    /**
     * Every pl1 rectangle moves by the truncated velocity, and only when the absolute right edge
     * of the last pl1 tile would stay past width and that of the first me tile would stay under
     * width/2.
     */
    public void scrollOpponentHand(float xVelocity, int width)
    {
        int end_left = Math.abs(view.ro[view.pl1.get(view.pl1.size() - 1)].getR().right);
        int end = Math.abs(view.ro[view.me.get(0)].getR().right);
        
        if(end_left + xVelocity > width && end + xVelocity < width / 2)
        {
            for(int i = 0; i < view.pl1.size(); i++)
            {
                int j = view.pl1.get(i); 
            
                    view.ro[j].getR().left = view.ro[j].getR().left + (int)xVelocity;
                    view.ro[j].getR().right = view.ro[j].getR().right + (int)xVelocity;
            }
        }
    }
}
