/*
 * Draws a two-page help screen as a custom view and uses touches to move between the pages. Page 1
 * shows the command icons in two columns, each with a caption. Page 2 shows four drag-tutorial
 * pictures, captions under them and a text link. onDraw picks icon bitmaps for the device's
 * screen-size class and stores the canvas size and the icon size xescritorio in fields.
 * onTouchEvent uses those stored values as hit boxes, so a touch is only tested against the layout
 * of the last frame drawn. Changing pestaña and calling invalidate() is how a tap switches pages.
 */
package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public class TableroAyuda extends View{
	/**
	 * Kept so that onDraw can read strings and the text dimension, and so that onTouchEvent can
	 * start the link's activity.
	 */
	private Context context;
	/**
	 * The width and height are copied from the canvas on each draw and read back by onTouchEvent.
	 * Both stay 0 until the first onDraw.
	 */
	private int width;
	private int height;
	/**
	 * The page selector. A value of 1 draws the command page, and any other value draws the drag
	 * page. onTouchEvent only ever sets it to 1 or 2.
	 */
	private int pestaña;
	/**
	 * The icon edge in pixels for the current screen-size class: 24 small, 32 normal or undefined,
	 * 48 large, 64 xlarge. Both pages set it in onDraw, and it sizes every touch hit box. Before
	 * the first draw it is 0.
	 */
	private int xescritorio;
	boolean tecladoactivo;
	
	
	/**
	 * The view always opens on the command page.
	 */
	public TableroAyuda(Context c) { 
		super(c); 
		context = c;
		pestaña=1;
	}
	
	@SuppressLint("DrawAllocation") @Override
	public void onDraw(Canvas canvas) {
		
		canvas.drawColor(Color.argb(255, 0, 145, 174));
		
		// These are stored so that onTouchEvent, which has no canvas, can place its hit boxes
		// against the same edges the bitmaps were drawn to.
		width=canvas.getWidth();
		height=canvas.getHeight();
		
		String miCadena;
		
		if(pestaña==1)
		{
			//Imágenes para los tutoriales de comandos	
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
			Bitmap siguiente = null;
	
			//Imágenes según el tamaño de pantalla
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
	        	// Only one of the four size blocks can match, because each one tests a different
	        	// masked screen-size value. Normal and undefined share the unsuffixed drawables in
	        	// the last block. The bitmaps are decoded again on every onDraw call.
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
	            siguiente = BitmapFactory.decodeResource(getResources(), R.drawable.siguiente48);
	            xescritorio=48;
	        }
	        
	        // The small screen class uses the 24-pixel icon set.
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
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
	            siguiente = BitmapFactory.decodeResource(getResources(), R.drawable.siguiente24);
	            xescritorio=24;
	        }
        
	        // The xlarge screen class uses the 64-pixel icon set.
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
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
	            siguiente = BitmapFactory.decodeResource(getResources(), R.drawable.siguiente64);
	            xescritorio=64;
	        }
        
	        // Normal or undefined layouts use the unsuffixed drawables and an icon size of 32.
	        if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED)) {	            	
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
	            siguiente = BitmapFactory.decodeResource(getResources(), R.drawable.siguiente);
	            xescritorio=32;
	        }
	        
	        // The left column is indented by one icon width. Its rows sit 1.5 icon heights apart,
	        // from 0.5h down to 12.5h. Multiplying before dividing keeps integer results exact for
	        // even heights: with h=32, rows land at y=16, 64, 112, 160 and so on.
	        canvas.drawBitmap(mArrowDown, mArrowDown.getWidth(), mArrowDown.getHeight()/2, null);
	        canvas.drawBitmap(mArrowUp,  mArrowUp.getWidth(),mArrowUp.getHeight()*2, null);
	        canvas.drawBitmap(mArrowLeft,  mArrowLeft.getWidth(), mArrowLeft.getHeight()*7/2 , null);
	        canvas.drawBitmap(mArrowRight,  mArrowRight.getWidth(), mArrowRight.getHeight()*5, null);
	        // This reads the width of mArrowRight and the height of mArrowLeft rather than the
	        // size of mWait itself. The column stays aligned only while all icons in the set share
	        // one size.
	        canvas.drawBitmap(mWait,  mArrowRight.getWidth(), mArrowLeft.getHeight()*13/2, null);
	        canvas.drawBitmap(mStart,  mArrowRight.getWidth(), mArrowRight.getHeight()*8, null);
	        canvas.drawBitmap(mSpeed,  mArrowRight.getWidth(), mArrowLeft.getHeight()*19/2, null);
	        canvas.drawBitmap(mRepeat,  mArrowRight.getWidth(), mArrowRight.getHeight()*11, null);
	        canvas.drawBitmap(finbucle,  mArrowRight.getWidth(), mArrowLeft.getHeight()*25/2, null);
	        // The right column starts at half the canvas width and reuses the first six row
	        // heights of the left column.
	        canvas.drawBitmap(msaltar,  canvas.getWidth()*5/10, mArrowDown.getHeight()/2, null);
	        canvas.drawBitmap(mtransformar,  canvas.getWidth()*5/10,mArrowUp.getHeight()*2, null);
	        canvas.drawBitmap(msaludar,  canvas.getWidth()*5/10, mArrowLeft.getHeight()*7/2 , null);
	        canvas.drawBitmap(mdormir,  canvas.getWidth()*5/10, mArrowRight.getHeight()*5, null);
	        canvas.drawBitmap(mpintar,  canvas.getWidth()*5/10, mArrowLeft.getHeight()*13/2, null);
	        canvas.drawBitmap(mbailar,  canvas.getWidth()*5/10, mArrowRight.getHeight()*8, null);
	        // The next-page icon sits two of its own widths from the right edge and two of its own
	        // heights from the bottom. The hit box in onTouchEvent is built from xescritorio
	        // instead of from this bitmap's size, so the two coincide only while this icon
	        // measures xescritorio on each side.
	        canvas.drawBitmap(siguiente,  canvas.getWidth()-siguiente.getWidth()*2, canvas.getHeight()-siguiente.getHeight()*2, null);
	        
			// One white paint, sized from the tituloweb dimension, is shared by every caption on
			// this page.
			Paint p=new Paint();
			p.setARGB(255, 255, 255, 255);
			p.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.tituloweb));
			
			miCadena = context.getString(R.string.moverabajo);
			// Captions start 2.5 icon widths from the left, just past the icon. Their baselines
			// also step by 1.5h, starting at 4h/3, so each caption lines up near its icon's row.
			// With h=32 the first baselines are 42, 96 and 144.
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*4/3 , p);
			miCadena = context.getString(R.string.moverarriba);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3, p);
			miCadena = context.getString(R.string.moverizquierda);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*3/2, p);
			miCadena = context.getString(R.string.moverderecha);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*3, p);
			miCadena = context.getString(R.string.esperarque);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*9/2, p);
			miCadena = context.getString(R.string.crearprograma);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*6, p);
			miCadena = context.getString(R.string.cambiarvelocidad);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*15/2, p);
			miCadena = context.getString(R.string.repetirordenesmientras);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*9, p);
			miCadena = context.getString(R.string.finbloquerepetir);
			canvas.drawText(miCadena, mArrowDown.getWidth()*5/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*21/2, p);
			
			miCadena = context.getString(R.string.saltar);
			// Right-column captions start 1.5 icon widths past the half-width line, clear of the
			// icon drawn there.
			canvas.drawText(miCadena, canvas.getWidth()*5/10 + mArrowDown.getWidth()*3/2, mArrowDown.getHeight()*4/3 , p);
			miCadena = context.getString(R.string.transformarse);
			canvas.drawText(miCadena, canvas.getWidth()*5/10 + mArrowDown.getWidth()*3/2, mArrowDown.getHeight()*3, p);
			miCadena = context.getString(R.string.saludar);
			canvas.drawText(miCadena, canvas.getWidth()*5/10 + mArrowDown.getWidth()*3/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*3/2, p);
			miCadena = context.getString(R.string.dormir5segundos);
			canvas.drawText(miCadena, canvas.getWidth()*5/10 + mArrowDown.getWidth()*3/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*3, p);
			miCadena = context.getString(R.string.pintardeuncolor);
			canvas.drawText(miCadena, canvas.getWidth()*5/10 + mArrowDown.getWidth()*3/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*9/2, p);
			miCadena = context.getString(R.string.bailar5segundos);
			canvas.drawText(miCadena, canvas.getWidth()*5/10 + mArrowDown.getWidth()*3/2, mArrowDown.getHeight()*3 + mArrowDown.getHeight()*6, p);			
		}
		
		else
		{
			// These are left null and filled by whichever size block matches the screen class.
			Bitmap mAnterior = null,mArrastrar1 = null,mArrastrar2 = null,mArrastrar3 = null,mArrastrar4 = null;
			// This is the horizontal gap between neighbouring drag pictures: 2 normal, 32 xlarge,
			// 0 small, 16 large.
			int espaciado=0;
			
			//Imágenes para el tutorial de uso del escritorio
	        if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED)) {	            	
	            // Normal and undefined screens use the unsuffixed drag pictures and 32-pixel
	            // icons.
	            mAnterior= BitmapFactory.decodeResource(getResources(), R.drawable.anterior);
	            mArrastrar1=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra1);
	        	mArrastrar2=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra2);
	        	mArrastrar3=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra3);
	        	mArrastrar4=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra4);
	            xescritorio=32;
	            espaciado=2;
	        }
	        
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
	        	// The xlarge class uses the 64-suffixed drag pictures with the widest gap.
	        	mAnterior= BitmapFactory.decodeResource(getResources(), R.drawable.anterior64);
	            mArrastrar1=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra164);
	        	mArrastrar2=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra264);
	        	mArrastrar3=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra364);
	        	mArrastrar4=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra464);
	            xescritorio=64;
	            espaciado=32;
	        }
	        
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
	        	// The small class uses the 24-suffixed drag pictures with no gap between them.
	        	mAnterior= BitmapFactory.decodeResource(getResources(), R.drawable.anterior24);
	            mArrastrar1=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra124);
	        	mArrastrar2=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra224);
	        	mArrastrar3=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra324);
	        	mArrastrar4=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra424);
	            xescritorio=24;
	            espaciado=0;
	        }
	        
	        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
	        	// The large class uses the 48-suffixed drag pictures with a 16-pixel gap.
	        	mAnterior= BitmapFactory.decodeResource(getResources(), R.drawable.anterior48);
	            mArrastrar1=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra148);
	        	mArrastrar2=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra248);
	        	mArrastrar3=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra348);
	        	mArrastrar4=BitmapFactory.decodeResource(getResources(), R.drawable.arrastra448);
	            xescritorio=48;
	            espaciado=16;
	        }
	        
	        // The four pictures run left to right along the top edge. Each x adds the widths of
	        // the pictures before it plus one gap per picture passed. Picture 4, for example, sits
	        // at w1+w2+w3+3*espaciado.
	        canvas.drawBitmap(mArrastrar1,  0, 0, null);
	        canvas.drawBitmap(mArrastrar2, mArrastrar1.getWidth()+espaciado, 0, null);
	        canvas.drawBitmap(mArrastrar3, mArrastrar1.getWidth()+espaciado+espaciado+mArrastrar2.getWidth(), 0, null);
	        canvas.drawBitmap(mArrastrar4, mArrastrar1.getWidth()+espaciado+espaciado+mArrastrar2.getWidth()+espaciado+mArrastrar3.getWidth(), 0, null);
	        // The back icon sits one of its own widths from the left edge and two of its own
	        // heights above the bottom. This is the region that onTouchEvent tests as
	        // xescritorio..2*xescritorio on both axes.
	        canvas.drawBitmap(mAnterior, mAnterior.getWidth(), canvas.getHeight()-mAnterior.getHeight()*2, null);
	        
	        Paint p=new Paint();
	        p.setARGB(255, 255, 255, 255);
	        // Text on this page uses half the tituloweb size. The same value is the line step, so
	        // the second caption of each pair sits exactly one text size lower.
	        int tamano=context.getResources().getDimensionPixelSize(R.dimen.tituloweb)/2;
	        p.setTextSize(tamano);

	        miCadena = context.getString(R.string.unoarrastracrearprograma);
	        // The caption block starts one icon size below the bottom of the second drag picture.
	        // mArrastrar2's height is used as the height of the whole row.
	        canvas.drawText(miCadena, 0, mArrastrar2.getHeight() + xescritorio , p);
	        miCadena = context.getString(R.string.dosarrastraloscomandosquequieras);
	        canvas.drawText(miCadena, 0, mArrastrar2.getHeight() + xescritorio +tamano, p);
	        miCadena = context.getString(R.string.tresarrastracrearprogramaparanuevoprograma);
	        // The second caption pair starts one icon size left of the centre line. For example,
	        // with width 800 and xescritorio 32, it begins at x=368.
	        canvas.drawText(miCadena, width/2-xescritorio, mArrastrar2.getHeight() + xescritorio , p);
	        miCadena = context.getString(R.string.cuatrohazlosfuncionarconelbotonplay);
	        canvas.drawText(miCadena, width/2-xescritorio, mArrastrar2.getHeight() + xescritorio +tamano, p);
	        
	        miCadena = context.getString(R.string.verejemploenvideoaqui);
	        // The video link text baseline is one icon size above the bottom edge. Its touch area
	        // in onTouchEvent starts where the text does and covers the last two icon sizes of the
	        // height.
	        canvas.drawText(miCadena, width*3/4-xescritorio, height-xescritorio, p);

		}
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent e) {
		// Only the initial press is tested, so a single tap is enough and later move or up events
		// change nothing.
		if(e.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Coordinates are truncated to whole pixels to match the integer hit-box arithmetic.
			int x = (int) e.getX();
	        int y = (int) e.getY();
	        
	        // Each page tests only its own controls, so a tap where a control of the other page
	        // would be does nothing.
	        if(pestaña==1)
	        {
		        //Botón siguiente del tutorial de comandos
		        if(x>=width-xescritorio*2 && x<=width-xescritorio)
		        	if(y>=height-xescritorio*2 && y <=height-xescritorio)
		        	{
		        		// Example with width 800, height 480 and xescritorio 32: the next box
		        		// spans x 736..768 and y 416..448. A tap there flips to page 2 and
		        		// invalidate() schedules a redraw with the new layout.
		        		pestaña=2;
		        		invalidate();
		        	}
	        }
	        else
	        {
	        	//Botón anterior
		        if(x>=xescritorio && x<=xescritorio*2 && y>=height-xescritorio*2 && y <=height-xescritorio)
		        {
		        	// The back box covers x from xescritorio to 2*xescritorio and the same
		        	// vertical band as the next button. With a 480-pixel height and size 32 that
		        	// is x 32..64 and y 416..448.
		        	pestaña=1;
		        	invalidate();
		        }
		        //Enlace al vídeo de ejemplo
		        else if(x>=width*3/4-xescritorio && x<=width && y>=height-xescritorio*2&& y <=height)
		        {
		        	// The link box runs from the text's start to the right edge and over the
		        	// bottom two icon heights. With width 800, height 480 and size 32 that is x
		        	// 568..800 and y 416..480. Because this test is an else-if after the back
		        	// button, it only runs when the back button was not hit.
		        	Intent intent=new Intent(Intent.ACTION_VIEW);
		        	intent.setData(Uri.parse("https://www.youtube.com/watch?v=OTQajhAgtJs&feature=youtu.be"));
		        	// Starting the view intent hands the address to whatever app the system
		        	// resolves for it. The call is made on the stored context, not on an activity
		        	// reference.
		        	context.startActivity(intent);
		        }
	        }
		}
        // Returning true for every event, including the ones that are ignored, keeps this view as
        // the receiver of the rest of each gesture.
        return true;
    } 
}
