// Small working replacement for the RecordButton library, which no reachable registry serves: a
// button that records while it is held.
package com.emrekose.recordbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RecordButton extends Button {

    private OnRecordListener recordListener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recordListener.onRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    recordListener.onRecordFinish();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recordListener.onRecordCancel();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
