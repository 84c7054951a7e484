package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Repeat extends Comandos {

	
	private ArrayList<Comandos> comandos;
	
	//Comandos u otro repeat se pueden meter en un bucle repeat
	//Un repeat siempre tiene una condicion, pondremos condicion como un comando
	//pero solo podra ser o una letra o un color, se comprobara en el setCondicion(comando)
	private Comandos condicion;
	
	public Repeat(int X, int Y, Bitmap grafico){
		
		this.setNombre("Repetir");
		this.setTipo("Condicional");
		this.setX(X);
		this.setY(Y);
		this.grafico = grafico;
	
		comandos = new ArrayList<Comandos>();
	}

	public Comandos getCondicion() {
		return condicion;
	}

	public void setCondicion(Comandos comando) {
		// Any other kind of command is ignored, leaving the previous condition in place.
		if(comando instanceof ColorComando || comando instanceof Letra)
			this.condicion = comando;
	}
	
	public void setComandoenBucle(Comandos comando){
		this.comandos.add(comando);
	}
	
	public void removeComandoenBucle(){
		int size = this.comandos.size();
		// On an empty loop, size-1 is -1 and remove throws IndexOutOfBoundsException.
		this.comandos.remove(size-1);
	}
	
	@Override
	public void exec(Robot robot, Escenario escenario) {
		//TODO: hacer repeat
		
	}

	@Override
	public Comandos clone() {
		// The copy gets neither the condition nor the commands inside the loop.
		return new Repeat(this.getX(), this.getY(), this.grafico);
	}

	@Override
	public void loadSound() {
		
	}
	
	public void draw(Canvas canvas, int xcord, int ycord) {
	
		// xcord and ycord are the view offset subtracted from the stored coordinates.
		canvas.drawBitmap(grafico, this.getX()-xcord, this.getY()-ycord, null);
		
		//Comandos normales dibujan su grafico y un Bucle repeat adicionalmente tiene al lado la condicion del bucle
		if(condicion != null){
			//si color dibujar un rect y rellenarlo
			//si letra dibujar el grafico de la letra
			if(condicion instanceof Letra){
				canvas.drawBitmap(condicion.getGrafico(), this.getX()-xcord+grafico.getWidth(), this.getY()-ycord, null);						
			}else{
				if(condicion instanceof ColorComando){
					Paint paint = new Paint();
					paint.setColor(((ColorComando)condicion).getColor());
					paint.setStrokeWidth(0);
					// The colour swatch fills a box the same size as the command graphic, placed
					// just to its right, so a 48x48 graphic at (100,50) gives the rectangle
					// 148..196 by 50..98.
					canvas.drawRect(this.getX()-xcord+grafico.getWidth(), this.getY()-ycord, this.getX()-xcord+grafico.getWidth()*2, this.getY()-ycord+grafico.getHeight(), paint);
				}
			}
		}
	}

	@Override
	public void save(BufferedWriter bw) throws IOException {

		if(condicion instanceof Letra){
			bw.write("Repetir ");
			condicion.save(bw);
		}else if(condicion != null){
			// setCondicion only ever stores a Letra or a ColorComando, so any other condition
			// set is a ColorComando; with none set, nothing is written. The colour's name is read
			// with this command's Context.
			condicion.setContext(getContext());
			bw.write("Repetir "+ ((ColorComando)condicion).stringcolor());
		}
	}


}
