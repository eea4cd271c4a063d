/*
 * Builds a vertical stack of three weighted rows, each holding three weighted image views, so the
 * nine pieces share the space equally. The pieces are kept in an array in row-major order and
 * looked up by the numbers 1 to 9. setBigImage empties every piece and then loads a picture into
 * each piece named by the chips given. setImage and getPieceView are other names for setBigImage
 * and getImageView.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import app.elrira.code.entity.ChipEntity;
import app.elrira.code.utils.ImageLoadUtils;

/**
 * A picture made of 3 x 3 pieces, numbered 1 to 9 row by row. A piece the user holds shows its
 * picture; the others stay grey.
 */
public class PuzzleView extends LinearLayout {

    private static final int SIDE = 3;
    private final ImageView[] pieces = new ImageView[SIDE * SIDE];

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < SIDE; row++) {
            LinearLayout line = new LinearLayout(context);
            // Zero height with weight 1 gives each of the three rows a third of the height.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < SIDE; col++) {
                ImageView piece = new ImageView(context);
                piece.setScaleType(ImageView.ScaleType.CENTER_CROP);
                piece.setBackgroundColor(Color.parseColor("#DDDDDD"));
                line.addView(piece, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                // Row-major order, so row 1, column 2 (counting from 0) is index 5, piece number
                // 6.
                pieces[row * SIDE + col] = piece;
            }
        }
    }

    /** The piece numbered no (1 to 9), or null. */
    public ImageView getImageView(int no) {
        // Numbers outside 1 to 9 return null rather than throw.
        return no >= 1 && no <= pieces.length ? pieces[no - 1] : null;
    }

    public ImageView getPieceView(int no) {
        return getImageView(no);
    }

    public void setImage(List<ChipEntity> chips) {
        setBigImage(chips);
    }

    public void setBigImage(List<ChipEntity> chips) {
        for (ImageView piece : pieces) {
            // Every piece is cleared first, so pieces no longer in the list go back to their grey
            // background.
            piece.setImageDrawable(null);
        }
        if (chips == null) {
            return;
        }
        for (ChipEntity chip : chips) {
            ImageView piece = getImageView(chip.getNo());
            // Chips with a number outside 1 to 9 are skipped.
            if (piece != null) {
                ImageLoadUtils.loadImage(getContext(), chip.getPicUrl(), piece);
            }
        }
    }
}
