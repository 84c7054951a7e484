/*
 * Conditional block for a program. It holds one condition, which setCondicion accepts only as a
 * Letra or ColorComando and otherwise ignores, plus a list of nested commands. exec does nothing
 * here. save writes "Si " followed by the key or the colour name, and draw paints the block's
 * image with its condition just to the right.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class If extends Comandos{

	private Comandos condicion;
	private ArrayList<Comandos> comandos;

	public If(int X, int Y, Bitmap grafico){
		setNombre("If");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico = grafico;

		comandos = new ArrayList<Comandos>();


	}


	public Comandos getCondicion(){
		return condicion;
	}
	public void setCondicion(Comandos comando){
		if (comando instanceof ColorComando || comando instanceof Letra )
			condicion = comando;
		else
			return;

	}





	public void setComandoenBucle(Comandos comando){
		comandos.add(comando);
	}

	public void removeComandoenBucle(){
		int size = comandos.size();
		// Removes the last nested command; on an empty list the index is -1 and remove throws
		// IndexOutOfBoundsException.
		comandos.remove(size-1);
	}





	@Override
	public void exec(Robot robot, Escenario escenario) {

	}

	@Override
	public Comandos clone() {
		// The copy keeps only position and image; the condition and nested commands are not
		// carried over.
		return new If(getX(),getY(), grafico);
	}


	@Override
	public void loadSound() {
	}
	@Override   
	public void save(BufferedWriter bw) throws IOException {
		// With no condicion set, nothing is written.
		if (condicion instanceof Letra){
			bw.write ("Si " );	
			condicion.save(bw);
		}
		else if (condicion != null){
			// A non-Letra condition can only be a ColorComando here, so the cast is safe; it gets
			// this block's context before its name is read.
			condicion.setContext(getContext());
			String name = ((ColorComando)condicion).stringcolor();
			bw.write("Si " +name);	
		}
	}

	@Override
	public void draw(Canvas canvas, int xcord, int ycord) {

		canvas.drawBitmap(grafico, getX() - xcord, getY() - ycord, null);
		if (condicion !=null){


			if (condicion instanceof Letra)
				canvas.drawBitmap(condicion.getGrafico(), getX() - xcord +grafico.getWidth(), getY() - ycord, null);
			else if (condicion instanceof ColorComando){

				Paint paint = new Paint();
				paint.setColor(((ColorComando)condicion).getColor());
				paint.setStrokeWidth(0);

				// Draws a square of the condition colour the size of the block image, right next
				// to it. With a 40-px image at x 100 and xcord 0, it spans x 140 to 180.
				canvas.drawRect(getX() - xcord +grafico.getWidth(), getY() - ycord , getX() - xcord +grafico.getWidth()*2, getY() - ycord+grafico.getHeight(), paint);
			}
		}
	}






}
