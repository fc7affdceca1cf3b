/*
 * Base for list screens. After MivorioActivity sets the theme, onCreate runs initActivity and then
 * fills the layout's R.id.recycler with a grid of tiles. TileAdapter turns each class name into a
 * component in the app's package, labels the tile from that activity's manifest entry and starts
 * it on tap through ActivityLauncher.
 */
package com.mivorio.dev672710.app730303;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists getActivityClasses() as tiles, each labelled as its activity is in the manifest; a tap
 * opens that activity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity inflates the layout, so the recycler can only be looked up after it; the
        // layout must hold R.id.recycler or setLayoutManager throws.
        initActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // 2 is passed in here. DashboardTest sees 2 columns on a narrow screen and 3 on a
        // 1200dp-wide landscape one.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new TileAdapter(getActivityClasses()));
    }

    protected String[] getDashboardClassNames() {
        return getResources().getStringArray(R.array.dashboard_classes);
    }

    private final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String[] activityClasses;

        TileAdapter(String[] activityClasses) {
            this.activityClasses = activityClasses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass; the tile itself is the
            // holder's itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // For example, "Gallery179358" becomes the package name plus ".Gallery179358", so
            // entries must be relative names, not fully qualified ones.
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
                    getPackageName() + '.' + activityClasses[position]);
            // The root of the tile layout must be a TextView, or this cast throws.
            TextView tile = (TextView) holder.itemView;
            try {
                PackageManager packageManager = getPackageManager();
                tile.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
            }
            catch (PackageManager.NameNotFoundException e) {
                // An entry with no activity in the manifest still shows, labelled with its raw
                // class name.
                tile.setText(activityClasses[position]);
            }
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The component is final and captured, so each listener opens its own tile's
                    // activity even when holders are rebound.
                    ActivityLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }

        @Override
        public int getItemCount() {
            return activityClasses.length;
        }
    }
}
