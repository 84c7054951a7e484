/*
 * Builds programs on GameActivity's board through Mesa by dropping command icons, presses the run
 * button and waits for the run to end. It then checks the robot's position, direction,
 * transformation and sleep state, and the scenario's colours. In every test the robot starts at
 * (450, 300), and each step of Abajo, Derecha or Izquierda moves it 20 pixels. Conditions are
 * given as a key sent with mesa.tecla, or as a colour chosen in a dialog. Tests that watch a run
 * in progress sleep the test thread while the program threads work.
 */
package com.telberex.mi1robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The run button: every command acts on the robot and the scenario; stop; unclosed blocks. */
@RunWith(RobolectricTestRunner.class)
public class EjecucionTest {

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own Mesa and robot.
	 */
	private final Mesa mesa = new Mesa();
	private final Robot robot = mesa.robot();

	private void enPosicion(int x, int y) {
		assertEquals("x", x, robot.getX());
		assertEquals("y", y, robot.getY());
	}

	private void ejecutarDeNuevo() throws InterruptedException {
		// A run leaves the robot wherever it ended, so it is moved back to its start before the
		// next run.
		mesa.tablero.reubicarrobot();
		mesa.pulsarEjecutar();
		mesa.esperarFin(10);
	}

	@Test
	public void losComandosMuevenSaltanPintanYTransformanAlRobot() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.soltar(Mesa.DERECHA, 0);
		mesa.pintar(0, R.id.rojo);
		mesa.soltar(Mesa.SALTAR, 0);
		mesa.soltar(Mesa.TRANSFORMAR, 0);
		mesa.soltar(Mesa.SALUDAR, 0);
		long inicio = System.currentTimeMillis();
		mesa.pulsarEjecutar();
		mesa.esperarFin(10);

		// Five times (2200 - 7 * 200) is 5 * 800 = 4000 ms, the minimum time the run may take at
		// the speed of 7 that the robot reports.
		assertTrue(System.currentTimeMillis() - inicio >= 5 * (2200 - 7 * 200));
		assertEquals(7, robot.getVelocidad());
		// Abajo and then Derecha take the robot from (450, 300) to (470, 320), facing right
		// (direction 3). Saltar then carries it 60 pixels further right, to 530.
		enPosicion(530, 320);
		assertEquals(3, robot.getDireccion());
		assertEquals(4, robot.get_Transformacion());
		// Pintar coloured (470, 320) red before the jump, and the landing point at 530 stays
		// white.
		assertEquals(0xFFFF0000, mesa.escenario().getColor(470, 320));
		assertEquals(0xFFFFFFFF, mesa.escenario().getColor(530, 320));
		mesa.dibujar();
		int perro = BitmapFactory.decodeResource(mesa.juego.getResources(), R.drawable.perro2).getPixel(5, 5);
		// The robot is drawn with the perro2 image for transformation 4.
		assertEquals(perro, mesa.pantalla.getPixel(530, 320));
	}

	@Test
	public void dormirParaAlRobotYBailarLoGira() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.soltar(Mesa.DERECHA, 0);
		mesa.soltar(Mesa.DORMIR, 0);
		mesa.soltar(Mesa.BAILAR, 0);
		mesa.pulsarEjecutar();
		// At 2.5 s Dormir is still running: the robot sleeps and faces right after Derecha.
		Thread.sleep(2500);
		assertTrue(robot.dormido());
		assertEquals(3, robot.getDireccion());

		boolean[] vistas = new boolean[4];
		// Samples the direction every 100 ms while the run lasts, for up to 10 s. Bailar must pass
		// through all four directions and end facing 0.
		for (int i = 0; i < 100 && !mesa.tablero.comprobar_ejecucion(); i++) {
			vistas[robot.getDireccion()] = true;
			Thread.sleep(100);
		}
		mesa.esperarFin(5);
		assertFalse(robot.dormido());
		assertTrue(vistas[0] && vistas[1] && vistas[2] && vistas[3]);
		assertEquals(0, robot.getDireccion());
	}

	@Test
	public void esperarAguardaLaTeclaOElColor() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.conLetra(Mesa.ESPERAR, 0, "b");
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.pulsarEjecutar();
		// The program waits for the key b, so after 1.5 s Abajo has not run. Pressing B lets it
		// move down to 320.
		Thread.sleep(1500);
		enPosicion(450, 300);
		mesa.tecla(KeyEvent.KEYCODE_B);
		mesa.esperarFin(5);
		enPosicion(450, 320);

		// a second program paints red under the robot, which the first waits for
		mesa.tablero.borrarprogramas();
		mesa.nuevoPrograma(0);
		mesa.conColor(Mesa.ESPERAR, 0, R.id.rojo);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.nuevoPrograma(1);
		mesa.soltar(Mesa.IZQUIERDA, 1);
		mesa.soltar(Mesa.DORMIR, 1);
		mesa.pintar(1, R.id.rojo);
		// Program 1 moves left to 430, sleeps and then paints red. At 2.5 s program 0 is still
		// waiting, and once red appears its Abajo moves the robot to (430, 320).
		mesa.tablero.reubicarrobot();
		mesa.pulsarEjecutar();
		Thread.sleep(2500);
		enPosicion(430, 300);
		mesa.esperarFin(10);
		enPosicion(430, 320);
	}

	@Test
	public void repetirRepiteMientrasSeCumpleLaCondicion() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.conLetra(Mesa.REPETIR, 0, "b");
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.soltar(Mesa.FINREPETIR, 0);
		mesa.soltar(Mesa.DERECHA, 0);
		// C is the last key pressed, so the condition on b is false: the loop body is skipped and
		// only Derecha runs, ending at (470, 300).
		mesa.tecla(KeyEvent.KEYCODE_C);
		ejecutarDeNuevo();
		enPosicion(470, 300);

		mesa.tecla(KeyEvent.KEYCODE_B);
		mesa.tablero.reubicarrobot();
		mesa.pulsarEjecutar();
		Thread.sleep(2000);
		mesa.tecla(KeyEvent.KEYCODE_C);
		mesa.esperarFin(5);
		assertEquals(470, robot.getX());
		// With B held for about 2 s, Abajo repeats until C breaks the loop. A Y of at least 340
		// shows two or more passes.
		assertTrue(robot.getY() >= 340);

		// on a colour: Pintar rojo, then Derecha while on red runs once
		mesa.tablero.borrarprogramas();
		mesa.nuevoPrograma(0);
		mesa.pintar(0, R.id.rojo);
		mesa.conColor(Mesa.REPETIR, 0, R.id.rojo);
		// Derecha moves the robot off the red cell it just painted, so the loop runs once and
		// Abajo ends at (470, 320).
		mesa.soltar(Mesa.DERECHA, 0);
		mesa.soltar(Mesa.FINREPETIR, 0);
		mesa.soltar(Mesa.ABAJO, 0);
		ejecutarDeNuevo();
		enPosicion(470, 320);
	}

	@Test
	public void siEjecutaSuCuerpoOElSino() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.conLetra(Mesa.SI, 0, "b");
		mesa.soltar(Mesa.DERECHA, 0);
		mesa.soltar(Mesa.FINSI, 0);
		mesa.soltar(Mesa.SINO, 0);
		mesa.soltar(Mesa.IZQUIERDA, 0);
		mesa.soltar(Mesa.FINSINO, 0);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.tecla(KeyEvent.KEYCODE_B);
		ejecutarDeNuevo();
		// With B pressed, the Si body (Derecha) runs and the Sino is skipped; after a D press,
		// only the Sino's Izquierda runs.
		enPosicion(470, 320);
		mesa.tecla(KeyEvent.KEYCODE_D);
		ejecutarDeNuevo();
		enPosicion(430, 320);

		mesa.tablero.borrarprogramas();
		mesa.nuevoPrograma(0);
		mesa.conColor(Mesa.SI, 0, R.id.verde);
		mesa.soltar(Mesa.DERECHA, 0);
		mesa.soltar(Mesa.FINSI, 0);
		mesa.soltar(Mesa.ABAJO, 0);
		ejecutarDeNuevo();
		// The scenario under the robot is not green, so Derecha is skipped and only Abajo moves
		// it.
		enPosicion(450, 320);

		// a Si inside the Sino, then on to the command after FinSino
		mesa.tablero.borrarprogramas();
		mesa.nuevoPrograma(0);
		mesa.conLetra(Mesa.SI, 0, "b");
		mesa.soltar(Mesa.DERECHA, 0);
		mesa.soltar(Mesa.FINSI, 0);
		mesa.soltar(Mesa.SINO, 0);
		mesa.conLetra(Mesa.SI, 0, "d");
		mesa.soltar(Mesa.IZQUIERDA, 0);
		mesa.soltar(Mesa.FINSI, 0);
		mesa.soltar(Mesa.FINSINO, 0);
		mesa.soltar(Mesa.ABAJO, 0);
		// The last key pressed is still D from earlier in this test. The outer Si on b fails, the
		// inner Si on d inside the Sino runs Izquierda, and Abajo then ends the run at (430, 320).
		ejecutarDeNuevo();
		enPosicion(430, 320);
	}

	@Test
	public void variosProgramasALaVezYPararLosDetieneTodos() throws Exception {
		mesa.nuevoPrograma(0);
		mesa.soltar(Mesa.DORMIR, 0);
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.nuevoPrograma(1);
		mesa.conLetra(Mesa.ESPERAR, 1, "z");
		mesa.soltar(Mesa.DERECHA, 1);
		mesa.pulsarEjecutar();
		Thread.sleep(1000);
		mesa.dibujar();
		int enMarcha = BitmapFactory.decodeResource(mesa.juego.getResources(), R.drawable.iniciaron).getPixel(5, 5);
		// While programs run, (65, 645) shows the iniciaron drawable; after stopping it shows
		// iniciar.
		assertEquals(enMarcha, mesa.pantalla.getPixel(65, 645));
		assertTrue(robot.dormido());

		// Parar ends both programs: the sleeping one before its Abajo, and the one waiting for z.
		// The robot stays at its start and wakes up.
		mesa.pulsarParar();
		mesa.esperarFin(3);
		enPosicion(450, 300);
		assertFalse(robot.dormido());
		mesa.dibujar();
		int parado = BitmapFactory.decodeResource(mesa.juego.getResources(), R.drawable.iniciar).getPixel(5, 5);
		assertEquals(parado, mesa.pantalla.getPixel(65, 645));
	}

	@Test
	public void unBloqueSinCerrarMuestraSuErrorYNoSeEjecuta() throws Exception {
		// program 0 is whole and waits for z; program 1 holds the unclosed block
		mesa.nuevoPrograma(0);
		mesa.conLetra(Mesa.ESPERAR, 0, "z");
		mesa.soltar(Mesa.ABAJO, 0);
		mesa.nuevoPrograma(1);
		mesa.conLetra(Mesa.REPETIR, 1, "b");
		mesa.soltar(Mesa.ABAJO, 1);
		int[] errores = {R.string.losrepetirdebenabrirseycerrarse, R.string.lossidebenabrirseycerrarse,
				R.string.lossinodebenabrirseycerrarse};
		int[] siguientes = {Mesa.FINREPETIR, Mesa.FINSI, Mesa.FINSINO};
		for (int i = 0; i < errores.length; i++) {
			if (i == 1)
				mesa.conLetra(Mesa.SI, 1, "b");
			if (i == 2)
				mesa.soltar(Mesa.SINO, 1);
			mesa.pulsarEjecutar();
			assertEquals(mesa.juego.getString(errores[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(mesa.tablero.comprobar_ejecucion());
			enPosicion(450, 300);
			mesa.soltar(siguientes[i], 1);
		}
		// The last press was refused, so even program 0, which is whole, never started: pressing z
		// moves nothing.
		mesa.tecla(KeyEvent.KEYCODE_Z);
		Thread.sleep(2500);
		enPosicion(450, 300);
	}

	@Test
	public void moverYSaltarSeDetienenEnElBordeDelEscenario() {
		// Direction 2 moves left, and from x = 10 it stops at 16. The asserts place the limits 16
		// pixels inside a 900 by 600 area, and direction 1 moves up 20, from 584 to 564.
		robot.setX(10);
		robot.mover(2, mesa.tablero);
		assertEquals(16, robot.getX());
		robot.setY(590);
		robot.setDireccion(0);
		robot.saltar(mesa.tablero);
		assertEquals(600 - 16, robot.getY());
		robot.mover(1, mesa.tablero);
		assertEquals(564, robot.getY());
		robot.setX(880);
		robot.mover(3, mesa.tablero);
		robot.saltar(mesa.tablero);
		assertEquals(900 - 16, robot.getX());
	}
}
