/*
 * Declares an empty public class with no members or behaviour.
 */
package kha.game.dom1;

public class result_cards {


}
