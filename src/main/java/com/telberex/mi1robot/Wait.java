package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Clase que extiende de comandos.Devuelve un bloque wait
 *
 */
@SuppressLint("DefaultLocale") public class Wait extends Comandos
{
	/**
	 * Condition waited on. setCondicion only accepts a ColorComando or a Letra. It stays null
	 * until one is set.
	 */
	private Comandos condicion;
	
	/**
	 * Devuelve un bloque wait.
	 * 
	 * @param X la posición x del comando en el escritorio
	 * @param Y la posición y del comando en el escritorio
	 * @param grafico nos proporciona la imágen del comando
	 * 
	 */

	public Wait(int X,int Y,Bitmap grafico)
	{
		this.setNombre("Esperar");
		this.setTipo("Condicional");
		this.setX(X);
		this.setY(Y);
		this.grafico=grafico;
		condicion=null;
	}
	
	public Comandos getCondicion()
	{
		return condicion;
	}
	
	public void setCondicion(Comandos comando)
	{
		// Any other command type is ignored silently, and the previous condition is kept.
		if(comando instanceof ColorComando || comando instanceof Letra )
		{
			condicion=comando;
		}
	}
	
	@Override
	public void draw(Canvas canvas,int xcord,int ycord)
	{
		 canvas.drawBitmap(grafico, this.getX()-xcord, this.getY() - ycord, null);
		 
		 if(condicion!=null)
			 if(condicion instanceof Letra)
				 canvas.drawBitmap(condicion.getGrafico(), this.getX()-xcord + grafico.getWidth(), this.getY() - ycord, null);
			 else
				 if(condicion instanceof ColorComando)
				 {
					Paint paint = new Paint(); 
				    paint.setColor(((ColorComando) condicion).getColor());  
				        
				    paint.setStrokeWidth(0);  
				    // A colour condition is drawn as a filled square of the icon's size, just to
				    // the right of the icon.
				    canvas.drawRect(this.getX()-xcord + grafico.getWidth(), this.getY() - ycord,  this.getX()-xcord + grafico.getWidth()*2, this.getY()-ycord+grafico.getHeight(), paint); 
				 }
		 
	}
		
	@Override
	public void exec(Robot robot, Escenario escenario)
	{
		//hilo parado esperando que se cumpla la condicion; sin condicion no espera
		
		
		if(condicion instanceof ColorComando)
		{
			while(true)
			{
				int colorcomando=((ColorComando) this.condicion).getColor();
				// The scenario is polled once per second at the robot's current position until the
				// colours are exactly equal.
				int colorescenario=escenario.getColor(robot.getX(), robot.getY());
				if(colorcomando==colorescenario)
					break;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					((Ejecucion) this.getThread()).detenerhilo();
					break;
				}
			}
		}else if(condicion != null)
		{
			while(true)
			{
				String letracomando=((Letra) this.condicion).getKeyPress();
				String ultimaletra = this.getTablero().get_ultimaletra(); // lo que el usuario ha pulsado
				// The last key pressed is lowercased before the case-sensitive compare, so the
				// Letra key must also be stored in lowercase to ever match.
				ultimaletra = ultimaletra.toLowerCase();
				if(letracomando.compareTo(ultimaletra)==0)
					break;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					((Ejecucion) this.getThread()).detenerhilo();
					break;
				}
			}
		}
	}
	
	@Override
	public Comandos clone()
	{
		// The condition is not copied, so a clone starts with no condition.
		return (new Wait(this.getX(), this.getY(), this.grafico));
    }

	@Override
	public void loadSound() {
		
	}

	@Override
	public void save(BufferedWriter out) throws IOException
	{
		// Anything else set is cast to ColorComando, whose name is read with this command's
		// Context. With no condition set, nothing is written.
		if(condicion instanceof Letra)
		{
			out.write ("Esperar ");
			condicion.save(out);
		}
		else if(condicion != null)
		{
			condicion.setContext(getContext());
			out.write("Esperar "+((ColorComando) this.condicion).stringcolor());
		}
	}
}
