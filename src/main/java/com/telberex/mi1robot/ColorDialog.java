/*
 * Builds a colour-picker dialog from the color_dialog layout and reports the choice to the hosting
 * activity through nuevoColor. Cancel, or Accept with no radio button checked, reports -1;
 * otherwise the checked button's id is mapped to a colour resource id. The casts require the
 * dialog to be shown from a GameActivity.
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

public class ColorDialog extends DialogFragment {
	@SuppressLint("InflateParams")
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The layout is inflated with no parent, since the dialog hosts it. It is final so that
		// the Accept listener can find the radio group in it later.
		final View view = inflater.inflate(R.layout.color_dialog, null);
		alertDialogBuilder.setView(view);
		String miCadena = getString(R.string.titulocolor);
		alertDialogBuilder.setTitle(miCadena);

		miCadena = getString(R.string.cancelar);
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
				// getCheckedRadioButtonId gives -1 when nothing is checked, which falls to the
				// default case.
				id = opciones.getCheckedRadioButtonId();
				
				// Each case passes an R.color resource id, not a resolved colour value; the azul
				// button maps to Blue.
				switch (id){
				case (R.id.negro):
					((GameActivity) getActivity()).nuevoColor(R.color.Black);
					break;
				case (R.id.blanco):
					((GameActivity) getActivity()).nuevoColor(R.color.White);
					break;
				case (R.id.rojo):
					((GameActivity) getActivity()).nuevoColor(R.color.Red);
					break;
				case (R.id.amarillo):
					((GameActivity) getActivity()).nuevoColor(R.color.Yellow);
					break;
				case (R.id.azul):
					((GameActivity) getActivity()).nuevoColor(R.color.Blue);
					break;
				case (R.id.marron):
					((GameActivity) getActivity()).nuevoColor(R.color.Brown);
					break;
				case (R.id.gris):
					((GameActivity) getActivity()).nuevoColor(R.color.Gray);
					break;
				case (R.id.verde):
					((GameActivity) getActivity()).nuevoColor(R.color.Green);
					break;
				case (R.id.naranja):
					((GameActivity) getActivity()).nuevoColor(R.color.Orange);
					break;
				case (R.id.rosa):
					((GameActivity) getActivity()).nuevoColor(R.color.Pink);
					break;
				case (R.id.violeta):
					((GameActivity) getActivity()).nuevoColor(R.color.Purple);
					break;
				case (R.id.cyan):
					((GameActivity) getActivity()).nuevoColor(R.color.cyan);
					break;
				case (R.id.magenta):
					((GameActivity) getActivity()).nuevoColor(R.color.magenta);
					break;
				default :
					((GameActivity) getActivity()).nuevoColor(-1);
					break;
				} 
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		return alertDialog;
	}
}
