/*
 * Caches the text view of one inflated list row, so the adapter can reuse the row without finding
 * the view again.
 */
package kha.game.dom1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kha.game.domino.R;

class ItemHolder {
public Button bt;
public TextView tv;
public ItemHolder(View view) {
    tv = view.findViewById(R.id.txt);
}
}
