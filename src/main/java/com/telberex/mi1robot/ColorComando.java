/*
 * A command holding a colour as an ARGB int. Until a colour is set it is drawn as its icon, and
 * after that as a filled rectangle of that colour. exec plays a sound and paints the scenario cell
 * under the robot, and save writes the word pintar followed by a colour name found by comparing
 * against the colour resources. Ejecucion also reads getColor to test If and Repeat conditions
 * against the colour of the cell under the robot.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Paint/colour condition; 0 (transparent, which no colour choice gives) means no colour has been
 * chosen yet.
 */
public class ColorComando extends Comandos {
	
	public int colorHexadecimal;
	
	public ColorComando (int X, int Y, Bitmap grafico) {
		
		setNombre("Color Condicion");
		setTipo("Condicional");
		setX(X);
		setY(Y);
		this.grafico = grafico;
		colorHexadecimal = 0;
		
	}
	
	/**
	 * stringcolor compares this value with resolved colour values from getResources().getColor, so
	 * only such values map back to a name.
	 */
	public void setColor(int color) {
		
		colorHexadecimal = color;
        
    }
	
	public int getColor() {
		
		return colorHexadecimal;
		
	}
	
	public void draw (Canvas canvas, int xcord, int ycord) {      
        
		if (colorHexadecimal == 0) {
			
			canvas.drawBitmap(grafico, getX() - xcord, getY() - ycord, null);
					
		} else {
			
			Paint p = new Paint();
			p.setColor(colorHexadecimal);
			p.setStrokeWidth(0);			
			// The rectangle covers exactly the bitmap's width and height at the same screen
			// offset, so the coloured block takes the icon's place.
			canvas.drawRect(getX() - xcord, getY() - ycord, getX() - xcord + grafico.getWidth(), getY() - ycord + grafico.getHeight(), p);
			
		}
		
	}
	
	/**
	 * Requires loadSound to have run first; otherwise sonido has not been set by this class.
	 */
	public void exec (Robot robot, Escenario escenario) {
		
		sonido.start();
		// The robot's current coordinates choose the cell; with no colour chosen, 0 is passed on.
		escenario.setColor(robot.getX(), robot.getY(), colorHexadecimal);
		
	}
	
	/**
	 * The copy starts with colour 0, because the chosen colour is not passed to the new object.
	 */
	public Comandos clone() {
		
		return new ColorComando(getX(), getY(), grafico);
		
	}	
	
	/**
	 * Each call creates a new player, and getContext must already be set. Ejecucion calls
	 * setContext and then loadSound right before every exec.
	 */
	public void loadSound(){
		
		sonido = MediaPlayer.create(getContext(), R.raw.pintar);
		
	}

	@Override
	public void save(BufferedWriter bw) throws IOException {
		// An unmatched colour writes "pintar " with nothing after it, because stringcolor returns
		// an empty string.
		bw.write("pintar ");
		bw.write(stringcolor());		
	}
	
	/**
	 * Maps the stored ARGB value back to a saved colour name by comparing it with each colour
	 * resource in turn; a colour that matches none, including 0, gives an empty string.
	 */
	public String stringcolor() {
		
		int cadc;
		String cadena="";
		
		// The checks run in a fixed order and stop at the first match, so if two resources shared
		// a value the earlier name would win.
		cadc = getContext().getResources().getColor(R.color.Black);
		if (cadc == colorHexadecimal) {
			cadena = "negro";
		} else {
			cadc = getContext().getResources().getColor(R.color.White);
			if (cadc == colorHexadecimal) {
				cadena = "blanco";
			} else {
				cadc = getContext().getResources().getColor(R.color.Red);
				if (cadc == colorHexadecimal) {
					cadena = "rojo";
				} else {
					cadc = getContext().getResources().getColor(R.color.Yellow);
					if (cadc == colorHexadecimal) {
						cadena = "amarillo";
					} else {
						cadc = getContext().getResources().getColor(R.color.magenta);
						if (cadc == colorHexadecimal) {
							cadena = "magenta";
						} else {
							cadc = getContext().getResources().getColor(R.color.cyan);
							if (cadc == colorHexadecimal) {
								cadena = "cyan";
							} else {
								cadc = getContext().getResources().getColor(R.color.Gray);
								if (cadc == colorHexadecimal) {
									cadena = "gris";
								} else {
									cadc = getContext().getResources().getColor(R.color.Purple);
									if (cadc == colorHexadecimal) {
										cadena = "violeta";
									} else {
										cadc = getContext().getResources().getColor(R.color.Orange);
										if (cadc == colorHexadecimal) {
											cadena = "naranja";
										} else {
											cadc = getContext().getResources().getColor(R.color.Green);
											if (cadc == colorHexadecimal) {
												cadena = "verde";
											} else {
												cadc = getContext().getResources().getColor(R.color.Brown);
												if (cadc == colorHexadecimal) {
													cadena = "marron";
												} else {
													cadc = getContext().getResources().getColor(R.color.Blue);
													if (cadc == colorHexadecimal) {
														cadena = "blue";
													} else {
														cadc = getContext().getResources().getColor(R.color.Pink);
														if (cadc == colorHexadecimal) {
															cadena = "rosa";
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return cadena;
		
	}
	
}
