/*
 * Launches SplashScreen and finishes at once, so only the splash stays on the back stack.
 */
package com.calviTia.bassBooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
		startActivity(new Intent(this, SplashScreen.class));
        finish();
    }
}
