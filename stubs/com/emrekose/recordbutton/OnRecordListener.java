// Small working replacement for the RecordButton library, which no reachable registry serves:
// told when the button is pressed, released or the touch is cancelled.
package com.emrekose.recordbutton;

public interface OnRecordListener {
    void onRecord();

    void onRecordCancel();

    void onRecordFinish();
}
