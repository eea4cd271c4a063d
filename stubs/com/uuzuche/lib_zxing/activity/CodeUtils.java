/* Stand-in for the lib_zxing helper that draws a QR code (com.uuzuche.lib_zxing), which no registry serves; the encoding is done by ZXing's served core. */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class CodeUtils {
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                int size = Math.min(width, height) / 5;
                int left = (width - size) / 2, top = (height - size) / 2;
                new Canvas(mutable).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
                bitmap = mutable;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
