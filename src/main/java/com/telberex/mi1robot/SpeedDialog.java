package com.telberex.mi1robot;

/**
 * Asks for the speed, 1 to 7; GameActivity.nuevaVelocidad checks the text.
 */
public class SpeedDialog extends LetraDialog {

	@Override
	protected int titulo() {
		return R.string.ingresevelocidad17;
	}

	@Override
	protected void entregar(GameActivity juego, String texto) {
		// Empty or out-of-range text goes on to nuevaVelocidad.
		juego.nuevaVelocidad(texto);
	}
}
