/*
 * Plays a timed credits sequence as a custom View. A java.util.Timer ticks once per second on its
 * own background thread and raises a seconds counter; at fixed counter values it moves the fase
 * field to the next screen and asks for a redraw with postInvalidate. onDraw runs on the UI thread
 * and repaints the whole frame from fase alone, so fase is the only state the two threads share.
 * Screens 0 to 25 stack a robot bitmap, a title and a growing set of text lines, and screens 26 to
 * 28 show a second bitmap scaled to the full height with one caption. Detaching the view cancels
 * the timer, which ends the sequence.
 */
package com.telberex.mi1robot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Only a Context constructor is declared, so the view can be built in code but not inflated from a
 * layout file, which needs a constructor that also takes an AttributeSet.
 */
public class Creditos extends View {
    /**
     * Kept so onDraw can resolve string and dimension resources; the bitmaps are decoded through
     * the View's own getResources instead.
     */
    private Context context;
    /**
     * Ticks seen by the timer task. It is 1 right after the immediate first run, rises by one per
     * tick and is never reset, so past 140 it keeps growing with no further effect.
     */
    private int count;
    /**
     * Index of the screen onDraw paints, from 0 to 28. It is written only on the timer thread and
     * read on the UI thread, and it only moves forward because the counter values mapped to it
     * rise.
     */
    private int fase;
    /**
     * Owns the background thread that runs the tick task; it is created only in the constructor
     * and stopped in onDetachedFromWindow.
     */
    private Timer timer;

    /**
     * The clock starts here at construction, before the view is attached, measured or visible. Any
     * delay between building the view and showing it is therefore taken out of the first screens,
     * and a long enough delay skips them.
     */
    public Creditos(Context contexto) {
        super(contexto);
        context = contexto;
        count = 0;
        fase = 0;

        // Cada segundo avanza el contador; en ciertos segundos se pasa a la siguiente fase y se redibuja
        TimerTask timerTask = new TimerTask() {
            // Runs on the timer's own thread, not the UI thread, so it must not touch drawing
            // directly and only sets fase and queues a redraw.
            @Override
            public void run() {
                // With a start delay of 0 the first run happens at once, so count is 1 immediately
                // and reaches n about n - 1 seconds after construction; case 5 therefore fires
                // near 4 s.
                count++;

                // Only the listed counter values change the screen, and every other tick ends
                // without a redraw. The gaps give screen 0 four seconds, screen 1 three seconds
                // and every later screen five seconds, with screen 28 reached at count 140, about
                // 139 s in. To retime a screen, edit its case value, and keep the values rising so
                // fase still only moves forward.
                switch (count) {

                    // First step, about 4 s in: the title screen gains its first subtitle.
                    case 5:
                        fase = 1;
                        // postInvalidate rather than invalidate because this runs off the UI
                        // thread; it queues the redraw, and the next onDraw on the UI thread reads
                        // the new fase.
                        postInvalidate();
                        break;

                    // Count 8, about 7 s in, giving screen 1 only three seconds.
                    case 8:
                        fase = 2;
                        postInvalidate();
                        break;

                    // Count 13, about 12 s in; from here on each step is five ticks apart.
                    case 13:
                        fase = 3;
                        postInvalidate();
                        break;

                    case 18:
                        fase = 4;
                        postInvalidate();
                        break;

                    // Count 25 switches to screen 5, which replaces the stacked lines of screens 1
                    // to 4 with a new heading.
                    case 25:
                        fase = 5;
                        postInvalidate();
                        break;

                    case 30:
                        fase = 6;
                        postInvalidate();
                        break;

                    case 35:
                        fase = 7;
                        postInvalidate();
                        break;

                    case 40:
                        fase = 8;
                        postInvalidate();
                        break;

                    case 45:
                        fase = 9;
                        postInvalidate();
                        break;

                    case 50:
                        fase = 10;
                        postInvalidate();
                        break;

                    case 55:
                        fase = 11;
                        postInvalidate();
                        break;

                    case 60:
                        fase = 12;
                        postInvalidate();
                        break;

                    case 65:
                        fase = 13;
                        postInvalidate();
                        break;

                    case 70:
                        fase = 14;
                        postInvalidate();
                        break;

                    case 75:
                        fase = 15;
                        postInvalidate();
                        break;

                    case 80:
                        fase = 16;
                        postInvalidate();
                        break;

                    case 85:
                        fase = 17;
                        postInvalidate();
                        break;

                    case 90:
                        fase = 18;
                        postInvalidate();
                        break;

                    // Count 95 reaches screen 19; the same five-tick spacing continues through
                    // count 140.
                    case 95:
                        fase = 19;
                        postInvalidate();
                        break;

                    case 100:
                        fase = 20;
                        postInvalidate();
                        break;

                    case 105:
                        fase = 21;
                        postInvalidate();
                        break;

                    case 110:
                        fase = 22;
                        postInvalidate();
                        break;

                    case 115:
                        fase = 23;
                        postInvalidate();
                        break;

                    case 120:
                        fase = 24;
                        postInvalidate();
                        break;

                    // Count 125 leaves the robot-and-title layout for the full-height bitmap
                    // screens 25 onward handle.
                    case 125:
                        fase = 25;
                        postInvalidate();
                        break;

                    case 130:
                        fase = 26;
                        postInvalidate();
                        break;

                    case 135:
                        fase = 27;
                        postInvalidate();
                        break;

                    // Last step. Later ticks match no case, so the final screen stays until the
                    // view is detached.
                    case 140:
                        fase = 28;
                        postInvalidate();
                        break;
                }
            }

        };

        // The Timer is cancelled when the view leaves its window.
        timer = new Timer();
        // Delay 0 and a period of 1000 ms. At a fixed rate, a late run is followed by quick
        // catch-up runs, so count follows elapsed wall time rather than drifting by the lateness
        // of each tick.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);


    }

    /**
     * A cancelled Timer accepts no new tasks, and the task is only scheduled in the constructor.
     * If the same view is attached again, it therefore keeps showing whatever screen it had
     * reached and never advances.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    /**
     * Each call repaints the full frame for the current fase: fill, bitmaps and text are all drawn
     * from scratch, so nothing from the previous screen shows through. The lint suppression covers
     * the Paint and Bitmap objects created on every draw. Locals such as mrobot, mPaint, negret,
     * alto, difer and ancho are declared in the first case that uses them and reused in later
     * cases. Java allows this because a switch body is one scope, and each later case assigns them
     * again before use. Moving or deleting a declaring case would stop the later cases compiling.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas lienzo) {

        // Title size in whole pixels from a dimension resource; getDimensionPixelSize rounds the
        // scaled value to an integer.
        int tamano = context.getResources().getDimensionPixelSize(R.dimen.tituloprimerrobot);
        // Size for every line under the title. Integer division drops the remainder, so 45 px
        // gives 22 px.
        int tamanomedio = tamano / 2;

        // Reused for each string drawn, taken from a string resource in most cases.
        String miCadena;

        // No default branch, so a fase outside 0 to 28 would draw nothing, not even the
        // background; the timer only ever sets 1 to 28.
        switch (fase) {

            // Shown from construction until count 5: background, robot and title only.
            case 0:
                // Fully opaque fill (alpha 255) over the whole canvas, which also erases the
                // previous screen.
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                Bitmap mrobot;
                // Decoded at its resource size on every draw, not cached.
                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                // An x of width minus bitmap width puts the right edge of the robot on the right
                // edge of the canvas, and its top sits at a tenth of the height, for example 192
                // px on a 1920 px canvas.
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                // Each case builds a new Paint and then changes its size and color step by step.
                // Those settings stay on the Paint, so every drawText uses whatever was set last
                // before it.
                Paint mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                // Text starts at a twentieth of the width, 54 px on a 1080 px canvas. The y value
                // is the text baseline, here a fifth of the height: 384 px at 1920.
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                break;

            // Screen 1 (counts 5 to 7) repeats screen 0 and adds the first red subtitle at a third
            // of the height.
            case 1:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                // From here down the Paint stays at half size, and only the color alternates: red
                // for headings, white for the lines under them.
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.realizadopor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 3, mPaint);
                break;

            // Screen 2 (counts 8 to 12) adds a white line at two fifths of the height.
            case 2:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.realizadopor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 3, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.nombreautor);
                // Multiplying before dividing keeps integer precision. With a height of 1918, 1918
                // * 2 / 5 gives 767, while 1918 / 5 * 2 would give 766.
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                break;

            // Screen 3 adds a red line at half the height, again below the lines of the screen
            // before it.
            case 3:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.realizadopor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 3, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.nombreautor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.encolaboracioncon);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 4 (counts 18 to 24) is the fullest stacked screen. On a 1920 px canvas its
            // baselines fall at 384, 640, 768, 960, 1152 and 1344 px.
            case 4:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.realizadopor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 3, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.nombreautor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.encolaboracioncon);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                // One color change covers both of the white lines that follow.
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.launiversidadnacional);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 3 / 5, mPaint);
                miCadena = context.getString(R.string.deeducacionadistancia);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 7 / 10, mPaint);
                break;

            // Screen 5 (from count 25) starts a new block. The lines of screens 1 to 4 are no
            // longer drawn, and the red heading sits at two fifths of the height, leaving the
            // one-third slot empty.
            case 5:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.ideacreativa);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                break;

            // Screen 6 keeps the heading of screen 5 and adds two white lines at one half and
            // three fifths.
            case 6:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.ideacreativa);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.departamentodelenguajes);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                miCadena = context.getString(R.string.ysistemasinformaticos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 3 / 5, mPaint);
                break;

            // Screen 7 starts another block with a new red heading at two fifths.
            case 7:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.supervisor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                break;

            // Screen 8 keeps that heading and adds one white line at half the height.
            case 8:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.supervisor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.anselmo);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 9 starts the next block with a new red heading at two fifths.
            case 9:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.controldecalidad);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                break;

            // Screen 10 adds two white lines under that heading, both drawn with the one white
            // color set just before them.
            case 10:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.controldecalidad);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.mariola);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                miCadena = context.getString(R.string.fatima);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 3 / 5, mPaint);
                break;

            // Screen 11 starts a block with a new heading only.
            case 11:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.encuestas);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                break;

            // Screen 12 adds three white lines at one half, three fifths and seven tenths. The
            // last reuses a string resource already shown on screens 2 to 4.
            case 12:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.encuestas);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.mariola);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                miCadena = context.getString(R.string.fatima);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 3 / 5, mPaint);
                miCadena = context.getString(R.string.nombreautor);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 7 / 10, mPaint);
                break;

            // Screen 13 shows a heading that screens 14 to 25 keep, each swapping in a different
            // white line at half the height.
            case 13:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                break;

            // Screens 14 to 19 draw their white line from a literal string rather than a string
            // resource, so that line does not change with the device locale.
            case 14:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                lienzo.drawText("Colegio Maristas de Denia", lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 15 has the same layout as 14; only the literal line differs.
            case 15:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                lienzo.drawText("Colegio Llebeig de Denia", lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 16 has the same layout again, with its own literal line.
            case 16:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                lienzo.drawText("Colegio Cervantes de Denia", lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 17 keeps the layout. A long literal can run past the right edge, because
            // drawText does not wrap.
            case 17:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                lienzo.drawText("Colegio Pou de la Muntanya de Denia", lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 18 uses the same layout and its own literal line.
            case 18:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                lienzo.drawText("Colegio Montgo de Denia", lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 19 is the last screen whose white line is a literal string.
            case 19:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                lienzo.drawText("Ceip del Lloma Mas de Betera", lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screens 20 to 25 use the same layout, with the white line taken from a string
            // resource again.
            case 20:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.amiqueridagatitaporaguantarme);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 21 uses the same layout with a different string resource.
            case 21:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.alosprofesdelaunedporsudedicacion);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 22 uses the same layout with a different string resource.
            case 22:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.amisfamiliaresyamigosporestarahi);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 23 uses the same layout with a different string resource.
            case 23:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.atodoslosninosquehabeiscolaborado);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 24 uses the same layout with a different string resource.
            case 24:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.amitutorporsusconsejos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screen 25 (counts 125 to 129) is the last screen that shows the robot and the title.
            case 25:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mrobot = BitmapFactory.decodeResource(getResources(), R.drawable.robot);
                lienzo.drawBitmap(mrobot, lienzo.getWidth() - mrobot.getWidth(), lienzo.getHeight() / 10, null);

                mPaint = new Paint();
                mPaint.setTextSize(tamano);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.miprimerrobot);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 5, mPaint);
                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.RED);
                miCadena = context.getString(R.string.agradecimientos);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() * 2 / 5, mPaint);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.yfinalmente);
                lienzo.drawText(miCadena, lienzo.getWidth() / 20, lienzo.getHeight() / 2, mPaint);
                break;

            // Screens 26 to 28 drop the robot and title. Each shows a second bitmap scaled to the
            // full canvas height, with one half-size white caption near the bottom.
            case 26:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mPaint = new Paint();
                Bitmap negret = BitmapFactory.decodeResource(getResources(), R.drawable.negret);
                int alto = lienzo.getHeight();
                // The ratio of bitmap height to canvas height; dividing the width by it keeps the
                // aspect ratio. For a 600 x 800 bitmap on a 1920 px tall canvas, 800 / 1920 =
                // 0.4167 and 600 / 0.4167 = 1440 px wide. The cast to double avoids integer
                // division, which would give 0 here.
                double difer = (double) negret.getHeight() / alto;
                // The int cast truncates the width. This needs a non-zero canvas height: with a
                // height of 0, difer would be infinite and both target sizes 0, which
                // createScaledBitmap does not accept.
                int ancho = (int) (negret.getWidth() / difer);
                // With filter false, scaling samples pixels without bilinear smoothing. The scaled
                // copy replaces the local reference, and a new one is made on every draw.
                negret = Bitmap.createScaledBitmap(negret, ancho, alto, false);
                // Centred horizontally with x = width / 2 - scaledWidth / 2, for example 540 - 720
                // = -180 on a 1080 px wide canvas. A bitmap wider than the view is therefore
                // cropped equally on both sides, and a y of 0 puts it flush with the top.
                lienzo.drawBitmap(negret, lienzo.getWidth() / 2 - negret.getWidth() / 2, 0, null);

                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.aestepequenin);
                // Caption baseline at eight ninths of the height: 1920 * 8 = 15360, and / 9 gives
                // 1706 px after truncation. It starts a third of the way across, so a long caption
                // can run past the right edge.
                lienzo.drawText(miCadena, lienzo.getWidth() / 3, lienzo.getHeight() * 8 / 9, mPaint);
                break;

            // Screen 27 repeats the same scaling and centring, with another caption that starts at
            // a tenth of the width instead of a third.
            case 27:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mPaint = new Paint();
                negret = BitmapFactory.decodeResource(getResources(), R.drawable.negret);
                alto = lienzo.getHeight();
                difer = (double) negret.getHeight() / alto;
                ancho = (int) (negret.getWidth() / difer);
                negret = Bitmap.createScaledBitmap(negret, ancho, alto, false);
                lienzo.drawBitmap(negret, lienzo.getWidth() / 2 - negret.getWidth() / 2, 0, null);

                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.WHITE);
                miCadena = context.getString(R.string.quenacioeldiaqueempeceelproyecto);
                lienzo.drawText(miCadena, lienzo.getWidth() / 10, lienzo.getHeight() * 8 / 9, mPaint);
                break;

            // Final screen, from count 140. It stays up because no later count changes fase.
            case 28:
                lienzo.drawColor(Color.argb(255, 0, 145, 174));

                mPaint = new Paint();
                negret = BitmapFactory.decodeResource(getResources(), R.drawable.negret);
                alto = lienzo.getHeight();
                difer = (double) negret.getHeight() / alto;
                ancho = (int) (negret.getWidth() / difer);
                negret = Bitmap.createScaledBitmap(negret, ancho, alto, false);
                lienzo.drawBitmap(negret, lienzo.getWidth() / 2 - negret.getWidth() / 2, 0, null);

                mPaint.setTextSize(tamanomedio);
                mPaint.setColor(Color.WHITE);
                // Same position as on screen 27, so only the caption text changes between the last
                // two screens.
                miCadena = context.getString(R.string.yquemehainspiradoconsustravesura);
                lienzo.drawText(miCadena, lienzo.getWidth() / 10, lienzo.getHeight() * 8 / 9, mPaint);
                break;
        }
    }

}
