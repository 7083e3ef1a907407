package com.garvivel.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvivel.android.R;

import java.util.Locale;

/**
 * Like an EditText but doesn't use the system keyboard.
 * <p>Components:
 * <ul>
 * <li> A CodeState instance holding the length and password mode of the EditCode view.
 * <li> An array of EditCodeField instances representing each digit of the edit code.
 * </ul>
 *
 */
public class EditCode extends LinearLayout {
	// ==========================================
	// Constructors
	// ==========================================

	public EditCode (Context context) {
		super(context);
		state = createState(context, null, 0, 0);
	}

	public EditCode (Context context, AttributeSet attrs) 			{
		super(context, attrs);
		state = createState(context, attrs, 0, 0);

	}

	@TargetApi(11)
	public EditCode (Context context, AttributeSet attrs, int defStyle) 	{
		super(context, attrs, defStyle);
		state = createState(context, attrs, defStyle, 0);
	}

	@TargetApi(21)
	public EditCode (Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		state = createState(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * Also fills digits as a side effect; state is final, so this runs once per constructor.
	 * Without attributes the code has 4 clear-text digits; a non-positive length attribute throws.
	 */
	private CodeState createState(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		boolean isPassword;
		int length;
		if(attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditCode, defStyleAttr, defStyleRes);
			isPassword = a.getBoolean(R.styleable.EditCode_password, false);
			length = a.getInt(R.styleable.EditCode_length, 4);
			a.recycle();

			if(length <= 0)
			{
				throw new IllegalArgumentException("length must be positive");
			}
		} else {
			length = 4;
			isPassword = false;
		}

		// One field per digit, created before any view exists; views are inflated later, in
		// onAttachedToWindow.
		digits = new EditCodeField<?>[length];

		for (int i=0; i < length; i++) {
			digits[i] = isPassword ?
					new PasswordField() : new TextField();
		}

		return new CodeState(length, isPassword);
	}

	/**
	 * An array of fields which represent each digit of the edit code.
	 */
	private EditCodeField<?>[] digits;
	private OnDigitEnteredListener listener;

	/** Index in {@link #digits} for the next digit. */
	private int cursor;

	private boolean viewsInflated;

	private final CodeState state;

	/**
	 * View all the digits according to the given code.
	 * @throws IllegalArgumentException If digitCount is greater than the code length.
	 * @param enableListener True to enabled the listener, false to disabled it.
	 */
	private void applyCode (int code, int digitCount, boolean enableListener) {
		if (digitCount > state.length) {
			throw new IllegalArgumentException("Invalid code size");
		}
		// Blanks every field first, so fields past digitCount stay empty.
		clearDigits();
		cursor = digitCount;

		// Fills digits from right to left. For example, code 123 with digitCount 4 shows 0,1,2,3,
		// since missing high digits become 0.
		for (int i=digitCount-1; i >= 0; i--) {
			int digit = code % 10;
			digits[i].setDigit(digit);
			code /= 10;
		}

		// The listener fires only when digitCount equals the length.
		if (enableListener && isFull() && listener != null) {
			listener.onDigitEntered(getCode());
		}
	}

	private void setCursor (int cursor) {
		if (cursor > state.length || cursor < 0) {
			throw new IndexOutOfBoundsException("cursor position out of range");
		}
		this.cursor = cursor;
	}

	/**
	 * Append a digit by showing it on screen and appending it to the end of the code.
	 * The listener is notified once all the digits have been entered.
	 * <p>See {@link OnDigitEnteredListener#onDigitEntered(int)}.
	 * @throws IllegalArgumentException If trying to append more digit than the edit code can contain.
	 */
	public void appendDigit (int digit) {
		if (cursor == state.length) {
			throw new IllegalArgumentException("Can't append more digit");
		}
		// Values below zero are shown as a blank.
		digits[cursor].setDigit(digit);
		setCursor (cursor + 1);

		// Notifies only on the digit that fills the last field.
		if (cursor == state.length && listener != null) {
			listener.onDigitEntered(getCode());
		}
	}

	/**
	 * Returns true if this EditCode has {@link #getLength()} digits.
	 */
	public boolean isFull () {
		return cursor == state.length;
	}

	/**
	 * Delete the last digit by removing it from screen and removing it from the future code.
	 * This method is called after the user has pressed the backspace key.
	 */
	public void deleteDigit () {
		if (cursor > 0) {
			// The cursor is moved back first so that it indexes the digit being removed.
			setCursor (cursor - 1);
			digits[cursor].setDigit(-1);
		}
	}

	/** Clear all the digits from the view. */
	public void clearDigits() {
		setCursor (0);
		for (EditCodeField<?> d : digits) {
			d.setDigit (-1); // Show a blank by specifying no digit is present.
		}
	}

	/**
	 * Get the code formed by the digits entered so far.
	 */
	public int getCode () {
		// Digits are combined in base 10, so leading zeros are lost. For example, 0,4,2 gives 42.
		int code = 0;
		for (int i=0; i < cursor; i++) {
			code = code*10 + digits[i].getDigit();
		}
		return code;
	}

	/**
	 * Like {@link #getCode()} but in string mode. Leading zeroes are preserved.
	 * @see String#format(String, Object...)
	 */
	public String getCodeString () {
		// Pads to the full length even when the code is partial. For example, length 4 with digits
		// 4,2 gives "0042".
		String format = "%0" + state.length + "d";
		return String.format(Locale.US, format, getCode());
	}

	/** Get the size of the code expected by this view. */
	public int getLength () {
		return state.length;
	}

	/** Return the current listener or null if none. */
	public OnDigitEnteredListener getOnEnterCodeListener ()
	{
		return listener;
	}

	public long getState()
	{
		// Packs the cursor into the high 32 bits and the code into the low bits. For example,
		// cursor 2 and code 42 give (2L << 32) + 42.
		return getCode() + (((long) cursor) << 32);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The view may be attached more than once; the guard keeps the digit views from being
		// added twice.
		if(!viewsInflated)
		{
			setOrientation(HORIZONTAL);
			LayoutInflater inflater = LayoutInflater.from(getContext());

			for (int i = 0; i < state.length; i++) {
				// Inflating with this view as the parent gives LinearLayout.LayoutParams, which
				// the cast below relies on.
				View v = digits[i].createView(inflater, this);

				// Remove the spacing at the beginning of the edit code view.
				if (i == 0) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
							.getLayoutParams();
					params.leftMargin = 0;
				}
				addView(v);
			}
			viewsInflated = true;
		}
	}

	/** Set the code shown by all the digits of this view. */
	public void setCode(int code) {
		// Always uses every field, so the listener fires.
		applyCode(code, state.length, true);
	}

	/**
	 * Set a listener that will be called when all the digits have been entered.
	 * <p> Once the listeners has been set, you may enter digits using
	 * {@link #appendDigit(int)}.
	 * @param listener OnDigitEnterListener
	 */
	public void setOnEnterCodeListener (OnDigitEnteredListener listener) {
		this.listener = listener;
	}

	/**
	 * Restore a state returned by {@link #getState()} without notifying the listener.
	 * @param state The code in the low 32 bits and the cursor in the high 32 bits.
	 */
	public void setState(long state) {
		long code = state & 0xffffffff;

		// Uses false so that restoring does not notify the listener.
		applyCode((int) code, (int) (state >> 32), false);
	}
}
