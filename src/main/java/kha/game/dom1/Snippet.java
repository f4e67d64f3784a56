/*
 * Holds game-state integer fields and an empty main; it runs no logic.
 */
package kha.game.dom1;

public class Snippet {
    int iddown, idup;

    public   static void main(String [] arg)
    {
    }
    int counter=0;
    int screenHeight;
 int   dialogWidth,dialogHeight;
    int cardId,lastup,lastdown;
    int lastD,lastx,lastx1;
}
