/*
 * Only sets int_activity_main as the screen content; it holds no state and starts no requests.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalsalor.integration.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_main);
    }
}
