/*
 * A flow command that, on each exec, turns the robot one step through four directions; it is drawn
 * as its bitmap, offset by the view's scroll position.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedWriter;
import java.io.IOException;

public class Bailar extends Comandos {

	int direccion;
	
	public Bailar(int X, int Y, Bitmap grafico) {
		setX(X);
		setY(Y);
		this.grafico = grafico;
		setNombre("Bailar");
		setTipo("Flujo");
		direccion = 0;
	}
	
	public void draw(Canvas canvas, int xcord, int ycord) {
		
		canvas.drawBitmap (grafico, getX() - xcord, getY() - ycord, null);
		
	}
	
	public void exec (Robot robot, Escenario escenario) {
		
		// The value cycles 0→1→2→3→0, so the first call sets direction 1; Ejecucion's 20 calls
		// bring a fresh copy back to 0.
		direccion++;
		direccion %= 4;
		robot.setDireccion(direccion);
		
	}

	public void loadSound() {}
	
	public Comandos clone() {
		
		return new Bailar(getX(), getY(), grafico);
		
	}


	@Override
	public void save(BufferedWriter bw) throws IOException {
		bw.write("Bailar");
		
	}
}
