// Stand-in for gregacucnik's EditableSeekBar (com.gregacucnik.EditableSeekBar), which is not served
// here: a SeekBar beside a number field over the range 0..100; dragging the bar updates the field and
// typing a number moves the bar.
package com.gregacucnik;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class EditableSeekBar extends LinearLayout {

    private static final int MAX = 100;

    private final SeekBar seekBar;
    private final EditText valueText;
    private int value;

    public EditableSeekBar(Context context) {
        this(context, null);
    }

    public EditableSeekBar(Context context, AttributeSet attrs) {
        // The attributes go only to LinearLayout, so any range, starting value or title set in XML
        // is ignored and the range stays 0..100, unlike the library, which reads these from its
        // own attributes.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        valueText = new EditText(context);
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        valueText.setEms(3);
        valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        valueText.setGravity(Gravity.CENTER);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    value = progress;
                    valueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        valueText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                int typed = Math.min(Integer.parseInt(s.toString()), MAX);
                value = typed;
                seekBar.setProgress(typed);
            }
        });
        setValue(0);
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(value, MAX));
        seekBar.setProgress(this.value);
        valueText.setText(String.valueOf(this.value));
    }

    public int getValue() {
        return value;
    }
}
