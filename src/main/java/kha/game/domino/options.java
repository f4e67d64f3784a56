/*
 * Settings screen that keeps the screen on, goes fullscreen without a title, and shows two
 * checkboxes bound to the "sound" and "effect" booleans in the private "settings" preferences.
 * Each box starts from the stored value, false when absent, and each toggle writes and commits its
 * value at once through the shared editor field, so a choice persists without any separate save
 * step.
 */
package kha.game.domino;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class options extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams
				.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView, which is why the layout is set
		// only after these calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final SharedPreferences prefs=getSharedPreferences("settings", MODE_PRIVATE);
		// The listeners read this field when a box is toggled, so it must be set before they can
		// fire.
		editor = prefs.edit();
		setContentView(R.layout.setting);
		CheckBox sound=findViewById(R.id.sound);
		CheckBox effect=findViewById(R.id.effect);
		sound.setChecked(prefs.getBoolean("sound",false));
		effect.setChecked(prefs.getBoolean("effect",false));
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				editor.putBoolean("sound", isChecked);
				editor.commit();
			}
		});
		effect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				editor.putBoolean("effect", isChecked);
				editor.commit();
			}

		});
	}
	Editor editor;
	
}
