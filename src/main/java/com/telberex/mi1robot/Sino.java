/*
 * A flow block whose exec does nothing. It holds a Bloque reference, adonde, which outside code
 * sets and reads. It draws its icon relative to the view origin and saves itself as the word Sino.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedWriter;
import java.io.IOException;

public class Sino extends Comandos{
	
	Bloque adonde;
	
	public Sino(int X, int Y, Bitmap grafico)
	{
		setNombre("Fin Bucle");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		adonde=null;
	}

	public void draw(Canvas canvas, int xcord, int ycord)
	{
		canvas.drawBitmap(this.grafico, getX()-xcord, getY()-ycord, null);
	}
	
	public void exec(Robot robot, Escenario mapa)
	{

	}
	
	public Comandos clone()
	{
		// The copy does not carry adonde over, so it starts as null.
		return new Sino(getX(),getY(),grafico);
	}
	
	public void loadSound()
	{
		
	}
	
	public void set_Adonde(Bloque adonde)
	{
		this.adonde=adonde;
	}
	
	public Bloque get_Adonde()
	{
		return adonde;
	}
	
	public void save(BufferedWriter bw) throws IOException
	{
		bw.write("Sino");
	}
}
