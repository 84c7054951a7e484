/*
 * Asks whether a command's condition is a key or a colour, using a radio group from the
 * condicion_dialog layout, and reports every answer back through the hosting GameActivity. With
 * "letra" checked, Aceptar asks for dialog 4; with "color" checked, it asks for dialog 5. With
 * nothing checked, and on Cancelar, it calls nuevoColor(-1). The casts mean the dialog only works
 * while GameActivity hosts it.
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
import android.widget.RadioGroup;

/**
 * Asks whether the condition of Esperar, Repetir or Si is a key or a colour, then opens the dialog
 * that asks for it; Cancelar, or nothing chosen, removes the dropped command.
 */
public class CondicionDialog extends DialogFragment {
	@SuppressLint("InflateParams")
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The view is inflated with a null parent because the AlertDialog supplies the container.
		// It is final so that the Aceptar listener can find the radio group when it is clicked.
		final View view = inflater.inflate(R.layout.condicion_dialog, null);
		alertDialogBuilder.setView(view);
		String miCadena = getString(R.string.indiquetipocondicion);
		alertDialogBuilder.setTitle(miCadena);

		miCadena = getString(R.string.cancelar);
		// Cancelar sends the same -1 as the default branch below, so cancelling and leaving both
		// options unchecked end the same way.
		alertDialogBuilder.setNegativeButton(miCadena, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				((GameActivity) getActivity()).nuevoColor(-1);
				dialog.dismiss();
			}
		});

		miCadena = getString(R.string.aceptar);
		alertDialogBuilder.setPositiveButton(miCadena, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				RadioGroup opciones = (RadioGroup) view.findViewById(R.id.colores);
				// The click's id parameter is reused to hold the checked button.
				// getCheckedRadioButtonId returns -1 when nothing is checked, and that falls into
				// the default branch.
				id = opciones.getCheckedRadioButtonId();

				switch (id){
				case (R.id.letra):
					((GameActivity) getActivity()).callDialog(4);
					break;
				case (R.id.color):
					((GameActivity) getActivity()).callDialog(5);
					break;
				default :
					((GameActivity) getActivity()).nuevoColor(-1);
					break;
				}
			}
		});

		return alertDialogBuilder.create();
	}
}
