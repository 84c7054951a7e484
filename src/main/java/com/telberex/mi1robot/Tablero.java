/*
 * Custom Android view for a robot-programming game. It paints a scene with the robot in the
 * top-left three quarters of the canvas, a palette of command icons at the upper right and the
 * player's programs at the lower right. Run and stop buttons, a swatch of the colour under the
 * robot and the last key pressed sit below the scene. A touch picks up a palette clone or a
 * programmed command, dragging moves it, and release adds, reorders, moves or deletes it; commands
 * that need a value open a dialog through GameActivity.callDialog and are finished by
 * insertarDato, insertarVelocidad, insertarColor or abortarComando. Running starts one Ejecucion
 * thread per program, tracked in prejecucion, and programs can be saved to and loaded from a text
 * file of space-separated words.
 */
package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class Tablero extends View {

	// contexto
	private Context context;

	// tamaño del panel
	private int width, height;

	/**
	 * Size of the game area, three quarters of the canvas on each axis, set on the first draw and
	 * used to centre the robot.
	 */
	private int xescenario, yescenario;

	/**
	 * Scroll offset of the program desktop. It is added to touch coordinates before hit-testing
	 * programs and passed to Programa.draw, and the drag code keeps it at zero or above.
	 */
	private int xescritorio, yescritorio;

	// posición del ratón cuando se desplaza el escritorio dentro de la ventana
	private boolean moviendose;
	/**
	 * Last touch point of a desktop drag; each ACTION_MOVE scrolls by the difference from it and
	 * then stores the new point.
	 */
	private int xvieja, yvieja;

	/**
	 * Side of the keyboard button's square hit area; it is recomputed on every draw and ends up as
	 * the width of the scaled keyboard bitmap.
	 */
	private int tamanoteclado;
	/**
	 * Top-left corner of the keyboard button as last drawn; ratonclick tests touches against it.
	 */
	private int xteclado, yteclado;

	/**
	 * False until the first onDraw has measured the canvas and filled the palette; width, height
	 * and panelcomandos are only valid after that.
	 */
	private boolean primeravez;

	/**
	 * Top of the last palette row (the If row), measured on the first draw; the keyboard button is
	 * sized from the space left below it.
	 */
	private int dif;
	/**
	 * First holds the command icon height, then each draw overwrites it with the divider line
	 * thickness for the four listed densities; it is subtracted when sizing the keyboard button.
	 */
	private int icon;

	/**
	 * Local record of whether the soft keyboard was last asked to show; it flips on every press of
	 * the keyboard button and is not read back from the input method.
	 */
	private boolean tecladoactivo;

	/**
	 * Input method service, used only to toggle the soft keyboard.
	 */
	private InputMethodManager imm;

	// comando seleccionado y programa que lo contiene
	private Comandos comandoSelected;
	/**
	 * Set while a command taken from a program is being dragged, or while a dropped command waits
	 * for its dialog value; null otherwise.
	 */
	private Programa programaSelected;

	// secuencia de pasos para ejecutar los datos
	private Ejecucion ejecucion;
	/**
	 * Threads of the programs that are running. Null means idle: onDraw then shows the plain run
	 * icon, and ratonclick accepts edits instead of only the stop button.
	 */
	private ArrayList<Ejecucion> prejecucion;

	// panel de comandos disponibles
	private ArrayList<Comandos> panelcomandos;

	// conjunto de programas que componen el programa del jugador
	private ArrayList<Programa> programas;

	// robot
	private Robot robot;
	// tablero del juego
	private Escenario escenario;

	// mostrar el valor de la ultima tecla pulsada
	private String ultimaletra;

	/**
	 * Builds the robot and scene from resources and leaves the palette empty; panel layout waits
	 * for the first onDraw because it needs the canvas size.
	 */
	public Tablero(Context context) {
		super(context);

		this.context = context;

		// cargar los graficos del robot si es un dispositivo normal
		ArrayList<Bitmap> robotgraficos = new ArrayList<>();
		// Bitmaps are chosen by the screen-size class: small, normal and undefined layouts share
		// the base set, large uses the 48 set and extra-large the 64 set. Each set holds eight
		// images, four humanoid and four dog, in the order Robot expects its slots.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_NORMAL
				|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_UNDEFINED
				|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_SMALL) {
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide0));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide3));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide1));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide2));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro0));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro3));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro1));
			robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro2));
		} else {
			// si es una tablet
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_LARGE) {
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide048));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide348));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide148));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide248));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro048));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro348));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro148));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro248));
			}

			// si es una tablet muy grande
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide064));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide364));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide164));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.robothumanoide264));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro064));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro364));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro164));
				robotgraficos.add(BitmapFactory.decodeResource(getResources(), R.drawable.perro264));
			}
		}

		// Robot receives the list in this order, so setRobot's slot numbers refer to positions in
		// it.
		robot = new Robot(robotgraficos);

		// cargar el escenario
		Bitmap aux = BitmapFactory.decodeResource(getResources(), R.drawable.roboticafondo);
		escenario = new Escenario(aux);

		primeravez = false;
		comandoSelected = null;

		panelcomandos = new ArrayList<>();
		programas = new ArrayList<>();

		xescritorio = 0;
		yescritorio = 0;

		moviendose = false;

		ultimaletra = "-";

		tecladoactivo = false;

		// Kept for the keyboard button, which toggles the soft input rather than showing or hiding
		// it explicitly.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * The first call lays out the palette from the canvas size; every call then repaints
	 * background, scene, dividers, palette, buttons, programs, robot, the dragged command, the
	 * colour swatch and the last key, in that order, so later items cover earlier ones.
	 */
	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {

		// solo la primera vez, crear los iconos de los comandos...
		if (primeravez == false) {
			// Layout is computed once from this first canvas; later draws reuse width, height and
			// the palette positions.
			width = canvas.getWidth();
			height = canvas.getHeight();

			// tamaño del tablero
			xescenario = (canvas.getWidth() * 3 / 4);
			// Example: a 1200x800 canvas gives a 900x600 game area and puts the robot at (450,
			// 300).
			yescenario = (canvas.getHeight() * 3 / 4);

			// centrar al robot
			robot.setX(((xescenario) / 2));
			robot.setY(((yescenario) / 2));

			Bitmap mArrowDown = null;
			Bitmap mArrowUp = null;
			Bitmap mArrowLeft = null;
			Bitmap mArrowRight = null;

			Bitmap mWait = null;
			Bitmap mStart = null;
			Bitmap mSpeed = null;
			Bitmap mRepeat = null;
			Bitmap finbucle = null;

			Bitmap msaltar = null;
			Bitmap mtransformar = null;
			Bitmap msaludar = null;
			Bitmap mdormir = null;
			Bitmap mpintar = null;
			Bitmap mbailar = null;

			Bitmap mif = null;
			Bitmap mfinif = null;
			Bitmap msino = null;
			Bitmap mfinsino = null;

			// cargar los iconos dependiendo del tamaño de la pantalla...
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_XLARGE) {// si es una tablet muy grande
				mArrowDown = BitmapFactory.decodeResource(getResources(), R.drawable.arrowdown64);
				mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.arrowup64);
				mArrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.arrowleft64);
				mArrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.arrowright64);

				mWait = BitmapFactory.decodeResource(getResources(), R.drawable.wait64);
				mStart = BitmapFactory.decodeResource(getResources(), R.drawable.start64);
				mSpeed = BitmapFactory.decodeResource(getResources(), R.drawable.speed64);
				mRepeat = BitmapFactory.decodeResource(getResources(), R.drawable.repeat64);
				finbucle = BitmapFactory.decodeResource(getResources(), R.drawable.finbucle64);

				msaltar = BitmapFactory.decodeResource(getResources(), R.drawable.saltar64);
				mtransformar = BitmapFactory.decodeResource(getResources(), R.drawable.transformarse64);
				msaludar = BitmapFactory.decodeResource(getResources(), R.drawable.saludar64);
				mdormir = BitmapFactory.decodeResource(getResources(), R.drawable.dormir64);
				mpintar = BitmapFactory.decodeResource(getResources(), R.drawable.color64);
				mbailar = BitmapFactory.decodeResource(getResources(), R.drawable.bailar64);

				mif = BitmapFactory.decodeResource(getResources(), R.drawable.si64);
				mfinif = BitmapFactory.decodeResource(getResources(), R.drawable.finsi64);
				msino = BitmapFactory.decodeResource(getResources(), R.drawable.sino64);
				mfinsino = BitmapFactory.decodeResource(getResources(), R.drawable.finsino64);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_LARGE) {// si es una tablet
				mArrowDown = BitmapFactory.decodeResource(getResources(), R.drawable.arrowdown48);
				mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.arrowup48);
				mArrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.arrowleft48);
				mArrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.arrowright48);

				mWait = BitmapFactory.decodeResource(getResources(), R.drawable.wait48);
				mStart = BitmapFactory.decodeResource(getResources(), R.drawable.start48);
				mSpeed = BitmapFactory.decodeResource(getResources(), R.drawable.speed48);
				mRepeat = BitmapFactory.decodeResource(getResources(), R.drawable.repeat48);
				finbucle = BitmapFactory.decodeResource(getResources(), R.drawable.finbucle48);

				msaltar = BitmapFactory.decodeResource(getResources(), R.drawable.saltar48);
				mtransformar = BitmapFactory.decodeResource(getResources(), R.drawable.transformarse48);
				msaludar = BitmapFactory.decodeResource(getResources(), R.drawable.saludar48);
				mdormir = BitmapFactory.decodeResource(getResources(), R.drawable.dormir48);
				mpintar = BitmapFactory.decodeResource(getResources(), R.drawable.color48);
				mbailar = BitmapFactory.decodeResource(getResources(), R.drawable.bailar48);

				mif = BitmapFactory.decodeResource(getResources(), R.drawable.si48);
				mfinif = BitmapFactory.decodeResource(getResources(), R.drawable.finsi48);
				msino = BitmapFactory.decodeResource(getResources(), R.drawable.sino48);
				mfinsino = BitmapFactory.decodeResource(getResources(), R.drawable.finsino48);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_NORMAL
					|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {// si es un movil normal
				mArrowDown = BitmapFactory.decodeResource(getResources(), R.drawable.arrowdown);
				mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.arrowup);
				mArrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.arrowleft);
				mArrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.arrowright);

				mWait = BitmapFactory.decodeResource(getResources(), R.drawable.wait);
				mStart = BitmapFactory.decodeResource(getResources(), R.drawable.start);
				mSpeed = BitmapFactory.decodeResource(getResources(), R.drawable.speed);
				mRepeat = BitmapFactory.decodeResource(getResources(), R.drawable.repeat);
				finbucle = BitmapFactory.decodeResource(getResources(), R.drawable.finbucle);

				msaltar = BitmapFactory.decodeResource(getResources(), R.drawable.saltar);
				mtransformar = BitmapFactory.decodeResource(getResources(), R.drawable.transformarse);
				msaludar = BitmapFactory.decodeResource(getResources(), R.drawable.saludar);
				mdormir = BitmapFactory.decodeResource(getResources(), R.drawable.dormir);
				mpintar = BitmapFactory.decodeResource(getResources(), R.drawable.color);
				mbailar = BitmapFactory.decodeResource(getResources(), R.drawable.bailar);

				mif = BitmapFactory.decodeResource(getResources(), R.drawable.si);
				mfinif = BitmapFactory.decodeResource(getResources(), R.drawable.finsi);
				msino = BitmapFactory.decodeResource(getResources(), R.drawable.sino);
				mfinsino = BitmapFactory.decodeResource(getResources(), R.drawable.finsino);
			}

			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					== Configuration.SCREENLAYOUT_SIZE_SMALL) {// si es un movil pequeño
				mArrowDown = BitmapFactory.decodeResource(getResources(), R.drawable.arrowdown24);
				mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.arrowup24);
				mArrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.arrowleft24);
				mArrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.arrowright24);

				mWait = BitmapFactory.decodeResource(getResources(), R.drawable.wait24);
				mStart = BitmapFactory.decodeResource(getResources(), R.drawable.start24);
				mSpeed = BitmapFactory.decodeResource(getResources(), R.drawable.speed24);
				mRepeat = BitmapFactory.decodeResource(getResources(), R.drawable.repeat24);
				finbucle = BitmapFactory.decodeResource(getResources(), R.drawable.finbucle24);
				msaltar = BitmapFactory.decodeResource(getResources(), R.drawable.saltar24);
				mtransformar = BitmapFactory.decodeResource(getResources(), R.drawable.transformarse24);
				msaludar = BitmapFactory.decodeResource(getResources(), R.drawable.saludar24);
				mdormir = BitmapFactory.decodeResource(getResources(), R.drawable.dormir24);
				mpintar = BitmapFactory.decodeResource(getResources(), R.drawable.color24);
				mbailar = BitmapFactory.decodeResource(getResources(), R.drawable.bailar24);

				mif = BitmapFactory.decodeResource(getResources(), R.drawable.si24);
				mfinif = BitmapFactory.decodeResource(getResources(), R.drawable.finsi24);
				msino = BitmapFactory.decodeResource(getResources(), R.drawable.sino24);
				mfinsino = BitmapFactory.decodeResource(getResources(), R.drawable.finsino24);
			}

			// Palette rows start at height/20 and step by 1.5 icon heights; columns start half an
			// icon right of the three-quarter divider and step by one icon width. With 1200x800
			// and 48-pixel icons the arrows sit at x 924, 972, 1020, 1068 and y 40.
			panelcomandos.add(new Movimiento(0, canvas.getWidth() * 3 / 4 + mArrowDown.getWidth() / 2, canvas.getHeight() * 1 / 20
					, mArrowDown));

			panelcomandos.add(new Movimiento(1, (int)(canvas.getWidth() * 3 / 4 + mArrowUp.getWidth() * 1.5), canvas.getHeight() * 1 / 20
					, mArrowUp));

			panelcomandos.add(new Movimiento(2, (int)(canvas.getWidth() * 3 / 4 + mArrowLeft.getWidth() * 2.5), canvas.getHeight() * 1 / 20
					, mArrowLeft));

			panelcomandos.add(new Movimiento(3, (int)(canvas.getWidth() * 3 / 4 + mArrowRight.getWidth() * 3.5), canvas.getHeight() * 1 / 20
					, mArrowRight));

			panelcomandos.add(new Saltar((int)(canvas.getWidth() * 3 / 4 + mArrowRight.getWidth() * 4.5), canvas.getHeight() * 1 / 20
                    , msaltar));

			// Second row (Start, Wait, Speed, Repeat, FinRepeat) sits 1.5 icon heights below the
			// first; with 48-pixel icons that is y 112.
			panelcomandos.add(new Start(canvas.getWidth() * 3 / 4 + mStart.getWidth() / 2, (int)(canvas.getHeight() * 1 / 20 + mStart.getHeight() * 1.5)
					, mStart));

			panelcomandos.add(new Wait((int)(canvas.getWidth() * 3 / 4 + mWait.getWidth() * 1.5), (int)(canvas.getHeight() * 1 / 20 + mWait.getHeight() * 1.5)
					, mWait));

			panelcomandos.add(new Speed((int)(canvas.getWidth() * 3 / 4 + mSpeed.getWidth() * 2.5), (int)(canvas.getHeight() * 1 / 20 + mSpeed.getHeight() * 1.5)
					, mSpeed));

			panelcomandos.add(new Repeat((int)(canvas.getWidth() * 3 / 4 + mRepeat.getWidth() * 3.5), (int)(canvas.getHeight() * 1 / 20 + mRepeat.getHeight() * 1.5)
					, mRepeat));

			panelcomandos.add(new FinRepeat((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 4.5), (int)(canvas.getHeight() * 1 / 20 + mStart.getHeight() * 1.5)
					, finbucle));

			// Third row sits three icon heights below the first row; y 184 for 48-pixel icons on
			// an 800-pixel canvas.
			panelcomandos.add(new Transformar(canvas.getWidth() * 3 / 4 + mStart.getWidth() / 2, (canvas.getHeight() * 1 / 20 + mStart.getHeight() * 3)
					, mtransformar));

			panelcomandos.add(new Saludar((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 1.5), (canvas.getHeight() * 1 / 20 + mStart.getHeight() * 3)
					, msaludar));

			panelcomandos.add(new Dormir((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 2.5), (canvas.getHeight() * 1 / 20 + mStart.getHeight() * 3)
					, mdormir));

			panelcomandos.add(new Bailar((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 3.5), (canvas.getHeight() * 1 / 20 + mStart.getHeight() * 3)
					, mbailar));

			panelcomandos.add(new ColorComando((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 4.5), (canvas.getHeight() * 1 / 20 + mStart.getHeight() * 3)
					, mpintar));

			// Fourth row holds If, FinIf, Sino and FinSino at 4.5 icon heights down; y 256 in the
			// running example, which is also stored in dif.
			panelcomandos.add(new If(canvas.getWidth() * 3 / 4 + mStart.getWidth() / 2, (int)(canvas.getHeight() * 1 / 20 + mStart.getHeight() * 4.5)
					, mif));

			panelcomandos.add(new FinIf((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 1.5), (int)(canvas.getHeight() * 1 / 20 + mStart.getHeight() * 4.5)
					, mfinif));

			panelcomandos.add(new Sino((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 2.5), (int)(canvas.getHeight() * 1 / 20 + mStart.getHeight() * 4.5)
					, msino));

			panelcomandos.add(new FinSino((int)(canvas.getWidth() * 3 / 4 + mStart.getWidth() * 3.5), (int)(canvas.getHeight() * 1 / 20 + mStart.getHeight() * 4.5)
					, mfinsino));

			// Palette order matters: index 1 is the up arrow, whose size ratonclick uses as the
			// run and stop button size, and the loader clones templates by searching this list by
			// type.
			dif = (int) (canvas.getHeight() * 1 / 20 + mStart.getHeight() * 4.5);
			icon = mStart.getHeight();

			primeravez = true;
		}

		// Cleared first so everything below is painted over a fresh background each frame.
		canvas.drawColor(Color.argb(255, 0, 145, 174));// rellena el fondo del canvas

		// escalar el escenario al tamaño del area de juego
		escenario.setEscenario(Bitmap.createScaledBitmap(escenario.getEscenario(), (canvas.getWidth() * 3 / 4), (canvas.getHeight() * 3 / 4), true));

		// dibujar escenario
		escenario.draw(canvas);

		// pintar las 3 lineas separadoras del panel...
		Paint mPaint = new Paint();

		// calcular el grosor de las lineas en función de la densidad de píxeles
		// del dispositivo
		switch (getResources().getDisplayMetrics().densityDpi) {
			// Divider thickness follows screen density; icon takes the same value for the four
			// named densities and keeps its earlier value otherwise.
			case DisplayMetrics.DENSITY_LOW:
				mPaint.setStrokeWidth(6);
				icon = 6;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				mPaint.setStrokeWidth(8);
				icon = 8;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				mPaint.setStrokeWidth(12);
				icon = 12;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				mPaint.setStrokeWidth(14);
				icon = 14;
				break;
			default:
				mPaint.setStrokeWidth(12);// valor por defecto
				break;
		}

		mPaint.setColor(Color.GRAY);

		// Vertical line at three quarters of the width splits scene from panel, the next line
		// closes the scene at three quarters of the height, and the last splits the right column
		// at half height between palette and programs.
		canvas.drawLine((canvas.getWidth() * 3 / 4), 0, (canvas.getWidth() * 3 / 4), canvas.getHeight(), mPaint);
		canvas.drawLine(0, (canvas.getHeight() * 3 / 4), (canvas.getWidth() * 3
						/ 4),
				(canvas.getHeight() * 3 / 4), mPaint);
		canvas.drawLine((canvas.getWidth() * 3 / 4), (canvas.getHeight() * 1 / 2), canvas.getWidth(),
				(canvas.getHeight() * 1 / 2), mPaint);

		// dibujar los comandos disponibles
		Iterator<Comandos> iterador = panelcomandos.iterator();
		// Palette templates are drawn at their own fixed positions, without desktop scroll.
		while (iterador.hasNext()) {
			Comandos comando = iterador.next();
			comando.draw(canvas, 0, 0);
		}

		Bitmap mStop = null;
		Bitmap mIniciar = null;

		// botones de inicio y parada
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_SMALL) {// si es un movil pequeño
			mStop = BitmapFactory.decodeResource(getResources(), R.drawable.stop24);

			// The run icon switches while prejecucion is non-null, so the button shows whether
			// programs are running.
			if (prejecucion != null) {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciaron24);
			} else {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciar24);
			}
		}

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_NORMAL
				|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {// si es un movil normal
			mStop = BitmapFactory.decodeResource(getResources(), R.drawable.stop);

			if (prejecucion != null) {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciaron);
			} else {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciar);
			}
		}

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_LARGE) {// si es una tablet
			mStop = BitmapFactory.decodeResource(getResources(), R.drawable.stop48);

			if (prejecucion != null) {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciaron48);
			} else {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciar48);
			}
		}

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_XLARGE) {// si es una tablet muy grande
			mStop = BitmapFactory.decodeResource(getResources(), R.drawable.stop64);

			if (prejecucion != null) {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciaron64);
			} else {
				mIniciar = BitmapFactory.decodeResource(getResources(), R.drawable.iniciar64);
			}
		}

		// teclado
		Bitmap mteclado = BitmapFactory.decodeResource(getResources(), R.drawable.teclado);
		// Keyboard button fills half the width left of the panel minus icon and half the space
		// below the palette. Example: width 1200, height 800, dif 256, icon 12 gives 144x66, drawn
		// at x = 900-144-10 = 746 and y = 600+100-33 = 667.
		mteclado = Bitmap.createScaledBitmap(mteclado, (width / 4 - icon) / 2, (height / 2 - dif - icon) / 2, false);

		tamanoteclado = (height / 2 - dif - icon) / 2;

		// Drawn right-aligned against the scene edge with a 10-pixel gap and centred vertically in
		// the strip under the scene.
		canvas.drawBitmap(mteclado, (canvas.getWidth() * 3 / 4) - mteclado.getWidth() - 10,
				(canvas.getHeight() * 3 / 4) + canvas.getHeight() / 8 - mteclado.getHeight() / 2, null);

		// Stored so ratonclick tests the same rectangle that was just drawn.
		xteclado = (canvas.getWidth() * 3 / 4) - mteclado.getWidth() - 10;
		yteclado = (canvas.getHeight() * 3 / 4) + canvas.getHeight() / 8 - mteclado.getHeight() / 2;

		tamanoteclado = mteclado.getWidth();

		// dibujar los programas
		Iterator<Programa> iterador1 = programas.iterator();
		// Programs are drawn with the desktop offset and the dragged command, so each program can
		// place its commands relative to the scroll.
		while (iterador1.hasNext()) {
			Programa programa = iterador1.next();
			programa.draw(canvas, xescritorio, yescritorio, width, height, comandoSelected);
		}

		// dibuja el boton de inicio
		canvas.drawBitmap(mIniciar, canvas.getWidth() / 20, (canvas.getHeight() * 3
				/ 4) + canvas.getHeight() / 20, null);
		// dibuja el boton de parada
		canvas.drawBitmap(mStop, (canvas.getWidth() / 20) + mIniciar.getWidth()
				* 2, (canvas.getHeight() * 3 / 4) + canvas.getHeight() / 20, null);

		// dibujar robot
		robot.draw(canvas);

		// dibujar el comando seleccionado, si lo hay
		if (comandoSelected != null) {
			comandoSelected.draw(canvas, 0, 0);
		}

		// dibujo del cuadrado con el color...
		int pixel = escenario.getColor(robot.getX(), robot.getY());
		Paint p = new Paint();
		p.setColor(pixel);

		// Swatch shows the scene pixel under the robot, drawn four to five run-icon widths right
		// of width/20, level with the buttons.
		canvas.drawRect((canvas.getWidth() / 20) + mIniciar.getWidth()
						* 4, (canvas.getHeight() * 3 / 4) + canvas.getHeight()
						/ 20,
				(canvas.getWidth() / 20) + mIniciar.getWidth() * 5, (canvas.getHeight() * 3
						/ 4)
						+ canvas.getHeight()
						/ 20 + mIniciar.getHeight(), p);

		// ultima letra pulsada
		Paint p1 = new Paint();
		p1.setARGB(255, 0, 0, 0);
		p1.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.tituloprimerrobot));

		// Last key text is placed six run-icon widths right of width/20, with its baseline at the
		// bottom of the button row.
		canvas.drawText(this.ultimaletra, (canvas.getWidth() / 20 ) + mIniciar.getWidth() * 6,
				(canvas.getHeight() * 3 / 4) + canvas.getHeight() / 20 + mIniciar.getHeight(), p1);

	}

	// guardar la ultima tecla pulsada (numeros y letras)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		// Only digits and letters are recorded, as their upper-case characters; each recognised
		// key triggers a redraw.
		switch (keyCode) {

			case KeyEvent.KEYCODE_0:
				this.ultimaletra = "0";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_1:
				this.ultimaletra = "1";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_2:
				this.ultimaletra = "2";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_3:
				this.ultimaletra = "3";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_4:
				this.ultimaletra = "4";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_5:
				this.ultimaletra = "5";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_6:
				this.ultimaletra = "6";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_7:
				this.ultimaletra = "7";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_8:
				this.ultimaletra = "8";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_9:
				this.ultimaletra = "9";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_A:
				this.ultimaletra = "A";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_B:
				this.ultimaletra = "B";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_C:
				this.ultimaletra = "C";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_D:
				this.ultimaletra = "D";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_E:
				this.ultimaletra = "E";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_F:
				this.ultimaletra = "F";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_G:
				this.ultimaletra = "G";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_H:
				this.ultimaletra = "H";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_I:
				this.ultimaletra = "I";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_J:
				this.ultimaletra = "J";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_K:
				this.ultimaletra = "K";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_L:
				this.ultimaletra = "L";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_M:
				this.ultimaletra = "M";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_N:
				this.ultimaletra = "N";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_O:
				this.ultimaletra = "O";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_P:
				this.ultimaletra = "P";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_Q:
				this.ultimaletra = "Q";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_R:
				this.ultimaletra = "R";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_S:
				this.ultimaletra = "S";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_T:
				this.ultimaletra = "T";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_U:
				this.ultimaletra = "U";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_V:
				this.ultimaletra = "V";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_W:
				this.ultimaletra = "W";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_X:
				this.ultimaletra = "X";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_Y:
				this.ultimaletra = "Y";
				this.invalidate();
				break;

			case KeyEvent.KEYCODE_Z:
				this.ultimaletra = "Z";
				this.invalidate();
				break;

			default:
				break;
		}

		// Every key, recognised or not, is reported as handled.
		return true;
	}

	/**
	 * Press and release are delegated to ratonclick and ratonrelease; a move either drags the
	 * selected command or scrolls the desktop.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// En el caso de pulsar el raton sobre alguna parte del panel

			ratonclick(e);

			break;

		case MotionEvent.ACTION_UP:
			ratonrelease(e);

			break;

		case MotionEvent.ACTION_MOVE:
			// si se movio el raton mientras pulsado
			// si habia otro comando seleccionado, lo movemos
			if (comandoSelected != null) {
				// Dragged command follows the finger in screen coordinates; ratonrelease reads
				// this position to decide where it landed.
				comandoSelected.setX((int) e.getX());
				comandoSelected.setY((int) e.getY());

				this.invalidate();
			} else {
				// si no hay comando seleccionado, movemos el escritorio
				if (moviendose) {
					// Dragging left or up by 30 pixels adds 30 to the matching offset, so content
					// moves with the finger.
					int xdiferencia = (int) e.getX() - xvieja;
					int ydiferencia = (int) e.getY() - yvieja;

					// movemos todos los programas en funcion del desplazamiento
					xescritorio -= xdiferencia;
					yescritorio -= ydiferencia;

					// guardamos la nueva posicion del ratón
					xvieja = (int) e.getX();
					yvieja = (int) e.getY();

					// Offsets cannot go below zero, so the desktop cannot scroll past its top-left
					// corner.
					if (xescritorio < 0) {
						xescritorio = 0;
					}

					if (yescritorio < 0) {
						yescritorio = 0;
					}

					this.invalidate();
				}
			}

			break;

		}

		return true;
	}

	/**
	 * Hit-tests the press in priority order: keyboard button, then stop or run button, then
	 * palette, then programmed commands, then the desktop scroll area.
	 */
	private void ratonclick(MotionEvent e) {
		// durante la ejecucion solo se atiende al teclado y al boton stop
		int x = (int) e.getX();
		int y = (int) e.getY();

		// ¿Se ha pulsado en el area del teclado?
		if (x >= xteclado) {
			// Hit area is a square of side tamanoteclado from the drawn corner; this test does not
			// return, so the same press also goes through the checks below.
			if (x <= (xteclado + tamanoteclado)) {
				if (y >= yteclado) {
					if (y <= (yteclado + tamanoteclado)) {
						// has seleccionado el teclado

						// se muestra u oculta segun su estado
						if (tecladoactivo == false) {
							// Both branches call toggleSoftInput; only the flag passed and the
							// tecladoactivo value change.
							imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

							tecladoactivo = true;
						} else {
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

							tecladoactivo = false;
						}

					}
				}
			}
		}

		// ¿Se está ejecutando el programa?... sale si detiene la ejecucion
		if (prejecucion != null) {

			// The stop button area is measured with the size of panel command 1 as the button
			// size, spanning two icons from where the stop button is drawn, two icon widths right of
			// the run button's start.
			if (x >= ((width / 20) + panelcomandos.get(1).getSizeWidth() * 2)) {
				// With width 1200 and 48-pixel icons this spans x 156 to 252, matching the stop
				// button drawn at width/20 plus two run-icon widths; y spans height/20 below the
				// scene by two icon heights.
				if (x <= (width / 20) + panelcomandos.get(1).getSizeWidth() * 4) {
					if (y >= ((height * 3 / 4) + height / 20)) {
						if (y <= ((height * 3 / 4) + (height / 20) + panelcomandos
								.get(1).getSizeHeight() * 2)) {

							// over a copy: each thread takes itself out of prejecucion as it ends
							Iterator<Ejecucion> iterador = new ArrayList<>(prejecucion).iterator();
							while (iterador.hasNext()) {
								Ejecucion hilo = iterador.next();
								// forzamos la interrupción
								hilo.interrupt();
								hilo.detenerhilo();
							}

							// prejecucion is not cleared here; hiloterminado removes each thread
							// as it reports its end.
							detenerprogramas();

							return;
						}
					}
				}
			}

			// While running, a press that misses the stop button does nothing.
			return;
		} else {
			// aun no se ha ejecutado... se busca el boton run

			if (x >= (width / 20)) {
				// Run area covers two icon widths from width/20, the spot where the run button is
				// drawn; it is only reachable while prejecucion is null.
				if (x <= ((width / 20) + panelcomandos.get(1).getSizeWidth() * 2)) {
					if (y >= ((height * 3 / 4) + (height / 20))) {
						if (y <= ((height * 3 / 4) + (height / 20) + panelcomandos
								.get(1).getSizeHeight() * 2)) {
							ejecutarprogramas();
							this.invalidate();
							return;
						}
					}
				}
			}
		}

		// miramos si se ha seleccionado algun comando disponible; un comando cuyo dialogo se
		// cerro sin respuesta deja de estar seleccionado
		comandoSelected = null;
		programaSelected = null;

		// Palette is checked before programs, and the hit command is cloned so the template stays
		// in place.
		Iterator<Comandos> iterador = panelcomandos.iterator();
		while (iterador.hasNext()) {
			Comandos comando = iterador.next();

			if (x >= comando.getX()) {
				if (x <= (comando.getX() + comando.getSizeWidth())) {
					if (y >= comando.getY()) {
						if (y <= (comando.getY() + comando.getSizeHeight())) {
							// lo cogemos
							comandoSelected = comando.clone();

							// Palette drags leave programaSelected null, which tells ratonrelease
							// the command is new.
							this.invalidate();
							return;

						}
					}

				}
			}
		}

		// miramos si se ha pulsado sobre algun comando programado
		Iterator<Programa> iterador1 = programas.iterator();
		while (iterador1.hasNext()) {
			Programa programaactual = iterador1.next();
			// Programs are searched in desktop coordinates, hence the scroll offset is added; the
			// first program that returns a command wins.
			comandoSelected = programaactual.buscarcomando(xescritorio + x, yescritorio + y);
			if (comandoSelected != null) {
				// coordenadas del punto pulsado
				comandoSelected.setX((int) e.getX());
				comandoSelected.setY((int) e.getY());
				// forzar el repintado
				programaSelected = programaactual;
				this.invalidate();
				return;
			}
		}

		// si ha llegado hasta aquí y no es sobre el panel, es que se puede
		// desplazar el escritorio
		if (x > (width * 3 / 4)) {
			// Scrolling starts only for a press in the program area (right column below the
			// middle) that hit no command.
			if (y > (height / 2)) {
				moviendose = true;
				xvieja = x;
				yvieja = y;
			}
		}
	}

	/**
	 * Ends a drag. A command taken from a program is reordered, moved to another program or
	 * deleted; a palette command is added to a program, starts a new one or is dropped.
	 */
	private void ratonrelease(MotionEvent e) {
		// se ha soltado el raton en algun sitio...
		moviendose = false;

		// si habian seleccionado algún comando, se puede estar moviendo en un
		// programa
		if (programaSelected != null && comandoSelected != null) {
			// Drop position is the dragged command's last stored point, set by the press or by
			// ACTION_MOVE, not the release coordinates.
			if ((comandoSelected.getX() >= (width
					* 3 / 4))
					&& (comandoSelected.getY() >= (height / 2))) {
				// primero comprobamos si no se habrá arrastrado el comando START

				if (comandoSelected instanceof Start) {
					// Start no se puede mover, hay que devolverlo a la posicion
					// original...
					// miramos el programa seleccionado...
					comandoSelected.setX(programaSelected.getX());
					// Start is put back at its program's own position instead of being reordered.
					comandoSelected.setY(programaSelected.getY());

					comandoSelected = null;
					programaSelected = null;

					this.invalidate();

				} else {

					// SE HA MOVIDO DENTRO DE UN PROGRAMA...
					// buscamos dentro de los programas si el comando
					// esta mas cerca de la cabecera de otro programa
					int distancia = 10000;
					Programa mascercano = null;
					Iterator<Programa> iterador = programas.iterator();
					while (iterador.hasNext()) {
						Programa programa = iterador.next();

						// Nearest program is chosen by horizontal distance only, between the
						// program's x minus the scroll and the drop x; the strict comparison lets
						// the earlier program win a tie.
						if (Math.abs(programa.getX() - xescritorio - comandoSelected.getX()) < distancia) {
							mascercano = programa;
							distancia = Math.abs(programa.getX() - xescritorio - comandoSelected.getX());
						}
					}

					// Staying in the same program only asks cambiarOrden to re-place the command.
					if (mascercano == programaSelected) {
						// permanece en el mismo programa, pero hay que volver
						// a ordenar

						programaSelected.cambiarOrden(comandoSelected);
					} else {


						// hay que cambiar a otro programa, eliminamos antes...
						programaSelected.removeComando(comandoSelected);

						// A program left without commands is removed from the list before the
						// command joins the other program.
						if (programaSelected.isEmpty()) {
							programas.remove(programaSelected);
						}

						// añadirlo al siguiente...
						mascercano.addComando(comandoSelected);
					}

					programaSelected = null;
					comandoSelected = null;

					this.invalidate();

				}

			} else {
				// el comando esta fuera de los programas, hay que eliminarlo
				programaSelected.removeComando(comandoSelected);

				if (programaSelected.isEmpty()) {
					// hay que eliminarlo y recolocar los demas
					programas.remove(programaSelected);

					// desplazar los programas a la izquierda
					int xinicial = (width * 3 / 4) + width / 40;
					// After removing an emptied program the rest are laid out again from the panel
					// edge, one twelfth of the width apart: 930, 1030, 1130 for width 1200.
					Iterator<Programa> iterador = programas.iterator();
					while (iterador.hasNext()) {
						Programa programa = iterador.next();
						programa.nuevaX(xinicial);
						xinicial += width / 12;

					}
				}

				comandoSelected = null;
				programaSelected = null;

				this.invalidate();
			}
		} else {
			// si había un comando del panel cogido, hay que ver donde se
			// arrastro

			if (comandoSelected != null) {
				// el comando se ha soltado en el area de los programas...

				if ((comandoSelected.getX() > (width * 3 / 4))
						&& (comandoSelected.getY() > (height / 2))) {
					// Drop must be strictly right of the divider and below the middle; otherwise
					// the command is discarded at the end of this branch.
					if (comandoSelected instanceof Start) {// miramos si es
						// start, para no
						// añadir a ningun
						// programa, sino
						// crear otro nuevo
						int tamano = programas.size();
						// New programs go in the next free column: x = 3/4 width + n·width/12 +
						// width/40, where n is the current count. With width 1200, height 800 the
						// first is at (930, 420), the second at (1030, 420).
						Programa programa = new Programa(
								(width * 3 / 4) + width * tamano / 12
										+ width / 40, height / 2
										+ height / 40);
						programa.addComando(comandoSelected);

						programas.add(programa);
					} else {
						// hay que buscar el programa más cercano y añadirlo a
						// el...
						int distancia = 10000;
						Programa mascercano = null;
						Iterator<Programa> iterador = programas.iterator();
						while (iterador.hasNext()) {
							Programa programa = iterador.next();

							// Same horizontal-distance rule as for moved commands; with no
							// programs mascercano stays null and the command is not added.
							if (Math.abs(programa.getX() - xescritorio - comandoSelected.getX()) < distancia) {
								mascercano = programa;
								distancia = Math.abs(programa.getX() - xescritorio - comandoSelected.getX());
							}
						}

						// Commands needing a value keep comandoSelected and programaSelected set
						// and return, so the dialog callback can fill in the value or remove the
						// command.
						if (mascercano != null) {
							mascercano.addComando(comandoSelected);

							// comprobar si es un comando que necesita un dato
							// extra: se pide con un dialogo
							if (comandoSelected instanceof Letra) {
								// Dialog codes: 0 for a letter, 1 for speed, 2 for colour, 3 for
								// the condition of Wait, Repeat or If.
								programaSelected = mascercano;
								((GameActivity) (this.context)).callDialog(0);
								return;
							} else if (comandoSelected instanceof Speed) {
								programaSelected = mascercano;
								((GameActivity) (this.context)).callDialog(1);
								return;
							} else if (comandoSelected instanceof ColorComando) {
								programaSelected = mascercano;
								((GameActivity) (this.context)).callDialog(2);
								return;
							} else if (comandoSelected instanceof Wait || comandoSelected instanceof Repeat
									|| comandoSelected instanceof If) {
								programaSelected = mascercano;
								((GameActivity) (this.context)).callDialog(3);
								return;
							}
						}
					}
				}

				// Reached for commands that need no value, for Start, and for drops outside the
				// program area; the palette clone is released.
				comandoSelected = null;
			}

			this.invalidate();
		}
	}

	/**
	 * Dialog was cancelled: the command already added to the program is taken out again, and
	 * nothing happens if no dialog was pending.
	 */
	public void abortarComando() {
		if (programaSelected != null) {
			// en caso de que se requiera un dato adicional, hay que borrar el
			// comando seleccionado antes
			// de cerrar el dialogo...
			programaSelected.removeComando(comandoSelected);

			programaSelected = null;
			comandoSelected = null;

			this.invalidate();
		}
	}

	// insertar el dato y cerrar el dialogo... de comandos de letras o
	// repeat/wait/if
	@SuppressLint("DefaultLocale")
	public void insertarDato(String texto) {
		// Letra receives the key and its image directly; Wait, Repeat and If get a new Letra as
		// their condition. Any other command is only released.
		if (comandoSelected instanceof Letra) {
			// convertir de mayuscula a minuscula

			String s = texto.toLowerCase();

			Bitmap grafico;

			// Image lookup: "ñ" uses ene and "a" uses key; digits 0 to 9 become their Spanish
			// names ("7" gives siete); any other text is used as the drawable name ("b" gives
			// drawable/b, "10" gives drawable/10).
			if (s.compareTo("ñ") == 0) {
				grafico = BitmapFactory.decodeResource(getResources(), R.drawable.ene);
			} else {
				if (s.compareTo("a") == 0) {
					grafico = BitmapFactory.decodeResource(getResources(), R.drawable.key);
				} else {
					String textoaux;

					try {
						// Integer.parseInt throws for non-numeric text, which the catch turns into
						// using the text itself.
						int num = Integer.parseInt(s);

						switch (num) {
							case 0:
								textoaux = "cero";
								break;
							case 1:
								textoaux = "uno";
								break;
							case 2:
								textoaux = "dos";
								break;
							case 3:
								textoaux = "tres";
								break;
							case 4:
								textoaux = "cuatro";
								break;
							case 5:
								textoaux = "cinco";
								break;
							case 6:
								textoaux = "seis";
								break;
							case 7:
								textoaux = "siete";
								break;
							case 8:
								textoaux = "ocho";
								break;
							case 9:
								textoaux = "nueve";
								break;
							default:
								textoaux = s;
								break;
						}

					} catch (Exception e) {
						// no se puede convertir a numero
						textoaux = s;
					}

					// getIdentifier returns 0 when no drawable has that name.
					int res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());
					grafico = BitmapFactory.decodeResource(getResources(), res_imagen);
				}
			}

			((Letra) comandoSelected).setKeyPress(s, grafico);
		} else if (comandoSelected instanceof Wait || comandoSelected instanceof Repeat
				|| comandoSelected instanceof If) {
			// Same image lookup as the Letra branch, wrapped in a new Letra placed at the
			// command's position.
			String s = texto.toLowerCase();
			Letra letra;

			Bitmap grafico;

			if (s.compareTo("ñ") == 0) {
				grafico = BitmapFactory.decodeResource(getResources(), R.drawable.ene);
			} else {
				if (s.compareTo("a") == 0) {
					grafico = BitmapFactory.decodeResource(getResources(), R.drawable.key);
				} else {
					String textoaux;

					try {
						int num = Integer.parseInt(s);

						switch (num) {
							case 0:
								textoaux = "cero";
								break;
							case 1:
								textoaux = "uno";
								break;
							case 2:
								textoaux = "dos";
								break;
							case 3:
								textoaux = "tres";
								break;
							case 4:
								textoaux = "cuatro";
								break;
							case 5:
								textoaux = "cinco";
								break;
							case 6:
								textoaux = "seis";
								break;
							case 7:
								textoaux = "siete";
								break;
							case 8:
								textoaux = "ocho";
								break;
							case 9:
								textoaux = "nueve";
								break;
							default:
								textoaux = s;
								break;
						}

					} catch (Exception e) {
						// no se puede convertir a numero
						textoaux = s;
					}

					int res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());
					grafico = BitmapFactory.decodeResource(getResources(), res_imagen);
				}
			}

			// Condition keeps both the lower-case text and its image.
			letra = new Letra(comandoSelected.getX(), comandoSelected.getY(), grafico);
			letra.setKeyPress(s, grafico);

			if (comandoSelected instanceof Wait) {
				((Wait) comandoSelected).setCondicion(letra);
			} else if (comandoSelected instanceof Repeat) {
				((Repeat) comandoSelected).setCondicion(letra);
			} else {
				((If) comandoSelected).setCondicion(letra);
			}

		}

		// Selection is cleared whatever the command type, ending the dialog cycle started in
		// ratonrelease.
		programaSelected = null;
		comandoSelected = null;

		this.invalidate();
	}

	// insertar velocidad
	public void insertarVelocidad(int velocidad) {

		// velocidad: se carga el grafico del numero correspondiente
		if (comandoSelected instanceof Speed) {
			String textoaux;

			// Values 0 to 9 pick the matching number image; any other value shows the "uno" image
			// while the speed itself is stored unchanged (12 gives speed 12 with image uno).
			switch (velocidad) {
				case 0:
					textoaux = "cero";
					break;
				case 1:
					textoaux = "uno";
					break;
				case 2:
					textoaux = "dos";
					break;
				case 3:
					textoaux = "tres";
					break;
				case 4:
					textoaux = "cuatro";
					break;
				case 5:
					textoaux = "cinco";
					break;
				case 6:
					textoaux = "seis";
					break;
				case 7:
					textoaux = "siete";
					break;
				case 8:
					textoaux = "ocho";
					break;
				case 9:
					textoaux = "nueve";
					break;
				default:
					textoaux = "uno";
					break;
			}

			// Image is looked up by name at runtime from the chosen word.
			int res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());
			Bitmap grafico = BitmapFactory.decodeResource(getResources(), res_imagen);

			((Speed) comandoSelected).setSpeed(velocidad, grafico);
		}

		// Cleared even when the selected command is not a Speed.
		programaSelected = null;
		comandoSelected = null;

		this.invalidate();
	}

	// Pintar
	public void insertarColor(int color) {

		// dependiendo del color traido, insertamos el color comando o la
		// condicion
		if (comandoSelected instanceof ColorComando) {
			// color is a colour resource id, resolved here to an ARGB value.
			int auxcolor = getResources().getColor(color);

			((ColorComando) comandoSelected).setColor(auxcolor);
		}

		// miramos si es el comando Wait lo que se seleccionó
		if (comandoSelected instanceof Wait) {
			int auxcolor = getResources().getColor(color);
			// Conditions get a ColorComando with no bitmap, carrying only the colour.
			ColorComando colorcomando = new ColorComando(comandoSelected.getX(), comandoSelected.getY(), null);

			colorcomando.setColor(auxcolor);

			((Wait) comandoSelected).setCondicion(colorcomando);
		}

		// miramos si es el comando Repeat lo que se seleccionó
		if (comandoSelected instanceof Repeat) {
			int auxcolor = getResources().getColor(color);
			ColorComando colorcomando = new ColorComando(comandoSelected.getX(), comandoSelected.getY(), null);

			colorcomando.setColor(auxcolor);

			((Repeat) comandoSelected).setCondicion(colorcomando);
		}

		// miramos si es el comando If lo que se seleccionó
		if (comandoSelected instanceof If) {
			int auxcolor = getResources().getColor(color);
			ColorComando colorcomando = new ColorComando(comandoSelected.getX(), comandoSelected.getY(), null);

			colorcomando.setColor(auxcolor);

			((If) comandoSelected).setCondicion(colorcomando);
		}

		// Cleared after any of the four cases, or when none matched.
		programaSelected = null;
		comandoSelected = null;

		this.invalidate();
	}

	/**
	 * Each program runs on its own Ejecucion thread. Checks are made per program in order, so
	 * programs before a failing one have already started; they are stopped before the method
	 * returns with prejecucion set to null.
	 */
	private void ejecutarprogramas() {

		// An empty program list starts nothing and only repaints; prejecucion stays null.
		if (programas.isEmpty() == false) {

			// Set before any thread starts, so onDraw and ratonclick treat the board as running
			// from now on.
			prejecucion = new ArrayList<>();

			// ejecutar programas
			Iterator<Programa> iterador = programas.iterator();
			while (iterador.hasNext()) {
				Programa programa = iterador.next();

				// comprobaciones previas: que no haya repeat abiertos
				if (programa.getNumBucles() > 0) {
					// getNumBucles, getNumIf and getNumElse report blocks left open; any of them
					// above zero cancels the whole run.
					String miCadena = context.getString(R.string.losrepetirdebenabrirseycerrarse);

					Toast toast1 = Toast.makeText(context, miCadena, Toast.LENGTH_SHORT);
					toast1.show();

					// Threads already started for earlier programs are interrupted through
					// forzarcierre before prejecucion is dropped.
					detenerprogramas();
					forzarcierre();
					prejecucion = null;

					this.postInvalidate();

					return;
				}

				// comprobaciones previas: que no haya If abiertos
				if (programa.getNumIf() > 0) {
					String miCadena = context.getString(R.string.lossidebenabrirseycerrarse);

					Toast toast1 = Toast.makeText(context, miCadena, Toast.LENGTH_SHORT);
					toast1.show();

					detenerprogramas();
					forzarcierre();
					prejecucion = null;

					this.postInvalidate();

					return;
				}

				// comprobaciones previas: que no haya Else abiertos
				if (programa.getNumElse() > 0) {
					String miCadena = context.getString(R.string.lossinodebenabrirseycerrarse);

					Toast toast1 = Toast.makeText(context, miCadena, Toast.LENGTH_SHORT);
					toast1.show();

					detenerprogramas();
					forzarcierre();
					prejecucion = null;

					this.postInvalidate();

					return;
				}

				// creamos bloques con los repeat si los hay...
				programa.dividirEnBloques();

				// Blocks are built before the thread starts; ejecucion keeps only the most
				// recently started thread.
				ejecucion = new Ejecucion(programa, robot, escenario, this);
				ejecucion.start();

				prejecucion.add(ejecucion);
			}
		} else {
			// detener, no hay nada que ejecutar
			detenerprogramas();
		}
	}

	// repinta el tablero tras detener la ejecucion
	private void detenerprogramas() {

		// postInvalidate is used because worker threads reach this through hiloterminado and
		// finalizarprogramas.
		this.postInvalidate();
	}

	/**
	 * Public entry that only repaints the board.
	 */
	public void finalizarprogramas() {
		detenerprogramas();
	}

	/**
	 * Zero until the first onDraw has measured the canvas.
	 */
	public int get_Xescenario() {
		return xescenario;
	}

	public int get_Yescenario() {
		return yescenario;
	}

	public String get_ultimaletra() {
		return ultimaletra;
	}

	// para salir de la ejecución: forzar la interrupcion de todos los hilos
	public void forzarcierre() {
		// Iterates a copy because finishing threads call hiloterminado, which removes entries from
		// prejecucion.
		if (prejecucion != null) {

			Iterator<Ejecucion> iterador = new ArrayList<>(prejecucion).iterator();
			while (iterador.hasNext()) {
				Ejecucion hilo = iterador.next();
				// forzamos la interrupción
				hilo.interrupt();
				hilo.detenerhilo();
			}
		}
	}

	// se llama cuando un hilo finaliza su ejecucion
	// en estos momentos, puede no quedar ninguno!
	public synchronized void hiloterminado(Long id) {

		// Synchronized so concurrent calls from finishing threads remove their entries one at a
		// time.
		if (prejecucion != null) {
			Iterator<Ejecucion> iterador =prejecucion.iterator();
			while (iterador.hasNext()) {
				Ejecucion hilo = iterador.next();

				// Entry is matched by thread id; the loop breaks right after removing, before the
				// iterator is used again.
				if (hilo.getId() == id) {
					prejecucion.remove(hilo);

					// The last thread to finish repaints and sets prejecucion to null, which
					// returns the board to edit mode.
					if (prejecucion.size() <= 0) {
						detenerprogramas();
						prejecucion = null;
					}

					break;
				}
			}
		}
	}

	// reubicar el robot
	public void reubicarrobot() {
		// Ignored while programs run; otherwise the robot goes back to the centre of the game
		// area.
		if (prejecucion == null) {
			// centrar al robot
			robot.setX(((xescenario) / 2));
			robot.setY(((yescenario) / 2));

			this.invalidate();
		}
	}

	/**
	 * Replaces the list rather than clearing it.
	 */
	public void borrarprogramas() {
		programas = new ArrayList<>();
		this.invalidate();
	}

	/**
	 * Replacement scene is rescaled to the game area by the next onDraw.
	 */
	public void setEscenario(Bitmap bitmap) {
		escenario.setEscenario(bitmap);

		this.invalidate();
	}

	/**
	 * Same image in all four slots, so the robot looks identical in every direction.
	 */
	public void setRobot(Bitmap bitmap) {
		robot.setImagenRobot(bitmap, 0);
		robot.setImagenRobot(bitmap, 1);
		robot.setImagenRobot(bitmap, 2);
		robot.setImagenRobot(bitmap, 3);

		this.invalidate();
	}

	public void setRobot(Bitmap bitmap0, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
		// asked up, down, left, right; Robot draws slot 0 for down and 1 for up
		robot.setImagenRobot(bitmap0, 1);
		robot.setImagenRobot(bitmap1, 0);
		robot.setImagenRobot(bitmap2, 2);
		robot.setImagenRobot(bitmap3, 3);

		this.invalidate();
	}

	// comprobacion sobre si se esta ejecutando un programa
	public boolean comprobar_ejecucion() {
		// Returns true when nothing is running, that is when prejecucion is null.
		return prejecucion == null;
	}

	// cargar los programas almacenados en un fichero
	@SuppressLint("DefaultLocale")
    public void cargarprogramas(File f, String ruta) {
		// abrimos el fichero
		try {
			// ruta is resolved inside the directory f.
			File selectedFile = new File(f.getAbsolutePath(), ruta);

			int valor;
			// Any exception thrown while opening or parsing reaches the outer catch and shows the
			// file-access message with ruta.
			FileReader fr = new FileReader(selectedFile);

			// vaciar los programas actuales
			programas = new ArrayList<>();

			// Program that following commands are added to; each "start" word opens a new one.
			Programa actual = null;

			Comandos comand, condicioncomando;

			valor = fr.read();

			String palabra = "";
			// condicion marks that the previous word (repetir, velocidad, esperar, pintar or si)
			// still needs its parameter, whose keyword is kept in nombrecomando.
			boolean condicion = false;
			String nombrecomando = "";

			// miramos los comandos abiertos...
			int buclesabiertos = 0;
			int ifsabiertos = 0;
			int sinosabiertos = 0;

			char af;

			// Reads one character at a time; a space or carriage return ends a word, a line feed
			// is dropped, and any other character is appended. A word is only processed when a
			// separator follows it.
			while (valor != -1) {// mientras queden caracteres

				af = (char) valor; // casteo de int a char

				String cadena = "";
				cadena += af;// concatenamos el caracter

				// Example: "start abajo repetir 3 derecha finrepetir " builds one program with
				// Start, a down move, a Repeat whose condition is key 3, a right move and
				// FinRepeat.
				if (cadena.equals(" ") || cadena.equals("\r")) {// si llega al final de palabra, se procesa...
					// Keywords are matched case-insensitively.
					if (palabra.toLowerCase().equals("start")) {
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Start) {

								int tamano = programas.size();
								// New program gets the next free column, using the same formula as
								// a Start dropped on the desktop.
								actual = new Programa((width * 3 / 4) + width * tamano / 12 + width / 40,
										height / 2 + height / 40);

								actual.addComando(comand.clone());
								programas.add(actual);
								break;
							}
						}
					} else if (palabra.toLowerCase().equals("repetir") || palabra.toLowerCase().equals("velocidad")
							|| palabra.toLowerCase().equals("esperar") || palabra.toLowerCase().equals("pintar")
							|| palabra.toLowerCase().equals("si")) {
						// lo activamos para la proxima iteracion
						condicion = true;
						// Parameter commands are built only when the next word arrives.
						nombrecomando = palabra.toLowerCase();
					} else if (palabra.toLowerCase().equals("bailar")) {
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Bailar) {
								// Each simple command is a clone of the palette template of that
								// type.
								actual.addComando(comand.clone());
								break;
							}
						}
					} else if (palabra.toLowerCase().equals("dormir")) {
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Dormir) {
								actual.addComando(comand.clone());
								break;
							}
						}
					} else if (palabra.toLowerCase().equals("saltar")) {
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Saltar) {
								actual.addComando(comand.clone());
								break;
							}
						}
					} else if (palabra.toLowerCase().equals("saludar")) {
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Saludar) {
								actual.addComando(comand.clone());
								break;
							}
						}
					} else if (palabra.toLowerCase().equals("transformar")) {
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Transformar) {
								actual.addComando(comand.clone());
								break;
							}
						}
					} else if (palabra.toLowerCase().equals("abajo") || palabra.toLowerCase().equals("arriba")
							|| palabra.toLowerCase().equals("izquierda") || palabra.toLowerCase().equals("derecha")) {
						// Movement words map to palette directions 0 abajo, 1 arriba, 2 izquierda,
						// 3 derecha.
						Iterator<Comandos> iterador = panelcomandos.iterator();
						while (iterador.hasNext()) {
							comand = iterador.next();

							if (comand instanceof Movimiento) {
								if (palabra.toLowerCase().equals("abajo")
										&& ((Movimiento) comand).getDireccion() == 0) {
									actual.addComando(comand.clone());
									break;
								} else if (palabra.toLowerCase().equals("arriba")
										&& ((Movimiento) comand).getDireccion() == 1) {
									actual.addComando(comand.clone());
									break;
								} else if (palabra.toLowerCase().equals("izquierda")
										&& ((Movimiento) comand).getDireccion() == 2) {
									actual.addComando(comand.clone());
									break;
								} else if (palabra.toLowerCase().equals("derecha")
										&& ((Movimiento) comand).getDireccion() == 3) {
									actual.addComando(comand.clone());
									break;
								}
							}
						}
					} else if (palabra.toLowerCase().equals("finrepetir")) {
						// A closing word with no open block shows an error and stops loading.
						if (buclesabiertos <= 0) {
							String mostrar = context.getString(R.string.intentandocerrarunbuclesinquehayaunoabierto);
							Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

							this.invalidate();
							return;
						} else {
							buclesabiertos--;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								comand = iterador.next();

								if (comand instanceof FinRepeat) {
									actual.addComando(comand.clone());
									break;
								}
							}
						}
					} else if (palabra.toLowerCase().equals("sino")) {
						// hay que mirar si al final hay un FinIf (pila para los
						// conectores)
						int tamano = actual.getComandos().size();

						if (actual.getComandos().get(tamano) instanceof FinIf) {
							sinosabiertos++;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								comand = iterador.next();

								if (comand instanceof Sino) {
									actual.addComando(comand.clone());
									break;
								}
							}
						} else {
							String mostrar = context.getString(R.string.errorabriendosinosinhaberunsi);
							Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

							this.invalidate();
							return;
						}
					} else if (palabra.toLowerCase().equals("finsi")) {
						// finsi and finsino each need at least one matching opener counted
						// earlier.
						if (ifsabiertos <= 0) {
							String mostrar = context.getString(R.string.errorcerrandosisinhaberabiertouno);
							Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

							this.invalidate();
							return;
						} else {
							ifsabiertos--;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								comand = iterador.next();

								if (comand instanceof FinIf) {
									actual.addComando(comand.clone());
									break;
								}
							}
						}
					} else if (palabra.toLowerCase().equals("finsino")) {
						if (sinosabiertos <= 0) {
							String mostrar = context.getString(R.string.errorcerrandosisinhaberabiertouno);
							Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

							this.invalidate();
							return;
						} else {
							sinosabiertos--;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								comand = iterador.next();

								if (comand instanceof FinSino) {
									actual.addComando(comand.clone());
									break;
								}
							}
						}
					} else {
						// Reached when the word is no keyword: an empty word left by back-to-back
						// separators is skipped, and anything else must be the parameter of a
						// pending command.
						if (palabra == "\r") {
							palabra = "";
							valor = fr.read();
							continue;
						}

						if (palabra == "\n") {
							palabra = "";
							valor = fr.read();
							continue;
						}

						if (palabra == " ") {
							palabra = "";
							valor = fr.read();
							continue;
						}

						if (palabra == "") {
							palabra = "";
							valor = fr.read();
							continue;
						}

						if (condicion == false) {// si no habia comando pendiente, es un error
							String mostrar = context.getString(R.string.errorcomandoincorrecto);
							Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

							this.invalidate();
							return;
						}

						condicion = false;// podemos continuar

						// buscar el comando correspondiente al tipo
						palabra = palabra.toLowerCase();

						// Speed accepts only 1 to 7; anything else, numeric or not, shows the
						// speed error and stops loading.
						if (nombrecomando.equals("velocidad")) {
							try {
								int num = Integer.parseInt(palabra);
								String textoaux;
								int res_imagen;

								Bitmap grafico;
								// Example: "velocidad 4" stores speed 4 with the cuatro image.
								switch (num) {
									case 1:
										textoaux = "uno";
										break;
									case 2:
										textoaux = "dos";
										break;
									case 3:
										textoaux = "tres";
										break;
									case 4:
										textoaux = "cuatro";
										break;
									case 5:
										textoaux = "cinco";
										break;
									case 6:
										textoaux = "seis";
										break;
									case 7:
										textoaux = "siete";
										break;
									default:
										// error, parametro fuera de rango o no numerico
										String mostrar = context.getString(R.string.errorcomandovelocidadparametrosincorrectos);
										Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

										this.invalidate();
										return;

								}

								res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());
								grafico = BitmapFactory.decodeResource(getResources(), res_imagen);


								// Speed is cloned from the palette template before the value is
								// set.
								comand = null;

								Iterator<Comandos> iterador = panelcomandos.iterator();
								while (iterador.hasNext()) {
									Comandos comando = iterador.next();

									if (comando instanceof Speed) {
										comand = comando.clone();
										break;
									}
								}

								((Speed) comand).setSpeed(num, grafico);

								// lo añadimos al programa
								actual.addComando(comand);
							} catch (Exception e) {
								// error, parametro fuera de rango o no numerico
								String mostrar = context.getString(R.string.errorcomandovelocidadparametrosincorrectos);
								Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

								this.invalidate();
								return;
							}

							// reset
							nombrecomando = "";
							palabra = "";
							valor = fr.read();
							continue;
						} else if (nombrecomando.equals("pintar")) {
							// Colour names map to colour resources; an unknown name stops loading
							// with the pintar error.
							int color = 0;
							boolean encontradocolor = false;

							if (palabra.toLowerCase().compareTo("negro") == 0) {
								color = getResources().getColor(R.color.Black);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blanco") == 0) {
								color = getResources().getColor(R.color.White);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rojo") == 0) {
								color = getResources().getColor(R.color.Red);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("amarillo") == 0) {
								color = getResources().getColor(R.color.Yellow);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("magenta") == 0) {
								color = getResources().getColor(R.color.magenta);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("cyan") == 0) {
								color = getResources().getColor(R.color.cyan);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("violeta") == 0) {
								color = getResources().getColor(R.color.Purple);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("naranja") == 0) {
								color = getResources().getColor(R.color.Orange);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("verde") == 0) {
								color = getResources().getColor(R.color.Green);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("marron") == 0) {
								color = getResources().getColor(R.color.Brown);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blue") == 0) {
								color = getResources().getColor(R.color.Blue);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("gris") == 0) {
								color = getResources().getColor(R.color.Gray);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rosa") == 0) {
								color = getResources().getColor(R.color.Pink);
								encontradocolor = true;
							}

							// pintar has no letter fallback, unlike esperar, repetir and si.
							if (encontradocolor == false) {
								// no se reconocio el color, mostrar error
								String mostrar = context.getString(R.string.errorcomandopintarparametrosincorrectos);
								Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

								this.invalidate();
								return;
							}

							// creamos el comando pintar
							comand = null;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								Comandos comando = iterador.next();

								if (comando instanceof ColorComando) {
									comand = comando.clone();
									break;
								}
							}

							((ColorComando) comand).setColor(color);

							// lo añadimos al programa
							actual.addComando(comand);

							// reset
							nombrecomando = "";
							palabra = "";
							valor = fr.read();
							continue;
						} else if (nombrecomando.equals("esperar")) {
							// esperar accepts a colour name or a single character; color 0 marks
							// that no colour name matched.
							int color = 0;
							boolean encontradocolor = false;

							if (palabra.toLowerCase().compareTo("negro") == 0) {
								color = getResources().getColor(R.color.Black);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blanco") == 0) {
								color = getResources().getColor(R.color.White);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rojo") == 0) {
								color = getResources().getColor(R.color.Red);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("amarillo") == 0) {
								color = getResources().getColor(R.color.Yellow);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("magenta") == 0) {
								color = getResources().getColor(R.color.magenta);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("cyan") == 0) {
								color = getResources().getColor(R.color.cyan);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("violeta") == 0) {
								color = getResources().getColor(R.color.Purple);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("naranja") == 0) {
								color = getResources().getColor(R.color.Orange);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("verde") == 0) {
								color = getResources().getColor(R.color.Green);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("marron") == 0) {
								color = getResources().getColor(R.color.Brown);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blue") == 0) {
								color = getResources().getColor(R.color.Blue);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("gris") == 0) {
								color = getResources().getColor(R.color.Gray);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rosa") == 0) {
								color = getResources().getColor(R.color.Pink);
								encontradocolor = true;
							}

							if (encontradocolor == false) {
								// ningun color coincidente, entonces será un caracter...
								color = 0;
							}


							// creamos el comando esperar
							comand = null;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								Comandos comando = iterador.next();

								if (comando instanceof Wait) {
									comand = comando.clone();
									break;
								}
							}

							// dependiendo del color traido, insertamos el color
							// comando o la condicion letra
							if (color != 0) {
								// A colour condition is a ColorComando at (0, 0) carrying only the
								// colour.
								condicioncomando = new ColorComando(0, 0, null);// no necesita grafico, se sustituye por el colorcomando
								((ColorComando) condicioncomando).setColor(color);
							} else {
								// caracter
								if (palabra.length() > 1 || palabra.length() <= 0) {
									// A non-colour parameter must be exactly one character;
									// "esperar ab" stops loading.
									String mostrar = context.getString(R.string.errorcomandorepetirparametrosincorrectos);
									Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

									this.invalidate();
									return;
								}

								String textoaux;
								int res_imagen;

								try {
									// Digits map to Spanish number images, "a" to key and "ñ" to
									// ene, and other characters to a drawable of the same name, as
									// insertarDato does.
									int num = Integer.parseInt(palabra);

									switch (num) {
										case 0:
											textoaux = "cero";
											break;
										case 1:
											textoaux = "uno";
											break;
										case 2:
											textoaux = "dos";
											break;
										case 3:
											textoaux = "tres";
											break;
										case 4:
											textoaux = "cuatro";
											break;
										case 5:
											textoaux = "cinco";
											break;
										case 6:
											textoaux = "seis";
											break;
										case 7:
											textoaux = "siete";
											break;
										case 8:
											textoaux = "ocho";
											break;
										case 9:
											textoaux = "nueve";
											break;
										default:
											textoaux = palabra;
											break;
									}

								} catch (Exception e) {
									// no se puede convertir a numero; "a" y "ñ" usan key y ene, como al soltarlo
									textoaux = palabra.equals("a") ? "key" : palabra.equals("ñ") ? "ene" : palabra;
								}

								// getIdentifier returns 0 when the name matches no drawable.
								res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());

								Bitmap grafico;
								grafico = BitmapFactory.decodeResource(getResources(), res_imagen);

								condicioncomando = new Letra(0, 0, grafico);
								((Letra) condicioncomando).setKeyPress(palabra.toLowerCase(), grafico);
							}

							// establecemos la condicion
							((Wait) comand).setCondicion(condicioncomando);

							// lo añadimos al programa
							actual.addComando(comand);

							// reset
							nombrecomando = "";
							palabra = "";
							valor = fr.read();
							continue;
						} else if (nombrecomando.equals("repetir")) {
							// repetir parses its parameter like esperar and also opens a loop
							// block.
							int color = 0;
							boolean encontradocolor = false;

							if (palabra.toLowerCase().compareTo("negro") == 0) {
								color = getResources().getColor(R.color.Black);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blanco") == 0) {
								color = getResources().getColor(R.color.White);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rojo") == 0) {
								color = getResources().getColor(R.color.Red);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("amarillo") == 0) {
								color = getResources().getColor(R.color.Yellow);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("magenta") == 0) {
								color = getResources().getColor(R.color.magenta);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("cyan") == 0) {
								color = getResources().getColor(R.color.cyan);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("violeta") == 0) {
								color = getResources().getColor(R.color.Purple);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("naranja") == 0) {
								color = getResources().getColor(R.color.Orange);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("verde") == 0) {
								color = getResources().getColor(R.color.Green);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("marron") == 0) {
								color = getResources().getColor(R.color.Brown);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blue") == 0) {
								color = getResources().getColor(R.color.Blue);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("gris") == 0) {
								color = getResources().getColor(R.color.Gray);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rosa") == 0) {
								color = getResources().getColor(R.color.Pink);
								encontradocolor = true;
							}

							if (encontradocolor == false) {
								// ningun color coincidente, entonces será un caracter...
								color = 0;
							}

							// creamos el comando repetir
							comand = null;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								Comandos comando = iterador.next();

								if (comando instanceof Repeat) {
									comand = comando.clone();
									break;
								}
							}

							// dependiendo del color traido, insertamos el color
							// comando o la condicion letra
							if (color != 0) {
								condicioncomando = new ColorComando(0, 0, null);// no necesita grafico, se sustituye por el colorcomando
								((ColorComando) condicioncomando).setColor(color);
							} else {
								// caracter
								if (palabra.length() > 1 || palabra.length() <= 0) {
									String mostrar = context.getString(R.string.errorcomandorepetirparametrosincorrectos);
									Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

									this.invalidate();
									return;
								}

								String textoaux;
								int res_imagen;

								try {
									int num = Integer.parseInt(palabra);

									switch (num) {
										case 0:
											textoaux = "cero";
											break;
										case 1:
											textoaux = "uno";
											break;
										case 2:
											textoaux = "dos";
											break;
										case 3:
											textoaux = "tres";
											break;
										case 4:
											textoaux = "cuatro";
											break;
										case 5:
											textoaux = "cinco";
											break;
										case 6:
											textoaux = "seis";
											break;
										case 7:
											textoaux = "siete";
											break;
										case 8:
											textoaux = "ocho";
											break;
										case 9:
											textoaux = "nueve";
											break;
										default:
											textoaux = palabra;
											break;
									}

								} catch (Exception e) {
									// no se puede convertir a numero; "a" y "ñ" usan key y ene, como al soltarlo
									textoaux = palabra.equals("a") ? "key" : palabra.equals("ñ") ? "ene" : palabra;
								}

								res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());

								Bitmap grafico;
								grafico = BitmapFactory.decodeResource(getResources(), res_imagen);

								condicioncomando = new Letra(0, 0, grafico);
								((Letra) condicioncomando).setKeyPress(palabra.toLowerCase(), grafico);
							}

							// establecemos la condicion
							((Repeat) comand).setCondicion(condicioncomando);

							// lo añadimos al programa
							actual.addComando(comand);

							// reset
							nombrecomando = "";
							// Counted only after a valid parameter, so a later finrepetir can
							// close it.
							buclesabiertos++;

							palabra = "";
							valor = fr.read();
							continue;
						} else if (nombrecomando.equals("si")) {
							// si parses its parameter like esperar and also opens an if block.
							int color = 0;
							boolean encontradocolor = false;

							if (palabra.toLowerCase().compareTo("negro") == 0) {
								color = getResources().getColor(R.color.Black);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blanco") == 0) {
								color = getResources().getColor(R.color.White);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rojo") == 0) {
								color = getResources().getColor(R.color.Red);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("amarillo") == 0) {
								color = getResources().getColor(R.color.Yellow);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("magenta") == 0) {
								color = getResources().getColor(R.color.magenta);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("cyan") == 0) {
								color = getResources().getColor(R.color.cyan);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("violeta") == 0) {
								color = getResources().getColor(R.color.Purple);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("naranja") == 0) {
								color = getResources().getColor(R.color.Orange);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("verde") == 0) {
								color = getResources().getColor(R.color.Green);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("marron") == 0) {
								color = getResources().getColor(R.color.Brown);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("blue") == 0) {
								color = getResources().getColor(R.color.Blue);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("gris") == 0) {
								color = getResources().getColor(R.color.Gray);
								encontradocolor = true;
							}

							if (palabra.toLowerCase().compareTo("rosa") == 0) {
								color = getResources().getColor(R.color.Pink);
								encontradocolor = true;
							}

							if (encontradocolor == false) {
								// ningun color coincidente, entonces será un caracter...
								color = 0;
							}

							// creamos el comando si
							comand = null;

							Iterator<Comandos> iterador = panelcomandos.iterator();
							while (iterador.hasNext()) {
								Comandos comando = iterador.next();

								if (comando instanceof If) {
									comand = comando.clone();
									break;
								}
							}

							// dependiendo del color traido, insertamos el color
							// comando o la condicion letra
							if (color != 0) {
								condicioncomando = new ColorComando(0, 0, null);// no necesita grafico, se sustituye por el colorcomando
								((ColorComando) condicioncomando).setColor(color);
							} else {
								// caracter
								if (palabra.length() > 1 || palabra.length() <= 0) {
									String mostrar = context.getString(R.string.errorcomandosiparametrosincorrectos);
									Toast.makeText(context, mostrar, Toast.LENGTH_SHORT).show();

									this.invalidate();
									return;
								}

								String textoaux;
								int res_imagen;

								try {
									int num = Integer.parseInt(palabra);

									switch (num) {
										case 0:
											textoaux = "cero";
											break;
										case 1:
											textoaux = "uno";
											break;
										case 2:
											textoaux = "dos";
											break;
										case 3:
											textoaux = "tres";
											break;
										case 4:
											textoaux = "cuatro";
											break;
										case 5:
											textoaux = "cinco";
											break;
										case 6:
											textoaux = "seis";
											break;
										case 7:
											textoaux = "siete";
											break;
										case 8:
											textoaux = "ocho";
											break;
										case 9:
											textoaux = "nueve";
											break;
										default:
											textoaux = palabra;
											break;
									}

								} catch (Exception e) {
									// no se puede convertir a numero; "a" y "ñ" usan key y ene, como al soltarlo
									textoaux = palabra.equals("a") ? "key" : palabra.equals("ñ") ? "ene" : palabra;
								}

								res_imagen = context.getResources().getIdentifier("drawable/" + textoaux, null, context.getPackageName());

								Bitmap grafico;
								grafico = BitmapFactory.decodeResource(getResources(), res_imagen);

								condicioncomando = new Letra(0, 0, grafico);
								((Letra) condicioncomando).setKeyPress(palabra.toLowerCase(), grafico);
							}

							// establecemos la condicion
							((If) comand).setCondicion(condicioncomando);

							// lo añadimos al programa
							actual.addComando(comand);

							// reset
							nombrecomando = "";
							// ifsabiertos is decremented by finsi.
							ifsabiertos++;

							palabra = "";
							valor = fr.read();
							continue;
						}
					}

					// Keyword words fall through to here and clear the word; parameter words
					// already continued after reading the next character.
					palabra = "";
				} else if (!cadena.equals("\n")) {
					// se añade el caracter a la palabra actual
					palabra += af;
				}

				// Next character; -1 at end of file ends the loop.
				valor = fr.read();
			}

			// Repaint only after the whole file has been read.
			fr.close();

			this.invalidate();

		} catch (Exception e) {
			// The message is followed by the relative ruta, not the full path.
			String mostrar = context.getString(R.string.nosepuedeaccederalfichero);
			Toast.makeText(context, mostrar + " " + ruta, Toast.LENGTH_SHORT).show();
		}

	}

	// guarda en un fichero de texto los programas de la memoria del robot
	public void guardarprogramas(File f, String ruta) {
		// crear el contenido del fichero...
		// abrimos el fichero
		try {
			// Target file is created inside the directory f, mirroring cargarprogramas.
			File selectedFile = new File(f.getAbsolutePath(), ruta);
			// FileWriter truncates any existing file with that name.
			BufferedWriter writer = new BufferedWriter(new FileWriter(selectedFile));

			Programa programa;
			Iterator<Programa> iterador = programas.iterator();
			while (iterador.hasNext()) {
				programa = iterador.next();

				// le asignamos contexto
				programa.setContext(context);

				// salvamos el programa
				programa.save(writer);
				// Each program ends with CR LF; the loader treats CR as a word separator and drops
				// LF, so the last word of a program is still processed.
				writer.write("\r\n");
			}

			writer.close();

		} catch (IOException e) {
			// Only IOException is caught here; the message shows the relative ruta.
			String miCadena = context.getString(R.string.nosepuedeaccederalfichero);
			Toast toast1 = Toast.makeText(context, miCadena + " " + ruta, Toast.LENGTH_SHORT);

			toast1.show();
		}

	}

}
