package com.zenlator.lib_zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成(zxing)
 */
public class ZxingUtils {

    /**
     * @param charset         字符集, 如 "UTF-8"; null 用 zxing 默认
     * @param errorCorrection 纠错级别 "L"/"M"/"Q"/"H"; null 用 zxing 默认
     * @param colorBlack      码点颜色(ARGB)
     * @param colorWhite      背景颜色(ARGB)
     * @return 二维码图片; 编码失败时为 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            String errorCorrection, int colorBlack, int colorWhite) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (charset != null) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }
        if (errorCorrection != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix is at least the requested size; it is larger when the code needs more room.
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
