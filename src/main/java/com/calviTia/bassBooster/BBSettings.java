/*
 * Holds the bass-boost on/off flag and strength, backed by the private "BBSettings" preferences:
 * the constructor loads them immediately, checkBbSettings reloads them, and saveBbSettings writes
 * the public fields back.
 */
package com.calviTia.bassBooster;

import android.content.Context;
import android.content.SharedPreferences;

public class BBSettings {
    private SharedPreferences bbSettings;
    private SharedPreferences.Editor editor;
    public Boolean bbEnabled = false;
    public int bbLevel = 0;
    
    public BBSettings (Context context){
        bbSettings = context.getSharedPreferences("BBSettings", Context.MODE_PRIVATE);
        editor = bbSettings.edit();
        this.checkBbSettings();
    }
    
    public void checkBbSettings(){
        // With nothing saved yet, boost defaults to enabled at strength 1000.
        bbEnabled = bbSettings.getBoolean("bbEnabled", true);
        bbLevel = bbSettings.getInt("bbLevel", 1000);
    }
    
    public void saveBbSettings(){
        editor.putBoolean("bbEnabled", bbEnabled);
        editor.putInt("bbLevel", bbLevel);
        editor.commit();
    }
}
