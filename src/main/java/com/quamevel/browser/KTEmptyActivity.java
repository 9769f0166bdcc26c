/*
 * Activity that finishes itself as soon as it is created, showing nothing.
 */
package com.quamevel.browser;

import android.app.Activity;
import android.os.Bundle;

public final class KTEmptyActivity extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.finish();
    }
}
