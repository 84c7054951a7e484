package com.telberex.mi1robot;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;

/**
 * Help screen: TableroAyuda fills it, and its music plays only while it is in the foreground.
 */
public class AyudaActivity extends Activity {

	private MediaPlayer musica;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TableroAyuda(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ayuda, menu);
		return true;
	}

	@Override
	protected void onResume() {
		// A fresh player on every resume, because onPause releases the previous one and a released
		// MediaPlayer cannot be started again.
		musica = MediaPlayer.create(this, R.raw.ayuda);
		musica.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		musica.stop();
		musica.release();
		super.onPause();
	}
}
