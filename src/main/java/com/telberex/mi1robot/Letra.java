/*
 * Key-press condition: it stores the one-character string given to setKeyPress together with that
 * key's image. save writes only that string, and exec does nothing.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedWriter;
import java.io.IOException;

public class Letra extends Comandos{

	private String keyPress;





	public Letra(int X, int Y, Bitmap grafico){
		setNombre("Letra Pulsada");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico = grafico;

	}

	public void setKeyPress(String keyPress, Bitmap grafico){
		this.keyPress = keyPress;
		this.grafico = grafico;
	}

	public String getKeyPress(){
		return keyPress;
	}


	@Override
	public void exec(Robot robot, Escenario escenario) {

	}

	@Override
	public Comandos clone() {
		// The copy keeps the current image but not keyPress, which stays unset until setKeyPress
		// is called on it.
		return new Letra(getX(),getY(), grafico);
	}


	@Override
	public void loadSound() {

	}
	@Override   
	public void save(BufferedWriter bw) throws IOException {
		bw.write (keyPress);     
	}

	@Override
	public void draw(Canvas canvas, int xcord, int ycord) {

		canvas.drawBitmap(grafico, getX() - xcord, getY() - ycord, null);
		
	}




}
