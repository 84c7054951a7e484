package com.telberex.mi1robot;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Credits screen that plays music and closes itself after 145 seconds or as soon as it is paused.
 */
public class CreditosActivity extends FragmentActivity {


	  private MediaPlayer musica;
	  private Creditos creditos;
	  private Context context;
	  private Timer timer;
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContext(getApplicationContext());
	    
	    /* Creando objeto Creditos */
	    creditos = new Creditos(this);
	    setContentView(creditos);
	    
	    getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    /* Programando el tiempo para regresar */
	    TimerTask doAsynchronousTask = new TimerTask() {       
	          @Override
	          public void run() {           
	        	  CreditosActivity.this.finish();          
	          }
	      };
	      timer = new Timer();
	      // Only the first firing matters, since finish() ends the activity; onPause cancels it.
	      timer.scheduleAtFixedRate(doAsynchronousTask, 145000, 145000);
	  }
	  
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Creando menu de opciones
	    getMenuInflater().inflate(R.menu.ayuda, menu);
	    return true;
	  }
	  
	  private void setContext(Context applicationContext) {
		this.context = applicationContext;
		
	}

	protected void onResume() {
	    // Al reanudar la actividad se reproduce la música
		musica = MediaPlayer.create(context, R.raw.creditosmusic);
		musica.start();
	    super.onResume();
	  }

	  protected void onPause() {
	    // Al pausar la actividad la música se detiene y se libera, y se cierra la actividad
	    musica.stop();
	    musica.release();
	    super.onPause();
	    // Leaving the screen always closes it, so returning never resumes the credits.
	    timer.cancel();
	    finish();
	  }
	}
