package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Flow command that plays its sound and makes the robot transform. It has no parameters, so a copy
 * only needs position and image.
 */
public class Transformar extends Comandos
{
	/**
	 * Devuelve comando Transformar
	 * 
	 * @param X la posición x del comando en el escritorio
	 * @param Y la posición y del comando en el escritorio
	 * @param grafico nos proporciona la imágen del comando
	 * 
	 */
	public Transformar(int X,int Y,Bitmap grafico)
	{
		this.grafico=grafico; 
		this.setX(X);
		this.setY(Y);
		this.setNombre("Transformarse");
		this.setTipo("Flujo");
	}
		   
	@Override
	public void draw(Canvas canvas,int xcord,int ycord)
	{
		canvas.drawBitmap(grafico, this.getX()-xcord, this.getY() - ycord, null);
	}
		
	@Override
	public void exec(Robot robot,Escenario escenario)
	{
		// sonido is set only by loadSound(). That must run before exec, or sonido is null here.
		sonido.start();
		robot.transformarse();
	}
	
	@Override
	public Comandos clone()
	{
		// The copy shares the same Bitmap instance and does not carry over the loaded sound.
		return (new Transformar(this.getX(), this.getY(), this.grafico));
    }

	@Override
	public void loadSound() {
		sonido=MediaPlayer.create(getContext(),R.raw.transformar);
	}

	@Override
	public void save(BufferedWriter out) throws IOException {
		out.write("Transformar");
	}
}
