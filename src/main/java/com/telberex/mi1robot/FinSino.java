/*
 * Marks the end of an else block. It draws its bitmap at its position minus the view offsets, does
 * nothing on exec, and saves as "FinSino". It keeps a Bloque link that stays null until
 * set_Adonde.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedWriter;
import java.io.IOException;

public class FinSino extends Comandos{
	Bloque adonde;
	public FinSino(int X, int Y, Bitmap grafico) {
		setNombre("Fin Bucle");
		setTipo("Flujo");
		setX(X);
		setY(Y);
		this.grafico=grafico;
		adonde=null;
	}
	
	@Override
	public void draw(Canvas canvas,int xcord,int ycord) {
		canvas.drawBitmap(grafico, getX()-xcord, getY()-ycord, null);
	}

	@Override
	public void exec(Robot robot,Escenario escenario) {

		
	}

	@Override
	public Comandos clone() {
		// The clone does not inherit the adonde link; it starts null.
		return new FinSino(getX(),getY(),grafico);
	}

	@Override
	public void loadSound() {
		
	}

	public void set_Adonde(Bloque adonde){
		this.adonde=adonde;
	}

	public Bloque get_Adonde(){
		return adonde;
	}

	@Override
	public void save(BufferedWriter bufferedWriter) throws IOException {
		bufferedWriter.write("FinSino");
	}

}
