/*
 * Shows one text field and hands the text to GameActivity. The title comes from titulo() and the
 * receiver from entregar(); subclasses override both to ask other questions with the same layout.
 * Aceptar passes on whatever was typed, even an empty string. Cancelar passes the literal word
 * "dismiss", so a receiver can only tell a cancel apart from an answer by that word.
 */
package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for one key; Aceptar hands the typed text to GameActivity and Cancelar hands it "dismiss".
 * SpeedDialog and RutaDialog ask the same way with another title and receiver.
 */
public class LetraDialog extends DialogFragment {
	@SuppressLint("InflateParams")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View view = inflater.inflate(R.layout.letra_dialog, null);
		alertDialogBuilder.setView(view);
		// titulo() is called while the dialog is being built, so a subclass's override sets the
		// title here.
		String miCadena = getString(titulo());
		alertDialogBuilder.setTitle(miCadena);

		miCadena = getString(R.string.cancelar);
		alertDialogBuilder.setNegativeButton(miCadena, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				entregar((GameActivity) getActivity(), "dismiss");
				dialog.dismiss();
			}
		});

		miCadena = getString(R.string.aceptar);
		alertDialogBuilder.setPositiveButton(miCadena, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				EditText txtv = (EditText) view.findViewById(R.id.textView1);
				// The raw text is passed on without any check; the receiving GameActivity method
				// decides whether it is valid.
				entregar((GameActivity) getActivity(), txtv.getText().toString());
			}
		});

		return alertDialogBuilder.create();
	}

	protected int titulo() {
		return R.string.introduceletra;
	}

	/**
	 * By default the text goes to nuevaLetra; subclasses redirect it to a different method.
	 */
	protected void entregar(GameActivity juego, String texto) {
		juego.nuevaLetra(texto);
	}
}
