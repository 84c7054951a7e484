/*
 * The program's start block. It draws its icon relative to the view origin and has no sound. On
 * exec it only writes an error-level log line under the tag Ejec, and save writes Start.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;

public class Start extends Comandos{
	
	public Start(int X, int Y, Bitmap grafico)
	{
		setNombre("Inicio");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
	}
	
	public void draw(Canvas canvas, int xcord, int ycord)
	{
		canvas.drawBitmap(this.grafico,getX()-xcord,getY()-ycord, null);
	}
	
	public void exec(Robot robot, Escenario mapa)
	{
		// Logging is the only effect, so neither robot nor map changes.
		Log.e("Ejec","Inicio del programa");
	}
	
	public Comandos clone()
	{
		return new Start(getX(),getY(),grafico);
	}
	
	public void loadSound()
	{
		
	}

	public void save(BufferedWriter bw) throws IOException
	{
		bw.write("Start");
	}
}
