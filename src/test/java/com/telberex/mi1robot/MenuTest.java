/*
 * Drives the game menu that the Back key opens in GameActivity and answers its dialogs as a user
 * would. Menu items are chosen through Mesa.elegir, AlertDialog buttons are pressed through
 * responder, and the results of started activities are delivered through resultado. External
 * storage is marked as mounted before each test so that saving and loading reach files in the
 * shadow external directory. The image tests supply a gallery cursor, a file URI or a camera
 * bitmap and check robot and scenario pixels. The program tests compare saved text character for
 * character with GUARDADO and load it back.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The game menu that Back opens: exit, robot and scenario images, relocate, delete, save and load. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Mesa mesa = new Mesa();
	private final GameActivity juego = mesa.juego;

	@Before
	public void memoriaExterna() {
		// Sets the shadow external storage state to mounted before each test, so the save and load
		// tests below can write and read files there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void menu(int opcion) {
		mesa.tecla(KeyEvent.KEYCODE_BACK);
		// Every menu action takes two steps: Back opens the menu dialog, then the item with the
		// given id is chosen in it.
		mesa.elegir(R.string.menudialog, opcion);
	}

	/** Presses a button of the newest AlertDialog and returns the title it had. */
	private CharSequence responder(int boton) {
		// Takes the newest dialog each time, so calls must follow the order in which the game
		// opens its dialogs.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence titulo = shadowOf(d).getTitle();
		d.getButton(boton).performClick();
		Mesa.esperarUI();
		return titulo;
	}

	private void resultado(int codigo, Intent datos) {
		// Takes the pending startActivityForResult request and answers it with the given code and
		// data, standing in for the picker or camera returning.
		Intent pedida = shadowOf(juego).getNextStartedActivityForResult().intent;
		shadowOf(juego).receiveResult(pedida, codigo, datos);
		Mesa.esperarUI();
	}

	private File imagen(int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// The file is named after the colour's hex value; for example, Color.GREEN gives
		// ff00ff00.png in the cache directory.
		File f = new File(juego.getCacheDir(), Integer.toHexString(color) + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static Bitmap foto(int color) {
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	@Test
	public void salirCierraElJuego() {
		menu(R.id.salir);
		assertTrue(juego.isFinishing());
	}

	@Test
	public void cambiarRobotConUnaImagenDeLaGaleria() throws Exception {
		Uri contenido = Uri.parse("content://galeria/imagenes/7");
		final String ruta = imagen(Color.GREEN).getAbsolutePath();
		// The fake cursor answers every column with the file's path, so the content URI resolves
		// to that PNG.
		shadowOf(juego.getContentResolver()).setCursor(contenido, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String columna) { return 0; }
			public String getString(int columna) { return ruta; }
			public void close() {}
		});
		menu(R.id.cambiarrobot);
		// The first positive button leads to a second dialog titled obtenerimagende. Its positive
		// button opens the picker, which is answered on the next line.
		responder(DialogInterface.BUTTON_POSITIVE);
		assertEquals(juego.getString(R.string.obtenerimagende), responder(DialogInterface.BUTTON_POSITIVE));
		resultado(Activity.RESULT_OK, new Intent().setData(contenido));

		Robot robot = mesa.robot();
		// One gallery image fills all four direction images, and the robot is drawn from it at its
		// start (450, 300).
		for (int i = 0; i < 4; i++)
			assertEquals(Color.GREEN, robot.getImagenRobot(i).getPixel(16, 16));
		mesa.dibujar();
		assertEquals(Color.GREEN, mesa.pantalla.getPixel(450, 300));
	}

	@Test
	public void cambiarRobotConCuatroFotosCadaUnaEnSuDireccion() {
		menu(R.id.cambiarrobot);
		// The neutral button asks for one photo per direction. The titles come in the order up,
		// down, left, right, and each is answered with a bitmap in the camera's "data" extra.
		responder(DialogInterface.BUTTON_NEUTRAL);
		int[] colores = {Color.RED, Color.BLUE, Color.YELLOW, Color.MAGENTA};
		int[] titulos = {R.string.obtenerimagenarribade, R.string.obtenerimagenabajode,
				R.string.obtenerimagenizquierdade, R.string.obtenerimagenderechade};
		for (int i = 0; i < 4; i++) {
			assertEquals(juego.getString(titulos[i]), responder(DialogInterface.BUTTON_NEGATIVE));
			Intent camara = shadowOf(juego).peekNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
			resultado(Activity.RESULT_OK, new Intent().putExtra("data", foto(colores[i])));
		}
		// Robot draws slot d for direction d: 0 down, 1 up, 2 left, 3 right
		Robot robot = mesa.robot();
		assertEquals(Color.BLUE, robot.getImagenRobot(0).getPixel(16, 16));
		assertEquals(Color.RED, robot.getImagenRobot(1).getPixel(16, 16));
		assertEquals(Color.YELLOW, robot.getImagenRobot(2).getPixel(16, 16));
		assertEquals(Color.MAGENTA, robot.getImagenRobot(3).getPixel(16, 16));
	}

	@Test
	public void cambiarEscenarioDesdeUnFicheroYCancelar() throws Exception {
		menu(R.id.cambiarescenario);
		responder(DialogInterface.BUTTON_POSITIVE);
		// A file URI to a blue PNG becomes the scenario. It is drawn at (10, 10), and getColor
		// reads it at the robot's start.
		resultado(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagen(Color.BLUE))));
		mesa.dibujar();
		assertEquals(Color.BLUE, mesa.pantalla.getPixel(10, 10));
		assertEquals(Color.BLUE, mesa.escenario().getColor(450, 300));

		menu(R.id.cambiarescenario);
		responder(DialogInterface.BUTTON_POSITIVE);
		// A cancelled result shows the cancelado toast.
		resultado(Activity.RESULT_CANCELED, null);
		assertEquals(juego.getString(R.string.cancelado), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reubicarSoloConTodoParadoYBorrarProgramas() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.conLetra(Mesa.ESPERAR, 0, "z");
		mesa.pulsarEjecutar();
		Thread.sleep(500);
		// While a program runs, Back opens no menu, and reubicarrobot leaves the robot where Abajo
		// moved it (y = 320).
		mesa.tecla(KeyEvent.KEYCODE_BACK);
		Mesa.esperarUI();
		assertNull(juego.getSupportFragmentManager().findFragmentByTag(juego.getString(R.string.menudialog)));
		juego.reubicarrobot();
		assertEquals(320, mesa.robot().getY());

		mesa.pulsarParar();
		mesa.esperarFin(3);
		// Once everything has stopped, the menu's relocation puts the robot back at (450, 300).
		menu(R.id.reubicarrobot);
		assertEquals(300, mesa.robot().getY());
		assertEquals(450, mesa.robot().getX());
		menu(R.id.borrarprogramas);
		assertTrue(mesa.programas().isEmpty());
	}

	/**
	 * The expected file: each program begins with Start and ends with a blank line, with one
	 * CRLF-terminated command per line. A command's key, colour name or speed follows its name;
	 * for example, the colour R.id.azul is written as blue.
	 */
	private static final String GUARDADO = "Start\r\nVelocidad 5\r\nAbajo\r\nArriba\r\nIzquierda\r\nDerecha\r\n"
			+ "Saltar\r\nTransformar\r\nSaludar\r\nDormir\r\nBailar\r\npintar rosa\r\nEsperar a\r\n"
			+ "Repetir verde\r\nAbajo\r\nFinrepetir\r\n\r\n"
			+ "Start\r\nSi ñ\r\nDerecha\r\nFinSi\r\nSino\r\nIzquierda\r\nFinSino\r\nEsperar blue\r\n"
			+ "Repetir 3\r\nFinrepetir\r\nSi rojo\r\nFinSi\r\n\r\n";

	private String leer(String nombre) throws Exception {
		// The saved file is read as UTF-8 so that the ñ key compares correctly.
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), nombre).toPath()),
				StandardCharsets.UTF_8);
	}

	@Test
	public void unaCondicionSinElegirNoDetieneLaEjecucionNiElGuardado() throws Exception {
		mesa.nuevoPrograma(0);
		int[] conCondicion = {Mesa.ESPERAR, Mesa.ABAJO, Mesa.SI, Mesa.DERECHA, Mesa.FINSI, Mesa.REPETIR, Mesa.FINREPETIR};
		for (int i : conCondicion) {
			// At this point the commands from Esperar through FinSi have been dropped with their
			// conditions left unanswered. The run must still finish, with the Si body moving the
			// robot to (470, 320).
			if (i == Mesa.REPETIR) {
				mesa.pulsarEjecutar();
				mesa.esperarFin(10);
				assertEquals(470, mesa.robot().getX());
				assertEquals(320, mesa.robot().getY());
			}
			mesa.soltar(i, 0);
			// Back closes the condition dialog with no answer
			if (i == Mesa.ESPERAR || i == Mesa.SI || i == Mesa.REPETIR)
				mesa.dialogo(R.string.condiciondialog).cancel();
		}
		menu(R.id.guardarprogramas);
		mesa.escribir(R.string.rutadialog, "sin.txt");
		// Each Esperar, Si and Repetir without a condition is saved as an empty line, in the
		// position of its command.
		assertEquals("Start\r\nVelocidad 7\r\n\r\nAbajo\r\n\r\nDerecha\r\nFinSi\r\n\r\nFinrepetir\r\n\r\n", leer("sin.txt"));
	}

	@Test
	public void laCamaraSinDatosOConElJuegoRecreadoNoLoCierra() {
		menu(R.id.cambiarescenario);
		responder(DialogInterface.BUTTON_NEGATIVE);
		// A camera result with no data leaves the scenario white, and the game stays open.
		resultado(Activity.RESULT_OK, null);
		assertEquals(Color.WHITE, mesa.escenario().getColor(450, 300));

		menu(R.id.cambiarescenario);
		responder(DialogInterface.BUTTON_NEGATIVE);
		// After recreation, the new instance receives the camera result directly, and its own
		// tablero draws the blue photo.
		GameActivity nuevo = mesa.control.recreate().get();
		nuevo.onActivityResult(GameActivity.CAMERA_REQUEST, Activity.RESULT_OK, new Intent().putExtra("data", foto(Color.BLUE)));
		((Tablero) Mesa.campo(nuevo, "tablero")).draw(new Canvas(mesa.pantalla));
		assertEquals(Color.BLUE, mesa.pantalla.getPixel(10, 10));
	}

	@Test
	public void guardarYCargarDevuelveLosMismosProgramas() throws Exception {
		mesa.soltar(Mesa.INICIO, 0);
		mesa.soltar(Mesa.VELOCIDAD, 0);
		mesa.escribir(R.string.velocidaddialog, "5");
		for (int i : new int[] {Mesa.ABAJO, Mesa.ARRIBA, Mesa.IZQUIERDA, Mesa.DERECHA, Mesa.SALTAR,
				Mesa.TRANSFORMAR, Mesa.SALUDAR, Mesa.DORMIR, Mesa.BAILAR})
			mesa.soltar(i, 0);
		mesa.pintar(0, R.id.rosa);
		mesa.conLetra(Mesa.ESPERAR, 0, "a");
		mesa.conColor(Mesa.REPETIR, 0, R.id.verde);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.soltar(Mesa.FINREPETIR, 0);

		mesa.soltar(Mesa.INICIO, 1);
		mesa.conLetra(Mesa.SI, 1, "ñ");
		mesa.soltar(Mesa.DERECHA, 1);
		mesa.soltar(Mesa.FINSI, 1);
		mesa.soltar(Mesa.SINO, 1);
		mesa.soltar(Mesa.IZQUIERDA, 1);
		mesa.soltar(Mesa.FINSINO, 1);
		mesa.conColor(Mesa.ESPERAR, 1, R.id.azul);
		mesa.conLetra(Mesa.REPETIR, 1, "3");
		mesa.soltar(Mesa.FINREPETIR, 1);
		mesa.conColor(Mesa.SI, 1, R.id.rojo);
		mesa.soltar(Mesa.FINSI, 1);

		menu(R.id.guardarprogramas);
		mesa.escribir(R.string.rutadialog, "programas.txt");
		assertEquals(GUARDADO, leer("programas.txt"));

		menu(R.id.borrarprogramas);
		menu(R.id.cargarprogramas);
		mesa.escribir(R.string.rutadialog, "programas.txt");
		// Loading rebuilds 2 programs of 16 and 12 commands. The key condition of the If gets its
		// image back, and drawing the board must not fail.
		assertEquals(2, mesa.programas().size());
		assertEquals(16, mesa.programas().get(0).getComandos().size());
		assertEquals(12, mesa.programas().get(1).getComandos().size());
		Letra letra = (Letra) ((If) mesa.programas().get(1).getComandos().get(2)).getCondicion();
		assertNotNull(letra.getGrafico());
		mesa.dibujar();

		menu(R.id.guardarprogramas);
		mesa.escribir(R.string.rutadialog, "otra.txt");
		// Saving the loaded programs again must give the same text as the first save.
		assertEquals(GUARDADO, leer("otra.txt"));
	}

	@Test
	public void unFicheroMalFormadoMuestraSuErrorYDetieneLaCarga() throws Exception {
		// Each file has a bad line after a good Start and Abajo (or after only Start). The cases
		// are an unknown command, FinSi with no Si, Sino with no Si, a speed of 9 outside 1 to 7,
		// and an unknown colour.
		String[][] casos = {
				{"Start\r\nAbajo\r\nVolar\r\nArriba\r\n", juego.getString(R.string.errorcomandoincorrecto)},
				{"Start\r\nFinSi\r\nArriba\r\n", juego.getString(R.string.errorcerrandosisinhaberabiertouno)},
				{"Start\r\nSino\r\nArriba\r\n", juego.getString(R.string.errorabriendosinosinhaberunsi)},
				{"Start\r\nVelocidad 9\r\nArriba\r\n", juego.getString(R.string.errorcomandovelocidadparametrosincorrectos)},
				{"Start\r\npintar fucsia\r\nArriba\r\n", juego.getString(R.string.errorcomandopintarparametrosincorrectos)},
		};
		for (String[] caso : casos) {
			try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "malo.txt"))) {
				w.write(caso[0]);
			}
			juego.cargarprogramas();
			mesa.escribir(R.string.rutadialog, "malo.txt");
			assertEquals(caso[1], ShadowToast.getTextOfLatestToast());
			// At most two commands are kept, so loading stops at the bad line and Arriba is never
			// read.
			assertTrue(mesa.programas().get(0).getComandos().size() <= 2);
		}
		juego.cargarprogramas();
		mesa.escribir(R.string.rutadialog, "no.txt");
		// A missing file shows the access error followed by a space and the name that was typed.
		assertEquals(juego.getString(R.string.nosepuedeaccederalfichero) + " no.txt", ShadowToast.getTextOfLatestToast());
	}
}
