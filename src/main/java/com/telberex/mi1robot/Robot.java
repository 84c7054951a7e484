package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds a list of images indexed as direction plus modifier, so the list needs at least eight
 * entries for both forms to draw in every direction.
 */
public class Robot {
	
	private ArrayList<Bitmap> robot;
	private int X, Y;
	private int velocidad;
	private int direccion; //0-Abajo, 1-Arriba, 2-Izquierda, 3-Derecha
	/**
	 * Offset added to the direction index, so 4 selects the second block of four images; e.g.
	 * direction 2 with modifier 4 draws image 6.
	 */
	private int modificador; //Normal->0; Perro->4
	private boolean dormido=false;
	/**
	 * Id of the thread that put the robot to sleep; -1 while awake.
	 */
	private long hilo=-1;

    /** Constructor de la clase **/
	public Robot(ArrayList<Bitmap> robot)
	{
		this.robot=robot;
		this.direccion=0;
		this.velocidad=1;
		this.modificador=0;
		this.dormido=false;
	}
	
    /** Funcion de ajuste del aspecto del robot, permitiendo metodos de transformacion **/
	public void setRobot(ArrayList<Bitmap> robot)
	{
		this.robot=robot;
	}
	
    /** Devolver el aspecto actual del robot en todas sus posibilidades **/
	public ArrayList<Bitmap> getRobot()
	{
		return this.robot;
	}
	
    /** Devolver la imagen del robot que va a ser dibujada **/
	public Bitmap getImagenRobot(int pos)
	{
		// Walks the iterator pos steps; a pos past the end throws NoSuchElementException.
		int i=0;
		Iterator<Bitmap> elemento=robot.iterator();
		while (i<pos)
		{
			elemento.next();
			i++;
		}
		return elemento.next();
	}
	
    /** Cambiar una imagen por otra en un robot **/
	public void setImagenRobot(Bitmap robotimagen, int pos)
	{
		// Builds a new list rather than editing in place, so a list previously returned by
		// getRobot keeps its old images.
		ArrayList<Bitmap> aux=new ArrayList<Bitmap>();
		int i=0;
		Iterator<Bitmap> elemento=robot.iterator();
		Bitmap prueba=elemento.next();
		int width=prueba.getWidth();
		int height=prueba.getHeight();
		// Restarts the iterator because the size probe above consumed the first element.
		elemento=robot.iterator();
		//La nueva imagen se escala al tamaño de la primera imagen del robot, sin filtrado
		robotimagen=Bitmap.createScaledBitmap(robotimagen, width, height, false);
		while (i<pos) //Se recorre hasta el lugar exacto donde es necesaria la modificación y se añade la nueva imagen
		{
			aux.add(elemento.next());
			i++;
		}
		aux.add(robotimagen);
		// Skips the replaced image and copies the rest, so the list size is unchanged when pos is
		// within range.
		elemento.next();
		while (elemento.hasNext())
		{
			aux.add(elemento.next());
		}
		
		this.robot=aux;
	}
	
    /** Establecer una dirección nueva al robot **/
	public void setDireccion(int direccion)
	{
		this.direccion=direccion;
	}
	
    /** Devolver la dirección actual del robot **/
	public int getDireccion()
	{
		return this.direccion;
	}
	
    /** Coordenada X actual del robot **/
	public int getX()
	{
		return this.X;
	}
	
    /** Coordenada Y actual del robot **/
	public int getY()
	{
		return this.Y;
	}
	
    /** Funcion de ajustar la posicion en el eje X del robot **/
	public void setX(int X)
	{
		this.X=X;
	}
	
    /** Funcion de ajustar la posicion en el eje Y del robot **/
	public void setY(int Y)
	{
		this.Y=Y;
	}

    /** Funcion detalladora del dibujo y coordenadas del robot en el mapa **/
	public void draw(Canvas canvas)
	{
		int i=0;
		Iterator<Bitmap> elemento=robot.iterator();
		// Index is direction plus modifier, e.g. direction 3 in the second form draws image 7.
		while (i<direccion+this.modificador)
		{ //La entrada de modificador viene dada por las posibles transformaciones del robot a traves de las imagenes contenidas en su dibujo
			elemento.next();
			i++;
		}
		Bitmap robotdibujar=elemento.next();
		// Draws centred on X and Y, so the position is the middle of the image.
		canvas.drawBitmap(robotdibujar, X-(robotdibujar.getWidth()/2), Y-(robotdibujar.getHeight()/2),null);
	}
	
    /** Movimiento que va a realizar el robot **/
	public void mover(int direccion, Tablero tablero)
	{
		// Steps are 20 pixels; a move that would cross an edge clamps the centre to half the first
		// image's size from that edge, so the robot stays fully inside the stage.
		switch (direccion)
		{
			case 0: //Movimiento a abajo
				// Direction changes even when the move is clamped, and an unknown value leaves
				// everything unchanged.
				this.direccion=0;
				if (getY()+20+robot.get(0).getHeight()/2>tablero.get_Yescenario())
				{ //No permite al robot salirse del escenario, en este caso por abajo
					this.setY(tablero.get_Yescenario()-robot.get(0).getHeight()/2);
				}
				else
				{
					this.setY(this.getY()+20);
				}
				break;
			case 1: //Movimiento a arriba
				this.direccion=1;
				if (getY()-20-robot.get(0).getHeight()/2<0)
				{ //No permite al robot salirse del escenario, en este caso por arriba
					this.setY(0+robot.get(0).getHeight()/2);
				}
				else
				{
					this.setY(this.getY()-20);
				}
				break;
			case 2: //Movimiento izquierda
				this.direccion=2;
				if (getX()-20-robot.get(0).getWidth()/2<0)
				{ //No permite al robot salirse del escenario, en este caso por la izquierda
					this.setX(0+robot.get(0).getWidth()/2);
				}
				else
				{
					this.setX(this.getX()-20);
				}
				break;
			case 3: //Movimiento a derecha
				this.direccion=3;
				if (getX()+20+robot.get(0).getWidth()/2>tablero.get_Xescenario())
				{ //No permite al robot salirse del escenario, en este caso por la derecha
					this.setX(tablero.get_Xescenario()-robot.get(0).getWidth()/2);
				}
				else
				{
					this.setX(this.getX()+20);
				}
				break;
		}
	}
	
    /** Salto que va a realizar el robot **/
	public void saltar(Tablero tablero)
	{
		// Jumps use the current facing direction and move 60 pixels, clamped the same way as a
		// step.
		switch (direccion)
		{
			case 0: //Salto a abajo
				if (getY()+60+robot.get(0).getHeight()/2>tablero.get_Yescenario())
				{ //No permite al robot salirse del escenario, en este caso por abajo
					this.setY(tablero.get_Yescenario()-robot.get(0).getHeight()/2);
				}
				else
				{
					this.setY(this.getY()+60);
				}
				break;
			case 1: //Salto a arriba
				if (getY()-60-robot.get(0).getHeight()/2<0)
				{ //No permite al robot salirse del escenario, en este caso por arriba
					this.setY(0+robot.get(0).getHeight()/2);
				}
				else
				{
					this.setY(this.getY()-60);
				}
				break;
			case 2: //Salto a izquierda
				if (getX()-60-robot.get(0).getWidth()/2<0)
				{ //No permite al robot salirse del escenario, en este caso por la izquierda
					this.setX(0+robot.get(0).getWidth()/2);
				}
				else
				{
					this.setX(this.getX()-60);
				}
				break;
			case 3: //Salto a derecha
				if (getX()+60+robot.get(0).getWidth()/2>tablero.get_Xescenario())
				{ //No permite al robot salirse del escenario, en este caso por la derecha
					this.setX(tablero.get_Xescenario()-robot.get(0).getWidth()/2);
				}
				else
				{
					this.setX(this.getX()+60);
				}
				break;
		}
	}
	
    /** Funcion de lectura de la velocidad a la que va el robot **/
	public int getVelocidad()
	{
		return this.velocidad;
	}
	
    /** Funcion para definir la celeridad del robot **/
	public void setVelocidad(int velocidad)
	{
		this.velocidad=velocidad;
	}
	
    /** Funcion de transformacion del robot **/
	public void transformarse()
	{
		// Toggles between 0 and 4; any other value also resets to 0.
		if (this.modificador==0)
		{
			this.modificador=4;
		}
		else
		{
			this.modificador=0;
		}
	}
	
    /** Obtencion del tipo de transformacion actual (normal o Fido) **/
	public int get_Transformacion()
	{
		return modificador;
	}
	
    /** Comprobar si el robot esta dormido o no **/
	public boolean dormido()
	{
		return this.dormido;
	}
	
    /** Dormir o despertar al robot indicando el hilo proveniente de la ejecucion del comando
     * Solo el mismo hilo que lo durmio puede despertarlo **/
	public void hibernar(long hilo)
	{
		// Sleeping records the caller's thread; waking happens only when the same thread calls
		// again, so calls from other threads are ignored while asleep.
		if (!this.dormido())
		{
			this.dormido=true;
			this.hilo=hilo;
		}
		else
		{
			if (hilo==this.hilo)
			{
				this.dormido=false;
				this.hilo=-1;
			}
		}
	}

}
