/*
 * Adapter for the apps-menu dialog: each row shows an icon and a name taken from this class's
 * parallel arrays at that position, and tapping the name opens the store listing for the matching
 * package. The row count comes from the array passed to the constructor, so it must not exceed
 * these arrays' length of 4.
 */
package com.calviTia.bassBooster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Menu extends ArrayAdapter<String>{

    /**
     * Parallel arrays: index i in apps, pakages and icons describes the same app.
     */
    private String[] apps = {"Speaker Booster", "Tic Tac Toe", "FreeRAMer", "Remove ADS"};
    private String[] pakages = {"com.calviTia.speakerBooster", "com.calviTia.tictactoe",
                    "com.calviTia.freeRAMer", "com.calviTia.bassBoosterPro"};
    private int[] icons = {R.drawable.ic_speakerbooster, R.drawable.ic_tictactoe,
            R.drawable.ic_freeramer, R.drawable.ic_adfreebassbooster};
    private Activity ctx;

    public Menu(Activity ctx, int resource, String[] objects){
        super(ctx, resource, objects);
        this.ctx = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ctx.getLayoutInflater();
        // A new row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(R.layout.list_view_element, null, true);
        ImageView imageView = (ImageView) row.findViewById(R.id.app_icon);
        imageView.setImageResource(icons[position]);
        TextView textViewName = (TextView) row.findViewById(R.id.app_name);
        textViewName.setText(apps[position]);
        // The listener goes on the same app_name view that shows the name, so tapping the name
        // opens the listing.
        TextView textViewDownload = (TextView) row.findViewById(R.id.app_name);
        textViewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each row's listener keeps its own index.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + pakages[position])));
            }
        });
        return row;
    }//End getView
}
