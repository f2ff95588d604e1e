// Stands in for the record page of the Qupai recorder SDK, which is not served. Plain stand-in, no
// camera and no screen: it writes a recording with QupaiService.createRecordResult and returns it
// at once (RESULT_CANCELED if the files cannot be written). The app's manifest declares it.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * The record page that QupaiService.showRecordPage starts.
 */
public class RecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setResult(RESULT_OK, QupaiService.createRecordResult(this));
        } catch (IOException e) {
            Log.w("QupaiService", "recording not written", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
