/*
 * Hosts the Tablero board view full-screen and relays user choices to it: imported images, letter,
 * speed and colour answers, and save/load paths. The string field amodificar names what the next
 * result is for ("escenario", "solo1", "primera" to "cuarta", "cargar", "guardar"). It is set
 * before a dialog opens and read when the answer comes back. For four robot images, each accepted
 * image moves amodificar to the next slot and reopens the source chooser, and only the fourth
 * hands all four bitmaps to the board. A "dismiss" answer, or white for colours, aborts the
 * board's pending command in nuevaLetra, nuevaVelocidad and nuevoColor.
 */
package com.telberex.mi1robot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class GameActivity extends FragmentActivity {
	
	/**
	 * Created in onCreate and used as the content view; every accepted choice ends in one of its
	 * methods.
	 */
	private Tablero tablero;
	// variables para obtener imagenes
	protected static final int CAMERA_REQUEST = 0; 
	protected static final int GALLERY_PICTURE = 1;
	/**
	 * Must be non-null whenever startDialog or an image result runs, since each check calls
	 * contentEquals on it; it becomes "" after the fourth image, which matches no branch.
	 */
	private String amodificar;
	/**
	 * Holds the last image decoded or received, shared by the gallery and camera branches.
	 */
	Bitmap bitmap;
	private Intent pictureActionIntent = null;


	/**
	 * Slots filled one per result in the four-image sequence and kept until "cuarta" arrives;
	 * onSaveInstanceState stores only amodificar, not these.
	 */
	private Bitmap primera;
	private Bitmap segunda;
	private Bitmap tercera;
	private Bitmap cuarta;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// The board is built with this activity as its context before it becomes the whole content
		// view.
		tablero = new Tablero(this);
		setContentView(tablero);
		// Restores the pending target when the activity is recreated, for instance while the
		// camera or gallery is in front.
		if (savedInstanceState != null)
			amodificar = savedInstanceState.getString("amodificar");

		// Keeps the display awake while this window is shown.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// The pending target outlives a recreation while the camera or the gallery is in front.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("amodificar", amodificar);
	}

	// Hay que devolver true para que el menu se muestre
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items added, so the menu is reported as shown though it is empty.
		return true;
	}
	
	
	
	// ME SALE LA PREGUNTA PARA SELECCIONAR LA FOTO O HACERSELA

	private void startDialog() {
		// Builds a two-button source chooser whose title and message depend on amodificar.
		// "escenario" and "solo1" share one pair of texts, and each of the four slots has its own.
		// A value such as "cargar" leaves the title and message unset but still shows the buttons.
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		String miCadena;
		
		if (amodificar.contentEquals("escenario") || amodificar.contentEquals("solo1")){
			miCadena = getString(R.string.obtenerimagende);
			myAlertDialog.setTitle(miCadena);
			miCadena = getString(R.string.desdedondequieresimportarlaimagen);
			myAlertDialog.setMessage(miCadena);
		}
		if (amodificar.contentEquals("primera")){
			miCadena = getString(R.string.obtenerimagenarribade);
			myAlertDialog.setTitle(miCadena);
			miCadena = getString(R.string.desdedondequieresimportarlaimagenarriba);
			myAlertDialog.setMessage(miCadena);
		}
		if (amodificar.contentEquals("segunda")){
			miCadena = getString(R.string.obtenerimagenabajode);
			myAlertDialog.setTitle(miCadena);
			miCadena = getString(R.string.desdedondequieresimportarlaimagenabajo);
			myAlertDialog.setMessage(miCadena);
		}
		if (amodificar.contentEquals("tercera")){
			miCadena = getString(R.string.obtenerimagenizquierdade);
			myAlertDialog.setTitle(miCadena);
			miCadena = getString(R.string.desdedondequieresimportarlaimagenizquierda);
			myAlertDialog.setMessage(miCadena);
		}
		if (amodificar.contentEquals("cuarta")){
			miCadena = getString(R.string.obtenerimagenderechade);
			myAlertDialog.setTitle(miCadena);
			miCadena = getString(R.string.desdedondequieresimportarlaimagenderecha);
			myAlertDialog.setMessage(miCadena);
		}

		miCadena = getString(R.string.galeria);
		// Gallery button: ACTION_GET_CONTENT limited to image MIME types; the answer comes back to
		// onActivityResult with GALLERY_PICTURE.
		myAlertDialog.setPositiveButton(miCadena,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				pictureActionIntent = new Intent(
						Intent.ACTION_GET_CONTENT, null);
				pictureActionIntent.setType("image/*");
				pictureActionIntent.putExtra("return-data", true);
				startActivityForResult(pictureActionIntent,
						GALLERY_PICTURE);

			}
		});

		miCadena = getString(R.string.camara);
		// Camera button: no output location is given, so the camera app returns its picture, if
		// any, as the "data" extra read below.
		myAlertDialog.setNegativeButton(miCadena,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				pictureActionIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(pictureActionIntent,
						CAMERA_REQUEST);
			}
		});

		myAlertDialog.show();

	}
	// LECTURA DE LA IMAGEN
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		String miCadena;
		// Only the two request codes issued by startDialog are handled; any other code does
		// nothing here.
		if (requestCode == GALLERY_PICTURE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					try {
						// Asks the content resolver about the returned Uri; the DATA column of its
						// first row gives a file path to decode.
						Cursor cursor = getContentResolver()
								.query(data.getData(),
										null, null, null, null);
						if(cursor != null)                {
							cursor.moveToFirst();
							int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							String fileSrc = cursor.getString(idx); 
							cursor.close();



							try{

								Runtime.getRuntime().freeMemory();

								// Full-size decode of the file; running out of memory shows a
								// toast and leaves amodificar unchanged, so the same slot is still
								// pending.
								bitmap = BitmapFactory.decodeFile(fileSrc);
							}catch(OutOfMemoryError e){
								miCadena = getString(R.string.insuficientememoria); 
								Toast.makeText(
										getApplicationContext(),
										miCadena,
										Toast.LENGTH_SHORT).show();
								return;
							}
							// A path that cannot be read gives no image.
							if (bitmap == null) {
								miCadena = getString(R.string.nosepuedeaccederalfichero);
								Toast.makeText(getApplicationContext(), miCadena, Toast.LENGTH_SHORT).show();
								return;
							}
							
							// "escenario" returns at once. "solo1" sets the robot, then falls past
							// the slot checks, which cannot match, to the return below.
							if (amodificar.contentEquals("escenario")){
								tablero.setEscenario(bitmap);
								return;
							}
							
							if (amodificar.contentEquals("solo1")){
								tablero.setRobot(bitmap);
							}

							// Slot chain: the first image goes to primera, amodificar becomes
							// "segunda", and the chooser reopens. After three more results,
							// primera through cuarta are all set.
							if (amodificar.contentEquals("primera")){
								amodificar = "segunda";
								primera = bitmap;
								startDialog();
								return;
							}
							if (amodificar.contentEquals("segunda")){
								amodificar = "tercera";
								segunda = bitmap;
								startDialog();
								return;
							}
							if (amodificar.contentEquals("tercera")){
								amodificar = "cuarta";
								tercera = bitmap;
								startDialog();
								return;
							}
							if (amodificar.contentEquals("cuarta")){
								// Clearing the target means a later result without a fresh choice
								// matches none of the branches.
								amodificar = "";
								cuarta = bitmap;
								tablero.setRobot(primera,segunda,tercera,cuarta);
							}
							
							return;
							
						} else {
							// When the query gives no cursor, the Uri's path is read directly as a
							// file path and dispatched exactly like the cursor branch.
							BitmapDrawable thumbnail;
							try{
								thumbnail = new BitmapDrawable(
										getResources(),
										data.getData()
										.getPath());
							} catch (OutOfMemoryError e){
								miCadena = getString(R.string.insuficientememoria); 
								Toast.makeText(
										getApplicationContext(),
										miCadena,
										Toast.LENGTH_SHORT).show();
								return;
							}
							
							try{
								if (amodificar.contentEquals("escenario")){
									tablero.setEscenario(thumbnail.getBitmap());
									return;
								}
								
								if (amodificar.contentEquals("solo1")){
									tablero.setRobot(thumbnail.getBitmap());
								}


								if (amodificar.contentEquals("primera")){
									amodificar = "segunda";
									primera = thumbnail.getBitmap();
									startDialog();
									return;
								}
								if (amodificar.contentEquals("segunda")){
									amodificar = "tercera";
									segunda = thumbnail.getBitmap();
									startDialog();
									return;
								}
								if (amodificar.contentEquals("tercera")){
									amodificar = "cuarta";
									tercera = thumbnail.getBitmap();
									startDialog();
									return;
								}
								if (amodificar.contentEquals("cuarta")){
									amodificar = "";
									cuarta = thumbnail.getBitmap();
									tablero.setRobot(primera,segunda,tercera,cuarta);
								}

									
									return;
							}catch(Exception e){
								miCadena = getString(R.string.insuficientememoria); 
								Toast.makeText(
										getApplicationContext(),
										miCadena,
										Toast.LENGTH_SHORT).show();
							}

						}
					} catch (Exception e) {



						// Exceptions from the query, the cursor or the path lookup end here with
						// the cannot-access-file text, leaving amodificar as it was.
						miCadena = getString(R.string.nosepuedeaccederalfichero); 
						Toast.makeText(
								getApplicationContext(),
								miCadena,
								Toast.LENGTH_SHORT).show();


					}
				} else {
					// A successful result with no intent is treated like a cancellation.
					miCadena = getString(R.string.cancelado); 
					Toast.makeText(
							getApplicationContext(),
							miCadena,
							Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == RESULT_CANCELED) {

				// Result codes other than OK and CANCELED show nothing.
				miCadena = getString(R.string.cancelado); 
				Toast.makeText(
						getApplicationContext(),
						miCadena,
						Toast.LENGTH_SHORT).show();

			}
		} 
		else if (requestCode == CAMERA_REQUEST) {
			if (resultCode == RESULT_OK) {
				// A camera app may answer with no intent at all; then nothing is changed.
				try {
					// Case where the camera returned its picture in the "data" extra.
					if (data != null && data.hasExtra("data")) {


						String imagepath;
						Uri imagpath;


						// The extra is the camera's returned bitmap, used directly without
						// decoding a file.
						bitmap = (Bitmap)data.getExtras().get("data");


						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION},
								MediaStore.Images.ImageColumns.DATE_ADDED, null, MediaStore.Images.ImageColumns.DATE_ADDED + " ASC");

						if(cursor != null && cursor.moveToFirst())
						{	
							do{
								imagepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
								imagpath = Uri.parse(imagepath);
								imagepath = imagpath.toString();
							}while(cursor.moveToNext());
							cursor.close();
						}
						else if (cursor != null)
							cursor.close();

						// Same dispatch as the gallery branch, written as an else-if chain so
						// "solo1" needs no early return.
						if (amodificar.contentEquals("escenario")){
							tablero.setEscenario(bitmap);
						}

						else if (amodificar.contentEquals("solo1")){
							tablero.setRobot(bitmap);
						}

						else if (amodificar.contentEquals("primera")){
							amodificar = "segunda";
							primera = bitmap;
							startDialog();


						}
						else if (amodificar.contentEquals("segunda")){
							amodificar = "tercera";
							segunda = bitmap;
							startDialog();


						}
						else if (amodificar.contentEquals("tercera")){
							amodificar = "cuarta";
							tercera = bitmap;
							startDialog();


						}
						else if (amodificar.contentEquals("cuarta")){
							amodificar = "";
							cuarta = bitmap;
							tablero.setRobot(primera,segunda,tercera,cuarta);	

						}

					}
					else if (data != null && data.getExtras() == null){
						Toast.makeText(getApplicationContext(), "No extras to retrieve!", Toast.LENGTH_SHORT).show();
						BitmapDrawable thumbnail = new BitmapDrawable(
								getResources(),
								data.getData()
								.getPath());

						if (amodificar.contentEquals("escenario")){
							tablero.setEscenario(thumbnail.getBitmap());
						}



						else if (amodificar.contentEquals("solo1")){
							tablero.setRobot(thumbnail.getBitmap());
						}

						else if (amodificar.contentEquals("primera")){
							amodificar = "segunda";
							primera = thumbnail.getBitmap();
							startDialog();


						}
						else if (amodificar.contentEquals("segunda")){
							amodificar = "tercera";
							segunda = thumbnail.getBitmap();
							startDialog();


						}
						else if (amodificar.contentEquals("tercera")){
							amodificar = "cuarta";
							tercera = thumbnail.getBitmap();
							startDialog();


						}
						else if (amodificar.contentEquals("cuarta")){
							amodificar = "";
							cuarta = thumbnail.getBitmap();
							tablero.setRobot(primera,segunda,tercera,cuarta);	

						}


					}

					else {
						if (resultCode == RESULT_CANCELED) {

							miCadena = getString(R.string.cancelado); 
							Toast.makeText(
									getApplicationContext(),
									miCadena,
									Toast.LENGTH_SHORT).show();
						}
					}
				}		catch (OutOfMemoryError e){
					// Only OutOfMemoryError is caught in the camera branch; it is reported with
					// the low-memory text.
					miCadena = getString(R.string.insuficientememoria); 
					Toast.makeText(
							getApplicationContext(),
							miCadena,
							Toast.LENGTH_SHORT).show();
				}
			}


		}
	}



	/**
	 * Accepts exactly one character and passes it to insertarDato. For example, "a" is inserted,
	 * while "ab" or "" shows a toast and aborts the pending command.
	 */
	public void nuevaLetra(String letra) {
		if (letra.compareTo("dismiss")==0){
			tablero.abortarComando();
		}
		else {

			if (letra != null && letra != "" && letra.length()<= 1 && letra.length() != 0)
				tablero.insertarDato(letra);
			else {
				String miCadena = getString(R.string.debesindicarsolounaletra);
				Toast toast1 = Toast.makeText(getApplicationContext(),
						miCadena, Toast.LENGTH_SHORT);
				toast1.show();
				tablero.abortarComando();
			}
		}

	}



	/**
	 * Accepts a single digit from 1 to 7. "3" becomes speed 3. "8" parses but is out of range. "x"
	 * throws NumberFormatException and gets the enter-a-number text. "12" fails the length test
	 * before parsing. Every rejection aborts the pending command.
	 */
	public void nuevaVelocidad(String letra) {
		String miCadena;

		if (letra.compareTo("dismiss")==0){
			tablero.abortarComando();
		}

		else {

			if (letra != null && letra != "" && letra.length()<= 1 && letra.length() != 0){
				try {
					int velocidad = Integer.parseInt(letra);
					if (velocidad <= 7 && velocidad >= 1)
						tablero.insertarVelocidad(velocidad);
					else {
						miCadena = getString(R.string.debesindicaunnumeroentre1y7);
						Toast toast1 = Toast.makeText(getApplicationContext(),
								miCadena, Toast.LENGTH_SHORT);
						toast1.show();
						tablero.abortarComando();
					}
				}
				catch(Exception e) {
					miCadena = getString(R.string.debesindicaunnumero);
					Toast toast1 = Toast.makeText(getApplicationContext(),
							miCadena, Toast.LENGTH_SHORT);
					toast1.show();
					tablero.abortarComando();
				}
			}
			else {
				miCadena = getString(R.string.debesindicaunnumero);
				Toast toast1 = Toast.makeText(getApplicationContext(),
						miCadena, Toast.LENGTH_SHORT);
				toast1.show();
				tablero.abortarComando();
			}
		}
	}



	public void nuevoColor(int color) {
		// White is the cancellation signal, so white itself can never be inserted as a colour.
		if (color == Color.WHITE){
			tablero.abortarComando();
		}

		else
			tablero.insertarColor(color);
	}




	/**
	 * Option codes: 0 and 4 open the letter dialog, 1 the speed dialog, 2 and 5 the colour dialog,
	 * and 3 the condition dialog. Any other value opens nothing. The fragment tag comes from a
	 * string resource.
	 */
	public void callDialog(int opcion) {
		String miCadena;
		if (opcion == 0){
			LetraDialog letradialog = new LetraDialog();
			FragmentManager fm = getSupportFragmentManager();
			miCadena = getString(R.string.letradialog);
			letradialog.show(fm, miCadena);
		}
		else if (opcion == 1){
			SpeedDialog speeddialog = new SpeedDialog();
			FragmentManager fm = getSupportFragmentManager();
			miCadena = getString(R.string.velocidaddialog);
			speeddialog.show(fm, miCadena);
		}
		else if (opcion == 2){
			ColorDialog colordialog = new ColorDialog();
			FragmentManager fm = getSupportFragmentManager();
			miCadena = getString(R.string.colordialog);
			colordialog.show(fm, miCadena);
		}

		else if (opcion == 3){
			CondicionDialog condiciondialog = new CondicionDialog();
			FragmentManager fm = getSupportFragmentManager();
			miCadena = getString(R.string.condiciondialog);
			condiciondialog.show(fm, miCadena);
		}

		else if (opcion == 4){
			LetraDialog letradialog = new LetraDialog();
			FragmentManager fm = getSupportFragmentManager();
			miCadena = getString(R.string.letradialog);
			letradialog.show(fm, miCadena);
		}

		else if (opcion == 5){
			ColorDialog colordialog = new ColorDialog();
			FragmentManager fm = getSupportFragmentManager();
			miCadena = getString(R.string.colordialog);
			colordialog.show(fm, miCadena);
		}
	}



	// BOTON ATRAS
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key goes to the framework and to the board first. Back opens MenuDialog only while
		// comprobar_ejecucion reports true, and both paths return false.
		super.onKeyDown(keyCode, event);
		tablero.onKeyDown(keyCode, event);

		if(KeyEvent.KEYCODE_BACK == keyCode && tablero.comprobar_ejecucion() == true){   
			MenuDialog menudialog = new MenuDialog();
			FragmentManager fm = getSupportFragmentManager();
			String miCadena = getString(R.string.menudialog);
			menudialog.show(fm, miCadena);

			return false; 
		}

		else
			return false;    

	}

	protected void onPause() {
		// The board is told to close before the activity pauses.
		tablero.forzarcierre();	
		super.onPause();
	}

	public void reubicarrobot() {
		tablero.reubicarrobot();
	} 

	public void borrarprogramas() {
		tablero.borrarprogramas();
	} 

	public void cambiarescenario() {
		// The chooser's result ends in tablero.setEscenario.
		amodificar = "escenario";
		startDialog();
	} 

	public void cargarprogramas() {
		// Marks the path answer as a load; getRuta reads this mark once RutaDialog returns a path.
		amodificar = "cargar";
		RutaDialog rutadialog = new RutaDialog();
		FragmentManager fm = getSupportFragmentManager();
		String miCadena = getString(R.string.rutadialog);
		rutadialog.show(fm, miCadena);

	} 

	public void guardarprogramas() {
		amodificar = "guardar";
		RutaDialog rutadialog = new RutaDialog();
		FragmentManager fm = getSupportFragmentManager();
		String miCadena = getString(R.string.rutadialog);
		rutadialog.show(fm, miCadena);

	}

	public void elegir_numero_graficos() {

		// Offers "1" (target "solo1") or "4" (starts the slot chain at "primera"); the cancel
		// button does nothing.
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		String miCadena = getString(R.string.numerograficosdelrobot);
		myAlertDialog.setTitle(miCadena);
		miCadena = getString(R.string.deseasagregar1o4graficos);
		myAlertDialog.setMessage(miCadena);


		myAlertDialog.setPositiveButton("1", new DialogInterface.OnClickListener() {  

			public void onClick(DialogInterface arg0, int arg1) {  
				amodificar = "solo1";
				startDialog();

			}});
		miCadena = getString(R.string.cancelar);
		myAlertDialog.setNegativeButton(miCadena, new DialogInterface.OnClickListener() {  

			public void onClick(DialogInterface arg0, int arg1) {  

			}});

		myAlertDialog.setNeutralButton("4", new DialogInterface.OnClickListener() {  

			public void onClick(DialogInterface arg0, int arg1) {  
				amodificar = "primera";
				startDialog();

			}});

		myAlertDialog.show();

	}


	/**
	 * A "dismiss" answer or an empty path returns with no effect. Saving needs storage mounted
	 * read-write, while loading also accepts read-only.
	 */
	public void getRuta(String ruta){

		if (ruta.compareTo("dismiss")==0){
			return;
		}
		else{
			
			if (ruta.length()>0){
						String miCadena;
						if (amodificar.compareTo("guardar")==0 &&  Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) != 0){
							miCadena = getString(R.string.nosepuedeaccederalamemoriaexternaparaguardar);
							Toast toast1 = Toast.makeText(getApplicationContext(),
									miCadena, Toast.LENGTH_SHORT);

							toast1.show();
						}

						// Si no la puedo leer, ni en modo escritura, ni solo para lectura, en la cancelo
						else if (amodificar.compareTo("cargar")==0 && Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) != 0 &&
								Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED_READ_ONLY) != 0){
							miCadena = getString(R.string.nosepuedeaccederalamemoriaexterna);
							Toast toast1 = Toast.makeText(getApplicationContext(),
									miCadena, Toast.LENGTH_SHORT);

							toast1.show();
						}


						else {
							// The path is passed together with the external storage root. Any
							// target other than "guardar" loads.
							File f =  Environment.getExternalStorageDirectory();

							if (amodificar.compareTo("guardar")==0)
								tablero.guardarprogramas(f, ruta);
							else
								tablero.cargarprogramas(f, ruta);
						}
		}
		}
	}



}
