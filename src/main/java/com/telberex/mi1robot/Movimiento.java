/*
 * A movement command that stores a direction, draws its bitmap relative to the scroll position,
 * plays its sound and moves the robot when run, and writes its direction as a word when saved;
 * loadSound must run before exec, because exec starts sonido.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

public class Movimiento extends Comandos
{

	private int direccion;
	public Movimiento(int direccion, int X, int Y, Bitmap grafico)
	{
		super();
		// Any direction outside 0..4 is stored as 0.
		if(direccion>=0 && direccion<=4)
			this.direccion=direccion;
		else
			this.direccion=0;
		setNombre("Movimiento");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
	}


	@Override
	public void draw(Canvas canvas, int xcord,int ycord)
	{
		// The scroll offset is subtracted, so a command at x=300 with xcord=100 is drawn at screen
		// x=200.
		canvas.drawBitmap(grafico, getX()-xcord, getY()-ycord, null);
	}

	@Override
	public void exec(Robot robot,Escenario escenario)
	{
		sonido.start();
		robot.mover(direccion,getTablero());
	}

	@Override
	public Comandos clone()
	{
		return new Movimiento(direccion,getX(),getY(),grafico);
	}

	@Override
	public void loadSound()
	{
		sonido=MediaPlayer.create(getContext(),R.raw.movimiento);
	}

	@Override
	public void save(BufferedWriter writer) throws IOException
	{
		// Only the word is written; Programa.save adds the line ending after each command.
		switch(direccion)
		{
			case 0:
				writer.write("Abajo");
				break;
			case 1:
				writer.write("Arriba");
				break;
			case 2:
				writer.write("Izquierda");
				break;
			case 3:
				writer.write("Derecha");
				break;
			default:
				break;
		}
	}

	public int getDireccion()
	{
		return this.direccion;
	}
}
