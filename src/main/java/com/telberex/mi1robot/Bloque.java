/*
 * Holds one straight run of commands keyed 1 to n in insertion order, plus three links: a previous
 * block, the block to jump to when the run ends, and the block to go to when an If or Repeat
 * condition fails. Ejecucion walks these links to run a program.
 */
package com.telberex.mi1robot;

import android.util.Log;

import java.util.HashMap;

public class Bloque {
	
	private HashMap<Integer, Comandos> sentencias;
	private Bloque anterior;
	private Bloque posterior;
	private Bloque despuesbucle; /*Me dice a donde ir cuando no se cumple la condicion de un If o Repeat*/
	private boolean empiezabucle;
	private int numero;
	
	public Bloque () {
		
		sentencias = new HashMap<Integer, Comandos>();
		anterior = null;
		posterior = null;
		despuesbucle = null;
		empiezabucle = false;
		numero = 0;
		
	}
	
	public void setSalto(Bloque destino) {
		
		posterior = destino;
		
	}
	
	public Bloque getSalto() {
		
		return posterior;
		
	}
	
	public Bloque getBloquePrecedente() {
		
		return anterior;
		
	}
	
	public void setBloquePrecedente(Bloque precedente) {
		
		anterior = precedente;
		
	}
	
	public void anadirSentencia (Comandos sentencia) {
		
		// Keys start at 1 and rise with no gaps. describeBloque and Ejecucion rely on this,
		// because they iterate 1 to the map's size.
		numero++;
		sentencias.put(numero, sentencia);
		
	}
	
	public void describeBloque () {
		
		for (int ind = 1; ind <= numero; ind++) {
			
			Log.e("BLOQUE", sentencias.get(ind).toString());
			
		}
		
	}
	
	public HashMap<Integer, Comandos> getSentenciasBloque () {
		
		return sentencias;
		
	}	
	
	public boolean get_EmpiezaBucle () {
		
		return empiezabucle;
		
	}
	
	public void set_EmpiezaBucle (boolean estado) {
		
		empiezabucle = estado;
		
	}
	
	public Bloque get_BloqueDespuesBucle() {
		
		return despuesbucle;
		
	}
	
	public void set_BloqueDespuesBucle (Bloque destino) {
		
		despuesbucle = destino;
		
	}
	
};
