package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

public class Saludar extends Comandos{
	
	public Saludar(int X, int Y, Bitmap grafico)
	{
		setX(X);
		setY(Y);
		this.grafico=grafico;
		setNombre("Saludar");
		setTipo("Flujo");
	}
	
	public void draw(Canvas canvas, int xcord, int ycord)
	{
		canvas.drawBitmap(this.grafico, getX()-xcord, getY()-ycord, null);
	}
	
	public void exec(Robot robot, Escenario mapa)
	{
		//Existe un sonido independiente para el fido
		if (robot.get_Transformacion()>0)
		{
			// Releases the player loaded by loadSound and replaces it with the transformed
			// sound; loadSound runs again before each greeting.
			this.sonido.release();
			this.sonido=MediaPlayer.create(this.getContext(), R.raw.saludoperro);
		}
		this.sonido.start();
	}
	
	public void loadSound()
	{
		this.sonido=MediaPlayer.create(this.getContext(), R.raw.saludo);
	}
	
	public void liberar()
	{
		// Stop before release; after this the player cannot be started again.
		this.sonido.stop();
		this.sonido.release();
	}
	
	public Comandos clone()
	{
		return new Saludar(getX(),getY(),grafico);
	}
	
	public void save(BufferedWriter bw) throws IOException
	{
		bw.write("Saludar");
	}

}
