/*
 * A worker thread that interprets a Programa, starting at block 1 and running each block's
 * commands in key order. Just before a command runs, it wires the command to this thread, the
 * board and the context and loads its sound. A failed If or Repeat condition (a colour under the
 * robot or the last key pressed) jumps to the block after the body, and FinIf, FinSino and
 * FinRepeat jump to their stored block. Otherwise a finished block follows its jump link. Action
 * commands are followed by a pause set by the robot's speed, and at the end the board is redrawn
 * and told via hiloterminado.
 */
package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;

public class Ejecucion extends Thread {

	private Robot robot;
	private Escenario escenario;
	private Tablero tablero;	
	private Programa programa;
	private Context context;
	/**
	 * detenerhilo clears this, including from Dormir on interrupt. Both loops check it, so the run
	 * stops before the next command.
	 */
	private boolean hiloactivo;
	
	public Ejecucion (Programa programa, Robot robot, Escenario escenario, Tablero tablero) {
		
		this.robot = robot;
		this.escenario = escenario;
		this.tablero = tablero;
		this.programa = programa;
		context = tablero.getContext();
		hiloactivo = true;
		
	}

	public void detenerhilo() {
		
		hiloactivo = false;
		
	}
	
	@SuppressLint("DefaultLocale")
	public void run() {
		
		HashMap<Integer, Bloque> bloques = programa.getBloques();
		// Execution starts at key 1, so a program with no block 1 ends at once.
		Bloque bloqueActual = bloques.get(1);
		
		while ((bloqueActual != null) && (hiloactivo)) {
						
			HashMap<Integer, Comandos> listacomandos = bloqueActual.getSentenciasBloque();			
            int tamano = listacomandos.size();

            // An empty block moves straight to its jump link, and the for loop below then does
            // nothing.
            if (tamano == 0) {
            	bloqueActual = bloqueActual.getSalto();
            }
            
            for (int j=1; j<=tamano && hiloactivo; j++) {
            	
            	// The command runs only when the robot is awake. When it is asleep the command is
            	// passed over, but the pause below still happens.
            	if (!robot.dormido()){
	            	listacomandos.get(j).setTablero(tablero);            
	            	listacomandos.get(j).setThread(this);
	            	listacomandos.get(j).setContext(context);
	            	listacomandos.get(j).loadSound();            	            	
	            	
	            	/* IF*/            	
	            	if (listacomandos.get(j) instanceof If) {
	            		Comandos condicion = ((If) listacomandos.get(j)).getCondicion();
	            		
	            		if (condicion instanceof ColorComando) {
	            			int colorcomando = ((ColorComando) condicion).getColor();
	            			int colorescenario = escenario.getColor(robot.getX(), robot.getY());
	            			
	            			// A failing If or Repeat condition jumps to the block after its body;
	            			// a true one, or none set, goes on with the next command.
	            			if (colorcomando != colorescenario) {
	            				bloqueActual = bloqueActual.get_BloqueDespuesBucle();
	            				break;
	            			}
	            		} else if (condicion != null) {
	            			// Any condition that is not a colour is read as a Letra. The last key
	            			// is lower-cased before the exact compareTo test against the command's
	            			// letter.
	            			String letracomando = ((Letra)condicion).getKeyPress();
	            			String ultimaletra = tablero.get_ultimaletra();
	            			ultimaletra = ultimaletra.toLowerCase();
	            			if (letracomando.compareTo(ultimaletra) != 0) {
	            				bloqueActual = bloqueActual.get_BloqueDespuesBucle();
	            				break;
	            			}
	            		}
	            	}
	            	
	            	/* Repeat */	            	
	            	if (listacomandos.get(j) instanceof Repeat) {
	            		Comandos condicion = ((Repeat) listacomandos.get(j)).getCondicion();
	            		
	            		if (condicion instanceof ColorComando) {
	            			int colorcomando = ((ColorComando) condicion).getColor();
	            			int colorescenario = escenario.getColor(robot.getX(), robot.getY());
	            			
	            			if (colorcomando != colorescenario) {
	            				bloqueActual = bloqueActual.get_BloqueDespuesBucle();
	            				break;
	            			}
	            		} else if (condicion != null) {	            			
	            			String letracomando = ((Letra)condicion).getKeyPress();
	            			String ultimaletra = tablero.get_ultimaletra();
	            			ultimaletra = ultimaletra.toLowerCase();
	            			if (letracomando.compareTo(ultimaletra) != 0) {
	            				bloqueActual = bloqueActual.get_BloqueDespuesBucle();
	            				break;
	            			}
	            		}
	            	}	
	            	
	            	/* FinRepeat */
	            	if (listacomandos.get(j) instanceof FinRepeat) {
	            		// A closing marker ends the current block at once. The break skips both
	            		// the pause and the end-of-block step, so execution resumes at the block
	            		// from get_Adonde.
	            		bloqueActual = ((FinRepeat) listacomandos.get(j)).get_Adonde();
	            		break;
	            	}
	            	
	            	/* FinIf */
	            	if (listacomandos.get(j) instanceof FinIf) {
	            		bloqueActual = ((FinIf) listacomandos.get(j)).get_Adonde();
	            		break;
	            	}
	            	
	            	/* FinSino */
	            	if (listacomandos.get(j) instanceof FinSino) {	            		
	            		bloqueActual = ((FinSino) listacomandos.get(j)).get_Adonde();
	            		break;
	            	}
	            	
	            	/* Sino */
	            	if (listacomandos.get(j) instanceof Sino && j < tamano) {
	            		// Sino has no effect of its own; it is skipped without the rest pause. As
	            		// the last command of its block it goes on below, to move to the next block.
	            		continue;
	            	}
	            	
	            	/* Bailar */
	            	if (listacomandos.get(j) instanceof Bailar) {
	            		MediaPlayer md = MediaPlayer.create(context, R.raw.bailerobot);
            			md.start();
            			// The dance runs exec 20 times, 250 ms apart (about 5 seconds), turning
            			// the robot each step and redrawing the board after each turn.
            			int tiempo = 1;
            			while (tiempo <= 20) {
		            		listacomandos.get(j).exec(robot, escenario);	            		
		            		tablero.postInvalidate();
		            		try {
		            			sleep (250);
		            			tiempo++;
		            		} catch (InterruptedException e) {
		            			// An interrupt stops the dance and marks the thread to stop, but
		            			// the sound below is still stopped and released.
		            			detenerhilo();
		            			break;
		            		}
            			}
            			md.stop();
            			md.release();
	            	} else {
            			listacomandos.get(j).exec(robot, escenario);	            		
	            		tablero.postInvalidate();            			
            		}
            	}
	            	           	
            	/* Vemos si quedamos en reposo*/
            	if ( ! (listacomandos.get(j) instanceof FinSino) &&
            		 ! (listacomandos.get(j) instanceof Sino) &&
            		 ! (listacomandos.get(j) instanceof FinIf) &&
            		 ! (listacomandos.get(j) instanceof If) &&  
            		 ! (listacomandos.get(j) instanceof Speed) &&
            		 ! (listacomandos.get(j) instanceof Repeat) &&
            		 ! (listacomandos.get(j) instanceof FinRepeat) &&
            		 ! (listacomandos.get(j) instanceof Start) || 
            			robot.dormido() ) {            	
	            	// The pause follows action commands, or any command while the robot is asleep;
	            	// markers, If, Repeat, Speed and Start run without it. It lasts 2200 − 200 ×
	            	// speed ms, so speed 1 waits 2000 ms and speed 10 waits 200 ms.
	            	try {
	            		sleep (2200 - (robot.getVelocidad() * 200));	            		
	            	} catch (InterruptedException e) {
	            		detenerhilo();
	            		break;
	            	}
	            	
            	}            	           	
            	
            	// Si se acabó el bloque
            	if (j==tamano) {
            		// After the last command the block's jump link is followed, and a missing link
            		// ends the while loop.
            		if (bloqueActual.getSalto() != null) {
            			bloqueActual = bloqueActual.getSalto();
            		} else {
            			bloqueActual = null;
            		}
            	}
            				
			}	
		}
		
		tablero.postInvalidate();
		// The board is told this thread's id once the loop ends, whether by finishing, by a stop
		// request or at a missing link.
		tablero.hiloterminado(getId());

	}
	
}
