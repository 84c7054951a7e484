/*
 * Keeps a program as commands keyed by slot 1..numero, laid out in one column starting at (X,Y),
 * one command height per slot. addComando appends a command, requiring Start first and refusing
 * closers with no open opener, and keeps the counters of open Repeat, If and Sino commands.
 * removeComando deletes a command, or a whole block for Repeat, If or Sino, and moves later slots
 * up. cambiarOrden moves a command to the slot its dropped y falls in. dividirEnBloques splits the
 * list into linked Bloque objects for running, and save writes one command per line.
 */
package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class Programa
{
	
	/**
	 * Keys are slot positions starting at 1, and numero is the highest key in use.
	 */
	private HashMap<Integer,Comandos> sentencias;
	private int X,Y,numero;
	/**
	 * numbucles, numsis and numsinos count Repeat, If and Sino commands still waiting for their
	 * closer; numsis and numsinos start at Java's default of 0.
	 */
	private int numbucles;
	private int numsis,numsinos;
	public Programa(int X,int Y)
	{
	    sentencias=new HashMap<>();
		this.X=X;
		this.Y=Y;
		numero=0;
		numbucles=0;
	}
	
	public HashMap<Integer,Comandos> getComandos()
	{
		return sentencias;
	}
	
	public boolean addComando(Comandos comando)
	{
		// An empty program accepts only Start, which goes to slot 1 at (X,Y); any other command
		// returns false and nothing changes.
		if(sentencias.isEmpty())
		{
			if(comando instanceof Start && numero==0)
			{
				comando.setX(X);
				comando.setY(Y);
				sentencias.put(1,comando);
				numero=1;
			}
			else
				return false;
		}
		else
		{
			Comandos aux;
			// A closer is refused when its counter is 0, so this method never drives a counter
			// below zero.
			if(comando instanceof FinRepeat)
			{
				if(numbucles>0)	
					numbucles--;
				else
					return false;
			}
			if(comando instanceof FinIf)
			{
				if(numsis>0)
					numsis--;
				else
					return false;
			}
			if(comando instanceof FinSino)
			{
				if(numsinos>0)
					numsinos--;
				else
					return false;
			}
			if(comando instanceof If)
			{
				numsis++;
			}
			if(comando instanceof Sino)
			{
				// A Sino is accepted only directly after a FinIf, meaning the FinIf must be the
				// last slot.
				aux=sentencias.get(numero);
				if(aux instanceof FinIf)	
					numsinos++;
				else
					return false;
			}
			if(comando instanceof Repeat)
				numbucles++;
			comando.setX(X);	
			// Uses numero before the increment: with Y=100, height 50 and three commands, the new
			// one goes to y=250 under key 4.
			comando.setY(Y+comando.getSizeHeight()*numero);
			numero++;
			sentencias.put(numero,comando);
		}
		return true;
	}
	
	public boolean removeComando(Comandos comando)
	{
		// cont counts the slots removed, and numaux tracks nesting depth of the same kind so an
		// inner pair does not stop the removal early.
		boolean borrado=false;
		int cont=0,numaux=0;
		int i;
		for(i=1;i<=numero;i++)
		{
			if(sentencias.get(i)==comando)
			{
				// Removing Start clears the whole program and resets every counter.
				if(sentencias.get(i) instanceof Start)
				{
					sentencias.clear();
					numero=0;
					numbucles=0;
					numsis=0;
					numsinos=0;
					return true;
				}
				else
				{
					// Removes from the Sino through its matching FinSino. For Sino, A, Sino,
					// FinSino, FinSino, numaux goes 1,1,2,1,0 and stops with cont=5, leaving
					// numsinos unchanged because each Sino lowers it and each FinSino raises it.
					if(sentencias.get(i) instanceof Sino)	
					{
						borrado=true;
						for(;i<=numero;i++)
						{
							cont++;
							if(sentencias.get(i) instanceof Sino)
							{
								numsinos--;
								numaux+=1;
							}
							if(sentencias.get(i) instanceof FinSino)
							{
								numsinos++;
								numaux-=1;
								if(numaux==0)
								{
									sentencias.remove(i);
									break;
								}
							}
							sentencias.remove(i);
						}
					}
					else
						if(sentencias.get(i) instanceof If)	
						{
							borrado=true;
							for(;i<=numero;i++)
							{
								cont++;
								if(sentencias.get(i) instanceof If)
								{
									numsis--;
									numaux++;
								}
								if(sentencias.get(i) instanceof FinIf)
								{
									numsis++;
									numaux--;
									if(numaux==0)
									{
										sentencias.remove(i);
										if(sentencias.get(i+1) instanceof Sino)
										{
											// The inner loop restarts at the FinIf slot, which was
											// already counted, so cont is lowered once to cancel
											// that second count.
											cont--;
											for(;i<=numero;i++)
											{
												cont++;
												if(sentencias.get(i) instanceof Sino)
												{
													numsinos--;
													numaux++;
												}
												if(sentencias.get(i) instanceof FinSino)
												{
													numsinos++;
													numaux--;
													if(numaux==0)
													{
														sentencias.remove(i);
														break;
													}
												}
												sentencias.remove(i);
											}
										}
										break;
									}
								}
								sentencias.remove(i);
							}
						}
						else
							if(sentencias.get(i) instanceof Repeat)
							{
								borrado=true;
								for(;i<=numero;i++)
								{
									cont++;
									if(sentencias.get(i) instanceof Repeat)
									{
										numbucles--;
										numaux++;
									}
									if(sentencias.get(i) instanceof FinRepeat)
									{
										numbucles++;
										numaux--;
										if(numaux==0)
										{
											sentencias.remove(i);
											break;
										}
									}
									sentencias.remove(i);
								}
							}
							else
								if(sentencias.get(i) instanceof FinSino)
								{
									// Removing a lone closer reopens its opener, so the matching
									// counter goes back up.
									numsinos++;
									cont++;
									sentencias.remove(i);
									borrado=true;
								}
								else
									if(sentencias.get(i) instanceof FinIf)// No se permite borrar el fin del if si le sigue un sino
									{
										if(i!=numero && (i>=numero || sentencias.get(i+1) instanceof Sino))
										{
											// The FinIf is put back at its own slot position, Y +
											// height*(i-1), since it may have been dragged away,
											// and nothing is removed.
											sentencias.get(i).setX(X);
											sentencias.get(i).setY(Y+comando.getSizeHeight()*(i-1));
											return false;
										}
										numsis++;
										cont++;
										sentencias.remove(i);
										borrado=true;
									}
									else
										if(sentencias.get(i) instanceof FinRepeat)
										{
											numbucles++;
											cont++;
											sentencias.remove(i);
											borrado=true;
										}
										else
										{
											sentencias.remove(i);
											cont++;
											borrado=true;
										}
				}
				break;
			}
		}
		// Desplaza los comandos que quedan tras los borrados
		for(i=i+1;i<=numero;i++)
		{
			// i is the last slot removed, or numero+1 when the command was not found, in which
			// case this loop does not run. Each later slot moves up by cont: removing slot 3 of 5
			// moves slot 4 to key 3 at Y+2h. The removed command's height is used for every row.
			Comandos comandoaux=sentencias.get(i);
			comandoaux.setX(X);
			comandoaux.setY(Y+comando.getSizeHeight()*(i-2-(cont-1)));
			sentencias.remove(i);
			sentencias.put(i-1-(cont-1),comandoaux);
		}
		if(borrado)
			numero-=cont;			
		return borrado;			
	}
	
	public int getX()
	{
		return X;
	}
	
	public int getY()
	{
		return Y;
	}
	
	public void draw(Canvas canvas,int xcord,int ycord,int width,int height,Comandos comandoSelected)
	{
		for(int i=1;i<=numero;i++)
		{
			Comandos comando=sentencias.get(i);
			// A command is drawn only when its x is at least three quarters of the width past
			// xcord and its y at least half the height past ycord; the selected command is left
			// out.
			if(-(width*3)/4+comando.getX()>=xcord && -(height)/2+comando.getY()>=ycord)
			{
				if(comandoSelected==null || comandoSelected!=comando)
					comando.draw(canvas,xcord,ycord);
			}
		}
	}
	
	//Busca un comando en las coordenadas X e Y
	
	public Comandos buscarcomando(int x,int y)
	{
		Comandos comando;
		for(int i=1;i<=numero;i++)
		{
			comando=sentencias.get(i);
			// Edges count as inside, and the first match in slot order is returned.
			if(comando.getX()<=x && comando.getX()+comando.getSizeWidth()>=x && comando.getY()<=y && comando.getY()+comando.getSizeHeight()>=y)
				return comando;
		}
		return null;
	}

	public boolean isEmpty()
	{
		return numero<=0;
	}
	
	public int getNumBucles()
	{
		return numbucles;
	}
	
	public int getNumIf()
	{
		return numsis;
	}
	
	public int getNumElse()
	{
		return numsinos;
	} 
	
	/**
	 * Moves the column and every command to the new x; the y values stay the same.
	 */
	public void nuevaX(int xinicial)
	{
		X=xinicial;
		for(int i=1;i<=numero;i++)
		{
			Comandos comando=sentencias.get(i);
			comando.setX(X);
		}
	}
	
	public void cambiarOrden(Comandos comando)
	{
		// The y is read before any change; it is where the command was dropped and picks the
		// target slot.
		int yactual=comando.getY();
		if(!(comando instanceof Start))
		{
			int i;
			for(i=1;i<=numero;i++)
			{
				if(sentencias.get(i)==comando)
				{
					sentencias.remove(i);
					break;
				}
			}
			// Closes the gap left by the removed command in the same way removeComando does.
			for(i=i+1;i<=numero;i++)
			{
				Comandos comandoaux=sentencias.get(i);
				comandoaux.setX(X);
				comandoaux.setY(Y+comando.getSizeHeight()*(i-2));	
				sentencias.remove(i);
				sentencias.put(i-1,comandoaux);
			}
			numero=numero-1;
			// Integer division truncates toward zero: with Y=100, height 50 and y=260, the target
			// is 160/50+1 = 4, and a drop slightly above Y gives 1.
			int caeen=Math.abs((yactual-Y)/comando.getSizeHeight())+1;
			int k=numero;
			numero=numero+1;	
			// Slot 1 belongs to Start, so a command can move no higher than slot 2.
			if(caeen<=1)
				caeen=2;
			if(caeen>numero)
			{
				comando.setX(X);
				comando.setY(Y+comando.getSizeHeight()*(numero-1));
				sentencias.put(numero,comando);
			}
			else
			{
				// k is the last key after the removal; slots k down to caeen move down one key,
				// then the command takes slot caeen at Y + height*(caeen-1).
				for(i=k;i>=caeen-1;i--)
				{
					if(i==caeen-1)
					{
						comando.setX(X);
						comando.setY(Y+comando.getSizeHeight()*i);
						sentencias.put(i+1,comando);	
					}
					else
					{
						Comandos comandosaux=sentencias.get(i);
						sentencias.remove(i);
						comandosaux.setX(X);
						comandosaux.setY(Y+comandosaux.getSizeHeight()*i);	
						sentencias.put(i+1,comandosaux);
					}
				}
			}
	
		}
	}

	/**
	 * Stays null until dividirEnBloques runs, so getBloques returns null before then.
	 */
	private HashMap<Integer,Bloque> bloques;
	private int numbloques;
	public HashMap<Integer,Bloque> getBloques()
	{
		return bloques;
	}
	
	/**
	 * Blocks are numbered 1..numbloques in bloques. A Repeat or If starts a new block that the
	 * previous block jumps to. A FinRepeat or FinIf ends the current block and starts a follow-on
	 * block, which is recorded on the opener's block. The maps, keyed by depth, act as stacks of
	 * open openers.
	 */
	public void dividirEnBloques()
	{
		Bloque b,anterior;
		b=null;
		bloques=new HashMap<>();
		HashMap<Integer,Bloque> buclesabiertos,ifabiertos,sinosabiertos;
		buclesabiertos=new HashMap<>();
		ifabiertos=new HashMap<>();
		sinosabiertos=new HashMap<>();
		Bloque elegido;
		int buclesactivos,ifactivos,sinosactivos;
		buclesactivos=0;
		numbloques=0;
		ifactivos=0;
		sinosactivos=0;
		for(int i=1;i<=numero;i++)
		{
			Comandos comando=sentencias.get(i);
			if(comando instanceof Repeat)
			{
				// Start is in slot 1 and reaches the last branch, which creates block 1, so b is
				// already set when any opener arrives.
				anterior=b;
				b=new Bloque();
				b.set_EmpiezaBucle(true);
				numbloques++;
				buclesactivos++;
				bloques.put(numbloques,b);
				anterior.setSalto(b);
				b.setBloquePrecedente(anterior);
				b.anadirSentencia(comando);
				buclesabiertos.put(buclesactivos,b);
			}
			else
			{
				if(comando instanceof FinRepeat)
				{
					b.anadirSentencia(comando);
					// The innermost open loop is the one at the current depth, and the FinRepeat
					// jumps back to it.
					elegido=buclesabiertos.get(buclesactivos);
					((FinRepeat)comando).set_Adonde(elegido);
					anterior=b;
					b=new Bloque();
					b.setBloquePrecedente(anterior);
					numbloques++;
					bloques.put(numbloques,b);
					elegido.set_BloqueDespuesBucle(b);
					buclesabiertos.remove(buclesactivos);
					buclesactivos--;
				}
				else
				{
					if(comando instanceof If)
					{
						anterior=b;
						b=new Bloque();
						anterior.setSalto(b);
						numbloques++;
						ifactivos++;
						bloques.put(numbloques,b);
						b.setBloquePrecedente(anterior);
						b.anadirSentencia(comando);
						ifabiertos.put(ifactivos,b);
					}
					else
					{
						if(comando instanceof FinIf)
						{
							Comandos comandoaux;
							b.anadirSentencia(comando);
							elegido=ifabiertos.get(ifactivos);
							anterior=b;
							b=new Bloque();
							b.setBloquePrecedente(anterior);
							((FinIf)comando).set_Adonde(b);
							numbloques++;
							bloques.put(numbloques,b);
							elegido.set_BloqueDespuesBucle(b);
							ifabiertos.remove(ifactivos);
							ifactivos--;
							if(i+1<=numero)
							{
								comandoaux=sentencias.get(i+1);
								// The Sino goes into the new block and is skipped by i++. b2
								// becomes the FinIf's jump target instead of b and waits on
								// sinosabiertos until the matching FinSino moves processing into
								// it.
								if(comandoaux instanceof Sino)
								{
									b.anadirSentencia(comandoaux);
									Bloque b2=new Bloque();
									((FinIf)(comando)).set_Adonde(b2);
									numbloques++;
									bloques.put(numbloques,b2);
									b2.setBloquePrecedente(b);
									sinosactivos++;
									sinosabiertos.put(sinosactivos,b2);
									i++;
								}
							}
						}
						else
						{
							if(comando instanceof FinSino)
							{
								b.anadirSentencia(comando);
								// After a FinSino, processing continues in the block made for
								// what follows its If and Sino.
								b=sinosabiertos.get(sinosactivos);
								sinosabiertos.remove(sinosactivos);
								sinosactivos--;
								((FinSino)comando).set_Adonde(b);
							}
							else
							{
								// Only the first plain command, which is Start, meets b==null, and
								// it creates a block that is not a loop start.
								if(b==null)
								{
									b=new Bloque();
									b.set_EmpiezaBucle(false);
									numbloques++;
									bloques.put(numbloques,b);
								}
								b.anadirSentencia(comando);
							}
						}
					}
				}
			}
		}
	}

	public void save(BufferedWriter writer) throws IOException
	{
		Comandos comando;
		for(int i=1;i<=numero;i++)
		{
			comando=sentencias.get(i);
            // Each command gets this program's context before writing, and CRLF puts one command
            // on each line.
            comando.setContext(getContext());
			comando.save(writer);
			writer.write("\r\n");
		}
	}

    private Context context;

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context=context;
    }
}
