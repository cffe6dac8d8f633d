/*
 * Binds an array of drawable resource ids to grid cells, each showing the image and a favourite
 * toggle. The resource id doubles as the favourite key: a row in the Designs table whose
 * DesignName equals it marks that design as favourite, and DbHelper supplies the database. Binding
 * queries that table to choose the button icon. A button tap checks the table again, then deletes
 * or inserts the row and swaps the icon. An image tap opens FullActivity with the tapped position
 * and the Category extra read from the intent given to the constructor.
 */
package app.design.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.design.gallery.core.base.DbHelper;

import com.dalranix.mehndi.design.offline.FullActivity;
import com.dalranix.mehndi.design.offline.R;

public class DesignAdapter extends RecyclerView.Adapter<DesignAdapter.DesignViewHolder> {
    public Context context;
    public Intent intent;
    /**
     * Drawable resource ids in display order; the index is the adapter position, and each value is
     * also the DesignName stored for a favourite.
     */
    public int[] images;



    @Override
    public DesignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.designlayout, parent, false);

        return new DesignViewHolder(view);
    }



    @Override
    public void onBindViewHolder(DesignViewHolder holder, int position) {
        int image = images[position];
        holder.thumbnail.setImageResource(image);
        // The table is queried on every bind, so a recycled holder gets the icon for its new
        // item's stored state, not the icon left from its previous item.
        boolean isFav = isFav(image);

        holder.favButton.setImageResource(isFav ? R.drawable.favoritemenu : R.drawable.favourite);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public DesignAdapter(int[] images, Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        this.images =images;
    }

    /**
     * Counts the rows whose DesignName equals id and closes the cursor and database before
     * returning; any count above zero means favourite.
     */
    private boolean isFav(int id) {
        SQLiteDatabase db = new DbHelper(this.context).getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT DesignName FROM Designs WHERE DesignName  = " + id, null);

       int count = cursor.getCount();
       cursor.close();
       db.close();

       return count > 0;
    }

    public class DesignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public ImageButton favButton;


        public DesignViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.image_view);

            this.favButton =  itemView.findViewById(R.id.fvrcbtn);
            // Both views share this holder as their listener, and onClick tells them apart by view
            // id.
            this.favButton.setOnClickListener(this);
            this.thumbnail.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Read at click time, so it reflects the item's current place in the adapter.
            int position = getAdapterPosition();
            // Read from the shared intent at tap time, so a Category extra rewritten after the
            // adapter was built is still the value forwarded.
            String categoryStr = DesignAdapter.this.intent.getStringExtra("Category");

            switch (view.getId()){
                case R.id.image_view:
                Intent intent1 = new Intent(itemView.getContext(), FullActivity.class);
                intent1.putExtra("Rposition", String.valueOf(position));
                intent1.putExtra("Category", categoryStr);

                itemView.getContext().startActivity(intent1);
                break;
                case R.id.fvrcbtn:
                     SQLiteOpenHelper helper = new DbHelper(DesignAdapter.this.context);
                     int designId  = DesignAdapter.this.images[position];
                     SQLiteDatabase database = helper.getWritableDatabase();
                     // Same lookup as isFav, run on this already open writable connection so that
                     // the check and the following write share it.
                     Cursor cursor = database.rawQuery("SELECT DesignName FROM Designs WHERE DesignName  = " + designId, null);
                     boolean isFav = cursor.getCount() > 0;
                     cursor.close();

                     int imageId = R.drawable.favourite;
                     String toastMessage = "";
                     // Toggles the row. For id 5 with no row, the insert adds DesignName 5, the
                     // icon becomes favoritemenu and the added toast shows; a second tap deletes
                     // that row and restores the favourite icon.
                     if (isFav) {
                        database.delete("Designs", "DesignName=" + designId, null);
                        toastMessage = "Removed from Favourites";
                        imageId = R.drawable.favourite;
                     } else {
                     ContentValues values = new ContentValues();
                      values.put("DesignName", designId);
                    database.insert("Designs", null,values);
                    imageId = R.drawable.favoritemenu;
                    toastMessage = "Design Added To Favourites";
                     }
                    // The database is closed before the toast and icon update, which need no
                    // query.
                    database.close();

                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                    favButton.setImageResource(imageId);
                break;
            }

        }
    }
}
