/*
 * Draws a 4-by-4 PIN keypad as a custom Android view and turns taps into numeric key values for a
 * listener. The first three columns hold the digit keys, plus one digit key in the middle of the
 * bottom row. The last column holds cancel, backspace and a confirm key stretched over the two
 * bottom rows. onMeasure derives key and text sizes from the measured view, and onDraw paints the
 * keys and then the grid lines over them. The touch handlers keep selectedRow and selectedCol as
 * the highlighted cell, and a key reports its getKeyValue result only when the finger lifts on the
 * selected cell.
 */
package com.fentavel.sdk.pin.pinpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentavel.sdk.R;

/**
 * Pin Pad Keyboard Layout
 * 
 */
public class PinPadKeyboardView extends View {
	
	/**
	 * Notified when a key is released; while it is null, taps only change the highlight.
	 */
	public OnKeyBoardClickListener aOnKeyBoardClickListener;
	public Paint normalKeyPaint;
	public Paint pressedKeyPaint;
	public Paint cancelKeyPaint;
	public Paint backspaceKeyPaint;
	public Paint confirmKeyPaint;
	public Paint cancelPressedPaint;
	public Paint backspacePressedPaint;
	public Paint confirmPressedPaint;
	public Paint gridPaint;
	public Paint textPaint;
	public int normalKeyColor;
	public int pressedKeyColor;
	public int textColor;
	/**
	 * Key size in pixels, set by onMeasure; both stay 0 until the first measure pass.
	 */
	public float keyWidth;
	public float keyHeight;
	/**
	 * Gap around each key; it starts at 0 and onMeasure sets it to 0 again, so the keys tile the
	 * view with no gap.
	 */
	public float keySpacing;
	/**
	 * Labels indexed [row][col]; row 3, columns 0, 2 and 3 hold empty strings.
	 */
	public String[][] keyLabels;
	/**
	 * A value of -1 in both selectedRow and selectedCol means no key is highlighted.
	 */
	public int selectedRow;
	public int selectedCol;
	public int viewWidth;
	public int viewHeight;
	
	public Context context;
	
	public interface OnKeyBoardClickListener {
		/**
		 * Receives 0 to 9 for digit keys by their position, 10 for cancel, -1 for backspace and 11
		 * for confirm.
		 */
		void getNumber(int number);
	}
	/**
	 * Builds the keypad from ten position indices. The context must be stored before fillKeyLabels
	 * runs, because the labels are looked up through it. The other constructors, used when the view
	 * is inflated from a layout, label each digit key with its own index, the value it reports.
	 */
	public PinPadKeyboardView(Context context, byte[] numbers) {
		this(context, (AttributeSet) null);
		this.context = context;
		// The three-argument constructor has already filled the default labels, so this call
		// replaces them.
		fillKeyLabels(numbers);
	}
	public PinPadKeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PinPadKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must exist before fillKeyLabels writes into it at the end of this constructor.
		keyLabels = new String[4][4];
		selectedRow = -1;
		selectedCol = -1;
		viewWidth = 0;
		viewHeight = 0;
		initPaints();
		this.context = context;
		// With the identity order, the key at position i shows entry i of the number-label array.
		fillKeyLabels(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
	}

	private void initPaints() {
		normalKeyColor = Color.parseColor("#F0F0F0");
		pressedKeyColor = Color.parseColor("#CCCCCC");
		textColor = Color.parseColor("#333333");
		normalKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalKeyPaint.setStyle(Paint.Style.FILL);
		normalKeyPaint.setColor(normalKeyColor);
		
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(Color.parseColor("#d2d6db"));
		
		pressedKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pressedKeyPaint.setStyle(Paint.Style.FILL);
		pressedKeyPaint.setColor(pressedKeyColor);
		
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Starting size only; onMeasure replaces it from the view height.
		textPaint.setTextSize(48f);

        cancelKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cancelKeyPaint.setStyle(Paint.Style.FILL);
        cancelKeyPaint.setColor(Color.parseColor("#FF0000"));

        cancelPressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cancelPressedPaint.setStyle(Paint.Style.FILL);
        cancelPressedPaint.setColor(Color.parseColor("#EE1111"));

        backspaceKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backspaceKeyPaint.setStyle(Paint.Style.FILL);
        backspaceKeyPaint.setColor(Color.parseColor("#FFFF00"));

        backspacePressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backspacePressedPaint.setStyle(Paint.Style.FILL);
        backspacePressedPaint.setColor(Color.parseColor("#EEEE11"));

        confirmKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        confirmKeyPaint.setStyle(Paint.Style.FILL);
        confirmKeyPaint.setColor(Color.parseColor("#00FF00"));

        confirmPressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        confirmPressedPaint.setStyle(Paint.Style.FILL);
        confirmPressedPaint.setColor(Color.parseColor("#11EE11"));
	}

	/**
	 * Copies bnumbers[0] through bnumbers[9] in row-major order into the digit cells, so the array
	 * needs at least ten entries, and any extra entries are ignored. Example: bnumbers[4] = 7 puts
	 * entry 7 of the number-label array on the key at row 1, column 1, while that key still
	 * reports 4.
	 */
	private void fillKeyLabels(byte[] bnumbers) {
		keyLabels[0][0] = getNumberLabel(context, String.valueOf(bnumbers[0]));
		keyLabels[0][1] = getNumberLabel(context, String.valueOf(bnumbers[1]));
		keyLabels[0][2] = getNumberLabel(context, String.valueOf(bnumbers[2]));
		keyLabels[0][3] = context.getString(R.string.pinpad_keyboard_cancel);
		keyLabels[1][0] = getNumberLabel(context, String.valueOf(bnumbers[3]));
		keyLabels[1][1] = getNumberLabel(context, String.valueOf(bnumbers[4]));
		keyLabels[1][2] = getNumberLabel(context, String.valueOf(bnumbers[5]));
		keyLabels[1][3] = context.getString(R.string.pinpad_keyboard_backspace);
		keyLabels[2][0] = getNumberLabel(context, String.valueOf(bnumbers[6]));
		keyLabels[2][1] = getNumberLabel(context, String.valueOf(bnumbers[7]));
		keyLabels[2][2] = getNumberLabel(context, String.valueOf(bnumbers[8]));
		keyLabels[2][3] = context.getString(R.string.pinpad_keyboard_confirm);
		// These cells hold no key: they are drawn blank and report nothing.
		keyLabels[3][0] = "";
		keyLabels[3][1] = getNumberLabel(context, String.valueOf(bnumbers[9]));
		keyLabels[3][2] = "";
		keyLabels[3][3] = "";
	}
	
	private void drawGrid(Canvas canvas) {
	    // Five vertical lines at quarter widths, using integer division. For example, width 801
	    // gives x = 0, 200, 400, 600 and 801.
	    for (int i = 0; i < 5; i++) {
	      float x = (float) (viewWidth * i / 4);
	      canvas.drawLine(x, 0, x, viewHeight, gridPaint);
	    }
	    // The top three horizontal lines span the full width. The lines at three-quarter height
	    // and at the bottom stop where the last column starts, so the tall confirm key is not
	    // crossed.
	    for (int i = 0; i < 5; i++) {
	      if ( i < 3) {
	    	  float y = (float) (viewHeight * i / 4);
	          canvas.drawLine(0, y, viewWidth, y, gridPaint);  
	      } else {			
	    	  float y = (float) (viewHeight * i / 4);
	    	  canvas.drawLine(0, y, viewWidth*3/4, y, gridPaint);  
		}
	    	
	    }
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Keys are drawn first and the grid second, so the lines lie on top of the key fills.
		drawKeys(canvas);
		drawGrid(canvas);
	}
	
	

	private void drawKeys(Canvas canvas) {
		for (int i = 0; i < keyLabels.length; i++) {
			for (int j = 0; j < keyLabels[i].length; j++) {
				drawKey(canvas, i, j);
			}
		}
	}
	
	

	/**
	 * Picks the cell's fill from its column, its row and the selection, then draws its label
	 * centred in the same rectangle.
	 */
	private void drawKey(Canvas canvas, int row, int col) {

		// the confirm key at (2,3) also covers (3,3)
		if(row==3 && col==3 ) {
			return;
		}
		
		// With keySpacing 0, cell (row, col) spans col*keyWidth to (col+1)*keyWidth. For example,
		// keyWidth 200 and col 2 give 400 to 600.
		float left = col * (keyWidth + keySpacing) + keySpacing;
		float top = row * (keyHeight + keySpacing) + keySpacing;
		float right = left + keyWidth;
		float bottom = top + keyHeight;
		RectF keyRect = null;
		// The confirm cell extends one key height down so that it covers row 3 as well.
		if(row==2 && col==3) {
			keyRect = new RectF(left, top, right, bottom+keyHeight);
		}
		else {
			keyRect = new RectF(left, top, right, bottom);
		}
		
		// cancel, backspace and confirm column
		if(col==3) {
			if(row==0) {
				if(row==selectedRow && col==selectedCol) {
					canvas.drawRect(keyRect, cancelPressedPaint);
				}else {
					canvas.drawRect(keyRect, cancelKeyPaint);
				}
			}else if(row==1) {
				if(row==selectedRow && col==selectedCol) {
					canvas.drawRect(keyRect, backspacePressedPaint);
				}else {
					canvas.drawRect(keyRect, backspaceKeyPaint);
				}
			}else {
				// The lower half is hit-tested as (3,3), so a touch on either half highlights
				// confirm.
				if((selectedRow==2 || selectedRow==3) && col==selectedCol) {
					canvas.drawRect(keyRect, confirmPressedPaint);
				}else {
					canvas.drawRect(keyRect, confirmKeyPaint);
				}
			}
		}else {
			if (row == selectedRow && col == selectedCol) {
				canvas.drawRect(keyRect, pressedKeyPaint);
			} else {
				canvas.drawRect(keyRect, normalKeyPaint);
			}
		}

		drawLabel(canvas, keyLabels[row][col], keyRect);
	}

	private void drawLabel(Canvas canvas, String label, RectF keyRect) {
		float centerX = keyRect.centerX();
		float centerY = keyRect.centerY();

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// FontMetrics top is negative and bottom is positive, and subtracting their average
		// centres the glyphs on the key. Example: top -40 and bottom 10 give an offset of -15, so
		// the baseline sits 15 px below the centre.
		float textOffset = (fontMetrics.top + fontMetrics.bottom) / 2;
		canvas.drawText(label, centerX, centerY - textOffset, textPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		// Both sizes use keySpacing while it is still 0, so each key is a quarter of the measured
		// size. For example, an 800x600 view gives 200x150 keys.
		keyWidth = (viewWidth - (keySpacing * (4 + 1))) / 4;
		keyHeight = (viewHeight - (keySpacing * (4 + 1))) / 4;
		keySpacing = 0;
		// viewHeight/8 is integer division, and dpToPx divides by density. For example, height 600
		// at density 2 gives 75 / 2 + 0.5, which truncates to 38 px text.
		textPaint.setTextSize(dpToPx(viewHeight/8));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressKey(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			updateSelection(x, y);
			break;
		case MotionEvent.ACTION_UP:
			releaseKey(x, y);
			break;
		case MotionEvent.ACTION_CANCEL:
			clearSelection();
			break;
		}

		// Returns true for every event, including unlisted actions, so the view keeps receiving
		// the whole gesture.
		return true;
	}

	/**
	 * A press outside every cell leaves the previous selection unchanged.
	 */
	private void pressKey(float x, float y) {
		int[] keyIndices = locateKey(x, y);
		if (keyIndices != null) {
			selectedRow = keyIndices[0];
			selectedCol = keyIndices[1];
			invalidate();
		}
	}

	/**
	 * Sliding onto another key moves the highlight there, and sliding off all keys clears it; the
	 * view redraws only when the cell changes.
	 */
	private void updateSelection(float x, float y) {
		int[] keyIndices = locateKey(x, y);
		if (keyIndices != null) {
			if (keyIndices[0] != selectedRow || keyIndices[1] != selectedCol) {
				selectedRow = keyIndices[0];
				selectedCol = keyIndices[1];
				invalidate();
			}
		} else {
			clearSelection();
		}
	}

	private void releaseKey(float x, float y) {
		int[] keyIndices = locateKey(x, y);
		// Fires only when the lift point's cell equals the selected cell. Because updateSelection
		// follows the finger, sliding from one key to another and lifting reports the second key.
		if (keyIndices != null && keyIndices[0] == selectedRow && keyIndices[1] == selectedCol) {
			if (aOnKeyBoardClickListener != null) {
				int pressedKey = getKeyValue(selectedRow, selectedCol);
                // -4 marks the three empty bottom-row cells, which report nothing.
                if(pressedKey!=-4) {
                	aOnKeyBoardClickListener.getNumber(pressedKey);
                }
			}
		}

		// Runs whether or not a key fired, so no highlight remains after the gesture.
		clearSelection();
	}

	private void clearSelection() {
		selectedRow = -1;
		selectedCol = -1;
		invalidate();
	}

	/**
	 * Scans in row-major order with inclusive bounds, so a point on a shared edge goes to the
	 * earlier cell. For example, x exactly 200 with keyWidth 200 resolves to column 0. Returns
	 * null outside the grid, and the confirm key's lower half is found as cell (3,3).
	 */
	private int[] locateKey(float x, float y) {
		for (int i = 0; i < keyLabels.length; i++) {
			for (int j = 0; j < keyLabels[i].length; j++) {
				float left = j * (keyWidth + keySpacing) + keySpacing;
				float top = i * (keyHeight + keySpacing) + keySpacing;
				float right = left + keyWidth;
				float bottom = top + keyHeight;

				if (x >= left && x <= right && y >= top && y <= bottom) {
					return new int[] { i, j };
				}
			}
		}

		return null;
	}

	/**
	 * Sets the listener that will be triggered when a key is clicked.
	 */
	public void setOnKeyBoardClickListener(OnKeyBoardClickListener listener) {
		aOnKeyBoardClickListener = listener;
	}

	/**
	 * Sets the color of the keyboard keys.
	 */
	public void setNormalKeyColor(int color) {
		normalKeyColor = color;
		normalKeyPaint.setColor(color);
		invalidate();
	}

	/**
	 * Sets the color of the keyboard keys when they are pressed.
	 */
	public void setPressedKeyColor(int color) {
		pressedKeyColor = color;
		pressedKeyPaint.setColor(color);
		invalidate();
	}

	/**
	 * Sets the color of the text displayed on the keyboard keys.
	 */
	public void setTextColor(int color) {
		textColor = color;
		textPaint.setColor(color);
		invalidate();
	}

	/**
	 * Sets the size of the text displayed on the keyboard keys.
	 */
	public void setTextSize(float size) {
		// onMeasure sets the size again from the view height, so this value holds only until the
		// next measure pass.
		textPaint.setTextSize(size);
		invalidate();
	}
	private String getNumberLabel(Context ctx, String numberS) {
        // Parses the decimal string back to an int and uses it as the index into the number-label
        // array; a negative byte such as -1 falls outside the array.
        return getArrayItem(ctx, Integer.valueOf(numberS).intValue(), R.array.pinpad_keyboard_number);
    }
	public static String getArrayItem(Context ctx, int position, int arrId) {
        String[] list = ctx.getResources().getStringArray(arrId);
        // An out-of-range position, whether negative or past the array end, gets the unknown label
        // instead of throwing.
        if (position >= 0 && position < list.length)
            return list[position];
        else {
            return ctx.getResources().getString(R.string.pinpad_unknown);
        }
    }

	/**
	 * Divides the value by the display density, rounded to the nearest integer.
	 */
	private int dpToPx(float dp) {
		return (int) (dp / getResources().getDisplayMetrics().density + 0.5f);
	}
	
	// Value reported to the listener for a key; -4 means the key reports nothing.
	private int getKeyValue(int row, int col) {
        int pressedKey = 0;
        // Column 3 is checked first, so both halves of confirm, rows 2 and 3, give 11.
        if(col==3) {
	        switch (row) {
	            case 0:
	            	pressedKey = 10;
	                break;
	            case 1:
	            	pressedKey = -1;
	                break;
	            case 2:
	            	pressedKey = 11;
	                break;
	            case 3:
	            	pressedKey = 11;
	                break;
	            default:
	            	pressedKey = -4;
	                break;
	        }
        }else if(row==3) {
            if(col==1) {
            	pressedKey = 9;
            }else if(col==3) {
            	pressedKey = 11;
            }else {
            	pressedKey = -4;
            }
        }else {
        	// Digit cells in rows 0 to 2 count in row-major order: (0,0) is 0, (1,2) is 1*3+2 = 5,
        	// and (2,2) is 8.
        	pressedKey =row*3+col;
        }

        return pressedKey;
    }
}
