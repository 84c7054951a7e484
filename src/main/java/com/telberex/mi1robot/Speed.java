/*
 * A flow block that sets the robot's speed when run. setSpeed stores the value together with a
 * number bitmap, which draw places right of the block icon. save writes Velocidad followed by the
 * value.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedWriter;
import java.io.IOException;

public class Speed extends Comandos{
	
	private int velocidad; //-> Define la velocidad para el robot
	
	private Bitmap graficonum;
	
	public Speed(int X, int Y, Bitmap grafico)
	{
		setNombre("Velocidad");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		this.graficonum=null;
	}
	
	public void setSpeed(int velocidad, Bitmap graficonum)
	{
		this.velocidad=velocidad;
		this.graficonum=graficonum;
	}
	
	public int getSpeed()
	{
		return this.velocidad;
	}
	
	public void draw(Canvas canvas, int xcord, int ycord)
	{
		canvas.drawBitmap(this.grafico, getX()-xcord, getY()-ycord, null);
		if (this.graficonum!=null)
		{
			// Example: with a 40-pixel-wide icon at X=100 and xcord=0, the number is drawn at
			// x=140 with the same top edge.
			canvas.drawBitmap(this.graficonum, getX()-xcord+grafico.getWidth(), getY()-ycord, null);
		}
	}
	
	public void exec(Robot robot, Escenario mapa)
	{
		robot.setVelocidad(velocidad);
	}
	
	public Comandos clone()
	{
		// The copy keeps only position and icon, so its speed is 0 and graficonum is null until
		// setSpeed is called again.
		return new Speed(getX(),getY(),grafico);
	}
	
	public void loadSound()
	{
		
	}
	
	public void save(BufferedWriter bw) throws IOException
	{
		bw.write("Velocidad "+velocidad);
	}
	
}
