/*
 * Subclass of PieceCutter whose aspect overrides report 1:1 and whose size overrides give the
 * shorter side as the limit for both width and height. cut splits the source into nine equal
 * tiles, three rows of three.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a square picture into a three by three grid, row by row from the top left.
 */
public class DefaultPieceCutter extends PieceCutter {

    private static final int GRID = 3;

    @Override
    public int getAspectX() {
        return 1;
    }

    @Override
    public int getAspectY() {
        return 1;
    }

    @Override
    public int getMaxWidth(int width, int height) {
        return Math.min(width, height);
    }

    @Override
    public int getMaxHeight(int width, int height) {
        return Math.min(width, height);
    }

    @Override
    protected List<Bitmap> cut(Bitmap source) {
        // Integer division drops the remainder, so a 1000 px wide source gives 333 px tiles and
        // its last pixel column is left out.
        int pieceWidth = source.getWidth() / GRID;
        int pieceHeight = source.getHeight() / GRID;
        // A source under 3 px on a side would give zero-size tiles, which createBitmap rejects, so
        // null is returned instead.
        if (pieceWidth == 0 || pieceHeight == 0) {
            return null;
        }
        List<Bitmap> pieces = new ArrayList<>();
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                pieces.add(Bitmap.createBitmap(source, column * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
            }
        }
        return pieces;
    }
}
