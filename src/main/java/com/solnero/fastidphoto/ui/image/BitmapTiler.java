/*
 * Lays copies of one photo out on a white print sheet, as many as fit, and counts how many that
 * is. The tiling and both counting methods test the photo against a 1164×1764 area in portrait and
 * with the area's sides swapped, and keep whichever orientation fits more tiles. The counting
 * methods return that larger product without drawing anything. tileBitmaps draws the grid centered
 * on a 1200×1800 portrait canvas or an 1800×1200 landscape canvas.
 */
package com.solnero.fastidphoto.ui.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class BitmapTiler {
        // 瓷片之间的间距（单位：像素）
        private static final int SPACING = 36;

        // 可排布区域的宽度和高度（单位：像素）
        private static final int COLOR_OUTPUT_WIDTH = 1164 ;
        /**
         * 1164 and 1764 are the 1200 and 1800 canvas sides less one SPACING.
         */
        private static final int COLOR_OUTPUT_HEIGHT = 1764 ;


        public static Bitmap tileBitmaps(Bitmap bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // 计算每个瓷片的实际宽度和高度（包括间距）
            int tileWidthWithSpacing = bitmapWidth + SPACING;
            int tileHeightWithSpacing = bitmapHeight + SPACING;

            // 计算可以并排放置的瓷片数量（假设瓷片之间的间距也是固定的）
            int colorOutputWidth = COLOR_OUTPUT_WIDTH ;
            int colorOutputHeight = COLOR_OUTPUT_HEIGHT ;

            // Integer division rounds down, so only whole tiles, each with its trailing gap, are
            // counted.
            int tilesPerRow = colorOutputWidth / tileWidthWithSpacing ;
            int tilesPerColumn = colorOutputHeight / tileHeightWithSpacing ;

            int tilesTransportPerRow = colorOutputHeight / tileWidthWithSpacing ; // 横向最多瓷片数
            int tilesTransportPerColumn = colorOutputWidth / tileHeightWithSpacing ;  // 纵向最多瓷片数

            // 竖版能放下的瓷片不多于横版时，改用横版排布
            boolean isAnother = false;
            // Strictly more portrait tiles keeps portrait, while a tie or fewer switches to
            // landscape. For example, a 295×413 photo needs 331×449 per tile: portrait fits 3×3=9,
            // landscape fits 1764/331=5 across and 1164/449=2 down, so 10, and landscape wins.
            if (tilesPerRow * tilesPerColumn > tilesTransportPerRow * tilesTransportPerColumn){
                isAnother = false;
            }else {
                isAnother = true;
                tilesPerRow = tilesTransportPerRow;
                tilesPerColumn = tilesTransportPerColumn;
            }

            // The landscape canvas is the portrait one turned, so the swapped counts fit its
            // sides.
            int width = isAnother?1800:1200;
            int height = isAnother?1200:1800;
            // 创建一个空的位图以包含所有瓷片
            Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);

            int colorPx = Color.parseColor("#ffffff");
            canvas.drawColor(colorPx);

            int bx = 0;
            int by = 0;

            // 将每个瓷片绘制到画布上
            for (int y = (height - bitmapHeight * tilesPerColumn - SPACING * (tilesPerColumn + 1)) / 2 + SPACING; by < tilesPerColumn; y += bitmap.getHeight() + SPACING, by++){
                for (int x = (width - bitmapWidth * tilesPerRow - SPACING * (tilesPerRow + 1)) / 2 + SPACING; bx < tilesPerRow; x += bitmap.getWidth() + SPACING, bx++) {
                    canvas.drawBitmap(bitmap, x, y, null);
                }
                // bx lives outside the inner loop, so it must be reset before each next row, or
                // only the first row would be drawn.
                bx = 0;
            }

            return outputBitmap;
        }

        public static int getTileCount(Bitmap bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            int colorOutputWidth = COLOR_OUTPUT_WIDTH ;
            int colorOutputHeight = COLOR_OUTPUT_HEIGHT ;
            // These are the same two products tileBitmaps compares, so the result equals the
            // number of tiles it draws for this bitmap.
            int bigPicCount = ((colorOutputWidth) / (bitmapWidth + SPACING)) * ((colorOutputHeight ) / (bitmapHeight + SPACING));
            int bigPicCountTranspond = ((colorOutputHeight ) / (bitmapWidth + SPACING)) * ((colorOutputWidth ) / (bitmapHeight + SPACING));
            return Math.max(bigPicCount,bigPicCountTranspond);
        }

    /**
     * Takes the dimensions directly, so no decoded bitmap is needed, and gives the same result as
     * getTileCount for a bitmap of that size.
     */
    public static int getTileCountForSize(int bitmapWidth, int bitmapHeight) {
        int colorOutputWidth = COLOR_OUTPUT_WIDTH ;
        int colorOutputHeight = COLOR_OUTPUT_HEIGHT ;
        int bigPicCount = ((colorOutputWidth ) / (bitmapWidth + SPACING)) * ((colorOutputHeight ) / (bitmapHeight + SPACING));
        int bigPicCountTranspond = ((colorOutputHeight ) / (bitmapWidth + SPACING)) * ((colorOutputWidth ) / (bitmapHeight + SPACING));
        return Math.max(bigPicCount,bigPicCountTranspond);
    }
}
