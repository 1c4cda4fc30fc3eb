/*
 * Forwards at once to StartActivity and finishes, so this activity keeps no entry of its own on
 * the back stack.
 */
package com.calviTia.bassBooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotificationActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, StartActivity.class);
		
		startActivity(intent);
        finish();
	}
}
