/*
 * Main menu: onCreate builds one explicit intent each for the help, game and credits screens, and
 * the three View handlers start them. Background music is created and started in every onResume
 * and stopped and released in onPause, so a player exists only while the menu is in front.
 */
package com.telberex.mi1robot;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class MainActivity extends Activity {

	private MediaPlayer musica;
	private Intent intentayuda;
	private Intent intentjugar;
	private Intent intentcreditos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		intentayuda = new Intent();
		intentayuda.setClass(this,AyudaActivity.class);

		intentjugar = new Intent();
		intentjugar.setClass(this,GameActivity.class);
		
		intentcreditos = new Intent();
		intentcreditos.setClass(this,CreditosActivity.class);

	}

	@Override
	protected void onResume() {
		musica = MediaPlayer.create(this, R.raw.robotmusic);
		musica.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		musica.stop();
		// A released MediaPlayer cannot be reused, which is why onResume always creates a fresh
		// one.
		musica.release();
		super.onPause();
	}



	public void irAAyuda(View v) {


		startActivity(intentayuda);


	}

	public void clickjugar(View v) {


		startActivity(intentjugar);


	}

	public void irCreditos(View v) {
		startActivity(intentcreditos);
	}

	// Hay que devolver true para que el menu se muestre
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
