package com.galledex.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a picture code and remembers it: createCodeBitmap draws the given code, and getCode then
 * gives that code for checking what the user typed.
 */
public class CaptchaManager {
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int FONT_SIZE = 44;
    private static final int LINE_COUNT = 4;
    private static final int PADDING_LEFT = 16;

    private static CaptchaManager instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    /**
     * The code last drawn, "" before any.
     */
    public String getCode() {
        return code;
    }

    /**
     * Draws each character in its own colour, slightly tilted and shifted, over a light background
     * crossed by a few lines. A null code draws an empty picture and is remembered as "".
     */
    public Bitmap createCodeBitmap(String code) {
        this.code = code == null ? "" : code;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        int length = this.code.length();
        if (length > 0) {
            float step = (WIDTH - PADDING_LEFT * 2) / (float) length;
            for (int i = 0; i < length; i++) {
                paint.setColor(randomColor());
                paint.setTextSkewX(random.nextFloat() - 0.5f);
                float x = PADDING_LEFT + step * i + random.nextInt(Math.max(1, (int) step / 4));
                float y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(11) - 5;
                canvas.drawText(String.valueOf(this.code.charAt(i)), x, y, paint);
            }
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * A dark enough colour to read on the light background.
     */
    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
