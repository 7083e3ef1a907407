package com.garvivel.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Keyboard whose buttons feed digits to an associated {@link EditCode}.
 * The tag of each button holds the digit to append, or a negative number to delete the last digit.
 *
 */
public class EditCodeKeyboard extends LinearLayout {
	// ==========================================
	// Constructors
	// ==========================================

	public EditCodeKeyboard(Context context) {
		super(context);
	}

	public EditCodeKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public EditCodeKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(21)
	public EditCodeKeyboard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * EditCode receiving the digits of this keyboard.
	 */
	EditCode editCode;

	private final View.OnClickListener clickListener = new KeyboardClickListener(this);

	private boolean attached;

	/**
	 * Wires Button and ImageButton views at any depth. Views added after the first attach are not
	 * wired.
	 */
	private void bindClickListeners (ViewGroup parent) {
		int c = parent.getChildCount();

		for (int i=0; i < c; i++) {
			View child = parent.getChildAt(i);
			// ImageButton is not a ViewGroup, so it must be matched here or it would never be
			// wired.
			if (child instanceof Button ||
					child instanceof ImageButton) {
				child.setOnClickListener(clickListener);
			} else if (child instanceof ViewGroup) {
				bindClickListeners ((ViewGroup) child);
			}
		}
	}

	public EditCode getEditCode() {
		return editCode;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attach can happen several times; the listeners are bound only on the first attach.
		if(!attached)
		{
			bindClickListeners(this);
			attached = true;
		}
	}

	/** Set the {@link EditCode} to associate to the {@link EditCodeKeyboard}.
	 * @param editCode EditCode
	 */
	public void setEditCode (EditCode editCode) {
		// May be null. While it is null, key clicks are ignored.
		this.editCode = editCode;
	}
}
