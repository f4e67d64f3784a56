/*
 * Sets up the game menu on top of sc. A dialog picks a numeric value and a draw mode, and its easy
 * and hard buttons save the level, "most" and "draw" to the "dominoMode" preferences, clear the
 * "data" preferences and start MainActivity or MainE. onClick1 empties "dominoMode" and opens the
 * dialog, while onClick4 reopens whichever screen the saved level names. A long press on butt1
 * starts an in-app purchase through IAB, whose result returns under request code 3; onDestroy
 * unbinds it.
 */
package kha.game.domino;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kha.game.dom1.MainActivity;
import kha.game.dom1.MainE;

public class scE extends sc {

    List<String> block = new ArrayList<String>();
    List<String> mode = new ArrayList<String>();
    ArrayAdapter<String> level;
    ArrayAdapter<String> val;
    Dialog show;
    Spinner spin, value;
    TextView easy, hard;
    IAB iab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button butt1 = findViewById(R.id.butt1);
        // Returning true consumes the press, so the click (a new game, which clears the saved
        // mode) does not follow the purchase.
        butt1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                buy();
                return true;
            }
        });

        block.add(getResources().getString(R.string.b1));
        block.add(getResources().getString(R.string.b2));

        show = new Dialog(this);
        show.setContentView(R.layout.activity_main);
        show.setTitle(R.string.game_config);
        easy = show.findViewById(R.id.easy);
        hard = show.findViewById(R.id.hard);
        spin = show.findViewById(R.id.spin);
        value = show.findViewById(R.id.value);

        // Each entry of R.array.values must parse as an integer, since both level buttons pass the
        // selected one to Integer.valueOf, which throws NumberFormatException otherwise.
        val = new ArrayAdapter<String>(this, R.layout.list, getResources().getStringArray(R.array.values));
        level = new ArrayAdapter<String>(this, R.layout.list, getResources().getStringArray(R.array.block));
        spin.setAdapter(level);
        value.setAdapter(val);

        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes synchronously, so level, "most" and "draw" are stored before the
                // next screen starts. Here draw is true only when the mode spinner's text equals
                // R.string.mod_name.
                getSharedPreferences("dominoMode", MODE_PRIVATE).edit().putString("level", "easy").putInt("most", Integer.valueOf(value.getSelectedItem().toString())).putBoolean("draw", spin.getSelectedItem().toString().equals(getString(R.string.mod_name))).commit();
                Log.i("po", value.getSelectedItem() + ":" + spin.getSelectedItem());
                // Emptying "data" means the new game does not start from anything that file held.
                getSharedPreferences("data", MODE_PRIVATE).edit().clear().commit();
                show.cancel();
                startActivity(new Intent(scE.this, MainActivity.class));
            }
        });
        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here draw is true whenever any mode entry other than the first is selected, a
                // position test rather than the text test the easy button uses.
                getSharedPreferences("dominoMode", MODE_PRIVATE).edit().putString("level", "hard").putInt("most", Integer.valueOf(value.getSelectedItem().toString())).putBoolean("draw", spin.getSelectedItemPosition() != 0).commit();
                getSharedPreferences("data", MODE_PRIVATE).edit().clear().commit();
                show.cancel();
                startActivity(new Intent(scE.this, MainE.class));
            }
        });

    }

    @Override
    public void onClick4(View view) {
        // With nothing saved, as after onClick1 clears the file, the default "easy" picks
        // MainActivity. These intents carry only an action string, so they rely on the target
        // activities declaring matching intent filters.
        if (getSharedPreferences("dominoMode", MODE_PRIVATE).getString("level", "easy").equals("easy")) {
            startActivity(new Intent("kha.game.dom1.MainActivity"));
        } else {
            startActivity(new Intent("kha.game.dom1.MainE"));
        }
    }

    @Override
    public void onClick1(View view) {
        getSharedPreferences("dominoMode", MODE_PRIVATE).edit().clear().commit();
        show.show();
    }

    /**
     * Swaps the mode spinner's adapter for three fixed entries; it needs spin from onCreate, so
     * calling it before then throws NullPointerException.
     */
    public void addItemsOnSpinner2() {

        List<String> list = new ArrayList<String>();
        list.add("list 1");
        list.add("list 2");
        list.add("list 3");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(dataAdapter);
    }

    /**
     * Each call creates and binds a new IAB and stores it in iab. Once the service reports ready,
     * the delegate asks for a buy intent for "domino" and, if one is returned, launches it under
     * request code 3. A null intent does nothing, and failures are only printed.
     */
    public void buy() {
        Log.i("TAG", "ready");
        iab = new IAB(new IAB.Delegate() {

            @Override
            public void onReady(IAB iab) {
                Log.i("TAG", "IAB ready");

                try {
                    PendingIntent p = iab.getBuyIntent("domino", false);

                    if (p != null) {
                        startIntentSenderForResult(p.getIntentSender(), 3, new Intent(), 0, 0, 0);
                    }
                } catch (RemoteException | IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }, this);

        iab.bind();
    }

    @Override
    protected void onDestroy() {
        if (iab != null) iab.unbind();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the purchase launched by buy; its result is dropped here and not
        // passed to super.
        switch (requestCode) {
            case 3:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
