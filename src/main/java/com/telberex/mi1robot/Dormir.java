package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Sleep command: the robot is inactive for about 5 seconds.
 */
public class Dormir extends Comandos {

	public Dormir(int X, int Y, Bitmap grafico) {
		
		setX(X);
		setY(Y);
		this.grafico = grafico;
		setNombre("Dormir");
		setTipo("Flujo");
		
	}
	
	public void draw(Canvas canvas, int xcord, int ycord) {
		
		canvas.drawBitmap (grafico, getX() - xcord, getY() - ycord, null);
		
	}
	
	public void exec (Robot robot, Escenario escenario) {
		
		sonido.start();
		// hibernar is called before and after the sleep, using the running thread's id; the pair
		// brackets the pause.
		robot.hibernar(getThread().getId());
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			// On interrupt the execution thread is told to stop; the call below wakes the robot.
			((Ejecucion) getThread()).detenerhilo();
		}
		robot.hibernar(getThread().getId());
		
	}
	
	public Comandos clone() {
		
		return new Dormir(getX(), getY(), grafico);
		
	}
	
	public void loadSound(){
		
		// The player of this command's last run is done with: its sound played during the sleep.
		if (sonido != null)
			sonido.release();
		sonido = MediaPlayer.create(getContext(), R.raw.dormir);
		
	}

	@Override
	public void save(BufferedWriter bw) throws IOException {
		bw.write("Dormir");
		
	}
}
