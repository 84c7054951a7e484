package com.telberex.mi1robot;

/**
 * Asks for the name of the programs file; GameActivity.getRuta saves or loads it.
 */
public class RutaDialog extends LetraDialog {

	@Override
	protected int titulo() {
		return R.string.ingreseelnombredelfichero;
	}

	@Override
	protected void entregar(GameActivity juego, String texto) {
		// The name is passed as typed, and Cancelar passes "dismiss".
		juego.getRuta(texto);
	}
}
