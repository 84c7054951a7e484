/*
 * Keeps the scene as a bitmap, draws it, reads colours from it and marks the path on it. getColor
 * reads the pixel at a point and snaps it to the nearest of a fixed palette of thirteen colours.
 * It does this by converting the pixel and each palette entry from sRGB through XYZ to CIE Lab and
 * keeping the entry with the smallest distanceLab. setColor writes into the same bitmap, so a
 * later getColor over a marked area reads the mark colour.
 */
package com.telberex.mi1robot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Escenario {

    /**
     * Shared by draw, getColor and setColor; setColor calls setPixel on it, which Android only
     * allows on a mutable bitmap.
     */
    private Bitmap escenario;

    public Escenario(Bitmap escenario) {
        this.escenario=escenario;
    }

    public void setEscenario(Bitmap escenario){
        this.escenario=escenario;
    }

    public Bitmap getEscenario(){
        return escenario;
    }

    /**
     * Drawn unscaled at the canvas origin with no Paint.
     */
    public void draw(Canvas canvas){
        canvas.drawBitmap(escenario, 0, 0, null);
    }

    /**
     * x and y must lie inside the bitmap, since Bitmap.getPixel throws IllegalArgumentException
     * otherwise; the result is always one of the palette colours, fully opaque.
     */
    public int getColor(int x,int y){


        int pixel = escenario.getPixel(x, y);
        int blue=Color.blue(pixel);
        int red=Color.red(pixel);
        int green=Color.green(pixel);

        // Each value is an "R_G_B" string that is split and parsed again inside the loop and once
        // more for the winner.
        HashMap colores=new HashMap();
        colores.put("White","255_255_255");
        colores.put("Amarillo","255_255_0");
        colores.put("Magenta","255_0_255");
        colores.put("Cian","0_255_255");
        colores.put("Red","255_0_0");
        colores.put("Purple","128_0_128");
        colores.put("Pink","255_192_203");
        colores.put("Orange","255_165_0");
        colores.put("Green","0_255_0");
        colores.put("Grey","128_128_128");
        colores.put("Brown","97_33_11");
        colores.put("Blue","0_0_255");
        colores.put("Black","0_0_0");

        // The starting maximo is far above any Lab distance between palette colours, so some name
        // always replaces "none". The white reference equals the XYZ of pure white below, so white
        // lands exactly at L=100, a=0, b=0.
        double maximo=2000000,xwhite=95.05,ywhite=100,zwhite=108.9;
        String stringmaximo="none";

        double var_R,var_G,var_B,var_X,var_Y,var_Z,xori,yori,zori,CIELori, CIEaori, CIEbori;

        // CONVERTIMOS DE RGB A LAB EL COLOR ORIGINAL
        var_R= ( red / (float)255);        //R from 0 to 255
        var_G= ( green / (float)255);        //G from 0 to 255
        var_B= ( blue / (float)255);        //B from 0 to 255
        // sRGB companding: values above 0.04045 go through the power curve and lower ones through
        // the linear part. For example, channel 255 gives 1.0, ((1.0+0.055)/1.055)^2.4 = 1.0, then
        // ×100 = 100.
        if ( var_R > 0.04045 )
            var_R = Math.pow((( var_R + 0.055 ) / 1.055 ) , 2.4);
        else
            var_R = var_R / 12.92;
        if ( var_G > 0.04045 )
            var_G = Math.pow((( var_G + 0.055 ) / 1.055 ) , 2.4);
        else
            var_G = var_G / 12.92;
        if ( var_B > 0.04045 )
            var_B = Math.pow((( var_B + 0.055 ) / 1.055 ) , 2.4);
        else
            var_B = var_B / 12.92;
        var_R *= 100;
        var_G *= 100;
        var_B *= 100;

        // RGB lineal a XYZ
        xori =.4124 * var_R + .3576 * var_G + .1805 * var_B;
        // For white (100,100,100) this gives X = 41.24+35.76+18.05 = 95.05, Y = 100 and Z =
        // 1.93+11.92+95.05 = 108.9, matching the white reference.
        yori =.2126 * var_R + .7152 * var_G + .0722 * var_B;
        zori =.0193 * var_R + .1192 * var_G + .9505 * var_B;

        var_X = xori / xwhite;
        var_Y = yori / ywhite;
        var_Z = zori / zwhite;

        // Above the 0.008856 threshold each ratio takes a cube root; white's ratios of 1 stay 1.
        if ( var_X > 0.008856 )
            var_X = Math.pow(var_X , (float)( (float)1/(float)3 ));
        else
            var_X = ( 7.787 * var_X ) + ( 16 / 116 );
        if ( var_Y > 0.008856 )
            var_Y = Math.pow(var_Y , (float)( (float)1/(float)3 ));
        else
            var_Y = ( 7.787 * var_Y ) + ( 16 / 116 );
        if ( var_Z > 0.008856 )
            var_Z = Math.pow(var_Z , (float)( (float)1/(float)3 ));
        else
            var_Z = ( 7.787 * var_Z ) + ( 16 / 116 );

        CIELori = ( 116 * var_Y ) - 16;
        CIEaori = 500 * ( var_X - var_Y );
        CIEbori = 200 * ( var_Y - var_Z );

        Set set=colores.keySet();
        // Strict < keeps the first of equal distances, and a HashMap's iteration order is not
        // fixed.
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            String string = (String) iterator.next();

            String cadena= (String) colores.get(string);
            String partido[]=cadena.split("_");

            //CONVERTIMOS DE RGB A LAB CADA COLOR
            var_R= (Integer.parseInt(partido[0]) / (float)255);        //R from 0 to 255
            var_G= (Integer.parseInt(partido[1]) / (float)255);        //G from 0 to 255
            var_B= (Integer.parseInt(partido[2]) / (float)255);        //B from 0 to 255

            // Same conversion as for the pixel, applied to the palette entry being tested.
            if ( var_R > 0.04045 )
                var_R = Math.pow((( var_R + 0.055 ) / 1.055 ),2.4);
            else
                var_R = var_R / 12.92;
            if ( var_G > 0.04045 )
                var_G = Math.pow((( var_G + 0.055 ) / 1.055 ),2.4);
            else
                var_G = var_G / 12.92;
            if ( var_B > 0.04045 )
                var_B = Math.pow((( var_B + 0.055 ) / 1.055 ) ,2.4);
            else
                var_B = var_B / 12.92;

            var_R *= 100;
            var_G *= 100;
            var_B *= 100;

            // RGB lineal a XYZ
            double xm,ym,zm,CIELm,CIEam,CIEbm;
            xm =.4124 * var_R + .3576 * var_G + .1805 * var_B;
            ym =.2126 * var_R + .7152 * var_G + .0722 * var_B;
            zm =.0193 * var_R + .1192 * var_G + .9505 * var_B;

            var_X = xm / xwhite;
            var_Y = ym / ywhite;
            var_Z = zm / zwhite;

            if ( var_X > 0.008856 )
                var_X = Math.pow(var_X , 1.0/3 );
            else
                var_X = ( 7.787 * var_X ) + ( 16 / 116 );
            if ( var_Y > 0.008856 )
                var_Y = Math.pow(var_Y , 1.0/3);
            else
                var_Y = ( 7.787 * var_Y ) + ( 16 / 116 );
            if ( var_Z > 0.008856 )
                var_Z = Math.pow(var_Z , 1.0/3);
            else
                var_Z = ( 7.787 * var_Z ) + ( 16 / 116 );

            CIELm = ( 116f * var_Y ) - 16f;
            CIEam = 500f * ( var_X - var_Y );
            CIEbm = 200f * ( var_Y - var_Z );

            double diferencia= distanceLab(CIELm,CIEam,CIEbm,CIELori,CIEaori,CIEbori);

            // Example: pixel (250,250,250) is nearer to White than to Grey, so White wins and
            // (255,255,255) is returned.
            if(diferencia<maximo){
                maximo=diferencia;
                stringmaximo=string;
            }
        }

        String cadena= (String) colores.get(stringmaximo);
        String partido[]=cadena.split("_");
        // The pixel's alpha is not carried over; Color.rgb returns alpha 255.
        red=Integer.parseInt(partido[0]);
        green=Integer.parseInt(partido[1]);
        blue=Integer.parseInt(partido[2]);
        return Color.rgb(red,green,blue);

    }

    /**
     * Plain Euclidean distance in Lab (CIE76 delta E).
     */
    private double distanceLab(double lm, double am, double bm, double lo, double ao, double bo){
        double distance;

        double lcuadrado=Math.pow((lm-lo),2);
        double acuadrado=Math.pow((am-ao),2);
        double bcuadrado=Math.pow((bm-bo),2);

        // Raising to 0.5 is the square root; e.g. (100,0,0) against (50,0,0) gives 50.
        distance=Math.pow((lcuadrado+acuadrado+bcuadrado),0.5);

        return distance;
    }

    /**
     * Paints a 21 x 21 square centred on (x, y) to mark the robot's path. Example: x=5, y=5 covers
     * 0..15 on y and on x after clamping to 0.
     */
    public void setColor(int x,int y,int color){
        // MARCA EL CAMINO RECORRIDO
        int initx=x-10;
        int inity =0;

        // The left column is clamped to 0 like the top row below.
        for(x=Math.max(initx,0);x<=initx+20&&x<escenario.getWidth();x++){

            // The column loop reuses the parameter x as its counter, and the top row is recomputed
            // for each column before clamping.
            inity=y-10;
            int yaux=inity;
            if(yaux<0){
                yaux=0;
            }
            // Stopping at getHeight, and at getWidth in the outer loop, clips the square at the
            // right and bottom edges, so setPixel stays in range; e.g. width 100 with x=95 paints
            // columns 85..99.
            for(;yaux<=inity+20&&yaux<escenario.getHeight();yaux++)
            {
                escenario.setPixel(x,yaux,color);
            }
        }

    }



}
