package com.telberex.mi1robot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Base of every command: name, type, position on the desktop and image, plus the board, thread and
 * context that Ejecucion hands it before it runs. The image's size is the command's box.
 */
public abstract class Comandos
{
	private String nombre;
	private String tipo;
	private int X, Y;
	protected Bitmap grafico;
	protected MediaPlayer sonido;
	private Tablero tablero;
	private Thread thread;
	private Context context;

	public void setNombre(String nombre)
	{
		this.nombre=nombre;
	}

	public void setTipo(String tipo)
	{
		this.tipo=tipo;
	}

	public int getX()
	{
		return X;
	}

	public void setX(int X)
	{
		this.X=X;
	}

	public int getY()
	{
		return Y;
	}

	public void setY(int Y)
	{
		this.Y=Y;
	}

	public Bitmap getGrafico()
	{
		return grafico;
	}

	/**
	 * The command's box is the image's size, so grafico must be set before these are called; they
	 * read it on every call.
	 */
	public int getSizeWidth()
	{
		return grafico.getWidth();
	}

	public int getSizeHeight()
	{
		return grafico.getHeight();
	}

	public Tablero getTablero()
	{
		return tablero;
	}

	public void setTablero(Tablero tablero)
	{
		this.tablero=tablero;
	}

	public Thread getThread()
	{
		return thread;
	}

	public void setThread(Thread thread)
	{
		this.thread=thread;
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context=context;
	}

	public abstract void draw(Canvas canvas, int xcord, int ycord);

	public abstract void exec(Robot robot, Escenario escenario);

	/**
	 * Overrides Object.clone as public, returning Comandos and throwing no checked exception, so
	 * callers copy any command without a cast or a try block.
	 */
	public abstract Comandos clone();

	public abstract void loadSound();

	public abstract void save(BufferedWriter bw) throws IOException;
}
