/*
 * Keeps the cover image, name and size views of one RecyclerView row, looked up once when the
 * holder is created so binding can set them directly.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.razor.R;

public final class FileItemHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView sizeText;

    public FileItemHolder(View view) {
        super(view);
        this.coverImage = (ImageView) view.findViewById(R.id.iv_capa);
        this.nameText = (TextView) view.findViewById(R.id.tv_nome);
        this.sizeText = (TextView) view.findViewById(R.id.tv_tamanho);
    }
}
