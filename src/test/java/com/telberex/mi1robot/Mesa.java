package com.telberex.mi1robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Test helper: GameActivity with its board drawn once into a 1200 x 800 canvas, touched as a
 * finger would. With 32 px icons the panel's command i sits at column i % 5, row i / 5.
 */
class Mesa {
	static final int ANCHO = 1200, ALTO = 800;
	// panel order, as Tablero builds it
	static final int ABAJO = 0, ARRIBA = 1, IZQUIERDA = 2, DERECHA = 3, SALTAR = 4, INICIO = 5, ESPERAR = 6,
			VELOCIDAD = 7, REPETIR = 8, FINREPETIR = 9, TRANSFORMAR = 10, SALUDAR = 11, DORMIR = 12,
			BAILAR = 13, PINTAR = 14, SI = 15, FINSI = 16, SINO = 17, FINSINO = 18;

	final ActivityController<GameActivity> control;
	final GameActivity juego;
	final Tablero tablero;
	final Bitmap pantalla = Bitmap.createBitmap(ANCHO, ALTO, Bitmap.Config.ARGB_8888);

	Mesa() {
		// Robolectric's MediaPlayer shadow needs media info for every data source it is given;
		// this provider returns an empty one for any source. It is set before the activity is
		// built so the sounds it loads are covered.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		control = Robolectric.buildActivity(GameActivity.class).setup();
		juego = control.get();
		// The board is the only view the activity sets, so it is the first child of the content
		// frame.
		tablero = (Tablero) ((ViewGroup) juego.findViewById(android.R.id.content)).getChildAt(0);
		// One draw up front means pantalla holds the starting board; tests that change it call
		// dibujar again.
		dibujar();
	}

	void dibujar() {
		tablero.draw(new Canvas(pantalla));
	}

	static int xPanel(int i) {
		// Centre of the icon: i = 7 sits in column 2, at 900 + 64 + 32 = 996.
		return ANCHO * 3 / 4 + 32 * (i % 5) + 32;
	}

	static int yPanel(int i) {
		// Rows are 48 px apart, leaving room for the word under each icon; i = 7 sits in row 1, at
		// 40 + 48 + 16 = 104.
		return ALTO / 20 + 48 * (i / 5) + 16;
	}

	/** x of program p's column, where its commands stand. */
	static int xPrograma(int p) {
		// Programs are 100 px apart, from 930: p = 1 gives 900 + 100 + 30 = 1030.
		return ANCHO * 3 / 4 + ANCHO * p / 12 + ANCHO / 40;
	}

	/** y of slot n (from 1) of a program. */
	static int yRanura(int n) {
		// Slot 1 holds Start; n = 3 gives 400 + 20 + 64 = 484.
		return ALTO / 2 + ALTO / 40 + 32 * (n - 1);
	}

	void tocar(int accion, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, accion, x, y, 0);
		tablero.dispatchTouchEvent(e);
		e.recycle();
	}

	void arrastrar(int x0, int y0, int x1, int y1) {
		tocar(MotionEvent.ACTION_DOWN, x0, y0);
		tocar(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		tocar(MotionEvent.ACTION_MOVE, x1, y1);
		tocar(MotionEvent.ACTION_UP, x1, y1);
		// Runs the work the drop posted, so any dialog it opens can be found at once.
		esperarUI();
	}

	void pulsar(int x, int y) {
		tocar(MotionEvent.ACTION_DOWN, x, y);
		tocar(MotionEvent.ACTION_UP, x, y);
		esperarUI();
	}

	/** Drags panel command i to program p, below its last command. */
	void soltar(int i, int p) {
		// A program holding k commands, Start included, takes the next one in slot k + 1. A
		// program not made yet gets slot 1, where its Start goes.
		int n = programas().size() > p ? programas().get(p).getComandos().size() + 1 : 1;
		// The + 5 lands the finger inside the slot rather than on its top-left corner.
		arrastrar(xPanel(i), yPanel(i), xPrograma(p) + 5, yRanura(n) + 5);
	}

	/** Drops Esperar, Repetir or Si on program p with a key condition. */
	void conLetra(int i, int p, String letra) {
		soltar(i, p);
		// The condition dialog only picks letter or colour; the value comes from a second dialog.
		elegir(R.string.condiciondialog, R.id.letra);
		escribir(R.string.letradialog, letra);
	}

	/** Drops Esperar, Repetir or Si on program p with a colour condition (a ColorDialog id). */
	void conColor(int i, int p, int color) {
		soltar(i, p);
		elegir(R.string.condiciondialog, R.id.color);
		elegir(R.string.colordialog, color);
	}

	void pintar(int p, int color) {
		soltar(PINTAR, p);
		elegir(R.string.colordialog, color);
	}

	/** Start and Velocidad 7, the quickest, on a new program p. */
	void nuevoPrograma(int p) {
		soltar(INICIO, p);
		soltar(VELOCIDAD, p);
		escribir(R.string.velocidaddialog, "7");
	}

	void pulsarEjecutar() {
		// (70, 650) lies inside the Ejecutar icon, whose corner is at (60, 640).
		pulsar(ANCHO / 20 + 10, ALTO * 3 / 4 + ALTO / 20 + 10);
	}

	void pulsarParar() {
		pulsar(ANCHO / 20 + 64 + 10, ALTO * 3 / 4 + ALTO / 20 + 10);
	}

	/** Waits until no program runs; fails after the given seconds. */
	void esperarFin(int segundos) throws InterruptedException {
		// The loop polls ten times a second, and comprobar_ejecucion is true once nothing runs.
		for (int i = 0; i < segundos * 10 && !tablero.comprobar_ejecucion(); i++)
			Thread.sleep(100);
		if (!tablero.comprobar_ejecucion())
			throw new AssertionError("still running after " + segundos + " s");
		esperarUI();
	}

	void tecla(int codigo) {
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, codigo));
	}

	static void esperarUI() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog dialogo(int etiqueta) {
		esperarUI();
		// Dialogs are found by a tag equal to their title string. If the dialog is not showing, f
		// is null and the call fails.
		DialogFragment f = (DialogFragment) juego.getSupportFragmentManager().findFragmentByTag(juego.getString(etiqueta));
		return (AlertDialog) f.getDialog();
	}

	/** Types the text into LetraDialog, SpeedDialog or RutaDialog and presses Aceptar. */
	void escribir(int etiqueta, String texto) {
		AlertDialog d = dialogo(etiqueta);
		((EditText) d.findViewById(R.id.textView1)).setText(texto);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperarUI();
	}

	/** Checks option id in a dialog's RadioGroup and presses Aceptar. */
	void elegir(int etiqueta, int opcion) {
		AlertDialog d = dialogo(etiqueta);
		((RadioGroup) d.findViewById(R.id.colores)).check(opcion);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperarUI();
	}

	void cancelar(int etiqueta) {
		dialogo(etiqueta).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		esperarUI();
	}

	@SuppressWarnings("unchecked")
	ArrayList<Programa> programas() {
		return (ArrayList<Programa>) campo(tablero, "programas");
	}

	Robot robot() {
		return (Robot) campo(tablero, "robot");
	}

	Escenario escenario() {
		return (Escenario) campo(tablero, "escenario");
	}

	/**
	 * getDeclaredField sees only fields declared on the object's own class. A missing field fails
	 * the test instead of returning null.
	 */
	static Object campo(Object objeto, String nombre) {
		try {
			Field f = objeto.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			return f.get(objeto);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
