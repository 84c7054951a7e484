/*
 * Shows a menu dialog built from an inflated layout, where a radio group picks one action to run
 * on the hosting activity. Cancel only dismisses the dialog. Accept reads the checked radio button
 * and calls the matching method on the activity: finish, change robot graphics, change scenario,
 * relocate the robot, or delete, save or load programs. The hosting activity must be a
 * GameActivity, because every case casts getActivity() to that type.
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

public class MenuDialog extends DialogFragment
{
    @SuppressLint("InflateParams")
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    // The view is inflated with no parent because the AlertDialog supplies the container. It
	    // is kept final so the Accept listener can look up the radio group after the user has
	    // chosen.
	    final View view=inflater.inflate(R.layout.menu_dialog, null);
	    alertDialogBuilder.setView(view);
	    String miCadena=getString(R.string.menumiprimerrobot);
	    alertDialogBuilder.setTitle(miCadena);

	    miCadena=getString(R.string.cancelar);
	    alertDialogBuilder.setNegativeButton(miCadena,new DialogInterface.OnClickListener()
	    {
		    public void onClick(DialogInterface dialog, int id)
		    {
			    dialog.dismiss();
		    }
	    });
	    miCadena=getString(R.string.aceptar);
	    alertDialogBuilder.setPositiveButton(miCadena,new DialogInterface.OnClickListener()
	    {
		    public void onClick(DialogInterface dialog, int id)
		    {
			    RadioGroup opciones = (RadioGroup) view.findViewById(R.id.colores);
			    // When no option is checked this returns -1, which reaches the default case, so
			    // Accept then does nothing but close the dialog.
			    int opcion = opciones.getCheckedRadioButtonId();
			    switch(opcion)
			    {
				    case R.id.salir:
					    ((GameActivity)getActivity()).finish();
					    break;
				    case R.id.cambiarrobot:
					    ((GameActivity)getActivity()).elegir_numero_graficos();
					    break;
				    case R.id.cambiarescenario:
					    ((GameActivity)getActivity()).cambiarescenario();
					    break;
				    case R.id.reubicarrobot:
					    ((GameActivity)getActivity()).reubicarrobot();
					    break;
				    case R.id.borrarprogramas:
					    ((GameActivity)getActivity()).borrarprogramas();
					    break;
				    case R.id.guardarprogramas:
					    ((GameActivity)getActivity()).guardarprogramas();
					    break;
				    case R.id.cargarprogramas:
					    ((GameActivity)getActivity()).cargarprogramas();
					    break;
				    default:
					    break;
			    }
		    }
	    });

        // Create the AlertDialog
        return alertDialogBuilder.create();
    }
}
