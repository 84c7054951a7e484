/*
 * Splash screen: it shows its layout and, 7000 ms later on a Timer thread, starts MainActivity and
 * finishes itself so back does not return to it.
 */
package com.telberex.mi1robot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class IntroApp extends Activity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_app);
        TimerTask  tarea1;

        tarea1 = new TimerTask(){
         	
        	   
            public void run() { 
         
                      
            		Intent mainIntent = new Intent().setClass(
        					IntroApp.this, MainActivity.class);
        			startActivity(mainIntent);
        			finish();
            	}
         
        };
 

          
        timer = new Timer();
        // One-shot task; the delay is in milliseconds and the task runs on the timer's own
        // background thread.
        timer.schedule(tarea1,7000);

        
        
        
    }

    // Leaving the splash screen before the 7000 ms are up opens nothing.
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
