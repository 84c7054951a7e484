/*
 * A jump command block. It draws its icon shifted by the view origin (xcord, ycord). When
 * executed, it plays a jump sound and moves the robot 60 units in the direction it faces, kept
 * inside the board.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

public class Saltar extends Comandos{
	
	public Saltar (int X, int Y, Bitmap grafico)
	{
		setX(X);
		setY(Y);
		this.grafico=grafico;
		setNombre("Saltar");
		setTipo("Flujo");
	}
	
	public void draw(Canvas canvas, int xcord, int ycord)
	{
		canvas.drawBitmap(this.grafico, getX()-xcord, getY()-ycord, null);
	}
	
	public void exec(Robot robot, Escenario mapa)
	{
		// sonido must be created by loadSound before exec, or start fails on null.
		this.sonido.start();
		// saltar takes the robot's stored direction rather than a parameter, so the jump follows
		// the last move made.
		robot.saltar(this.getTablero());
	}
	
	public void loadSound()
	{
		sonido=MediaPlayer.create(this.getContext(),R.raw.salto);
	}
	
	public Comandos clone()
	{
		// The constructor sets no sound, so the copy needs loadSound too.
		return new Saltar(getX(),getY(),grafico);
	}
	
	public void save(BufferedWriter bw) throws IOException
	{
		bw.write("Saltar");
	}

}
